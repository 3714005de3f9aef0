import static org.junit.jupiter.api.Assertions.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.net.URL;
import org.junit.jupiter.api.Test;

/** Job 3: in applet mode SmsApplet shows APPLET_STARTED after init and connects on start(). */
class ConnectionAppletTest extends ConnectionFixture {

    @Test
    void showsTheStartedNoticeAndConnectsOnStart() throws Exception {
	fresh();
	daemon();
	SmsApplet applet = new SmsApplet();
	applet.setApplication(false);
	applet.setStub(new AppletStub() {
		public boolean isActive() { return true; }
		public URL getDocumentBase() { return getCodeBase(); }
		public URL getCodeBase() {
		    try { return new URL("http://localhost/"); } catch (Exception e) { return null; }
		}
		public String getParameter(String name) {
		    return name.equals("port") ? "" + daemon.getPort()
			: name.equals("auth_port") ? "" + daemon.getAuthPort() : null;
		}
		public AppletContext getAppletContext() { return new sms(); }
		public void appletResize(int w, int h) {}
	    });
	Frame frame = new Frame();
	frame.add(applet);
	applet.init();
	assertEquals(1, applet.getComponentCount());
	assertSame(applet.report, applet.getComponent(0));
	new Thread(applet::start).start();
	signIn("guest", "guest");
	SmcWindow first = clientWindow(20000);
	assertEquals("guest", first.smc.getUserName());
	closeClient(first.smc);
	frame.dispose();
    }
}
