/*
 * Supplies the console's English texts and status colours as key and value rows for a
 * ListResourceBundle, which SmsResourceBundle loads by base name and reads by key. Most values are
 * Strings, but the three COLOR_ keys hold java.awt.Color objects and are meant to be read through
 * getObject. ResourceBundle.getString on them would raise ClassCastException, which
 * SmsResourceBundle does not catch. Several texts end in a colon or a bare word such as "on" or
 * "of" because callers append a name, host or value right after them.
 */
import java.awt.Color;
import java.util.ListResourceBundle;

/**
 * The English message catalogue read through SmsResourceBundle. Texts that callers follow
 * with further lines (a host, a name, a reason) end where those lines begin.
 */
public class SmsMessageCatalog extends ListResourceBundle {

    /**
     * Each row is {key, value} with the key a String matched exactly and case-sensitively.
     * ListResourceBundle rejects a null key or value with NullPointerException when it builds its
     * table. FOR_HELP keeps its leading space because it is appended directly to another text. The
     * newlines in APPLET_STARTED are real line breaks for the fixed-width applet area.
     */
    static final Object[][] contents = {
	// status colours (read as Color objects)
	{"COLOR_TROUBLE", Color.red},
	{"COLOR_WARNING", Color.yellow},
	{"COLOR_NORMAL", Color.green},

	// button labels
	{"OK_TXT", "OK"},
	{"APPLY_TXT", "Apply"},
	{"CANCEL_TXT", "Cancel"},
	{"HELP_TXT", "Help"},
	{"YES_TXT", "Yes"},
	{"NO_TXT", "No"},
	{"EXIT_TXT", "Exit"},
	{"RETRY_TXT", "Retry"},
	{"RECONNECT_TXT", "Reconnect"},
	{"MORE_INFO", "More Info"},

	// titles
	{"SMS", "SMS"},
	{"SMS_MENU", "SMS Menu"},
	{"ERROR_DIALOG", "Error"},
	{"WARNING_DIALOG", "Warning"},
	{"INFORMATIONAL_DIALOG", "Information"},
	{"QUESTION_DIALOG", "Question"},
	{"CONNECTION_DIALOG", "Connection"},
	{"WELCOME_DIALOG", "Connecting"},
	{"CYCLE_VIEWS_DIALOG", "Cycle Views"},
	{"DEFAULT_VIEW_DIALOG", "Default View"},
	{"DELETE_VIEW_DIALOG", "Delete Views"},
	{"INITIAL_WINDOW_DIALOG", "Initial Window"},
	{"SAVE_CONT_VIEW_DIALOG", "Save Continuous View"},
	{"STATISTICS_DIALOG", "Statistics"},

	// applet area (lines broken so that the notice fits an area 300 px wide)
	{"APPLET_STARTED", "The console has started in its\nown windows. Keep this page\nopen while it runs."},
	{"APPLET_ALREADY", "The console is still running in other windows."},
	{"NOT_COMPATABLE", "does not support secure connections; the console cannot run in it."},

	// connecting
	{"HOST_TXT", "Host:"},
	{"USER_TXT", "User name:"},
	{"PASSWORD_TXT", "Password:"},
	{"DISPLAY_TXT", "Display:"},
	{"WELCOME_TXT", "Connecting to the management daemon on"},
	{"CONNECTION_SUCCESSFUL", "Connected to the management daemon on"},
	{"FAILED_CONNECTION", "Could not connect to the management daemon on"},
	{"SESSION_REFUSED", "The daemon refused the session."},
	{"CONNECTION_STALLED", "The daemon has not answered for 90 seconds. Retry, or Cancel to open a new connection."},
	{"CONNECTION_WAITING", "Waiting for the daemon to answer..."},
	{"CONNECTION_CLOSED", "The connection to the daemon was lost. Reconnect?"},
	{"RETRY_FAILED", "Retry failed. Open a new connection?"},

	// views and windows
	{"MONITOR_VIEW_LABEL", "Status Monitor"},
	{"CREATING_VIEW_WINDOW", "Creating a view window for"},
	{"INVALID_VIEW", "The view does not exist."},
	{"VIEW_CHANGED", "The view has changed. Save it?"},
	{"VIEW_BEING_CYCLED", "This is not possible while views are being cycled."},
	{"EMPTY_VIEW", "The view is empty and cannot be saved."},
	{"DOES_NOT_EXIST", "No object of this name exists:"},
	{"DUPLICATE_VIEW", "A view of this name already exists:"},
	{"OVERWRITE_VIEW", "Overwrite the existing view?"},
	{"BAD_VALUE", "Invalid value:"},
	{"DELETING_CURRENT_VIEW", "The view shown in this window has been deleted."},
	{"DELETING_DEFAULT_VIEW", "The default view has been deleted."},
	{"PRINT_CANCELED", "Printing cancelled."},
	{"ILLEGAL_LAYOUT_TYPE", "Illegal layout type:"},
	{"VIEW_WINDOW_TXT", "window"},
	{"VIEW_NAME_TXT", "View name:"},
	{"VIEW_ICON_TXT", "Icon:"},
	{"CONTINUOUS_TXT", "Continuous views"},
	{"TIME_INTERVAL_TXT", "Time interval:"},
	{"SECONDS_TXT", "Seconds"},
	{"MINUTES_TXT", "Minutes"},
	{"SELECT_MORE_VIEW", "Select at least two views to cycle."},
	{"STATISTICS_TXT", "Daemon statistics:"},

	// status lights
	{"HIDE_TXT", "Hide"},
	{"SHOW_EVENTS_TXT", "Show Events"},
	{"RESET_STATES_TXT", "Reset States"},
	{"CLEAR_EVENTS_TXT", "Clear Events"},

	// pointer help
	{"OBJECT_PFH_MESSAGE", "Click to select, double-click to expand, right button for the menu."},
	{"VIEW_PANEL_PFH", "Drag to select objects, right button for the menu."},
	{"MONITOR_PANEL_PFH", "Click to select a group, double-click for its events, right button for the menu."},

	// menus and items of the windows
	{"FILE_MENU_TXT", "File"},
	{"VIEW_MENU_TXT", "View"},
	{"OBJECT_MENU_TXT", "Object"},
	{"TOOLS_MENU_TXT", "Tools"},
	{"WINDOWS_MENU_TXT", "Windows"},
	{"OPTIONS_MENU_TXT", "Options"},
	{"MONITOR_MENU_TXT", "Monitor"},
	{"HELP_ITEM_TXT", "Help..."},
	{"NEW_CONNECTION_TXT", "New Connection..."},
	{"CLOSE_TXT", "Close"},
	{"PRINT_TXT", "Print..."},
	{"NEW_VIEW_TXT", "New View..."},
	{"SWITCH_VIEW_TXT", "Switch View..."},
	{"SAVE_VIEW_TXT", "Save View..."},
	{"CYCLE_VIEWS_TXT", "Cycle Views..."},
	{"STOP_CYCLING_TXT", "Stop Cycling"},
	{"FIND_TXT", "Find..."},
	{"SHOW_ALL_TXT", "Show All"},
	{"UNHIDE_ALL_TXT", "Unhide All"},
	{"TEXT_ONLY_TXT", "Text Only"},
	{"GROUPING_TXT", "Grouping"},
	{"LARGE_ICONS_TXT", "Large Icons"},
	{"SMALL_ICONS_TXT", "Small Icons"},
	{"EXPAND_TXT", "Expand"},
	{"EXPAND_ALL_TXT", "Expand All"},
	{"CONTRACT_TXT", "Contract"},
	{"GROUP_TXT", "Group..."},
	{"RENAME_TXT", "Rename..."},
	{"PROPERTIES_TXT", "Properties..."},
	{"DEFAULT_VIEW_TXT", "Default View..."},
	{"DELETE_VIEWS_TXT", "Delete Views..."},
	{"INITIAL_WINDOW_TXT", "Initial Window..."},
	{"MONITOR_WINDOW_TXT", "Statistics Window"},
	{"STATISTICS_ITEM_TXT", "Statistics..."},
	{"EVENTS_TXT", "Event Viewer"},

	// other dialogs of the windows
	{"EVENT_DATA_DIALOG", "Events"},
	{"EVENTS_OF_TXT", "Events of"},
	{"FIND_OBJECT_DIALOG", "Find Object"},
	{"FIND_LABEL_TXT", "Label:"},
	{"GROUP_NAME_DIALOG", "Group Name"},
	{"GROUP_NAME_TXT", "Group name:"},
	{"GROUP_NAME_USED", "This name is already in use:"},
	{"NEW_VIEW_DIALOG", "New View"},
	{"SWITCH_VIEW_DIALOG", "Switch View"},
	{"NAME_TXT", "Name:"},
	{"LABEL_TXT", "Label:"},
	{"CLASS_TXT", "Class:"},
	{"STATE_TXT", "State:"},
	{"ACCESS_STATE_TXT", "Access state:"},
	{"INDICTMENT_TXT", "Indictment:"},
	{"PROCESS_FAILED", "The program ended with an error:"},

	// browser
	{"LAUNCH_BROWSER", "Starting the web browser:"},
	{"BROWSER_EXCEPTION", "Could not start the web browser."},
	{"FOR_HELP", " for help"},
    };

    /**
     * ListResourceBundle calls this lazily on the first lookup, copies the rows into its own
     * lookup table and does not read the array again. Keys added to contents after that point are
     * not found.
     */
    public Object[][] getContents() {
	return contents;
    }
}
