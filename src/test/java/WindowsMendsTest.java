import static org.junit.jupiter.api.Assertions.*;

import java.awt.EventQueue;
import java.awt.List;
import org.junit.jupiter.api.Test;

/**
 * Issue 15: stopping the cycler in a switch, and the lights of every monitor view. Issue 19: the
 * statistics window's Windows menu.
 */
class WindowsMendsTest extends WindowsFixture {

    @Test
    void stoppingTheCyclerLetsTheSwitchFinish() throws Exception {
	Smc smc = start();
	ViewWindow w = viewWindow(smc, false);
	List views = new List(2, true);
	EventQueue.invokeAndWait(() -> {
		w.selectObject(w.findObject("cpu0"));
		w.hideSelected();
		views.add("Storage devices");
		views.add("Hardware");
		views.select(0);
		views.select(1);
		w.setViewCycle(views, 1000);
	    });
	// the first switch waits in its save question while Stop Cycling comes
	java.awt.Window ask = window(x -> x instanceof ViewWindow.SaveViewDialog, 10000);
	fire(item(w, "STOP_CYCLING_TXT"));
	waitFor(() -> !w.viewsAreBeingCycled(), 10000);
	click(ask, SmsApplet.getResourceMessages().getString("NO_TXT"));
	// the switch is whole: the view and the chooser
	waitFor(() -> w.getCurrentView() == smc.findView("storage")
		&& w.viewChooser.getSelectedItem().equals("Storage devices"), 10000);
	closeClient(smc);
    }

    @Test
    void groupStatusRecoloursEveryMonitorView() throws Exception {
	Smc smc = start();
	ViewWindow first = viewWindow(smc, true), second = viewWindow(smc, false);
	EventQueue.invokeAndWait(() -> second.setView(SmsApplet.getResourceMessages().getString("MONITOR_VIEW_LABEL")));
	daemon().command("group Network 4");
	waitFor(() -> WindowsStatusLightTest.light(first, "Network").getStatus() == 4
		&& WindowsStatusLightTest.light(second, "Network").getStatus() == 4, 10000);
	daemon().command("group Network 0");
	closeClient(smc);
    }

    @Test
    void statisticsWindowListsTheViewWindowsFromTheStart() throws Exception {
	Smc smc = start();
	ViewWindow w = viewWindow(smc, false);
	fire(item(w, "MONITOR_WINDOW_TXT"));
	MonitorWindow monitor = (MonitorWindow) window(x -> x instanceof MonitorWindow, 10000);
	waitFor(() -> monitor.windowsMenu.getItemCount() == 1
		&& monitor.windowsMenu.getItem(0).getLabel().equals(w.getCurrentView().getLabel()), 10000);
	closeClient(smc);
    }
}
