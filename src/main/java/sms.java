import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AudioClip;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

/**
 * The console as an application: java sms [host=NAME] [port=N] [auth_port=M] [display=D] [menu]
 * Each argument is key=value (or a key alone, as menu); SmsApplet.parseArgs reads the pairs.
 * This object is the AppletContext of SmsApplet in application mode. init() connects
 * at once (without a host it shows the connection dialog); start() is not called.
 */
public class sms implements AppletContext {

    private SmsApplet applet;
    private Hashtable streams = new Hashtable();

    public static void main(String[] args) {
	sms context = new sms();
	SmsApplet applet = new SmsApplet();
	context.applet = applet;
	// The applet has no parent frame, so it is given a locale before init reads it.
	applet.setLocale(Locale.getDefault());
	applet.setApplication(true);
	applet.setSms(context);
	applet.parseArgs(toPairs(args));
	applet.init();
    }

    /** "key=value" becomes {key, value}; a key alone becomes {key, null}. */
    static String[][] toPairs(String[] args) {
	String[][] pairs = new String[args.length][];
	for (int i = 0; i < args.length; i++) {
	    int eq = args[i].indexOf('=');
	    if (eq < 0)
		pairs[i] = new String[] {args[i], null};
	    else
		pairs[i] = new String[] {args[i].substring(0, eq), args[i].substring(eq + 1)};
	}
	return pairs;
    }

    public AudioClip getAudioClip(URL url) {
	return Applet.newAudioClip(url);
    }

    public Image getImage(URL url) {
	return Toolkit.getDefaultToolkit().getImage(url);
    }

    public Applet getApplet(String name) {
	return null;
    }

    public Enumeration getApplets() {
	Vector v = new Vector(1);
	v.addElement(applet);
	return v.elements();
    }

    /** An application has no browser to show a document in. */
    public void showDocument(URL url) {
    }

    public void showDocument(URL url, String target) {
    }

    public void showStatus(String status) {
    }

    public void setStream(String key, InputStream stream) {
	if (stream == null)
	    streams.remove(key);
	else
	    streams.put(key, stream);
    }

    public InputStream getStream(String key) {
	return (InputStream) streams.get(key);
    }

    public Iterator getStreamKeys() {
	return streams.keySet().iterator();
    }
}
