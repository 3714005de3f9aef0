import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.util.Vector;

import daemon.StandInDaemon;
import org.junit.jupiter.api.Test;

/**
 * Job 5: statistics reach Smc.updateStatistics; when they stop, the stalled dialog opens
 * (the heartbeat waits its fixed 90 seconds); Retry waits on; resumed statistics close it, and
 * a later stall waits for the user's choice again.
 */
class ConnectionHeartBeatTest extends ConnectionFixture {

    static volatile Vector statistics;

    static class Client extends Smc {
	Client(DaemonListener l, SmsApplet a) {
	    super("localhost", l, a, a.getMessages());
	}
	public void updateStatistics(Vector v) {
	    statistics = v;
	    super.updateStatistics(v);
	}
    }

    @Test
    void statisticsReachTheClientAndTheirSilenceOpensTheStalledDialog() throws Exception {
	fresh();
	// a daemon of its own, so that pausing it stalls no other test's client
	StandInDaemon own = newDaemon();
	boolean application = SmsApplet.application;
	DaemonListener l = listener(own.getPort(), own.getAuthPort());
	Smc client = new Client(l, l.getSmsApplet());
	waitFor(() -> statistics != null, 20000);
	assertTrue(statistics.size() >= 2);
	try {
	    own.command("pause");
	    Container stalled = (Container) window(w -> w instanceof DaemonHeartBeat.HeartBeatDialog, 120000);
	    assertTrue(text(stalled).startsWith("The daemon has not answered"));
	    click(stalled, "Retry");
	    waitFor(() -> text(stalled).startsWith("Waiting for the daemon"), 10000);
	    statistics = null;
	    own.command("resume");
	    waitFor(() -> statistics != null, 20000);
	    waitFor(() -> !showing(DaemonHeartBeat.HeartBeatDialog.class), 20000);
	    // stalled again: that Retry is over, so 90 seconds on no retry-failed dialog comes
	    own.command("pause");
	    Container again = (Container) window(w -> w instanceof DaemonHeartBeat.HeartBeatDialog, 120000);
	    Thread.sleep(95000);
	    assertFalse(showing(DaemonHeartBeat.DisconnectedDialog.class));
	    assertTrue(again.isShowing());
	} finally {
	    own.command("resume");
	}
	waitFor(() -> !showing(DaemonHeartBeat.HeartBeatDialog.class), 20000);
	closeClient(client);
	own.close();
	SmsApplet.application = application;
    }
}
