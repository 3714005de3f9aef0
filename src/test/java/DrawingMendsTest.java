/*
 * Checks fixes to drawing and grouping in views opened by name from the fixture. The tests group
 * objects directly through createGroup and drive the daemon with text commands that add or remove
 * objects or set their states. They assert on bounds, statuses, visibility, root lists and wire
 * start points, which are read by reflection from the panel's layout. The last test needs no
 * daemon: it exercises BufferedGraphicsPanel's getBgc and releaseBgc from two threads.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;
import org.junit.jupiter.api.Test;

/** Mends of the drawing: a cluster root over its hosts, group states (also when a member leaves),
 *  group expand, Show All with a group among the children or the roots, grouping roots, Find on a
 *  member of a root group, a host sharing its last child, the off-screen graphics handed on. */
class DrawingMendsTest extends ViewWindowFixture {

    static Rectangle bounds(ViewWindow w, String name) {
	return w.findObject(name).getBounds();
    }

    /** Groups the named objects of w as Object > Group does once the name is given. */
    static ManagedObject group(ViewWindow w, String group, String... names) throws Exception {
	// Each name is looked up in w and the list goes to createGroup on the event thread. The new
	// group is then fetched by its own name, and a name that is not found puts null into the list.
	Vector v = new Vector();
	for (String n : names)
	    v.add(w.findObject(n));
	onEdt(() -> w.createGroup(v, group));
	return w.findObject(group);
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

    @Test
    void aGroupShowsTheWorstStateOfItsMembers() throws Exception {
	ViewWindow w = open("Hardware");
	ManagedObject g = group(w, "some disks", "disk0", "disk1", "disk2");
	assertEquals(3, g.getStatus(), "Disk 2 is in warning");
	// The worst state wins: disk1 at 4 beats disk2's 3, and once disk1 is back at 0 the group
	// falls back to disk2's 3.
	daemon.command("state disk1 4");
	waitFor(() -> g.getStatus() == 4, 20000);
	daemon.command("state disk1 0");
	waitFor(() -> g.getStatus() == 3, 20000);
    }

    @Test
    void aGroupShowsTheWorstStateOfTheMembersLeftWhenOneLeaves() throws Exception {
	ViewWindow w = open("Hardware");
	// disk9 is added on bus0 and set to 4 before grouping, so the group starts at 4. After its
	// removal only disk0 and disk1 remain, and the expected group state is 0.
	daemon.command("add disk9 disk bus0 Disk 9");
	daemon.command("state disk9 4");
	waitFor(() -> w.findObject("disk9") != null && w.findObject("disk9").getStatus() == 4, 20000);
	ManagedObject g = group(w, "leaving disks", "disk0", "disk1", "disk9");
	assertEquals(4, g.getStatus());
	daemon.command("remove disk9");
	waitFor(() -> g.getStatus() == 0, 20000);
    }

    /** Whether a wire starts at p: a disk's wire starts at its anchor. */
    static boolean wiredAt(ViewWindow w, Point p) throws Exception {
	// Each wire object in the layout's wires vector carries its start point as x1 and y1.
	for (Object l : (Vector) DrawingFixture.field(panel(w).getLayout(), "wires"))
	    if (p.equals(new Point((Integer) DrawingFixture.field(l, "x1"), (Integer) DrawingFixture.field(l, "y1"))))
		return true;
	return false;
    }

    @Test
    void anExpandedGroupOnABusHasItsMembersPlacedAndWiredOnTheBus() throws Exception {
	ViewWindow w = open("Hardware");
	ManagedObject g = group(w, "bus disks", "disk0", "disk1", "disk2");
	onEdt(() -> w.expandObject(g));
	for (String n : new String[] {"disk0", "disk1", "disk2"}) {
	    ManagedObject m = w.findObject(n);
	    // Every other visible component must stay clear of the member, so the expanded members are
	    // placed apart rather than stacked.
	    for (Object o : panel(w).getComponents())
		assertTrue(o == m || !((ManagedObject) o).isVisible()
			   || !m.getBounds().intersects(((ManagedObject) o).getBounds()), n + " overlaps " + o);
	    // A wire must start at the member's anchor, which is where a disk's wire starts, so the
	    // member is wired on the bus.
	    assertTrue(wiredAt(w, m.getAbsoluteAnchorIn()), n);
	}
    }

    @Test
    void showAllShowsTheMembersOfAGroup() throws Exception {
	ViewWindow w = open("Hardware");
	group(w, "some boards", "cpu0", "cpu1");
	onEdt(() -> w.showAll());
	assertTrue(w.findObject("cpu0").isVisible() && w.findObject("cpu1").isVisible());
    }

    @Test
    void showAllShowsTheMembersOfARootGroup() throws Exception {
	ViewWindow w = open("Hardware");
	group(w, "two hosts", "host1", "host2");
	onEdt(() -> w.showAll());
	// cpu2 sits under host2, so its visibility shows that Show All reached past the root group's
	// members to their children.
	assertTrue(w.findObject("host1").isVisible() && w.findObject("cpu2").isVisible());
    }

    @Test
    void aMemberOfARootGroupThatIsFoundGoesBackAmongTheRoots() throws Exception {
	ViewWindow w = open("Hardware");
	group(w, "found hosts", "host1", "host2");
	// The search for alpha is expected to select host1. host1 must then be back in the root list,
	// and Show All must reach its board cpu0.
	ViewWindowFindTest.find(w, "alpha");
	waitFor(() -> w.findObject("host1").isSelected(), 10000);
	assertTrue(w.getRootList().contains(w.findObject("host1")));
	onEdt(() -> w.showAll());
	assertTrue(w.findObject("cpu0").isVisible());
    }

    @Test
    void twoRootsOfOneClassAreGroupedIntoARoot() throws Exception {
	ViewWindow w = open("Hardware");
	ViewWindowGroupTest.select(w, "host1", "host2");
	// invokeLater is used because the name dialog that groupSelected brings up is answered below
	// from this thread, so the call must not be waited for here.
	EventQueue.invokeLater(() -> w.groupSelected());
	ViewWindowGroupTest.name((Dialog) window(x -> x instanceof GroupNameDialog, 10000), "pair");
	waitFor(() -> w.findObject("pair") != null, 10000);
	Vector roots = w.getRootList();
	assertTrue(roots.contains(w.findObject("pair")) && !roots.contains(w.findObject("host1"))
		   && !roots.contains(w.findObject("host2")));
	onEdt(() -> w.redrawView());
	assertFalse(bounds(w, "pair").intersects(bounds(w, "ws1")));
    }

    @Test
    void aHostWhoseLastChildIsPlacedUnderAnotherHostIsLaidOut() throws Exception {
	ViewWindow w = open("Hardware");
	// disk6 is given two parents, host1 and ws1, while disk5 is placed under host1 alone.
	daemon.command("add disk5 disk host1 Disk 5");
	daemon.command("add disk6 disk host1,ws1 Disk 6");
	waitFor(() -> w.findObject("disk6") != null, 20000);
	// the events after it still come: the layout did not end the event thread
	daemon.command("remove disk6");
	// disk5 is removed last, and its disappearance from the window shows that events are still
	// handled after disk6 leaves.
	daemon.command("remove disk5");
	waitFor(() -> w.findObject("disk5") == null, 20000);
    }

    @Test
    void aCallerWaitingForTheOffScreenGraphicsGetsItWhenReleasedDuringAPaint() throws Exception {
	BufferedGraphicsPanel p = new BufferedGraphicsPanel();
	// The test thread takes the off-screen graphics first, so t has to wait for it to be released.
	p.getBgc();
	Thread t = new Thread(() -> { p.getBgc(); p.releaseBgc(); });
	synchronized (p) { // a paint holds the panel while the holder releases the graphics
	    t.start();
	    // BLOCKED means t is held at the panel's monitor, which this block owns, so the release
	    // below happens while t is still waiting.
	    waitFor(() -> t.getState() == Thread.State.BLOCKED, 10000);
	    p.releaseBgc();
	}
	// If t misses the release it stays stuck, and the join gives up after ten seconds with t still
	// alive.
	t.join(10000);
	assertFalse(t.isAlive(), "the waiting caller missed the release");
    }
}
