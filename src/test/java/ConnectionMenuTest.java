/*
 * Starts a loopback suitlet server on a free port and passes that port to the program through the
 * suitlet.port property. It then runs the program in menu mode and fills the connection dialog
 * with a host and guest credentials. Afterwards the system management frame must show a label
 * reading "Signed in as guest", and no welcome dialog may be showing.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Vector;
import org.junit.jupiter.api.Test;

/** Job 4: with menu, the connection dialog starts the sysman suitlet with the user's credentials. */
class ConnectionMenuTest extends ConnectionFixture {

    @Test
    void menuModeStartsTheSysmanSuitletAsTheUser() throws Exception {
	ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
	System.setProperty("suitlet.port", "" + server.getLocalPort());
	new suitserver.StandInSuitServer(server).start();
	runMain(args("menu"));
	Container dialog = (Container) window(w -> w instanceof NewConnectionDialog, 20000);
	assertEquals("SMS Menu", ((Dialog) dialog).getTitle());
	type(dialog, "localhost", "guest", "guest");
	click(dialog, "OK");
	Container menu = (Container) window(w -> w instanceof Frame
					    && ((Frame) w).getTitle().contains("System management"), 20000);
	// the suitlet server greets the user whose name SmsSuitlet sent
	java.lang.reflect.Field lines = graphics.DecMultiLineLabel.class.getDeclaredField("lines");
	// DecMultiLineLabel keeps its text in a non-public lines array, so the field is read by
	// reflection. Each label's lines are joined with newlines so they can be compared with the
	// expected one-line greeting.
	lines.setAccessible(true);
	Vector<String> texts = new Vector<String>();
	for (Object l : parts(menu, graphics.DecMultiLineLabel.class, new Vector()))
	    texts.add(String.join("\n", (String[]) lines.get(l)));
	assertTrue(texts.contains("Signed in as guest"), texts.toString());
	assertFalse(showing(WelcomeDialog.class));
    }
}
