import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Job 11: daemon events reach every open window: an object added, removed or moved, and an
 *  object's state change, show at once. */
class ViewWindowEventsTest extends ViewWindowFixture {

    /**
     * Holds only when p holds for both windows; b is tested only if a passes.
     */
    static boolean inBoth(ViewWindow a, ViewWindow b, java.util.function.Predicate<ViewWindow> p) {
	return p.test(a) && p.test(b);
    }

    @Test
    void objectsAddedRemovedMovedAndChangedShowAtOnce() throws Exception {
	ViewWindow a = open("Hardware"), b = open("Hardware");
	daemon.command("add disk9 disk bus0 Disk 9");
	waitFor(() -> inBoth(a, b, w -> w.findObject("disk9") != null && w.findObject("disk9").isVisible()),
		10000);

	daemon.command("state disk9 4");
	waitFor(() -> inBoth(a, b, w -> w.findObject("disk9").getStatus() == 4), 10000);

	daemon.command("move disk9 ws1");
	waitFor(() -> inBoth(a, b, w -> w.findObject("disk9").getParents().contains(w.findObject("ws1"))),
		10000);
	// The move leaves disk9 with no link to its old parent bus0.
	assertFalse(a.findObject("bus0").getChildren().contains(a.findObject("disk9")));

	daemon.command("remove disk9");
	waitFor(() -> inBoth(a, b, w -> w.findObject("disk9") == null), 10000);
	// After removal, disk9 is also gone from its new parent's children.
	assertFalse(a.findObject("ws1").getChildren().contains(a.findObject("disk9")));
    }
}
