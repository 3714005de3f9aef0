import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.ItemEvent;
import java.util.Locale;
import java.util.Vector;

/** What the view-window tests share: one client of the in-process stand-in daemon, and waits. */
class ViewWindowFixture extends ConnectionFixture {

    static SmsApplet applet;
    static SmsResourceBundle messages;
    static DaemonListener listener;
    static Smc smc;

    /** Signs in once; the client opens the default view and the status monitor. */
    static synchronized Smc smc() throws Exception {
	if (smc != null)
	    return smc;
	daemon();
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

    /** Runs r on the event thread and waits for it (r must not open a modal dialog). */
    static void onEdt(Runnable r) throws Exception {
	EventQueue.invokeAndWait(r);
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
	return (BufferedGraphicsPanel) parts(w, BufferedGraphicsPanel.class, new Vector<Component>())
	    .firstElement();
    }
}
