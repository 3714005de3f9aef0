import static org.junit.jupiter.api.Assertions.*;

import java.awt.List;
import org.junit.jupiter.api.Test;

/** A view whose label ("Storage devices") differs from its name ("storage") can be cycled and
 *  made the default by its label, as CycleViewsDialog and InitialWindowDialog pass it. */
class ViewWindowLabelTest extends ViewWindowFixture {

    @Test
    void cyclesAndOpensAViewByItsLabel() throws Exception {
	ViewWindow w = open("Hardware");
	List l = new List(4, true);
	l.add("Storage devices");
	l.add("Hardware");
	l.select(0);
	l.select(1);
	onEdt(() -> w.setViewCycle(l, 300));
	waitFor(() -> w.getCurrentView() == view("storage"), 10000);
	waitFor(() -> w.getCurrentView() == view("Hardware"), 10000);
	onEdt(() -> w.stopCyclingViews("Hardware"));
	assertFalse(w.viewsAreBeingCycled());

	String old = listener.getDefaultView();
	listener.setDefaultView("Storage devices");
	try {
	    int n = smc.getViewWindows().size();
	    smc.createViewWindow(false);
	    waitFor(() -> smc.getViewWindows().size() > n, 20000);
	    assertSame(view("storage"), ((ViewWindow) smc.getViewWindows().lastElement()).getCurrentView());
	} finally {
	    listener.setDefaultView(old);
	}
    }
}
