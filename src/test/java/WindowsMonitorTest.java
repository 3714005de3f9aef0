import static org.junit.jupiter.api.Assertions.*;

import java.awt.List;
import java.util.Vector;
import org.junit.jupiter.api.Test;

/** Job 3: the status monitor window shows statistics and time as they come; its dialog lists them. */
class WindowsMonitorTest extends WindowsFixture {

    @Test
    void monitorWindowShowsStatisticsAndTime() throws Exception {
	Smc smc = start();
	fire(item(viewWindow(smc, false), "MONITOR_WINDOW_TXT"));
	MonitorWindow monitor = (MonitorWindow) window(w -> w instanceof MonitorWindow, 10000);
	List shown = (List) parts(monitor, List.class, new Vector<>()).get(0);
	daemon().command("resume");
	// the lines are shown first, then the time
	waitFor(() -> shown.getItemCount() > 0 && shown.getItem(0).startsWith("Objects:")
		&& monitor.timeLabel.getPreferredSize().width > 30, 10000);

	fire(item(monitor, "STATISTICS_ITEM_TXT"));
	StatisticsDialog dialog = (StatisticsDialog) window(w -> w instanceof StatisticsDialog, 10000);
	List listed = (List) parts(dialog, List.class, new Vector<>()).get(0);
	assertArrayEquals(shown.getItems(), listed.getItems());
	// issue 19: a longer line that comes later widens the shown dialog
	int width = dialog.getWidth();
	Vector longer = new Vector<>(java.util.List.of(shown.getItem(0) + shown.getItem(0)));
	java.awt.EventQueue.invokeAndWait(() -> dialog.reset(longer));
	assertTrue(dialog.getWidth() > width);
	dialog.setVisible(false);
	closeClient(smc);
    }
}
