/*
 * Drives a rubber-band drag on the drawing panel with synthetic button-one mouse events sent on
 * the event thread. It checks that the band's text-coloured outline appears mid-drag and is gone
 * after release, and that exactly disk0 and disk1 end up selected.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import org.junit.jupiter.api.Test;

/** Job 4: the rubber band shows while dragging and selects the objects inside it. */
class DrawingRubberbandTest extends DrawingFixture {

    @Test
    void rubberBandShowsAndSelects() throws Exception {
	window();
	resize(700, 500);
	Rectangle a = object("disk0").getBounds(), b = object("disk1").getBounds();
	// The band starts 2 and 3 pixels above and left of disk0 and ends 3 pixels past disk1's lower
	// right corner, so both bounds lie inside it.
	int px = a.x - 2, py = a.y - 3, ex = b.x + b.width + 3, ey = b.y + b.height + 3;
	// The press point must fall on no icon.
	assertNull(panel().mouseInsideIcon(px, py));
	assertNotEquals(SmsApplet.TEXTCOLOR, pixel(px + 20, py));

	mouse(MouseEvent.MOUSE_PRESSED, px, py);
	mouse(MouseEvent.MOUSE_DRAGGED, ex, ey);
	assertEquals(SmsApplet.TEXTCOLOR, pixel(px + 20, py));
	mouse(MouseEvent.MOUSE_RELEASED, ex, ey);

	assertTrue(object("disk0").isSelected() && object("disk1").isSelected());
	assertFalse(object("disk2").isSelected() || object("bus0").isSelected());
	assertEquals(2, window.getSelectedObjects().size());
	assertNotEquals(SmsApplet.TEXTCOLOR, pixel(px + 20, py));
	// Clears the selection so the shared window starts later tests with nothing selected.
	EventQueue.invokeAndWait(() -> window.deselectAllObjects());
    }

    static void mouse(int id, int x, int y) throws Exception {
	EventQueue.invokeAndWait(() -> panel().dispatchEvent(new MouseEvent(
	    panel(), id, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1)));
    }
}
