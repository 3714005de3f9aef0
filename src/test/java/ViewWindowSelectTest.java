/*
 * Drives selection in the Hardware view with synthetic mouse events on its drawing panel: a plain
 * press selects one object, a shift press adds or removes one, and a press, drag and release from
 * empty space selects what the band encloses. After each step it checks the selection and which
 * menu items are enabled.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import org.junit.jupiter.api.Test;

/** Job 2: click, shift-click and rubber band select; the menus enable what the selection allows. */
class ViewWindowSelectTest extends ViewWindowFixture {

    /**
     * Runs on the event thread with a click count of 1 and no popup trigger; mods carries masks
     * such as shift.
     */
    static void mouse(BufferedGraphicsPanel p, int id, int x, int y, int mods) throws Exception {
	onEdt(() -> p.dispatchEvent(new MouseEvent(p, id, System.currentTimeMillis(), mods,
						   x, y, 1, false)));
    }

    /**
     * Presses at the centre of the bounds, e.g. bounds (10, 20, 40, 30) give the point (30, 35),
     * inside the icon.
     */
    static void click(ViewWindow w, ManagedObject o, int mods) throws Exception {
	Rectangle b = o.getBounds();
	mouse(panel(w), MouseEvent.MOUSE_PRESSED, b.x + b.width / 2, b.y + b.height / 2, mods);
    }

    @Test
    void selectsByClickShiftClickAndRubberBand() throws Exception {
	ViewWindow w = open("Hardware");
	ManagedObject host = w.findObject("host1"), cpu0 = w.findObject("cpu0"),
	    cpu1 = w.findObject("cpu1");
	// Until cpu1 is laid out and visible its bounds are empty, and a press at their centre would
	// miss it.
	waitFor(() -> cpu1.getBounds().width > 0 && cpu1.isVisible(), 10000);

	click(w, host, 0);
	assertEquals(1, w.getSelectedObjects().size());
	assertTrue(w.propertiesItem.isEnabled());
	assertFalse(w.hideItem.isEnabled(), "a root cannot be hidden");

	click(w, cpu0, 0);
	click(w, cpu1, InputEvent.SHIFT_MASK);
	assertTrue(w.getSelectedObjects().contains(cpu0) && w.getSelectedObjects().contains(cpu1));
	assertEquals(2, w.getSelectedObjects().size());
	assertTrue(w.groupItem.isEnabled(), "same-class siblings can be grouped");
	assertFalse(w.propertiesItem.isEnabled());
	assertTrue(w.hideItem.isEnabled());

	click(w, cpu1, InputEvent.SHIFT_MASK);
	assertEquals(1, w.getSelectedObjects().size());

	// a band drawn from empty space around both processors
	Rectangle band = cpu0.getBounds().union(cpu1.getBounds());
	// Two pixels of margin put the band's corner in empty space, as the next check confirms, so
	// the press starts a band instead of hitting an icon.
	band.grow(2, 2);
	BufferedGraphicsPanel p = panel(w);
	assertNull(p.mouseInsideIcon(band.x, band.y));
	mouse(p, MouseEvent.MOUSE_PRESSED, band.x, band.y, 0);
	assertEquals(0, w.getSelectedObjects().size());
	mouse(p, MouseEvent.MOUSE_DRAGGED, band.x + band.width, band.y + band.height, 0);
	mouse(p, MouseEvent.MOUSE_RELEASED, band.x + band.width, band.y + band.height, 0);
	assertTrue(w.getSelectedObjects().contains(cpu0) && w.getSelectedObjects().contains(cpu1));
	assertFalse(w.getSelectedObjects().contains(host));
    }
}
