import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/**
 * Job 2 on a machine whose own name does not resolve (a hosts file of localhost alone, in a VM
 * of its own): sms without a host still shows the connection dialog.
 */
class ConnectionDialogNoHostNameTest extends ConnectionFixture {

    static {
	try {
	    File hosts = File.createTempFile("hosts", "");
	    hosts.deleteOnExit();
	    Files.writeString(hosts.toPath(), "127.0.0.1 localhost\n");
	    System.setProperty("jdk.net.hosts.file", hosts.getPath());
	} catch (java.io.IOException e) {
	    throw new ExceptionInInitializerError(e);
	}
    }

    @Test
    void theConnectionDialogComes() throws Exception {
	runMain(args());
	window(w -> w instanceof NewConnectionDialog, 20000);
    }
}
