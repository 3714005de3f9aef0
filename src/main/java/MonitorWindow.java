import java.awt.List;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

/**
 * The status monitor window: the daemon's time and statistics as the heartbeat
 * delivers them (Smc.updateStatistics). Monitor > Statistics lists them in a
 * StatisticsDialog. Choosing a view in the chooser opens it in a view window.
 */
public class MonitorWindow extends SmcWindow implements ItemListener {

    private List statisticsList;
    private Vector statistics = new Vector();
    private StatisticsDialog statisticsDialog;

    public MonitorWindow(String host, DaemonListener listener, Smc smc, SmsApplet smsApplet,
			 SmsResourceBundle messages) {
	super(MONITOR_WINDOW, host, smc, smsApplet, listener, messages);

	createMenubar(MONITOR_WINDOW, pfhArea);
	setMenuBar(mbar);
	viewChooser.addItemListener(this);

	statisticsList = new List(SmsDialog.TEXT_ROWS);
	viewsPanel.add("Center", statisticsList);

	setLocation(SmsApplet.newTopCorner());
	setSize(500, 300);
	setVisible(true);
	toFront();
	workingThread.start();
    }

    /**
     * Takes a statistics message: the time string(s) (one before server
     * version 15, two from 15 on) and then the statistics lines.
     */
    public void updateStatistics(Vector data) {
	int first = (listener.serverVersion < 15) ? 1 : 2;
	Vector lines = new Vector();
	for (int i = first; i < data.size(); i++)
	    lines.addElement(data.elementAt(i));
	statistics = lines;

	statisticsList.removeAll();
	for (int i = 0; i < lines.size(); i++)
	    statisticsList.add((String) lines.elementAt(i));

	if (statisticsDialog != null && statisticsDialog.isVisible())
	    statisticsDialog.reset(statistics);
    }

    public void popupStatisticsDialog() {
	if (statisticsDialog == null)
	    statisticsDialog = new StatisticsDialog(this, smc, statistics, messages);
	else
	    statisticsDialog.reset(statistics);
	statisticsDialog.show();
    }

    /**
     * Opens the chosen view in a view window, or raises the window that shows it.
     */
    public void itemStateChanged(ItemEvent e) {
	String label = (String) e.getItem();
	Vector views = smc.getViewList();
	for (int v = 0; v < views.size(); v++) {
	    View view = (View) views.elementAt(v);
	    if (label.equals(view.getLabel())) {
		if (!smc.restoreViewWindow(view))
		    smc.createViewWindow(view);
		return;
	    }
	}
    }

    public void dispose() {
	if (statisticsDialog != null) {
	    statisticsDialog.setVisible(false);
	    statisticsDialog.dispose();
	    statisticsDialog = null;
	}
	super.dispose();
    }
}
