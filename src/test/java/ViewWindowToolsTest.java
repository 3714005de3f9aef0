import static org.junit.jupiter.api.Assertions.*;

import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.net.ServerSocket;
import org.junit.jupiter.api.Test;
import suitserver.StandInSuitServer;

/** Job 6: the Tools menu holds the class actions for the selected object's state; choosing one
 *  starts its suitlet with the object's name. */
class ViewWindowToolsTest extends ViewWindowFixture {

    /**
     * Scans every live thread for a Suitlet whose appl and args both match; null if none does.
     */
    static Suitlet running(String appl, String args) {
	for (Thread t : Thread.getAllStackTraces().keySet())
	    if (t instanceof Suitlet && appl.equals(((Suitlet) t).appl) && args.equals(((Suitlet) t).args))
		return (Suitlet) t;
	return null;
    }

    @Test
    void runsTheChosenClassActionAsASuitlet() throws Exception {
	// Port 0 lets the system pick any free port, which getLocalPort then reports.
	ServerSocket server = new ServerSocket(0);
	new StandInSuitServer(server).start();
	System.setProperty("suitlet.port", "" + server.getLocalPort());

	ViewWindow w = open("Hardware");
	onEdt(() -> { w.deselectAllObjects(); w.selectObject(w.findObject("host1")); });
	assertTrue(w.toolsMenu.isEnabled());
	MenuItem show = null;
	for (int i = 0; i < w.toolsMenu.getItemCount(); i++)
	    if (w.toolsMenu.getItem(i).getLabel().equals("Show events"))
		show = w.toolsMenu.getItem(i);
	assertNotNull(show);
	assertEquals("tasks/evmviewer/evmviewer", show.getActionCommand());
	MenuItem item = show;
	onEdt(() -> item.dispatchEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED,
							item.getActionCommand())));
	assertNotNull(running("tasks/evmviewer/evmviewer", "host1"), "the suitlet runs for host1");
    }
}
