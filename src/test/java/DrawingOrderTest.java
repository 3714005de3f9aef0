/*
 * Reverses the window's root list and redraws on the event thread, then checks that the redraw
 * sorts the roots back to host1, host2, ws1. It then resizes the window wide and short, then tall
 * and narrow.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.EventQueue;
import java.util.Collections;
import java.util.Vector;
import org.junit.jupiter.api.Test;

/** Job 2: roots by class priority then name; the drawing's shape follows the window's. */
class DrawingOrderTest extends DrawingFixture {

    @Test
    void rootsAreSortedAndTheShapeFollowsTheWindow() throws Exception {
	window();
	Vector roots = window.getRootList();
	EventQueue.invokeAndWait(() -> {
		Collections.reverse(roots);
		window.redrawView();
	    });
	assertSame(object("host1"), roots.elementAt(0));
	assertSame(object("host2"), roots.elementAt(1));
	assertSame(object("ws1"), roots.elementAt(2));

	resize(1200, 300);
	// A wide, short window puts disk0 and disk2 on one row. A tall, narrow one stacks them and
	// narrows the bus.
	assertEquals(object("disk0").getBounds().y, object("disk2").getBounds().y);
	int wide = object("bus0").getBounds().width;
	resize(300, 900);
	assertTrue(object("disk2").getBounds().y > object("disk0").getBounds().y);
	assertTrue(object("bus0").getBounds().width < wide);
	resize(700, 500);
    }
}
