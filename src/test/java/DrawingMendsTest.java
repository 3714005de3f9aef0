import static org.junit.jupiter.api.Assertions.*;

import java.awt.Rectangle;
import org.junit.jupiter.api.Test;

/** Mends of the drawing: a cluster root over its hosts, group states, group expand, Show All with
 *  a group, grouping roots, children stacked after an expand. */
class DrawingMendsTest extends ViewWindowFixture {

    static Rectangle bounds(ViewWindow w, String name) {
	return w.findObject(name).getBounds();
    }

    @Test
    void aClusterHeadsItsHostsAndAHostAfterItKeepsItsColumn() throws Exception {
	ViewWindow w = open("Cluster");
	waitFor(() -> w.findObject("node3") != null && bounds(w, "node3").width > 0, 20000);
	Rectangle c = bounds(w, "cluster1"), a = bounds(w, "node1"), b = bounds(w, "node2"),
	    g = bounds(w, "node3");
	assertTrue(a.y > c.y + c.height && b.y == a.y && g.y == a.y);
	assertTrue(a.x + a.width < b.x && b.x + b.width < g.x);
    }
}
