import static org.junit.jupiter.api.Assertions.*;

import java.util.Locale;
import java.util.Vector;
import org.junit.jupiter.api.Test;

/**
 * Job 5: statistics reach Smc.updateStatistics; paused statistics open the stalled dialog,
 * resumed ones close it. The heartbeat waits 90 seconds before it calls a connection stalled.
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
	SmsApplet applet = new SmsApplet();
	applet.setLocale(Locale.getDefault());
	applet.setApplication(true);
	applet.parseArgs(new String[][] {{"port", "" + daemon().getPort()},
					 {"auth_port", "" + daemon.getAuthPort()}});
	DaemonListener listener = new DaemonListener("localhost", "admin", "admin",
						     applet.getMessages(), applet);
	Smc client = new Client(listener, applet);
	waitFor(() -> statistics != null, 20000);
	assertTrue(statistics.size() >= 2);

	daemon.command("pause");
	window(w -> w instanceof DaemonHeartBeat.HeartBeatDialog, 120000);
	daemon.command("resume");
	waitFor(() -> !showing(DaemonHeartBeat.HeartBeatDialog.class), 20000);
	client.dispose(false);
    }
}
