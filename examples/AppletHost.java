/*
 * Loads the applet class named by the first argument, serves as both its stub and its context, and
 * shows it alone in a frame. The remaining name=value arguments become parameters, keyed in upper
 * case so that getParameter ignores case. main installs the stub before it calls init and start,
 * because an applet reads its parameters and bases through the stub. Closing the window stops and
 * destroys the applet and exits.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * Example applet host: does the applet viewer's part and no more. A Frame holds the applet; the
 * stub and context pass name=value parameters; then init() and start(). Closing the frame calls
 * stop() and destroy() and ends the program.
 *
 *   java -cp target/classes examples/AppletHost.java AppletClient HOST=localhost APPL=tasks/demo/widgets
 */
public class AppletHost implements AppletStub, AppletContext {

    private final Map<String, String> params = new HashMap<>();
    private final Applet applet;
    private final URL base;

    AppletHost(Applet applet, URL base) {
        this.applet = applet;
        this.base = base;
    }

    public static void main(String[] args) throws Exception {
        // args[0] must name an Applet subclass with a no-argument constructor, or the reflection
        // or the cast throws out of main.
        Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
        // Code and document base: where the applet's classes were loaded from.
        AppletHost host = new AppletHost(applet, applet.getClass().getProtectionDomain().getCodeSource().getLocation());
        for (int i = 1; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            // The key is upper-cased and the value is everything after the first '=', so
            // "host=a=b" stores HOST -> "a=b"; an argument with no '=' gives eq = -1 and substring
            // throws.
            host.params.put(args[i].substring(0, eq).toUpperCase(), args[i].substring(eq + 1));
        }
        Frame frame = new Frame(args[0]);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                applet.stop();
                applet.destroy();
                System.exit(0);
            }
        });
        // The stub must be set before init, or getParameter in init would have no stub to ask.
        applet.setStub(host);
        frame.add("Center", applet);
        frame.setSize(300, 100);
        frame.setVisible(true);
        applet.init();
        applet.start();
        // Lays the frame out again after init and start, which may have added components to the
        // applet.
        frame.validate();
    }

    // AppletStub
    public boolean isActive() { return true; }
    public URL getDocumentBase() { return base; }
    /**
     * Code base and document base are the same URL.
     */
    public URL getCodeBase() { return base; }
    /**
     * Upper-cases the name to match the stored keys, so "Host" finds HOST; an absent name gives
     * null.
     */
    public String getParameter(String name) { return params.get(name.toUpperCase()); }
    public AppletContext getAppletContext() { return this; }
    public void appletResize(int width, int height) { }

    // AppletContext
    public AudioClip getAudioClip(URL url) { return null; }
    public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
    public Applet getApplet(String name) { return null; }
    /**
     * Returns only the one hosted applet.
     */
    public Enumeration<Applet> getApplets() { Vector<Applet> v = new Vector<>(); v.add(applet); return v.elements(); }
    public void showDocument(URL url) { showDocument(url, "_self"); }
    /**
     * Prints the request to standard output and opens nothing.
     */
    public void showDocument(URL url, String target) { System.out.println("showDocument " + url + " " + target); }
    public void showStatus(String status) { System.out.println(status); }
    public void setStream(String key, InputStream stream) { }
    public InputStream getStream(String key) { return null; }
    public Iterator<String> getStreamKeys() { return java.util.Collections.emptyIterator(); }
}
