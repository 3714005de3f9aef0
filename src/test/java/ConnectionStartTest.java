import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import org.junit.jupiter.api.Test;

/** Job 1: sms host=localhost port=N auth_port=M signs in, reports and opens the default windows. */
class ConnectionStartTest extends ConnectionFixture {

    @Test
    void startsSignsInAndOpensTheDefaultWindows() throws Exception {
	runMain(args("host=localhost"));
	window(w -> w instanceof WelcomeDialog, 20000);
	signIn("admin", "admin");
	MessageDialog report = (MessageDialog) window(w -> w instanceof MessageDialog
						      && ((MessageDialog) w).getTitle().equals("Connection"), 20000);
	assertFalse(report.isModal());
	SmcWindow first = clientWindow(20000);
	// default window 1 of the model: the default view and the status monitor
	waitFor(() -> first.smc.getViewWindows().size() == 2, 20000);
	assertEquals("admin", first.smc.getUserName());
	assertFalse(showing(WelcomeDialog.class));
	first.smc.dispose(false);
    }
}
