import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.net.BindException;
import java.util.Locale;
import java.util.Random;
import java.util.Vector;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import daemon.StandInDaemon;

/** What the view-window tests share: one client of the in-process stand-in daemon, and waits. */
class ViewWindowFixture {

    static StandInDaemon daemon;
    static SmsApplet applet;
    static SmsResourceBundle messages;
    static DaemonListener listener;
    static Smc smc;

    /** Signs in once; the client opens the default view and the status monitor. */
    static synchronized Smc smc() throws Exception {
	if (smc != null)
	    return smc;
	Random r = new Random();
	// free loopback ports within the range SmsApplet accepts (below 32000)
	while (daemon == null)
	    try {
		daemon = new StandInDaemon(20000 + r.nextInt(12000), 20000 + r.nextInt(12000));
	    } catch (BindException e) {
	    }
	applet = new SmsApplet();
	applet.setLocale(Locale.getDefault());
	applet.setApplication(true);
	applet.parseArgs(new String[][] {{"port", "" + daemon.getPort()},
					 {"auth_port", "" + daemon.getAuthPort()}});
	messages = applet.getMessages();
	listener = new DaemonListener("localhost", "admin", "admin", messages, applet);
	smc = new Smc("localhost", listener, applet, messages);
	waitFor(() -> smc.getViewWindows().size() == 2, 20000);
	return smc;
    }

    /** Opens a window on a View or a view name, as the client does, and waits for it. */
    static ViewWindow open(Object view) throws Exception {
	smc();
	int n = smc.getViewWindows().size();
	if (view instanceof View)
	    smc.createViewWindow((View) view);
	else
	    smc.createViewWindow((String) view);
	waitFor(() -> smc.getViewWindows().size() > n, 20000);
	return (ViewWindow) smc.getViewWindows().lastElement();
    }

    static View view(String name) {
	return smc.findView(name);
    }

    static void waitFor(BooleanSupplier done, long millis) throws InterruptedException {
	long end = System.currentTimeMillis() + millis;
	while (!done.getAsBoolean()) {
	    if (System.currentTimeMillis() > end)
		throw new AssertionError("timed out");
	    Thread.sleep(50);
	}
    }

    /** Runs r on the event thread and waits for it (r must not open a modal dialog). */
    static void onEdt(Runnable r) throws Exception {
	EventQueue.invokeAndWait(r);
    }

    static Window window(Predicate<Window> p, long millis) throws InterruptedException {
	Window[] found = new Window[1];
	waitFor(() -> {
		for (Window w : Window.getWindows())
		    if (w.isShowing() && p.test(w)) {
			found[0] = w;
			return true;
		    }
		return false;
	    }, millis);
	return found[0];
    }

    static Vector<Component> parts(Container c, Class type) {
	Vector<Component> into = new Vector<Component>();
	for (Component k : c.getComponents()) {
	    if (type.isInstance(k))
		into.add(k);
	    if (k instanceof Container)
		into.addAll(parts((Container) k, type));
	}
	return into;
    }

    static void type(Container c, String text) throws Exception {
	TextField f = (TextField) parts(c, TextField.class).firstElement();
	onEdt(() -> f.setText(text));
    }

    static void click(Container c, String label) {
	for (Component b : parts(c, Button.class))
	    if (((Button) b).getLabel().equals(label) && b.isVisible()) {
		EventQueue.invokeLater(() -> b.dispatchEvent(
		    new ActionEvent(b, ActionEvent.ACTION_PERFORMED, label)));
		return;
	    }
	throw new AssertionError("no button " + label);
    }

    /** Toggles a check box menu item as a click on it does. */
    static void toggle(java.awt.CheckboxMenuItem item, boolean on) throws Exception {
	onEdt(() -> {
		item.setState(on);
		item.dispatchEvent(new ItemEvent(item, ItemEvent.ITEM_STATE_CHANGED, item.getLabel(),
						 on ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
	    });
    }

    static BufferedGraphicsPanel panel(ViewWindow w) {
	return (BufferedGraphicsPanel) parts(w, BufferedGraphicsPanel.class).firstElement();
    }
}
