/*
 * Runs the program with host=localhost and answers the sign-in as admin. It then checks that a
 * non-modal report names the host, that a client window opens for admin and that the welcome
 * dialog is gone, before closing that client.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import org.junit.jupiter.api.Test;

/** Job 1: sms host=localhost port=N auth_port=M signs in, reports and opens the default windows. */
class ConnectionStartTest extends ConnectionFixture {

    @Test
    void startsSignsInAndOpensTheDefaultWindows() throws Exception {
	runMain(args("host=localhost"));
	window(w -> w instanceof WelcomeDialog, 20000);
	signIn("admin", "admin");
	MessageDialog report = (MessageDialog) window(w -> w instanceof MessageDialog
	    && text((Container) w).equals("Connected to the management daemon on\nlocalhost"), 20000);
	assertFalse(report.isModal());
	SmcWindow first = clientWindow(20000);
	assertEquals("admin", first.smc.getUserName());
	assertFalse(showing(WelcomeDialog.class));
	closeClient(first.smc);
    }
}
