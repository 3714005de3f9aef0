import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Rectangle;
import org.junit.jupiter.api.Test;

/** Job 3: image by state and size, label with highlight and outline; a daemon state change. */
class DrawingStateTest extends DrawingFixture {

    static final Color TROUBLE_IMAGE = new Color(0xe03030);

    @Test
    void iconShowsStateSizeSelectionAndRedrawsOnAStateChange() throws Exception {
	window();
	resize(700, 500);
	ManagedObject d = object("disk1");
	Rectangle r = d.getBounds();
	daemon.command("state disk1 4");
	waitFor(() -> d.getStatus() == 4 && pixel(r.x + 8, r.y + 8).equals(TROUBLE_IMAGE), 20000);
	assertEquals(SmsApplet.TROUBLE, pixel(r.x, r.y));

	EventQueue.invokeAndWait(() -> {
		window.deselectAllObjects();
		window.selectObject(d);
	    });
	assertTrue(highlighted(r) > 0);
	EventQueue.invokeAndWait(() -> window.deselectAllObjects());
	assertEquals(0, highlighted(r));

	EventQueue.invokeAndWait(() -> window.setIconSize(1));
	// the new size is placed first, then drawn into the buffer
	waitFor(() -> d.getBounds().height < r.height
		&& pixel(d.getBounds().x + 8, d.getBounds().y + 8).equals(TROUBLE_IMAGE), 20000);
	assertNotEquals(TROUBLE_IMAGE, pixel(d.getBounds().x + 24, d.getBounds().y + 8));
	EventQueue.invokeAndWait(() -> window.setIconSize(0));
	daemon.command("state disk1 0");
    }

    // highlighted pixels under the image, in the label
    static int highlighted(Rectangle r) {
	int n = 0;
	for (int x = r.x + 1; x < r.x + r.width - 1; x++)
	    for (int y = r.y + 34; y < r.y + r.height - 1; y++)
		if (pixel(x, y).equals(SmsApplet.HIGHLIGHT))
		    n++;
	return n;
    }
}
