/*
 * Applet that reads its parameters, starts one Suitlet thread for the named application, and stops
 * it again on destroy. The server host comes from HOST or else from the host of the applet's code
 * base, and an empty result becomes null.
 */
import java.applet.Applet;
import java.net.URL;
import java.util.Vector;

/**
  * A simple Java applet version of an SMS client.
  *
  */
public class AppletClient extends Applet {

    // Class Members (constants)
    public final String appletName = new String("AppletClient");
    public final String version = new String("version 0.1");
    public final String copyright = new String(
            "Copyright Sample Systems Inc., 1997\nAll Rights Reserved.");

    // Instance Members
    private Vector _suitlets;

    /**
      * The code base of this applet; used to find the host when
      * no HOST parameter is given.
      */
    private static URL appletBase = null;

    /** The host specified by the applet. */
    private static String host = null;

    public void init() {
	String londebug = getParameter("DEBUG");
	boolean debug = false;
	// Any integer other than 0 turns debug on; a value that does not parse stays 0 and leaves it
	// off.
	if (londebug != null) {
	    int idebug = 0;
	    try {
		idebug = Integer.parseInt(londebug);
	    } catch (Exception e) {}
	    if (idebug != 0) {
		debug = true;
	    }
	}
	if (debug) {
	    System.out.println("Debug value: "+debug);
	}
	String splash = getParameter("SPLASH");
	boolean dosplash;
	// With no SPLASH parameter the splash screen is shown; when the parameter is given, only the
	// exact text "1" shows it.
	if (splash == null) {
	    dosplash = true;
	} else {
	    dosplash = splash.equals("1");
	}
	host = getParameter("HOST");
	if (host == null || host.length() == 0) {
	    appletBase = getCodeBase();
	    host = appletBase.getHost();
	}
	// A code base with no host part yields an empty string, which is passed on as null.
	if (host != null && host.length() == 0) {
	    host = null;
	}
	// Start the suitlet on its own thread.
	Suitlet thSuitlet = new Suitlet(host, getParameter("APPL"), 
		getParameter("ARGS"), dosplash, debug);
	// This is set before start(), so the help context is in place before the suitlet thread runs.
	HelpView.setContext(this.getAppletContext(), this);
	_suitlets = new Vector(10, 10);
	_suitlets.addElement(thSuitlet);
	thSuitlet.start();
    }

    public void start() {}

    public void stop() {}

    public void destroy() {
	int count = _suitlets.size();
	Suitlet suitlet;
	for (int i=0; i<count; i++) {
	    suitlet = (Suitlet)_suitlets.elementAt(i);
	    // Only threads still running are asked to finish.
	    if (suitlet.isAlive()) suitlet.done();
	}
    }

    public String getAppletInfo() {
	return appletName + "\n" + version + "\n" + copyright;
    }

    public String[][] getParameterInfo() {
	String[][] info = {
	    {"HOST",    "String",  "hostname of server"},
	    {"APPL",    "String",  "the name of a suitlet"},
	    {"SPLASH",  "0|1",     "display (1, default) splash screen or don't (0)"},
	    {"DEBUG",   "0|1",     "turn debug mode off (0, default) or on (1)"}
        };

	return info;
    }
}
