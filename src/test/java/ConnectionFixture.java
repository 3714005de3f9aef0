import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.security.Permission;
import java.util.Vector;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import daemon.StandInDaemon;

/** What the connection tests share: the stand-in daemon in-process, waits, clicks, exits. */
class ConnectionFixture {

    static StandInDaemon daemon;
    static volatile int exits;
    /** Windows of earlier tests, which the waits below pass over. */
    static java.util.Set<Window> old = new java.util.HashSet<Window>();

    /** The stand-in daemon shared by the tests, started once. */
    static synchronized StandInDaemon daemon() throws Exception {
	if (daemon == null)
	    daemon = newDaemon();
	return daemon;
    }

    /** A stand-in daemon on free loopback ports below 32000 (SmsApplet takes no higher port). */
    static StandInDaemon newDaemon() throws Exception {
	for (int port = 20000 + new java.util.Random().nextInt(11000); ; port += 2)
	    try {
		return new StandInDaemon(port, port + 1);
	    } catch (java.net.BindException e) {
	    }
    }

    static String[] args(String... more) throws Exception {
	Vector v = new Vector();
	v.add("port=" + daemon().getPort());
	v.add("auth_port=" + daemon().getAuthPort());
	for (String s : more)
	    v.add(s);
	return (String[]) v.toArray(new String[0]);
    }

    /** A listener signed in as admin through an applet of its own in application mode. */
    static DaemonListener listener(int port, int authPort) throws Exception {
	SmsApplet applet = new SmsApplet();
	applet.setLocale(java.util.Locale.getDefault());
	applet.setApplication(true);
	applet.parseArgs(new String[][] {{"port", "" + port}, {"auth_port", "" + authPort}});
	return new DaemonListener("localhost", "admin", "admin", applet.getMessages(), applet);
    }

    /** Counts System.exit calls instead of ending the test VM. */
    static void trapExit() {
	System.setSecurityManager(new SecurityManager() {
		public void checkPermission(Permission p) {}
		public void checkExit(int status) {
		    exits++;
		    throw new SecurityException("exit " + status);
		}
	    });
    }

    /** A fresh start: SmsApplet runs once per VM, so its run locks are cleared first. */
    static void fresh() throws Exception {
	old.addAll(java.util.Arrays.asList(Window.getWindows()));
	for (String lock : new String[] {"lockedRunning", "lockedDead", "isAlreadyRunning"}) {
	    java.lang.reflect.Field f = SmsApplet.class.getDeclaredField(lock);
	    f.setAccessible(true);
	    f.setBoolean(null, false);
	}
    }

    static void runMain(String[] args) throws Exception {
	fresh();
	new Thread(() -> sms.main(args)).start();
    }

    /** Waits for the two windows of the model's default (default view and monitor) and closes them. */
    static void closeClient(Smc smc) throws Exception {
	waitFor(() -> smc.getViewWindows().size() == 2, 20000);
	smc.dispose(false);
    }

    static void waitFor(BooleanSupplier done, long millis) throws InterruptedException {
	long end = System.currentTimeMillis() + millis;
	while (!done.getAsBoolean()) {
	    if (System.currentTimeMillis() > end)
		throw new AssertionError("timed out");
	    Thread.sleep(50);
	}
    }

    static Window window(Predicate<Window> p, long millis) throws InterruptedException {
	Window[] found = new Window[1];
	waitFor(() -> {
		for (Window w : Window.getWindows())
		    if (w.isShowing() && !old.contains(w) && p.test(w)) {
			found[0] = w;
			return true;
		    }
		return false;
	    }, millis);
	return found[0];
    }

    static boolean showing(Class c) {
	for (Window w : Window.getWindows())
	    if (w.isShowing() && c.isInstance(w))
		return true;
	return false;
    }

    static Vector<Component> parts(Container c, Class type, Vector<Component> into) {
	for (Component k : c.getComponents()) {
	    if (type.isInstance(k))
		into.add(k);
	    if (k instanceof Container)
		parts((Container) k, type, into);
	}
	return into;
    }

    /** The text of the first multi-line label in c. */
    static String text(Container c) {
	Vector<Component> labels = parts(c, SmsMultiLineLabel.class, new Vector<Component>());
	return labels.isEmpty() ? "" : String.join("\n", ((SmsMultiLineLabel) labels.get(0)).lines);
    }

    static void type(Container c, String... texts) throws Exception {
	Vector<Component> fields = parts(c, TextField.class, new Vector<Component>());
	EventQueue.invokeAndWait(() -> {
		for (int i = 0; i < texts.length; i++)
		    ((TextField) fields.get(i)).setText(texts[i]);
	    });
    }

    static void click(Container c, String label) {
	for (Component b : parts(c, Button.class, new Vector<Component>()))
	    if (((Button) b).getLabel().equals(label) && b.isVisible()) {
		EventQueue.invokeLater(() -> b.dispatchEvent(
		    new ActionEvent(b, ActionEvent.ACTION_PERFORMED, label)));
		return;
	    }
	throw new AssertionError("no button " + label);
    }

    /** Answers the sign-in prompt of the stand-in sign-in client. */
    static void signIn(String user, String password) throws Exception {
	Window w = window(x -> x instanceof java.awt.Dialog
			  && String.valueOf(((java.awt.Dialog) x).getTitle()).startsWith("Sign in"), 20000);
	type((Container) w, user, password);
	click((Container) w, "OK");
    }

    /** The first client window that is shown. */
    static SmcWindow clientWindow(long millis) throws InterruptedException {
	return (SmcWindow) window(w -> w instanceof SmcWindow, millis);
    }
}
