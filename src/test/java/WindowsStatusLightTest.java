/*
 * Tests the monitor window's three status lights: statuses from the daemon, a single click that
 * selects the Disks light and a double click that lists its events. Popup actions run directly
 * list and then empty the Processors events, in the dialog and the daemon, bring Disks to status 0
 * and hide the Network light.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.List;
import java.awt.event.MouseEvent;
import java.util.Vector;
import org.junit.jupiter.api.Test;

/** Job 5: status lights show the groups' status, select, show events, and act on the daemon. */
class WindowsStatusLightTest extends WindowsFixture {

    /**
     * Fails the test instead of returning null when no light has that group name.
     */
    static StatusLight light(ViewWindow w, String group) {
	for (Object o : w.getStatusLights())
	    if (((StatusLight) o).getName().equals(group))
		return (StatusLight) o;
	throw new AssertionError("no light " + group);
    }

    /**
     * Waits for that group's events dialog and returns its first list, one event per item.
     */
    static List events(String group) throws Exception {
	EventDataDialog d = (EventDataDialog) window(w -> w instanceof EventDataDialog
						     && ((EventDataDialog) w).getGroupName().equals(group), 10000);
	return (List) parts(d, List.class, new Vector<>()).get(0);
    }

    @Test
    void lightsShowSelectAndActOnTheDaemon() throws Exception {
	Smc smc = start();
	ViewWindow monitor = viewWindow(smc, true);
	StatusLight disks = light(monitor, "Disks"), cpus = light(monitor, "Processors"), net = light(monitor, "Network");
	assertEquals(3, monitor.getStatusLights().size());
	assertEquals(3, disks.getStatus());
	assertEquals(0, cpus.getStatus());

	Component image = disks.getComponent(0);
	mouse(image, MouseEvent.MOUSE_CLICKED, 5, 5, 1);
	assertTrue(disks.isSelected());
	assertSame(disks, monitor.getSelectedObjects().firstElement());
	mouse(image, MouseEvent.MOUSE_CLICKED, 5, 5, 2);
	assertTrue(events("Disks").getItem(0).endsWith("disk2: recoverable read errors"));

	new PopupMenuActionHandler(8, cpus, null).actionPerformed(null);
	List cpuEvents = events("Processors");
	assertEquals(1, cpuEvents.getItemCount());
	new PopupMenuActionHandler(10, cpus, null).actionPerformed(null);
	assertEquals(0, cpuEvents.getItemCount());
	assertTrue(smc.daemonListener.getGroupEventData("Processors").isEmpty());

	new PopupMenuActionHandler(9, disks, null).actionPerformed(null);
	waitFor(() -> disks.getStatus() == 0, 10000);
	daemon().command("group Network 4");
	waitFor(() -> net.getStatus() == 4, 10000);
	new PopupMenuActionHandler(0, net, null).actionPerformed(null);
	assertFalse(net.isVisible());

	// Sets Network back to 0 and disk2 back to state 3, undoing this test's changes in the daemon.
	daemon().command("group Network 0");
	daemon().command("state disk2 3 read errors");
	closeClient(smc);
    }
}
