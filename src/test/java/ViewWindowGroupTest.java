/*
 * Groups the selected cpu0 and cpu1 under a new name and checks the group hides its two members. A
 * taken name, either an object's label or an existing group's name, brings a modal warning while
 * the name dialog stays open. The test then renames the group.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dialog;
import java.awt.EventQueue;
import org.junit.jupiter.api.Test;

/** Job 4: group selected siblings under a new name; a name in use is refused with its message;
 *  rename a group. */
class ViewWindowGroupTest extends ViewWindowFixture {

    /**
     * Replaces the whole selection with the named objects and looks each one up on the event
     * thread.
     */
    static void select(ViewWindow w, String... names) throws Exception {
	onEdt(() -> {
		w.deselectAllObjects();
		for (String n : names)
		    w.selectObject(w.findObject(n));
	    });
    }

    static void name(Dialog d, String text) throws Exception {
	type(d, text);
	click(d, messages.getString("OK_TXT"));
    }

    @Test
    void groupsRefusesUsedNamesAndRenames() throws Exception {
	ViewWindow w = open("Hardware");
	select(w, "cpu0", "cpu1");
	// Uses invokeLater, not onEdt, because groupSelected opens a modal name dialog that would
	// block invokeAndWait.
	EventQueue.invokeLater(() -> w.groupSelected());
	name((Dialog) window(x -> x instanceof GroupNameDialog, 10000), "cpus");
	waitFor(() -> w.findObject("cpus") != null, 10000);
	ManagedObject group = w.findObject("cpus");
	assertTrue(group instanceof ManagedObjectGroup);
	assertFalse(w.findObject("cpu0").isVisible());
	assertEquals(2, ((ManagedObjectGroup) group).getMembers().size());

	// the label of an object, then the name of the group just made: both refused
	select(w, "disk0", "disk1");
	EventQueue.invokeLater(() -> w.groupSelected());
	GroupNameDialog d = (GroupNameDialog) window(x -> x instanceof GroupNameDialog, 10000);
	// The same dialog is reused for both names: alpha is an object's label, and cpus is the group
	// made above.
	for (String used : new String[] {"alpha", "cpus"}) {
	    name(d, used);
	    MessageDialog refused = (MessageDialog) window(x -> x instanceof MessageDialog
							   && ((MessageDialog) x).isModal(), 10000);
	    assertEquals(messages.getString("WARNING_DIALOG"), refused.getTitle());
	    click(refused, messages.getString("OK_TXT"));
	    waitFor(() -> !refused.isShowing(), 10000);
	}
	assertTrue(d.isShowing());
	click(d, messages.getString("CANCEL_TXT"));
	waitFor(() -> !d.isShowing(), 10000);
	assertTrue(w.findObject("disk0").isVisible(), "nothing was grouped");

	select(w, "cpus");
	EventQueue.invokeLater(() -> w.renameSelected());
	// The rename dialog is found as the modal dialog whose title ends with the group's current
	// name.
	name((Dialog) window(x -> x instanceof Dialog && ((Dialog) x).isModal()
			    && ((Dialog) x).getTitle().endsWith("cpus"), 10000), "processors");
	// Renaming keeps the same group object, now found under its new name.
	waitFor(() -> w.findObject("processors") == group, 10000);
	assertNull(w.findObject("cpus"));
    }
}
