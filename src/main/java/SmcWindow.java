import graphics.DecMultiLineLabel;
import graphics.DecTextArea;
import graphics.DecWorkingWidget;

import java.awt.BorderLayout;
import java.awt.CheckboxMenuItem;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The base window of the client: a view window (ViewWindow) or the status
 * monitor window (MonitorWindow). It holds the menu bar, the view chooser, the
 * daemon time, the busy fan, the views panel and the help line.
 */
public class SmcWindow extends ColorFrame {

    /** windowType of a view window */
    public static final int VIEW_WINDOW = 1;
    /** windowType of the status monitor window */
    public static final int MONITOR_WINDOW = 2;

    protected int windowType;
    protected Smc smc;
    protected SmsApplet smsApplet;
    protected DaemonListener listener;
    protected SmsResourceBundle messages;

    /** 0 large icons, 1 small icons */
    protected int iconSizes = 0;

    protected MenuBar mbar;
    protected Menu toolsMenu;
    protected Menu windowsMenu;
    protected Choice viewChooser;
    protected Panel viewsPanel;
    protected DecTextArea pfhArea;
    protected DecMultiLineLabel timeLabel;
    protected DecWorkingWidget workingWidget;
    /** runs the busy fan; the subclass starts it once the window is shown */
    protected Thread workingThread;

    protected MenuItem closeItem;
    protected MenuItem saveViewItem, cycleViewsStopItem, showAllItem;
    protected MenuItem textOnlyItem, groupingItem;
    protected MenuItem expandItem, expandAllItem, contractItem, hideItem;
    protected MenuItem groupItem, renameItem, propertiesItem;
    protected MenuItem showEventsItem, resetObjStatesItem, clearEventsItem;

    private StatusHandler statusHandler;
    private String statusMessage = "";
    /** view name -> label of the views in the chooser */
    private Hashtable viewLabels = new Hashtable();

    public SmcWindow(int windowType, String host, Smc smc, SmsApplet smsApplet,
		     DaemonListener listener, SmsResourceBundle messages) {
	super(null, messages.getString("SMS") + " " + host);
	this.windowType = windowType;
	this.smc = smc;
	this.smsApplet = smsApplet;
	this.listener = listener;
	this.messages = messages;

	setLayout(new BorderLayout());

	viewChooser = new Choice();
	timeLabel = new DecMultiLineLabel(" ");
	timeLabel.open();
	workingWidget = new DecWorkingWidget();
	workingThread = new Thread(workingWidget);

	Panel topPanel = new Panel();
	topPanel.setLayout(new BorderLayout());
	Panel chooserPanel = new Panel();
	chooserPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
	chooserPanel.add(viewChooser);
	topPanel.add("West", chooserPanel);
	topPanel.add("Center", timeLabel);
	Panel fanPanel = new Panel();
	fanPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
	fanPanel.add(workingWidget);
	topPanel.add("East", fanPanel);
	add("North", topPanel);

	viewsPanel = new Panel();
	viewsPanel.setLayout(new BorderLayout());
	add("Center", viewsPanel);

	pfhArea = new DecTextArea(2, 60);
	pfhArea.setEditable(false);
	add("South", pfhArea);

	statusHandler = new StatusHandler(this, pfhArea);

	addWindowListener(new WindowAdapter() {
	    public void windowClosing(WindowEvent e) {
		SmcWindow.this.smc.closeWindow(SmcWindow.this);
	    }
	});
    }

    /**
     * Builds the menu bar. A view window (VIEW_WINDOW) gets File, View, Object,
     * Tools, Windows, Options, Monitor and Help; the status monitor window gets
     * File, Windows, Options, Monitor and Help. The view chooser lists every
     * view (and, in a view window, the status monitor).
     */
    protected void createMenubar(int windowType, DecTextArea pfhArea) {
	mbar = new MenuBar();
	boolean view = (windowType == VIEW_WINDOW);

	Menu fileMenu = new Menu(messages.getString("FILE_MENU_TXT"));
	addItem(fileMenu, "NEW_CONNECTION_TXT", MenuActionHandler.NEW_CONNECTION);
	if (view) {
	    addItem(fileMenu, "NEW_VIEW_TXT", MenuActionHandler.NEW_VIEW);
	    saveViewItem = addItem(fileMenu, "SAVE_VIEW_TXT", MenuActionHandler.SAVE_VIEW);
	    addItem(fileMenu, "PRINT_TXT", MenuActionHandler.PRINT);
	}
	fileMenu.addSeparator();
	closeItem = addItem(fileMenu, "CLOSE_TXT", MenuActionHandler.CLOSE);
	mbar.add(fileMenu);

	if (view) {
	    Menu viewMenu = new Menu(messages.getString("VIEW_MENU_TXT"));
	    addItem(viewMenu, "SWITCH_VIEW_TXT", MenuActionHandler.SWITCH_VIEW);
	    addItem(viewMenu, "CYCLE_VIEWS_TXT", MenuActionHandler.CYCLE_VIEWS);
	    cycleViewsStopItem = addItem(viewMenu, "STOP_CYCLING_TXT", MenuActionHandler.STOP_CYCLING);
	    cycleViewsStopItem.setEnabled(false);
	    viewMenu.addSeparator();
	    addItem(viewMenu, "FIND_TXT", MenuActionHandler.FIND);
	    showAllItem = addItem(viewMenu, "SHOW_ALL_TXT", MenuActionHandler.SHOW_ALL);
	    addItem(viewMenu, "UNHIDE_ALL_TXT", MenuActionHandler.UNHIDE_ALL);
	    viewMenu.addSeparator();
	    addItem(viewMenu, "LARGE_ICONS_TXT", MenuActionHandler.LARGE_ICONS);
	    addItem(viewMenu, "SMALL_ICONS_TXT", MenuActionHandler.SMALL_ICONS);
	    textOnlyItem = new CheckboxMenuItem(messages.getString("TEXT_ONLY_TXT"));
	    groupingItem = new CheckboxMenuItem(messages.getString("GROUPING_TXT"));
	    if (this instanceof ItemListener) {
		((CheckboxMenuItem) textOnlyItem).addItemListener((ItemListener) this);
		((CheckboxMenuItem) groupingItem).addItemListener((ItemListener) this);
	    }
	    viewMenu.add(textOnlyItem);
	    viewMenu.add(groupingItem);
	    mbar.add(viewMenu);

	    Menu objectMenu = new Menu(messages.getString("OBJECT_MENU_TXT"));
	    expandItem = addItem(objectMenu, "EXPAND_TXT", MenuActionHandler.EXPAND);
	    expandAllItem = addItem(objectMenu, "EXPAND_ALL_TXT", MenuActionHandler.EXPAND_ALL);
	    contractItem = addItem(objectMenu, "CONTRACT_TXT", MenuActionHandler.CONTRACT);
	    hideItem = addItem(objectMenu, "HIDE_TXT", MenuActionHandler.HIDE);
	    objectMenu.addSeparator();
	    groupItem = addItem(objectMenu, "GROUP_TXT", MenuActionHandler.GROUP);
	    renameItem = addItem(objectMenu, "RENAME_TXT", MenuActionHandler.RENAME);
	    propertiesItem = addItem(objectMenu, "PROPERTIES_TXT", MenuActionHandler.PROPERTIES);
	    mbar.add(objectMenu);

	    toolsMenu = new Menu(messages.getString("TOOLS_MENU_TXT"));
	    toolsMenu.setEnabled(false);
	    mbar.add(toolsMenu);
	    // Added to the Tools menu by ViewWindow.setMonitorTools; ViewWindow wires them.
	    showEventsItem = new MenuItem(messages.getString("SHOW_EVENTS_TXT"));
	    resetObjStatesItem = new MenuItem(messages.getString("RESET_STATES_TXT"));
	    clearEventsItem = new MenuItem(messages.getString("CLEAR_EVENTS_TXT"));
	}

	windowsMenu = new Menu(messages.getString("WINDOWS_MENU_TXT"));
	mbar.add(windowsMenu);

	Menu optionsMenu = new Menu(messages.getString("OPTIONS_MENU_TXT"));
	addItem(optionsMenu, "DEFAULT_VIEW_TXT", MenuActionHandler.DEFAULT_VIEW);
	addItem(optionsMenu, "DELETE_VIEWS_TXT", MenuActionHandler.DELETE_VIEWS);
	addItem(optionsMenu, "INITIAL_WINDOW_TXT", MenuActionHandler.INITIAL_WINDOW);
	mbar.add(optionsMenu);

	Menu monitorMenu = new Menu(messages.getString("MONITOR_MENU_TXT"));
	if (view)
	    addItem(monitorMenu, "MONITOR_WINDOW_TXT", MenuActionHandler.MONITOR_WINDOW);
	else
	    addItem(monitorMenu, "STATISTICS_ITEM_TXT", MenuActionHandler.STATISTICS);
	addItem(monitorMenu, "EVENTS_TXT", MenuActionHandler.EVENTS);
	mbar.add(monitorMenu);

	Menu helpMenu = new Menu(messages.getString("HELP_TXT"));
	MenuItem helpItem = new MenuItem(messages.getString("HELP_ITEM_TXT"));
	helpItem.addActionListener(new HelpActionHandler(getClass().getName(), messages, this));
	helpMenu.add(helpItem);
	mbar.add(helpMenu);
	mbar.setHelpMenu(helpMenu);

	// The monitor entry comes first, so that the views go before it in the daemon's order.
	if (view) {
	    viewChooser.add(messages.getString("MONITOR_VIEW_LABEL"));
	    viewChooser.addItemListener(new ChooserItemListener(this));
	}
	Vector views = smc.getViewList();
	for (int v = 0; v < views.size(); v++)
	    addViewItem((View) views.elementAt(v));
    }

    private MenuItem addItem(Menu menu, String key, int action) {
	MenuItem item = new MenuItem(messages.getString(key));
	item.addActionListener(new MenuActionHandler(action, item, this, smc, smsApplet, null));
	menu.add(item);
	return item;
    }

    /**
     * Hides the window; Smc.restoreViewWindow shows it again.
     */
    public void close() {
	setVisible(false);
    }

    public void dispose() {
	workingWidget.stopIt();
	super.dispose();
    }

    public void clearWindowsMenu() {
	windowsMenu.removeAll();
    }

    /**
     * Adds a Windows menu item that raises the given view window.
     */
    public void addNewViewWindowToMenu(String label, ViewWindow viewWindow) {
	MenuItem item = new MenuItem(label);
	item.addActionListener(new WindowItemHandler(viewWindow));
	windowsMenu.add(item);
    }

    public void setCloseItem(boolean on) {
	closeItem.setEnabled(on);
    }

    public void startWorkingWidget() {
	workingWidget.setStatus(DecWorkingWidget.ACTIVE);
	setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	setDialogWaitCursor(true);
    }

    public void stopWorkingWidget() {
	workingWidget.setStatus(DecWorkingWidget.SLEEP);
	setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	setDialogWaitCursor(false);
    }

    /**
     * Sets the wait cursor on the window's dialogs; the view window has some.
     */
    public void setDialogWaitCursor(boolean on) {
    }

    /**
     * Puts the view's label into the view chooser (before the status monitor
     * entry of a view window).
     */
    public void addViewItem(View view) {
	String label = view.getLabel();
	viewLabels.put(view.getName(), label);
	if (windowType == VIEW_WINDOW && viewChooser.getItemCount() > 0) {
	    // insert selects the first entry when it inserts before the selected one
	    String selected = viewChooser.getSelectedItem();
	    viewChooser.insert(label, viewChooser.getItemCount() - 1);
	    viewChooser.select(selected);
	} else
	    viewChooser.add(label);
    }

    /**
     * Takes the view of that name out of the view chooser.
     */
    public void removeViewItem(String viewName) {
	String label = (String) viewLabels.remove(viewName);
	if (label == null)
	    label = viewName;
	for (int i = 0; i < viewChooser.getItemCount(); i++) {
	    if (label.equals(viewChooser.getItem(i))) {
		viewChooser.remove(i);
		return;
	    }
	}
    }

    /**
     * Shows the daemon's time.
     */
    public void updateTime(String time) {
	timeLabel.setLabel(time);
	timeLabel.invalidate();
	validate();
    }

    /**
     * Shows a status message (the strings joined by blanks) in the help line,
     * where StatusHandler holds it for a while.
     */
    public void setStatus(Vector strings) {
	StringBuffer text = new StringBuffer();
	for (int i = 0; i < strings.size(); i++) {
	    if (i > 0)
		text.append(" ");
	    text.append(strings.elementAt(i));
	}
	statusMessage = text.toString();
	synchronized (statusHandler) {
	    statusHandler.notify();
	}
    }

    public String getStatusMessage() {
	return statusMessage;
    }

    /**
     * Adds comp to the GridBagLayout container c with the given constraints.
     */
    public static void addComponent(Container c, Component comp, int gridx, int gridy,
				    int gridwidth, int gridheight, int fill, int anchor,
				    Insets insets, double weightx, double weighty) {
	GridBagConstraints gbc = new GridBagConstraints();
	gbc.gridx = gridx;
	gbc.gridy = gridy;
	gbc.gridwidth = gridwidth;
	gbc.gridheight = gridheight;
	gbc.fill = fill;
	gbc.anchor = anchor;
	gbc.insets = insets;
	gbc.weightx = weightx;
	gbc.weighty = weighty;
	((GridBagLayout) c.getLayout()).setConstraints(comp, gbc);
	c.add(comp);
    }

    /**
     * A Windows menu item: raises its view window.
     */
    class WindowItemHandler implements ActionListener {
	private ViewWindow viewWindow;

	WindowItemHandler(ViewWindow viewWindow) {
	    this.viewWindow = viewWindow;
	}

	public void actionPerformed(ActionEvent e) {
	    smc.restoreViewWindow(viewWindow);
	}
    }
}
