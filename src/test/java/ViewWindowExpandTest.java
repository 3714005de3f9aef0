import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Job 3: Expand, Expand all, Contract, Hide, Unhide all and Show all change what is shown,
 *  fetching objects from the daemon as needed. The view "Servers" names only the two hosts. */
class ViewWindowExpandTest extends ViewWindowFixture {

    static boolean shown(ViewWindow w, String name) {
	ManagedObject o = w.findObject(name);
	return o != null && o.isVisible();
    }

    @Test
    void expandsContractsHidesAndShows() throws Exception {
	ViewWindow w = open("Servers");
	ManagedObject host = w.findObject("host1");
	assertNull(w.findObject("cpu0"), "children are not loaded yet");

	onEdt(() -> w.expandObject(host));
	assertTrue(shown(w, "cpu0") && shown(w, "pci0"));
	assertFalse(shown(w, "sa0"));

	onEdt(() -> w.expandAllObject(host));
	assertTrue(shown(w, "sa0") && shown(w, "disk0"));

	onEdt(() -> w.contractObject(host));
	assertFalse(shown(w, "cpu0"));
	onEdt(() -> w.expandObject(host));
	assertTrue(shown(w, "cpu0"));

	onEdt(() -> { w.deselectAllObjects(); w.selectObject(w.findObject("cpu0")); w.hideSelected(); });
	assertFalse(shown(w, "cpu0"));
	onEdt(() -> w.unhideAll());
	assertTrue(shown(w, "cpu0"));

	assertNull(w.findObject("disk3"));
	onEdt(() -> w.showAll());
	assertTrue(shown(w, "disk3") && shown(w, "cpu2"), "every tree is shown in full");
    }
}
