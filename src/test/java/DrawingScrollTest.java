/*
 * Shrinks the window until the drawing panel is taller than the scroll viewport, then scrolls it.
 * The test checks that the layout's wires object and disk1's location are unchanged, so scrolling
 * moved the panel rather than placing the drawing again.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.EventQueue;
import java.awt.Point;
import java.awt.ScrollPane;
import org.junit.jupiter.api.Test;

/** Job 5: scrolling a large view moves the drawing without placing it again. */
class DrawingScrollTest extends DrawingFixture {

    @Test
    void scrollingMovesTheDrawingWithoutPlacingIt() throws Exception {
	window();
	resize(260, 220);
	ScrollPane sp = window.getViewScrollPane();
	waitFor(() -> sp.getViewportSize().height < panel().getHeight(), 20000);
	Object wires = field(panel().getLayout(), "wires");
	Point at = object("disk1").getLocation();
	EventQueue.invokeAndWait(() -> sp.setScrollPosition(120, 100));
	// The scroll shows as the panel's parent moving to the negated scroll position.
	waitFor(() -> panel().getParent().getLocation().equals(new Point(-120, -100)), 20000);
	Thread.sleep(300);
	assertSame(wires, field(panel().getLayout(), "wires"));
	assertEquals(at, object("disk1").getLocation());
	resize(700, 500);
    }
}
