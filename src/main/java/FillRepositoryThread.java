import java.util.Vector;

/**
 * Fills the client's object repository in the background (it starts itself):
 * asks the daemon for every managed class and then for all their objects,
 * which the listener parses into the repository.
 */
public class FillRepositoryThread extends Thread {

    private DaemonListener listener;
    private boolean __stopIt__ = false;

    public FillRepositoryThread(Smc smc, DaemonListener listener) {
	this.listener = listener;
	start();
    }

    public void run() {
	if (__stopIt__)
	    return;
	Vector classes = listener.getObjectClasses();
	if (__stopIt__ || classes == null)
	    return;
	listener.getClassObjects(classes);
    }

    public void stopIt() {
	__stopIt__ = true;
    }
}
