import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.awt.Window;
import java.util.Vector;

import daemon.StandInDaemon;
import org.junit.jupiter.api.Test;

/**
 * Job 5, the branches ConnectionHeartBeatTest leaves: after Retry and 90 more seconds of
 * silence the retry-failed dialog opens, and its Yes opens a new connection; Cancel on the
 * stalled dialog opens a new connection. Two clients, each with a daemon of its own, are
 * stalled together, so the fixed 90-second waits run side by side.
 */
class ConnectionStalledTest extends ConnectionFixture {

    static class Client extends Smc {
	volatile Vector statistics;
	Client(DaemonListener l, SmsApplet a) {
	    super("localhost", l, a, a.getMessages());
	}
	public void updateStatistics(Vector v) {
	    statistics = v;
	    super.updateStatistics(v);
	}
    }

    static Client client(StandInDaemon own) throws Exception {
	DaemonListener l = listener(own.getPort(), own.getAuthPort());
	return new Client(l, l.getSmsApplet());
    }

    /** The stalled dialogs shown, once there are n of them. */
    static Vector<Window> stalled(int n, long millis) throws InterruptedException {
	Vector<Window> found = new Vector<Window>();
	waitFor(() -> {
		found.clear();
		for (Window w : Window.getWindows())
		    if (w.isShowing() && w instanceof DaemonHeartBeat.HeartBeatDialog)
			found.add(w);
		return found.size() == n;
	    }, millis);
	return found;
    }

    /** Signs in at the prompt the new connection shows and returns the client it opens. */
    static Smc newClientOpens(Smc... others) throws Exception {
	signIn("admin", "admin");
	Vector<Smc> not = new Vector<Smc>(java.util.Arrays.asList(others));
	SmcWindow w = (SmcWindow) window(x -> x instanceof SmcWindow && !not.contains(((SmcWindow) x).smc), 30000);
	return w.smc;
    }

    @Test
    void retryFailsAfterMoreSilenceAndCancelOpensANewConnection() throws Exception {
	fresh();
	boolean application = SmsApplet.application;
	StandInDaemon one = newDaemon(), two = newDaemon();
	Client a = client(one), b = client(two);
	waitFor(() -> a.statistics != null && b.statistics != null, 20000);
	waitFor(() -> a.getViewWindows().size() == 2 && b.getViewWindows().size() == 2, 20000);
	try {
	    one.command("pause");
	    two.command("pause");
	    Vector<Window> dialogs = stalled(2, 120000);
	    Container retried = (Container) dialogs.get(0), cancelled = (Container) dialogs.get(1);
	    assertTrue(text(retried).startsWith("The daemon has not answered"));
	    assertTrue(text(cancelled).startsWith("The daemon has not answered"));

	    click(retried, "Retry");
	    waitFor(() -> text(retried).startsWith("Waiting for the daemon"), 10000);

	    // Cancel: a new connection to the same host, which asks for a sign-in; it stays open, as
	    // the program ends when the heartbeat lets the last client go
	    click(cancelled, "Cancel");
	    Smc c = newClientOpens(a, b);
	    waitFor(() -> !cancelled.isShowing(), 10000);
	    // b let go, its daemon answers again, so that c's own stalled dialog does not come up
	    // while d signs in below
	    waitFor(() -> b.getViewWindows() == null, 10000);
	    two.command("resume");

	    // 90 seconds after Retry: the retry-failed dialog replaces the stalled one
	    Container failed = (Container) window(w -> w instanceof DaemonHeartBeat.DisconnectedDialog, 120000);
	    assertTrue(text(failed).startsWith("Retry failed"));
	    assertFalse(retried.isShowing());
	    // No would end the VM; Yes opens a new connection
	    click(failed, "Yes");
	    Smc d = newClientOpens(a, b, c);
	    waitFor(() -> !failed.isShowing(), 10000);
	    // the other stalled client was let go, its windows with it
	    waitFor(() -> a.getViewWindows() == null, 10000);
	    closeClient(c);
	    closeClient(d);
	} finally {
	    one.command("resume");
	    two.command("resume");
	    one.close();
	    two.close();
	    SmsApplet.application = application;
	}
    }
}
