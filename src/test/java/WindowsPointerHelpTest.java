/*
 * Sends synthetic pointer events to the monitor window's panel and a status light, then to the
 * view window's panel and its first root object, checking the help line after each. Leaving the
 * light clears the line.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.event.MouseEvent;
import org.junit.jupiter.api.Test;

/** Job 8: the help line shows the text for the panel, an object or a status light under the pointer. */
class WindowsPointerHelpTest extends WindowsFixture {

    @Test
    void helpLineFollowsThePointer() throws Exception {
	Smc smc = start();
	SmsResourceBundle m = SmsApplet.getResourceMessages();
	ViewWindow monitor = viewWindow(smc, true), view = viewWindow(smc, false);

	// Here the scroll pane's first child takes the events; in the view window the panel sits one
	// level deeper.
	Component panel = monitor.getViewScrollPane().getComponent(0);
	mouse(panel, MouseEvent.MOUSE_ENTERED, 1, 1, 0);
	assertEquals(m.getString("MONITOR_PANEL_PFH"), monitor.pfhArea.getText());
	Component light = ((StatusLight) monitor.getStatusLights().firstElement()).getComponent(0);
	mouse(light, MouseEvent.MOUSE_ENTERED, 1, 1, 0);
	assertEquals(m.getString("OBJECT_PFH_MESSAGE"), monitor.pfhArea.getText());
	mouse(light, MouseEvent.MOUSE_EXITED, 1, 1, 0);
	assertEquals("", monitor.pfhArea.getText());

	Component viewPanel = ((java.awt.Container) view.getViewScrollPane().getComponent(0)).getComponent(0);
	mouse(viewPanel, MouseEvent.MOUSE_MOVED, 1, 1, 0);
	assertEquals(m.getString("VIEW_PANEL_PFH"), view.pfhArea.getText());
	ManagedObject object = (ManagedObject) view.getRootList().firstElement();
	// Two pixels inside the root's top-left corner falls on its icon, so the panel's text gives
	// way to the object's.
	mouse(viewPanel, MouseEvent.MOUSE_MOVED, object.getBounds().x + 2, object.getBounds().y + 2, 0);
	assertEquals(m.getString("OBJECT_PFH_MESSAGE"), view.pfhArea.getText());
	closeClient(smc);
    }
}
