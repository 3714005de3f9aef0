/*
 * Opens Cycle views from the view window's menu and steps its spin button with presses on the
 * arrows. OK must be refused with a message dialog while only the current view is chosen or the
 * interval is empty; with storage also chosen and an interval of 1 the window switches to storage
 * and back to Hardware, and Stop cycling ends it.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.List;
import java.awt.event.MouseEvent;
import java.util.Vector;
import org.junit.jupiter.api.Test;

/** Job 6: the cycle dialog's spin button, its refusals, cycling through views and stopping. */
class WindowsCycleTest extends WindowsFixture {

    /** The refusal message, shown over the view window. */
    static void refused(ViewWindow view) throws Exception {
	// Hiding the refusal lets the cycle dialog under it be used again.
	window(w -> w instanceof MessageDialog && ((MessageDialog) w).parentWindow == view, 10000).setVisible(false);
    }

    @Test
    void cyclesChosenViewsAtTheIntervalAndRefusesMistakes() throws Exception {
	Smc smc = start();
	ViewWindow view = viewWindow(smc, false);
	fire(item(view, "CYCLE_VIEWS_TXT"));
	CycleViewsDialog dialog = (CycleViewsDialog) window(w -> w instanceof CycleViewsDialog, 10000);
	SpinButton spin = (SpinButton) parts(dialog, SpinButton.class, new Vector<>()).get(0);
	Component arrows = parts(spin, SpinButtonHelper.class, new Vector<>()).get(0);
	// A press near the top of the arrows raises the value to 60; one two pixels above the bottom
	// lowers it to 59.
	mouse(arrows, MouseEvent.MOUSE_PRESSED, 2, 1, 1);
	assertEquals(60, spin.getValue());
	mouse(arrows, MouseEvent.MOUSE_PRESSED, 2, arrows.getHeight() - 2, 1);
	assertEquals(59, spin.getValue());
	String ok = SmsApplet.getResourceMessages().getString("OK_TXT");

	// only the current view is selected: refused
	click(dialog, ok);
	refused(view);
	List views = (List) parts(dialog, List.class, new Vector<>()).get(0);
	// The current view is already selected, so selecting index 1 makes two chosen views.
	EventQueue.invokeAndWait(() -> views.select(1));
	assertEquals("Storage devices", views.getItem(1));
	// an empty interval: refused
	EventQueue.invokeAndWait(() -> spin.setText(""));
	click(dialog, ok);
	refused(view);
	assertFalse(view.viewsAreBeingCycled());

	EventQueue.invokeAndWait(() -> spin.setText("1"));
	click(dialog, ok);
	// The null check covers the moment in a switch when no view is current yet.
	waitFor(() -> view.getCurrentView() != null && view.getCurrentView().getName().equals("storage"), 10000);
	waitFor(() -> view.getCurrentView() != null && view.getCurrentView().getName().equals("Hardware"), 10000);
	fire(item(view, "STOP_CYCLING_TXT"));
	waitFor(() -> !view.viewsAreBeingCycled(), 10000);
	closeClient(smc);
    }
}
