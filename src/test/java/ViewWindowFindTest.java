import static org.junit.jupiter.api.Assertions.*;

import java.awt.EventQueue;
import java.util.Vector;
import org.junit.jupiter.api.Test;

/** Job 7: Find by label selects and shows the object, fetching it from the daemon and opening its
 *  group and ancestors when it is not shown; a label that matches nothing shows DOES_NOT_EXIST. */
class ViewWindowFindTest extends ViewWindowFixture {

    static void find(ViewWindow w, String label) throws Exception {
	EventQueue.invokeLater(() -> w.findItem());
	FindObjectDialog d = (FindObjectDialog) window(x -> x instanceof FindObjectDialog, 10000);
	type(d, label);
	click(d, messages.getString("OK_TXT"));
    }

    @Test
    void findsFetchesAndOpensOrTellsThereIsNone() throws Exception {
	// "Servers" holds the two hosts only: Disk 0 comes from the daemon with its ancestors
	ViewWindow w = open("Servers");
	assertNull(w.findObject("disk0"));
	find(w, "Disk 0");
	waitFor(() -> w.findObject("sa0") != null && w.findObject("sa0").isVisible(), 10000);
	ManagedObject disk = w.findObject("disk0");
	assertTrue(disk.isVisible() && w.findObject("bus0").isVisible());
	waitFor(() -> w.getSelectedObjects().contains(disk), 10000);
	assertEquals(1, w.getSelectedObjects().size());

	// a member of a group is taken out of it
	ViewWindow h = open("Hardware");
	Vector members = new Vector();
	members.add(h.findObject("disk0"));
	members.add(h.findObject("disk1"));
	onEdt(() -> h.createGroup(members, "pair"));
	assertTrue(h.findObject("disk1").isGroupMember() && !h.findObject("disk1").isVisible());
	find(h, "Disk 1");
	waitFor(() -> h.findObject("disk1").isSelected(), 10000);
	assertTrue(h.findObject("disk1").isVisible());
	assertFalse(h.findObject("disk1").isGroupMember());

	find(w, "no such label");
	MessageDialog none = (MessageDialog) window(x -> x instanceof MessageDialog
						    && ((MessageDialog) x).isModal(), 10000);
	assertEquals(messages.getString("ERROR_DIALOG"), none.getTitle());
	click(none, messages.getString("OK_TXT"));
	waitFor(() -> !none.isShowing(), 10000);
    }
}
