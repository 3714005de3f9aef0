/*
 * Starts sms without a host and drives NewConnectionDialog. Cancel must raise the exit count. A
 * wrong password shows the failure message and then the same dialog again. Correct credentials
 * open a client signed in as admin.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import org.junit.jupiter.api.Test;

/** Job 2: sms without a host shows the connection dialog; Cancel exits; a mistake shows it again. */
class ConnectionDialogTest extends ConnectionFixture {

    @Test
    void cancelWithNoClientExits() throws Exception {
	trapExit();
	try {
	    // Counting from here keeps earlier exits from satisfying the wait.
	    int before = exits;
	    runMain(args());
	    Container dialog = (Container) window(w -> w instanceof NewConnectionDialog, 20000);
	    click(dialog, "Cancel");
	    waitFor(() -> exits > before, 10000);
	} finally {
	    // Removing the security manager lets later tests run without the exit trap.
	    System.setSecurityManager(null);
	}
    }

    @Test
    void aRefusedSignInShowsTheFailureAndTheDialogAgainThenOkConnects() throws Exception {
	runMain(args());
	Container dialog = (Container) window(w -> w instanceof NewConnectionDialog, 20000);
	type(dialog, "localhost", "admin", "wrong");
	click(dialog, "OK");
	window(w -> w instanceof MessageDialog
	       && text((Container) w).startsWith("Could not connect to the management daemon on\nlocalhost\n"), 20000);
	// The very same dialog object must be shown again.
	window(w -> w == dialog, 20000);
	type(dialog, "localhost", "admin", "admin");
	click(dialog, "OK");
	SmcWindow first = clientWindow(20000);
	assertEquals("admin", first.smc.getUserName());
	closeClient(first.smc);
    }
}
