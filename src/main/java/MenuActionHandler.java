/*
 * Each instance carries out one fixed menu action, whose code it stores at construction. When the
 * item fires, actionPerformed works in two stages. It first handles the actions that go to the
 * applet or the Smc, and each of these returns at once. It then casts the window to a ViewWindow
 * for all other codes and calls the matching view method.
 */
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * Carries out the menu items of an SmcWindow. The code says which item it is;
 * the view items act on the window, which is then a ViewWindow.
 */
public class MenuActionHandler implements ActionListener {

    /**
     * The codes run from 0 to 25 and from 36 to 38. A code that matches a case in neither switch
     * still reaches the ViewWindow cast and then does nothing.
     */
    public static final int NEW_CONNECTION = 0;
    public static final int CLOSE = 1;
    public static final int SAVE_VIEW = 2;
    public static final int NEW_VIEW = 3;
    public static final int SWITCH_VIEW = 4;
    public static final int CYCLE_VIEWS = 5;
    public static final int STOP_CYCLING = 6;
    public static final int FIND = 7;
    public static final int SHOW_ALL = 8;
    public static final int UNHIDE_ALL = 9;
    public static final int LARGE_ICONS = 10;
    public static final int SMALL_ICONS = 11;
    public static final int PRINT = 12;
    public static final int EXPAND = 13;
    public static final int EXPAND_ALL = 14;
    public static final int CONTRACT = 15;
    public static final int HIDE = 16;
    public static final int GROUP = 17;
    public static final int RENAME = 18;
    public static final int PROPERTIES = 19;
    public static final int DEFAULT_VIEW = 20;
    public static final int DELETE_VIEWS = 21;
    public static final int INITIAL_WINDOW = 22;
    public static final int MONITOR_WINDOW = 23;
    public static final int EVENTS = 24;
    public static final int STATISTICS = 25;
    public static final int SHOW_EVENTS = 36;
    public static final int RESET_STATES = 37;
    public static final int CLEAR_EVENTS = 38;

    private int action;
    private SmcWindow window;
    private Smc smc;
    private SmsApplet applet;

    /**
     * Only the action code, the window, the Smc and the applet are stored, so item and target have
     * no effect on what the handler does.
     */
    public MenuActionHandler(int action, MenuItem item, SmcWindow window, Smc smc,
			     SmsApplet applet, ManagedObject target) {
	this.action = action;
	this.window = window;
	this.smc = smc;
	this.applet = applet;
    }

    public void actionPerformed(ActionEvent e) {
	// These cases do not depend on the window being a ViewWindow, which is why they return before
	// the cast below.
	switch (action) {
	    case NEW_CONNECTION:
		applet.openNewConnection(window);
		return;
	    case CLOSE:
		smc.closeWindow(window);
		return;
	    case DEFAULT_VIEW:
		smc.popupDefaultViewDialog(window);
		return;
	    case DELETE_VIEWS:
		smc.popupDeleteViewDialog(window);
		return;
	    case INITIAL_WINDOW:
		smc.popupInitialWindowDialog(window);
		return;
	    case MONITOR_WINDOW:
		smc.createMonitorWindow();
		return;
	    case EVENTS:
		smc.createEventWindow();
		return;
	    // This case needs the window to be a MonitorWindow, or the cast throws ClassCastException.
	    case STATISTICS:
		((MonitorWindow) window).popupStatisticsDialog();
		return;
	}

	// Every code not handled above arrives here, so the window must be a ViewWindow or this cast
	// throws ClassCastException.
	ViewWindow w = (ViewWindow) window;
	switch (action) {
	    case SAVE_VIEW:
		w.popupSaveContViewDialog(false);
		break;
	    case NEW_VIEW:
		w.popupNewViewDialog();
		break;
	    case SWITCH_VIEW:
		w.popupSwitchViewDialog();
		break;
	    case CYCLE_VIEWS:
		w.popupCycleDialog();
		break;
	    case STOP_CYCLING:
		// The stop request names the current view's label; with no current view, it uses the
		// monitor view label from the messages.
		if (w.getCurrentView() != null)
		    w.stopCyclingViews(w.getCurrentView().getLabel());
		else
		    w.stopCyclingViews(w.messages.getString("MONITOR_VIEW_LABEL"));
		break;
	    case FIND:
		w.findItem();
		break;
	    case SHOW_ALL:
		w.showAll();
		break;
	    case UNHIDE_ALL:
		w.unhideAll();
		break;
	    case LARGE_ICONS:
		// Size 0 stands for large icons and 1 for small, as these two cases pair them.
		w.setIconSize(0);
		break;
	    case SMALL_ICONS:
		w.setIconSize(1);
		break;
	    case PRINT:
		w.printWindow();
		break;
	    case EXPAND:
		w.expandSelected();
		break;
	    case EXPAND_ALL:
		w.expandAllSelected();
		break;
	    case CONTRACT:
		w.contractSelected();
		break;
	    case HIDE:
		w.hideSelected();
		break;
	    case GROUP:
		w.groupSelected();
		break;
	    case RENAME:
		w.renameSelected();
		break;
	    case PROPERTIES:
		w.showProperties();
		break;
	    // The three attention-group actions share one loop. Only selected StatusLights count, and
	    // each light's name is used as the group. For example, a selection of two lights and one
	    // other object makes two calls.
	    case SHOW_EVENTS:
	    case RESET_STATES:
	    case CLEAR_EVENTS:
		Vector selected = w.getSelectedObjects();
		for (int i = 0; i < selected.size(); i++) {
		    if (!(selected.elementAt(i) instanceof StatusLight))
			continue;
		    String group = ((StatusLight) selected.elementAt(i)).getName();
		    if (action == SHOW_EVENTS)
			smc.showAttnGroupEvent(w, group);
		    else if (action == RESET_STATES)
			smc.resetGroupStates(group);
		    else
			smc.clearGroupEvents(group);
		}
		break;
	}
    }
}
