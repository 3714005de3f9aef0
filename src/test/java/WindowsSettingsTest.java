/*
 * Sets the default view, deletes Servers and sets the initial window through the Options dialogs,
 * restarting the client twice to check the daemon kept each choice: storage comes up first, then
 * Hardware. At the end Servers is recreated from the copy taken before deletion.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.awt.EventQueue;
import java.awt.List;
import java.util.Arrays;
import java.util.Vector;
import org.junit.jupiter.api.Test;

/** Job 4: Default view, Delete views and Initial window change the daemon; the next start follows. */
class WindowsSettingsTest extends WindowsFixture {

    /** Opens the dialog of the Options item, selects the entry and presses OK. */
    static Container choose(ViewWindow w, String key, Class dialog, String entry) throws Exception {
	fire(item(w, key));
	Container d = (Container) window(x -> dialog.isInstance(x), 10000);
	List list = (List) parts(d, List.class, new Vector<>()).get(0);
	// The entry is found by its text, so the index follows the dialog's own order.
	EventQueue.invokeAndWait(() -> list.select(Arrays.asList(list.getItems()).indexOf(entry)));
	click(d, SmsApplet.getResourceMessages().getString("OK_TXT"));
	// Waiting for the dialog to close means OK was taken before the caller checks its effects.
	waitFor(() -> !d.isVisible(), 10000);
	return d;
    }

    static String[] chooser(ViewWindow w) {
	String[] items = new String[w.viewChooser.getItemCount()];
	for (int i = 0; i < items.length; i++)
	    items[i] = w.viewChooser.getItem(i);
	return items;
    }

    @Test
    void settingsReachTheDaemonAndTheNextStart() throws Exception {
	Smc smc = start();
	ViewWindow view = viewWindow(smc, false), monitor = viewWindow(smc, true);
	// Kept before deletion so the view can be recreated in the daemon at the end.
	View servers = smc.findView("Servers");
	choose(view, "DEFAULT_VIEW_TXT", DefaultViewDialog.class, "storage");
	choose(view, "DELETE_VIEWS_TXT", DeleteViewDialog.class, "Servers");
	// The deletion reaches the chooser later, so the test waits on one window, then checks the
	// monitor window at once.
	waitFor(() -> !Arrays.asList(chooser(view)).contains("Servers"), 10000);
	assertFalse(Arrays.asList(chooser(monitor)).contains("Servers"));
	// Choosing storage again leaves the default as it was; the point is that the dialog's list no
	// longer offers Servers.
	Container defaults = choose(view, "DEFAULT_VIEW_TXT", DefaultViewDialog.class, "storage");
	assertFalse(Arrays.asList(((List) parts(defaults, List.class, new Vector<>()).get(0)).getItems()).contains("Servers"));
	closeClient(smc);

	smc = start();
	assertEquals("storage", viewWindow(smc, false).getCurrentView().getName());
	assertNull(smc.findView("Servers"));
	// A view whose label differs from its name is stored by its name.
	choose(viewWindow(smc, false), "INITIAL_WINDOW_TXT", InitialWindowDialog.class,
	       "Storage devices " + SmsApplet.getResourceMessages().getString("VIEW_WINDOW_TXT"));
	assertEquals("storage", smc.daemonListener.getDefaultView());
	choose(viewWindow(smc, false), "INITIAL_WINDOW_TXT", InitialWindowDialog.class,
	       "Hardware " + SmsApplet.getResourceMessages().getString("VIEW_WINDOW_TXT"));
	closeClient(smc);

	smc = start();
	assertEquals("Hardware", viewWindow(smc, false).getCurrentView().getName());
	smc.daemonListener.createContView(servers);
	closeClient(smc);
    }
}
