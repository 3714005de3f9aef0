import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.awt.Dialog;
import org.junit.jupiter.api.Test;

/** Job 4: with menu the connection dialog starts the sysman suitlet with the user's credentials. */
class ConnectionMenuTest extends ConnectionFixture {

    @Test
    void menuModeStartsTheSysmanSuitlet() throws Exception {
	runMain(args("menu"));
	Container dialog = (Container) window(w -> w instanceof NewConnectionDialog, 20000);
	assertEquals("SMS Menu", ((Dialog) dialog).getTitle());
	type(dialog, "localhost", "admin", "admin");
	click(dialog, "OK");
	waitFor(() -> {
		for (Thread t : Thread.getAllStackTraces().keySet())
		    if (t instanceof SmsSuitlet)
			return true;
		return false;
	    }, 20000);
	assertFalse(showing(WelcomeDialog.class));
    }
}
