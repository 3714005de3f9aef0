import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.awt.Dialog;
import org.junit.jupiter.api.Test;

/**
 * Issue 14: Cancel on the sign-in prompt takes the "Connecting" notice away; when the heartbeat
 * lets the last client go (stalled dialog > Cancel, then Cancel on the prompt), the program ends.
 */
class ConnectionMendsTest extends WindowsFixture {

    /** Cancels the sign-in prompt of the stand-in sign-in client. */
    static void cancelSignIn() throws Exception {
	click((Container) window(x -> x instanceof Dialog
				 && String.valueOf(((Dialog) x).getTitle()).startsWith("Sign in"), 20000),
	      "Cancel");
    }

    /** Signs in, lets the daemon stall and chooses Cancel on the stalled dialog. */
    static Smc cancelStalled() throws Exception {
	Smc smc = start();
	daemon.command("pause");
	click((Container) window(w -> w instanceof DaemonHeartBeat.HeartBeatDialog, 120000), "Cancel");
	return smc;
    }

    @Test
    void cancelOnTheSignInPromptTakesTheConnectingNoticeAway() throws Exception {
	Smc first = start();
	fire(item(viewWindow(first, false), "NEW_CONNECTION_TXT"));
	Container dialog = (Container) window(w -> w instanceof NewConnectionDialog, 10000);
	type(dialog, "localhost");
	click(dialog, "OK");
	window(w -> w instanceof WelcomeDialog, 20000);
	cancelSignIn();
	waitFor(() -> !showing(WelcomeDialog.class), 10000);
	closeClient(first);
    }

    @Test
    void cancelOnTheStalledDialogAndThenOnTheSignInPromptEndsTheProgram() throws Exception {
	trapExit();
	try {
	    int before = exits;
	    Smc smc = cancelStalled();
	    cancelSignIn();
	    waitFor(() -> exits > before, 20000);
	    assertNull(smc.getViewWindows());
	} finally {
	    daemon.command("resume");
	    System.setSecurityManager(null);
	}
    }

    /** Issue 19: a wrong password there leaves the connection dialog up for another try. */
    @Test
    void aWrongPasswordAfterTheStalledDialogLeavesTheConnectionDialog() throws Exception {
	trapExit();
	try {
	    int before = exits;
	    Smc smc = cancelStalled();
	    signIn("admin", "wrong");
	    waitFor(() -> smc.getViewWindows() == null, 20000);
	    Thread.sleep(1000);
	    assertEquals(before, exits);
	    click((Container) window(w -> w instanceof NewConnectionDialog, 10000), "Cancel");
	    waitFor(() -> exits > before, 10000);
	} finally {
	    daemon.command("resume");
	    System.setSecurityManager(null);
	}
    }
}
