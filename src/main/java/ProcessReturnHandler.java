import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * Watches a started process on its own thread (it starts itself): reads and
 * drops what the process writes, waits for its end and reports an exit code
 * other than 0 in an error dialog naming the process.
 */
public class ProcessReturnHandler extends Thread {

    private Process process;
    private String description;
    private SmsResourceBundle messages;

    public ProcessReturnHandler(Process process, String description, SmsResourceBundle messages) {
	this.process = process;
	this.description = description;
	this.messages = messages;
	start();
    }

    public void run() {
	int exitCode;
	try {
	    new StreamDrain(process.getErrorStream()).start();
	    drain(process.getInputStream());
	    exitCode = process.waitFor();
	} catch (IOException e) {
	    return;
	} catch (InterruptedException e) {
	    return;
	}
	if (exitCode != 0) {
	    Vector strings = new Vector(3);
	    strings.addElement(messages.getString("PROCESS_FAILED"));
	    strings.addElement(description);
	    strings.addElement(String.valueOf(exitCode));
	    new MessageDialog(0, strings, messages).show();
	}
    }

    static void drain(InputStream in) throws IOException {
	byte[] buf = new byte[512];
	while (in.read(buf) >= 0)
	    ;
	in.close();
    }

    static class StreamDrain extends Thread {
	private InputStream in;

	StreamDrain(InputStream in) {
	    this.in = in;
	}

	public void run() {
	    try {
		drain(in);
	    } catch (IOException e) {
	    }
	}
    }
}
