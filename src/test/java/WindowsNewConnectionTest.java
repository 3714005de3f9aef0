/*
 * Opens File > New connection from the first client's view window, fills in host, user and
 * password, and waits for a client window whose Smc differs from the first. The two must have
 * separate daemon listeners; both are closed, the second first.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import org.junit.jupiter.api.Test;

/** Job 2: File > New connection opens the connection dialog, which makes a second client. */
class WindowsNewConnectionTest extends WindowsFixture {

    @Test
    void newConnectionOpensASecondClient() throws Exception {
	Smc first = start();
	fire(item(viewWindow(first, false), "NEW_CONNECTION_TXT"));
	Container dialog = (Container) window(w -> w instanceof NewConnectionDialog, 10000);
	type(dialog, "localhost", "admin", "admin");
	click(dialog, SmsApplet.getResourceMessages().getString("OK_TXT"));
	SmcWindow second = (SmcWindow) window(w -> w instanceof SmcWindow && ((SmcWindow) w).smc != first, 20000);
	assertNotSame(first.daemonListener, second.smc.daemonListener);
	closeClient(second.smc);
	closeClient(first);
    }
}
