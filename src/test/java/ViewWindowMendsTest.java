/*
 * Checks two repairs of the view window through its own operations: an object moved under a
 * contracted host is not drawn, and showing the monitor view again does not add its tool actions a
 * second time.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Mends of the view window found by use. */
class ViewWindowMendsTest extends ViewWindowFixture {

    @Test
    void objectMovedUnderAContractedHostIsNotDrawn() throws Exception {
	ViewWindow w = open("Hardware");
	onEdt(() -> {
		w.deselectAllObjects();
		w.selectObject(w.findObject("ws1"));
		w.contractSelected();
	    });
	// ws1 was contracted just before, so disk2 arrives under a host whose children are not shown.
	daemon.command("move disk2 ws1");
	waitFor(() -> w.findObject("disk2").getParents().contains(w.findObject("ws1")), 10000);
	assertFalse(w.findObject("disk2").isVisible(), "no ghost of disk2 where it was");
    }

    @Test
    void theMonitorToolsActOnceAfterTheMonitorViewIsShownAgain() throws Exception {
	ViewWindow w = open("Hardware");
	String monitor = messages.getString("MONITOR_VIEW_LABEL");
	onEdt(() -> w.setView(monitor));
	onEdt(() -> w.setView("Hardware"));
	onEdt(() -> w.setView(monitor));
	// One listener means one choice of Show events runs its action once, however often the monitor
	// view was left and shown again.
	assertEquals(1, w.showEventsItem.getActionListeners().length);
    }
}
