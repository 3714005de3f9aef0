import static org.junit.jupiter.api.Assertions.*;

import java.awt.EventQueue;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

/** The chooser holds labels: a view removed by name leaves it; one added goes before the monitor entry. */
class WindowsChooserTest extends WindowsFixture {

    @Test
    void viewsLeaveAndJoinTheChooserByLabel() throws Exception {
	Smc smc = start();
	ViewWindow view = viewWindow(smc, false);
	View storage = smc.findView("storage");
	EventQueue.invokeAndWait(() -> smc.removeView("storage"));
	assertFalse(Arrays.asList(WindowsSettingsTest.chooser(view)).contains("Storage devices"));
	EventQueue.invokeAndWait(() -> smc.addView(storage));
	String[] items = WindowsSettingsTest.chooser(view);
	assertTrue(Arrays.asList(items).contains("Storage devices"));
	assertEquals(SmsApplet.getResourceMessages().getString("MONITOR_VIEW_LABEL"), items[items.length - 1]);
	closeClient(smc);
    }
}
