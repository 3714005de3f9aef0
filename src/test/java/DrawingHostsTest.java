import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;
import org.junit.jupiter.api.Test;

/** Job 1: hosts as columns with their boards below, the shared bus across both, the wires. */
class DrawingHostsTest extends DrawingFixture {

    @Test
    void hostsAreColumnsAndTheSharedBusSpansThem() throws Exception {
	window();
	resize(700, 500);
	Rectangle a = object("host1").getBounds(), b = object("host2").getBounds();
	assertTrue(a.x + a.width < b.x);
	for (String n : new String[] { "cpu0", "cpu1", "mem0", "pci0" }) {
	    Rectangle r = object(n).getBounds();
	    assertTrue(r.y >= a.y + a.height && r.x > a.x && r.x + r.width < b.x, n);
	}
	Rectangle c = object("cpu2").getBounds();
	assertTrue(c.y >= b.y + b.height && c.x > b.x);
	Rectangle bus = object("bus0").getBounds();
	assertTrue(bus.x < b.x && bus.x + bus.width > b.x && bus.y > a.y + a.height);
	assertTrue(object("disk0").getBounds().y > bus.y && object("disk2").getBounds().x > b.x);

	// the wire to the tape (access state 5) is the only one in the other style
	Vector wires = (Vector) field(panel().getLayout(), "wires");
	Point t = object("tape0").getAbsoluteAnchorIn();
	int other = 0;
	for (Object w : wires)
	    if ((Integer) field(w, "style") == 0) {
		other++;
		assertEquals(t, new Point((Integer) field(w, "x1"), (Integer) field(w, "y1")));
	    }
	assertEquals(1, other);
	assertTrue(wires.size() > 15);
    }
}
