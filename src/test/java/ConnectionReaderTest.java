import static org.junit.jupiter.api.Assertions.*;

import java.io.DataOutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import daemon.StandInDaemon;
import org.junit.jupiter.api.Test;

/**
 * Job 2, the daemon link: DaemonReader reads past the body of a packet whose request it has no
 * part of, and stops once the daemon has closed the connection.
 */
class ConnectionReaderTest extends ConnectionFixture {

    static void packet(DataOutputStream out, int flags, int id, String body) throws Exception {
	out.writeInt(DaemonListener.MAGIC);
	out.writeInt(5);
	out.writeInt(flags);
	out.writeInt(id);
	out.writeInt(body.length());
	out.writeBytes(body);
    }

    static int readers() {
	int n = 0;
	for (Thread t : Thread.getAllStackTraces().keySet())
	    if (t instanceof DaemonReader && t.isAlive())
		n++;
	return n;
    }

    @Test
    void packetsOfNoKnownRequestAreReadPast() throws Exception {
	StandInDaemon own = newDaemon();
	ServerSocket proxy = null;
	for (int port = 20000 + new java.util.Random().nextInt(11000); proxy == null; port++)
	    try {
		proxy = new ServerSocket(port);
	    } catch (java.net.BindException e) {
	    }
	ServerSocket server = proxy;
	// the daemon's stream, after a first part of request 777, a last part of request 778 and a
	// packet of request 779, none of which the client sent
	new Thread(() -> {
		try (Socket c = server.accept(); Socket d = new Socket("localhost", own.getPort())) {
		    DataOutputStream out = new DataOutputStream(c.getOutputStream());
		    packet(out, 4, 777, "\0\0\0\0one\0");
		    packet(out, 8, 778, "two\0");
		    packet(out, 8, 779, "\0\0\0\0");
		    new Thread(() -> {
			    try {
				c.getInputStream().transferTo(d.getOutputStream());
			    } catch (Exception e) {
			    }
		    }).start();
		    d.getInputStream().transferTo(out);
		} catch (Exception e) {
		}
	}).start();
	DaemonListener l = listener(server.getLocalPort(), own.getAuthPort());
	assertEquals(15, l.serverVersion);
	l.dispose(true);
	server.close();
	own.close();
    }

    @Test
    void theReaderStopsWhenTheDaemonClosesTheConnection() throws Exception {
	StandInDaemon own = newDaemon();
	int before = readers();
	DaemonListener l = listener(own.getPort(), own.getAuthPort());
	assertEquals(before + 1, readers());
	own.close();
	waitFor(() -> readers() == before, 10000);
	l.dispose(false);
    }
}
