import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.net.BindException;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import daemon.StandInDaemon;

/**
 * What the drawing tests share: the stand-in daemon in-process and the program signed in to it,
 * with its window on the daemon's default view (two hosts with a shared SCSI bus).
 */
class DrawingFixture {

    static StandInDaemon daemon;
    static ViewWindow window;

    static synchronized ViewWindow window() throws Exception {
	if (window != null)
	    return window;
	List<Window> before = Arrays.asList(Window.getWindows());
	// free loopback ports below 32000, the highest SmsApplet takes
	for (int port = 20000 + new Random().nextInt(11000); daemon == null; port += 2)
	    try {
		daemon = new StandInDaemon(port, port + 1);
	    } catch (BindException e) {
	    }
	String[] args = { "port=" + daemon.getPort(), "auth_port=" + daemon.getAuthPort(),
			  "host=localhost" };
	new Thread(() -> sms.main(args)).start();
	Container signIn = find(w -> !before.contains(w) && w instanceof Dialog
				&& String.valueOf(((Dialog) w).getTitle()).startsWith("Sign in"));
	EventQueue.invokeAndWait(() -> {
		parts(signIn, TextField.class)[0].setText("admin");
		parts(signIn, TextField.class)[1].setText("admin");
	    });
	for (Object b : parts(signIn, Button.class))
	    if (((Button) b).getLabel().equals("OK"))
		EventQueue.invokeLater(() -> ((Button) b).dispatchEvent(
		    new ActionEvent(b, ActionEvent.ACTION_PERFORMED, "OK")));
	window = (ViewWindow) find(w -> !before.contains(w) && w instanceof ViewWindow
				   && ((ViewWindow) w).getRootList() != null);
	waitFor(() -> object("disk0") != null && object("disk0").getBounds().width > 0);
	return window;
    }

    static ManagedObject object(String name) {
	return window.findObject(name);
    }

    static BufferedGraphicsPanel panel() {
	return object("host1").parentPanel;
    }

    /** Sets the window size and waits for the placement that follows. */
    static void resize(int w, int h) throws Exception {
	EventQueue.invokeAndWait(() -> {
		window.setSize(w, h);
		window.validate();
		window.redrawView();
	    });
    }

    /** The colour of the panel's off-screen buffer at x, y. */
    static Color pixel(int x, int y) {
	BufferedImage b = new BufferedImage(x + 1, y + 1, BufferedImage.TYPE_INT_RGB);
	Graphics g = b.getGraphics();
	g.drawImage(panel().getBuffer(), 0, 0, null);
	g.dispose();
	return new Color(b.getRGB(x, y));
    }

    static Object field(Object o, String name) throws Exception {
	Field f = o.getClass().getDeclaredField(name);
	f.setAccessible(true);
	return f.get(o);
    }

    static Window find(Predicate<Window> p) throws Exception {
	Window[] found = new Window[1];
	waitFor(() -> {
		for (Window w : Window.getWindows())
		    if (w.isShowing() && p.test(w))
			found[0] = w;
		return found[0] != null;
	    });
	return found[0];
    }

    static void waitFor(BooleanSupplier done) throws Exception {
	long end = System.currentTimeMillis() + 20000;
	while (!done.getAsBoolean()) {
	    if (System.currentTimeMillis() > end)
		throw new AssertionError("timed out");
	    Thread.sleep(50);
	}
    }

    static <T> T[] parts(Container c, Class<T> type) {
	java.util.Vector<Object> v = new java.util.Vector<Object>();
	collect(c, type, v);
	return v.toArray((T[]) java.lang.reflect.Array.newInstance(type, 0));
    }

    private static void collect(Container c, Class type, java.util.Vector<Object> into) {
	for (Component k : c.getComponents()) {
	    if (type.isInstance(k))
		into.add(k);
	    if (k instanceof Container)
		collect((Container) k, type, into);
	}
    }
}
