/*
 * Fires each Options and File item of the view window and waits for what it opens, then checks the
 * monitor window's Windows menu, its Close item and the close box of the last visible window. Exit
 * is trapped so the program's end raises exits instead of ending the run.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.EventQueue;
import java.awt.event.WindowEvent;
import org.junit.jupiter.api.Test;

/** Job 1: the view window's menu items, the Windows menu, Close, and the close box of the last window. */
class WindowsMenuTest extends WindowsFixture {

    @Test
    void itemsDoWhatTheySayWindowsMenuRaisesCloseHidesLastCloseEnds() throws Exception {
	// The finally block clears the security manager even when run fails, so the trap does not
	// outlast this test.
	trapExit();
	try {
	    run();
	} finally {
	    System.setSecurityManager(null);
	}
    }

    void run() throws Exception {
	Smc smc = start();
	ViewWindow view = viewWindow(smc, false), monitor = viewWindow(smc, true);
	// Each pair is a catalogue key and the class name of the window its item opens, compared with
	// getClass().getName().
	String[][] opens = {{"FIND_TXT", "FindObjectDialog"}, {"SWITCH_VIEW_TXT", "SwitchViewDialog"},
			    {"NEW_VIEW_TXT", "NewViewDialog"}, {"CYCLE_VIEWS_TXT", "CycleViewsDialog"},
			    {"SAVE_VIEW_TXT", "SaveContViewDialog"}, {"DEFAULT_VIEW_TXT", "DefaultViewDialog"},
			    {"DELETE_VIEWS_TXT", "DeleteViewDialog"}, {"INITIAL_WINDOW_TXT", "InitialWindowDialog"},
			    {"MONITOR_WINDOW_TXT", "MonitorWindow"}};
	for (String[] o : opens) {
	    fire(item(view, o[0]));
	    window(w -> w.getClass().getName().equals(o[1]), 10000).setVisible(false);
	}
	fire(item(view, "EVENTS_TXT"));
	waitFor(() -> smc.getEventWindow() != null, 10000);
	fire(item(view, "SMALL_ICONS_TXT"));
	waitFor(() -> view.iconSizes == 1, 10000);

	// the Windows menu lists both windows; its item shows (raises) a hidden window again
	assertEquals(2, monitor.windowsMenu.getItemCount());
	view.setVisible(false);
	for (int i = 0; i < 2; i++)
	    if (monitor.windowsMenu.getItem(i).getLabel().equals("Hardware"))
		fire(monitor.windowsMenu.getItem(i));
	waitFor(view::isVisible, 10000);

	fire(item(monitor, "CLOSE_TXT"));
	// Close only hides the monitor window and drops it from the other window's Windows menu; it
	// stays displayable.
	waitFor(() -> !monitor.isVisible() && view.windowsMenu.getItemCount() == 1, 10000);
	assertTrue(monitor.isDisplayable());
	int before = exits;
	// invokeLater, since closing the last window ends the program; the test then waits for exits
	// to rise.
	EventQueue.invokeLater(() -> view.dispatchEvent(new WindowEvent(view, WindowEvent.WINDOW_CLOSING)));
	waitFor(() -> exits > before, 10000);
	assertNull(smc.getViewWindows());
    }
}
