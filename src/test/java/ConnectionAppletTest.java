/*
 * Compiles examples/AppletHost.java into a temporary directory and runs its main on a thread of
 * its own with the daemon's ports. It waits for the SmsApplet frame to show the started notice,
 * signs in as guest and checks the client's user name. It then restores the shared state.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.awt.Frame;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import javax.tools.ToolProvider;
import org.junit.jupiter.api.Test;

/** Job 3: in the example applet host SmsApplet shows APPLET_STARTED and connects on start(). */
class ConnectionAppletTest extends ConnectionFixture {

    @Test
    void showsTheStartedNoticeAndConnectsOnStart() throws Exception {
	fresh();
	boolean application = SmsApplet.application;
	// The previous value is kept so it can be put back at the end; the applet runs outside
	// application mode.
	SmsApplet.application = false;
	File out = Files.createTempDirectory("applethost").toFile();
	// A compiler result of 0 means the host compiled.
	assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-nowarn", "-d",
	    out.getPath(), "-cp", System.getProperty("java.class.path"), "examples/AppletHost.java"));
	// The test's loader is the parent, so AppletHost resolves SmsApplet from the test classpath.
	Class host = new URLClassLoader(new URL[] {out.toURI().toURL()},
					getClass().getClassLoader()).loadClass("AppletHost");
	String[] args = {"SmsApplet", "HOST=localhost", "PORT=" + daemon().getPort(),
			 "AUTH_PORT=" + daemon.getAuthPort()};
	new Thread(() -> {
		try {
		    host.getMethod("main", String[].class).invoke(null, (Object) args);
		} catch (Exception e) {
		    throw new RuntimeException(e);
		}
	    }).start();
	Frame frame = (Frame) window(w -> w instanceof Frame && "SmsApplet".equals(((Frame) w).getTitle()), 20000);
	waitFor(() -> text(frame).startsWith("The console has started"), 20000);
	signIn("guest", "guest");
	SmcWindow first = clientWindow(20000);
	assertEquals("guest", first.smc.getUserName());
	closeClient(first.smc);
	frame.dispose();
	SmsApplet.application = application;
	new utils.HelpBrowser((java.applet.AppletContext) null);	// the applet set it for the whole VM
    }
}
