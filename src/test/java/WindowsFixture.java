import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

/** What the windows tests share: a signed-in client of the stand-in daemon, menu items, mouse. */
class WindowsFixture extends ConnectionFixture {

    /** Starts the program against the stand-in daemon, signs in, waits for its two windows. */
    static Smc start() throws Exception {
	runMain(args("host=localhost"));
	signIn("admin", "admin");
	Smc smc = clientWindow(20000).smc;
	waitFor(() -> smc.getViewWindows().size() == 2, 20000);
	return smc;
    }

    /** The client's view window in view mode, or in monitor mode. */
    static ViewWindow viewWindow(Smc smc, boolean monitor) throws Exception {
	ViewWindow[] w = new ViewWindow[1];
	waitFor(() -> {
		for (Object o : smc.getViewWindows())
		    if (((ViewWindow) o).getMonitorMode() == monitor && ((ViewWindow) o).isVisible())
			w[0] = (ViewWindow) o;
		return w[0] != null;
	    }, 20000);
	return w[0];
    }

    /** The menu item with the catalogue text of key (or the text itself) in the frame's menu bar. */
    static MenuItem item(Frame f, String key) {
	String label = SmsApplet.getResourceMessages().getString(key);
	MenuBar mb = f.getMenuBar();
	for (int m = 0; m < mb.getMenuCount(); m++)
	    for (int i = 0; i < mb.getMenu(m).getItemCount(); i++)
		if (mb.getMenu(m).getItem(i).getLabel().equals(label))
		    return mb.getMenu(m).getItem(i);
	throw new AssertionError("no menu item " + label);
    }

    /** Chooses the item as the user does (on the event thread, without waiting for it). */
    static void fire(MenuItem item) {
	EventQueue.invokeLater(() -> item.dispatchEvent(
	    new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getLabel())));
    }

    /** A mouse event of the given id at (x, y) of the component, on the event thread. */
    static void mouse(Component c, int id, int x, int y, int clicks) throws Exception {
	EventQueue.invokeAndWait(() -> c.dispatchEvent(
	    new MouseEvent(c, id, System.currentTimeMillis(), 0, x, y, clicks, false)));
    }
}
