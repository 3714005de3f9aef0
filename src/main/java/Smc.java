/*
 * Coordinates the windows of one client session with a daemon: it registers with the
 * DaemonListener, opens the initial windows that the daemon's default-window code asks for, and
 * tracks the monitor window, every view window and several reusable dialogs. View and
 * attention-group definitions arrive as flat Vectors of strings that are parsed into View objects,
 * and managed-object records are parsed into a name-keyed ObjectInfo repository whose parent and
 * child links are kept in step. View windows are built on separate ViewWindowCreator threads that
 * add to viewWindows under that Vector's lock and then rebuild every Windows menu. A running
 * windowCount decides whether the Close item is enabled, and closing the last visible window hands
 * the client back to the parent applet for disposal.
 */
import java.awt.Button;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class Smc {
    
    /**
     * Null until createMonitorWindow builds it or a ViewWindowCreator replaces it after an
     * InvalidViewException; disposeAllWindows sets it back to null.
     */
    private MonitorWindow monitorWindow;
    /**
     * Holds every ViewWindow a creator thread has built, whether shown or hidden, since
     * restoreViewWindow can show a hidden one again; it also serves as the lock for adding windows
     * and rebuilding menus, and it is null after disposeAllWindows.
     */
    public Vector viewWindows = new Vector();
    /**
     * Null until getViewsInfo has parsed the daemon's view data; getViewList puts an empty Vector
     * here if that yields nothing, so a failed load is not retried on every call.
     */
    private Vector viewList;
    
    /**
     * Filled together with attnGroupsStatus by getAttnGroupsInfo; each entry is a View of type 3.
     */
    private Vector attnGroupViewList;
    /**
     * Maps each attention-group name to an Integer status code: 4 or 3 after merging, 0 otherwise,
     * or whatever setAttnGroupsStatus later stores.
     */
    private Hashtable attnGroupsStatus;
    private Vector statusLights = new Vector();
    private Suitlet eventWindow;
    
    public DaemonListener daemonListener;
    public SmsApplet parent;
    public String host;
    
    public SmsResourceBundle messages;
    public Object ob;
    /**
     * Written by OverWriteViewDialog when one of its buttons is pressed and read by
     * isLegalNewViewName right after that dialog's show() call.
     */
    private boolean overWriteView;
    /**
     * Counts the windows this class has opened or restored minus those closed through closeWindow;
     * updateCloseItems disables Close at 1 in application mode and enables it above 1.
     */
    private int windowCount;
    /**
     * Keyed by object name; filled by parseObjectsInfo and trimmed by removeObjectsInfo and
     * removeObjectInfo.
     */
    private Hashtable objectRepository = new Hashtable(128);
    private DeleteViewDialog deleteViewDialog;
    private DefaultViewDialog defaultViewDialog;
    private InitialWindowDialog initialWindowDialog;
    /**
     * Holds one EventDataDialog per group name; showAttnGroupEvent reuses them, and nothing shown
     * removes them.
     */
    private Vector eventDataDialogs = new Vector(5);
    FillRepositoryThread filler;
    
    
    /**
     * The listener is registered and asked for the default bunch before any window exists, so
     * windows created below can use it at once.
     */
    public Smc(String hostName, DaemonListener listener,
    SmsApplet parent, SmsResourceBundle msgs) {
	
	daemonListener = listener;
	listener.registerClient(this);

	listener.getDefaultBunch();

	int defaultWindow = listener.getDefaultWindow();
	host = new String(hostName);
	messages = msgs;
	this.parent = parent;
	
	// Default-window code 0 or 2 opens one window on the status-monitor view label, 1 opens the
	// daemon's default view plus a monitor-view window, and any other value opens no window here.
	switch(defaultWindow) {
            case 0:
            case 2:
                createViewWindow(messages.getString("MONITOR_VIEW_LABEL"));
                break;
            case 1:
                createViewWindow(true);
                break;
            default:
	}

	// Start filling object repository in background
	filler = new FillRepositoryThread(this, listener);

    }
    
    /**
     * A first call builds the monitor window; later calls show a hidden one again or, if it is
     * already visible, only raise it without counting it twice.
     */
    public void createMonitorWindow() {
	
	if(monitorWindow == null)
	    monitorWindow = new MonitorWindow(host, daemonListener, this, parent, messages);
	else {
	    // An already visible window returns here, so windowCount and the menus are left alone.
	    if(monitorWindow.isVisible()) {
		monitorWindow.show();
		return;
	    }
	    else
		monitorWindow.setVisible(true);
	}
	
	// Counted only when the window became newly visible, which keeps windowCount equal to the
	// windows shown.
	windowCount++;
	updateCloseItems();
	updateViewMenus();
    }

    public void createEventWindow() {
        
        // An event viewer thread that is still alive is kept, so repeated requests do not start a
        // second viewer.
        if (eventWindow != null && eventWindow.isAlive())
            return;
        
        eventWindow = new Suitlet(host, "tasks/evmviewer/evmviewer", "");
        eventWindow.start();
    }
    
    /**
     * The window is counted as soon as its creator thread starts, before the ViewWindow exists;
     * updateCloseItems therefore sees a count that can run ahead of the visible windows.
     */
    public void createViewWindow(boolean initialLaunch) {
	
	ViewWindowCreator creator = new ViewWindowCreator(this, daemonListener.getDefaultView());
	creator.start();

	windowCount++;
	updateCloseItems();
	
	// The initial launch also opens a second window on the monitor-view label, which adds one more
	// to the count.
	if (initialLaunch) {
	    ViewWindowCreator monitorCreator = new ViewWindowCreator(this, messages.getString("MONITOR_VIEW_LABEL"));
	    monitorCreator.start();

	    windowCount++;
	    updateCloseItems();
	}
	
    }

    public void createViewWindow(String viewName) {
	
	ViewWindowCreator creator = new ViewWindowCreator(this, viewName);
	creator.start();

	windowCount++;
	updateCloseItems();
    }
    
    public void createViewWindow(View view) {
        
        ViewWindowCreator creator = new ViewWindowCreator(this, view);
        creator.start();
	
	windowCount++;
	updateCloseItems();
    }

    /**
     * Accepts a View, matched by identity, a String, matched against each window's current view
     * name, or a ViewWindow itself; returns true once a window is shown and raised, and false for
     * no match or any other argument type.
     */
    public boolean restoreViewWindow(Object ob) {
		ViewWindow vw;
	
	if (ob instanceof View) {
	    View view = (View) ob;
	    
	    for (int i=0; i<viewWindows.size(); ++i) {
		vw = (ViewWindow) viewWindows.elementAt(i);
		if (view == vw.getCurrentView()) {

		    // Only a hidden window is counted again, since a visible one is already in
		    // windowCount.
		    if(!vw.isVisible()) {
			vw.setVisible(true);
			windowCount++;
			updateCloseItems();
		    }

		    updateViewMenus();
		    vw.toFront();
		    vw.redrawView();
		    return true;
		}
	    }
	    return false;
	}
	else if (ob instanceof String) {
	    String name = (String) ob;
	    
	    for (int i=0; i<viewWindows.size(); i++) {
		vw = (ViewWindow) viewWindows.elementAt(i);
		// Windows without a current view, such as ones in monitor mode, are skipped here so
		// getName is never called on null.
		if (vw.getCurrentView() != null && name.equals(vw.getCurrentView().getName())) {
		    if (!vw.isVisible()) {
			vw.setVisible(true);
			windowCount++;
			updateCloseItems();
		    }
		
		    updateViewMenus();
		    vw.toFront();
		    vw.redrawView();
		    return true;
		}
	    }
	    return false;
	}
	else if (ob instanceof ViewWindow) {
	    vw = (ViewWindow) ob;
	    
	    if (!vw.isVisible()) {
		vw.setVisible(true);
		windowCount++;
		updateCloseItems();
	    }
	    
	    updateViewMenus();
	    vw.toFront();
	    vw.redrawView();
	    return true;
	    }
	else return false;
	}

    /**
     * Each view record is: name, label, image name, type, mask, then four counted lists (object
     * classes, excluded classes, objects, excluded objects), then a group count with a name and a
     * counted member list per group.
     */
    private synchronized void getViewsInfo() {
	
	// Loads at most once: the same lock guards getViewInfo and getAttnGroupsInfo, and a set
	// viewList ends the call.
	if(viewList != null)
	    return;
	
	Vector stream = daemonListener.getAllData(93);
	if(stream == null)
	    return;
	
	int lines = stream.size();
	if(lines == 0)
	    return;

	Vector tmpList = new Vector(4);
	int nl = 0;
	while(nl < lines) {

	    String name = (String)stream.elementAt(nl++);
	    String label = (String)stream.elementAt(nl++);
	    String imageName = (String)stream.elementAt(nl++);
	    // Numeric fields arrive as decimal strings; a non-numeric entry throws
	    // NumberFormatException and leaves viewList unset.
	    int viewType = Integer.valueOf((String)stream.elementAt(nl++)).intValue();
	    int viewMask = Integer.valueOf((String)stream.elementAt(nl++)).intValue();

	    View view = new View(daemonListener, imageName, name, label, viewType, 0, viewMask);
	    tmpList.addElement(view);
	    
	    // Each counted list is a size entry followed by that many values; for example
	    // "2","hostA","hostB" fills a two-element Vector and moves nl on by three.
	    for(int i = 0; i < 4; i++) {
		int vectorSize = Integer.valueOf((String)stream.elementAt(nl++)).intValue();
		Vector dataVector;
		if(vectorSize == 0)
		    dataVector = new Vector();
		else
		    dataVector = new Vector(vectorSize);
		
		while(vectorSize-- > 0) {		
		    dataVector.addElement(stream.elementAt(nl++));
		    }

		// The loop index picks the setter, so the four lists must come in this fixed order.
		switch(i) {
		    case 0:
			view.setObjectClasses(dataVector);
			break;
		    case 1:
			view.setExcludedClasses(dataVector);
			break;
		    case 2:
			view.setObjects(dataVector);
			break;
		    case 3:
			view.setExcludedObjects(dataVector);
			break;
		    default:
		    }
		}
	    
	    int numGroups = Integer.valueOf((String)stream.elementAt(nl++)).intValue();
	    if(numGroups != 0) {

		Vector viewGroups = new Vector(numGroups);
		while(numGroups-- > 0) {
		    
		    String groupName = (String)stream.elementAt(nl++);
		    viewGroups.addElement(groupName);
		    
		    int vectorSize = Integer.valueOf((String)stream.elementAt(nl++)).intValue();
		    Vector dataVector;
		    if(vectorSize == 0)
			dataVector = new Vector();
		    else
			dataVector = new Vector(vectorSize);

		    while(vectorSize-- > 0) {
			dataVector.addElement(stream.elementAt(nl++));
		    }

		    view.setGroupMembers(groupName, dataVector);
		}

		view.setGroups(viewGroups);
	    }
	}
	
	// Assigned only after the whole stream parsed, so a failed parse leaves viewList null and
	// other readers never see a half-built list.
	viewList = tmpList;
	}
	
    /**
     * Parses one view record in the same layout as getViewsInfo and hands it to addView, which
     * updates every window's view menu.
     */
    public synchronized void getViewInfo(String viewName) {
	
	Vector stream = daemonListener.getViewInfo(viewName);
	if(stream == null)
	    return;
	
	int lines = stream.size();
	if(lines == 0)
	    return;

	int nl = 0;

	    String name = (String)stream.elementAt(nl++);
	    String label = (String)stream.elementAt(nl++);
	    String imageName = (String)stream.elementAt(nl++);
	    int viewType = Integer.valueOf((String)stream.elementAt(nl++)).intValue();
	    int viewMask = Integer.valueOf((String)stream.elementAt(nl++)).intValue();

	    View view = new View(daemonListener, imageName, name, label, viewType, 0, viewMask);
	    
	    for(int i = 0; i < 4; i++) {
		int vectorSize = Integer.valueOf((String)stream.elementAt(nl++)).intValue();
		Vector dataVector;
		if(vectorSize == 0)
		    dataVector = new Vector();
		else
		    dataVector = new Vector(vectorSize);
		
		while(vectorSize-- > 0) {		
		    dataVector.addElement(stream.elementAt(nl++));
		    }

		switch(i) {
		    case 0:
			view.setObjectClasses(dataVector);
			break;
		    case 1:
			view.setExcludedClasses(dataVector);
			break;
		    case 2:
			view.setObjects(dataVector);
			break;
		    case 3:
			view.setExcludedObjects(dataVector);
			break;
		    default:
		    }
		}
	    
	    int numGroups = Integer.valueOf((String)stream.elementAt(nl++)).intValue();
	    // A group count of zero or less leaves the view's groups unset.
	    if(numGroups > 0) {
		Vector viewGroups = new Vector(numGroups);
		while(numGroups-- > 0) {
		    
		    String groupName = (String)stream.elementAt(nl++);
		    viewGroups.addElement(groupName);
		    
		    int vectorSize = Integer.valueOf((String)stream.elementAt(nl++)).intValue();
		    Vector dataVector;
		    if(vectorSize == 0)
			dataVector = new Vector();
		    else
			dataVector = new Vector(vectorSize);

		    while(vectorSize-- > 0) {
			dataVector.addElement(stream.elementAt(nl++));
		    }

		    view.setGroupMembers(groupName, dataVector);
		}

		view.setGroups(viewGroups);
	    }
	    
	addView(view);
    }

    
    /**
     * On first use this loads from the daemon, and a null result becomes an empty list, so callers
     * always get a non-null Vector.
     */
    public final Vector getViewList() {
	if(viewList == null) {
	    getViewsInfo();
	    if(viewList == null)
		viewList = new Vector();
	}
	return viewList;
    }
    
    /**
     * When the daemon returns no group data, both the list and the status table start empty, so
     * later lookups get a non-null result.
     */
    public Vector getAttnGroupViewList() {

	if(attnGroupViewList == null) {
	    getAttnGroupsInfo();
	    if(attnGroupViewList == null) {
		attnGroupViewList = new Vector();
		attnGroupsStatus = new Hashtable();
	    }
	}
	return attnGroupViewList;
    }

    /**
     * Unlike getAttnGroupViewList, this does not put an empty table in place, so it returns null
     * when the daemon had no group data.
     */
    public Hashtable getAttnGroupsStatus() {
	if(attnGroupsStatus == null)
	    getAttnGroupsInfo();
	
	return attnGroupsStatus;
    }

    public void setAttnGroupsStatus(String name, int status) {
	// getAttnGroupViewList leaves an empty table when the daemon gave no group data
	if(attnGroupsStatus == null)
	    getAttnGroupViewList();

	// Replaces any earlier status for the same name.
	attnGroupsStatus.put(name, new Integer(status));
    }

    
    /**
     * Each group record is: name, label, image name, mask, a count of status pairs, those pairs,
     * then the same four counted lists as a view record.
     */
    public synchronized void getAttnGroupsInfo() {
	
	if(attnGroupViewList != null)
	    return;
	
	Vector stream = daemonListener.getAllData(68);
	if(stream == null)
	    return;
	
	int lines = stream.size();
	if(lines == 0)
	    return;
	
	Vector tmpGroupViewList = new Vector(4);
	Hashtable tmpGroupsStatus = new Hashtable(8);
	int nl = 0;
	while(nl < lines) {
	    
	    String name = (String)stream.elementAt(nl++);
	    String label = (String)stream.elementAt(nl++);
	    String imageName = (String)stream.elementAt(nl++);
	    int viewMask = Integer.valueOf((String)stream.elementAt(nl++)).intValue();
	    
	    View view = new View(daemonListener, imageName, name, label, 3, 0, viewMask);
	    tmpGroupViewList.addElement(view);
	    
	    int vectorSize = Integer.valueOf((String)stream.elementAt(nl++)).intValue();
	    Integer stat = new Integer(0);
	    while(vectorSize-- > 0) {
		// The first entry of each pair is skipped and only the second, a status code, is read.
		nl++;
		Integer tmp = new Integer((String)stream.elementAt(nl++));
		// Codes from servers whose version is not 15 are remapped so that the merge below sees one
		// scheme: 1→4, 2→3, 3→5, 4→6, 5→1, 6→2.
		if(daemonListener.serverVersion != 15) {
		    if(tmp.intValue() == 1)
			tmp = new Integer(4);
		    else if(tmp.intValue() == 2)
			tmp = new Integer(3);
		    else if(tmp.intValue() == 3)
			tmp = new Integer(5);
		    else if(tmp.intValue() == 4)
                                tmp = new Integer(6);
		    else if(tmp.intValue() == 5)
			tmp = new Integer(1);
		    else if(tmp.intValue() == 6)
			tmp = new Integer(2);
                }
		    
		// Status 4 always wins and 3 is taken only while nothing has been kept; for example codes
		// 3 then 4 give 4, 4 then 3 give 4, and 5 alone leaves 0.
		if(tmp.intValue() == 4 || (stat.intValue() == 0 && tmp.intValue() == 3))
		    stat = tmp;
		}

	    tmpGroupsStatus.put(name, stat);
	    for(int i = 0; i < 4; i++) {
		vectorSize = Integer.valueOf((String)stream.elementAt(nl++)).intValue();
		Vector dataVector;
		if(vectorSize == 0)
		    dataVector = new Vector();
		else
		    dataVector = new Vector(vectorSize);
		
		while(vectorSize-- > 0) {		
		    dataVector.addElement(stream.elementAt(nl++));
		    }
		
		switch(i) {
		    case 0:
			view.setObjectClasses(dataVector);
			break;
		    case 1:
			view.setExcludedClasses(dataVector);
			break;
		    case 2:
			view.setObjects(dataVector);
			break;
		    case 3:
			view.setExcludedObjects(dataVector);
			break;
		    default:
		    }
		}
	    }
	    
	// Both tables are published together after a full parse so they stay in step.
	attnGroupViewList = tmpGroupViewList;
	attnGroupsStatus = tmpGroupsStatus;
    }

    
    /**
     * Loads the view list if needed and matches by name; on a miss the daemon's default-window
     * setting is also changed to 1 before null is returned.
     */
    public View findView(String viewName) {
	getViewList();

	int vectorSize = viewList.size();
	for(int v = 0; v < vectorSize; v++) {
	    View view = (View)viewList.elementAt(v);
	    
	    if(viewName.equals(view.getName()))
		return view;
	}
	
	daemonListener.setDefaultWindow(1);
	return null;
    }
    
    public void deleteViews(Vector deletedViews) {
	
	// For each deleted view: drop it from the local list, tell the daemon, then fix up every
	// window showing it or listing it in its menus.
	for(int v = deletedViews.size()-1; v >= 0; v--) {
	    View view = (View)deletedViews.elementAt(v);
	    viewList.removeElement(view);
		
	    String viewName = view.getName();
	    daemonListener.deleteView(viewName);
		
	    for(int vw = viewWindows.size()-1; vw >= 0; vw--) {
		View currentView = ((ViewWindow)viewWindows.elementAt(vw)).getCurrentView();
		// Compared by identity, so only a window holding this exact View object is cleared.
		if(view == currentView) {
		    ((ViewWindow)viewWindows.elementAt(vw)).clearView();
		    // The cleared window turns to the status monitor, which its chooser and the Windows
		    // menus then show.
		    ((ViewWindow)viewWindows.elementAt(vw)).setMonitorView();
		    Vector strings = new Vector(2);
		    strings.addElement(messages.getString("DELETING_CURRENT_VIEW"));
		    MessageDialog failedDialog = new MessageDialog(2,
								   strings, messages,
								   (ViewWindow)viewWindows.elementAt(vw));
		    failedDialog.show();
		}

		// Compared with the daemon's default view name as read after deleteView was sent for this
		// view.
		String defaultView = daemonListener.getDefaultView();
		if(viewName.equals(defaultView)) {
		    Vector strings = new Vector(2);
		    strings.addElement(messages.getString("DELETING_DEFAULT_VIEW"));
		    MessageDialog messageDialog = new MessageDialog(2,
								    strings, messages);
		    messageDialog.show();
		}
		
		((ViewWindow)viewWindows.elementAt(vw)).removeViewItem(viewName);
	    }
	    if(monitorWindow != null)
		monitorWindow.removeViewItem(viewName);
	}
	
	// Dialog contents are refreshed once, after all deletions, rather than once per view.
	for (int vw = viewWindows.size()-1; vw >= 0; vw--) {
	    ((ViewWindow)viewWindows.elementAt(vw)).updateViewDialogs();
	}
	// Only a visible initial-window dialog is reset; a hidden one is reset by
	// popupInitialWindowDialog before it is shown again.
	if(initialWindowDialog != null && initialWindowDialog.isVisible())
	    initialWindowDialog.reset();
    }
    
    /**
     * Requires viewList to be loaded already, since the view is appended to it directly.
     */
    public void addView(View newView) {
	viewList.addElement(newView);
	for (int vw = viewWindows.size()-1; vw >= 0; vw--) {
	    ((ViewWindow)viewWindows.elementAt(vw)).addViewItem(newView);
	}
	if(monitorWindow != null)
	    monitorWindow.addViewItem(newView);
	
	// Dialogs are refreshed after every menu has the new item, so lists built from the menus or
	// from viewList include it.
	for (int vw = viewWindows.size()-1; vw >= 0; vw--) {
	    ((ViewWindow)viewWindows.elementAt(vw)).updateViewDialogs();
	}
	if(deleteViewDialog != null && deleteViewDialog.isVisible())
	    deleteViewDialog.reset();
	if(initialWindowDialog != null && initialWindowDialog.isVisible())
	    initialWindowDialog.reset();
    }

    /**
     * The lookup goes through findView, so an unknown name also sets the daemon's default window
     * to 1 and changes nothing else.
     */
    public void removeView(String viewName) {
	View defunctView = findView(viewName);
	if(defunctView != null) {
	    viewList.removeElement(defunctView);
	    for (int vw = viewWindows.size()-1; vw >= 0; vw--) {
		((ViewWindow)viewWindows.elementAt(vw)).removeViewItem(viewName);
	    }
	    if(monitorWindow != null)
		monitorWindow.removeViewItem(viewName);
	    
	    for (int vw = viewWindows.size()-1; vw >= 0; vw--) {
		((ViewWindow)viewWindows.elementAt(vw)).updateViewDialogs();
	    }
	    if(deleteViewDialog != null && deleteViewDialog.isVisible())
		deleteViewDialog.reset();
	    if(initialWindowDialog != null && initialWindowDialog.isVisible())
		initialWindowDialog.reset();
	}
    }
    
    /**
     * Hidden windows are skipped, so only what the user can see shows the busy indicator;
     * stopWorkingWidgets mirrors this.
     */
    public void startWorkingWidgets() {
	if (monitorWindow != null) {
	    if (monitorWindow.isVisible())
		monitorWindow.startWorkingWidget();
	}
	for (int vw=0; vw<viewWindows.size(); vw++) {
	    ViewWindow viewWindow = (ViewWindow) viewWindows.elementAt(vw);
	    if (viewWindow.isVisible())
		viewWindow.startWorkingWidget();
	}
    }

    public void stopWorkingWidgets() {
	if (monitorWindow != null) {
	    if (monitorWindow.isVisible())
		monitorWindow.stopWorkingWidget();
	}
	for (int vw=0; vw<viewWindows.size(); vw++) {
	    ViewWindow viewWindow = (ViewWindow) viewWindows.elementAt(vw);
	    if (viewWindow.isVisible())
		viewWindow.stopWorkingWidget();
	}
    }
    
    public Vector getViewWindows() {
	return viewWindows;
    }
        
    public MonitorWindow getMonitorWindow() {
	return monitorWindow;
    }
    
    public final Suitlet getEventWindow() {
        return eventWindow;
    }
    
    public Vector getStatusLights() {
	return statusLights;
    }

    public void setStatusLights(Vector statusLights) {
        this.statusLights = statusLights;
    }
    
    /**
     * While a listener is still held, only the listener is disposed and the reference dropped;
     * disposeAllWindows runs here only once the listener has already been cleared.
     */
    public final void dispose(boolean logout) {
	if(daemonListener != null) {
	    daemonListener.dispose(logout);
	    daemonListener = null;
	}
	else
	    disposeAllWindows();
    }
    
    /**
     * After this, viewWindows and messages are null, so methods that walk the windows or read
     * messages must not be called again.
     */
    public void disposeAllWindows() {
	
	// The repository filler is stopped first so it stops reading from this client before the
	// windows go.
	if (filler != null) {
	    filler.stopIt();
	}
	
	if (monitorWindow != null) {
	    monitorWindow.removeAll();
	    monitorWindow.dispose();
	    monitorWindow = null;
	}
        
        if (eventWindow != null) {
            if (eventWindow.isAlive())
                eventWindow.done();
            eventWindow = null;
        }

	if (viewWindows != null) {
	    ViewWindow vw;
	    for (int v=0; v<viewWindows.size(); v++) {
		vw = (ViewWindow) viewWindows.elementAt(v);
		vw.dispose();
	    }
	viewWindows = null;
	}

	statusLights = null;
		
	messages = null;
	
	if (deleteViewDialog != null) {
	    deleteViewDialog.setVisible(false);
	    deleteViewDialog.dispose();
	    deleteViewDialog = null;
	}

	if (defaultViewDialog != null) {
	    defaultViewDialog.setVisible(false);
	    defaultViewDialog.dispose();
	    defaultViewDialog = null;
	}
	
	if (initialWindowDialog != null) {
	    initialWindowDialog.setVisible(false);
	    initialWindowDialog.dispose();
	    initialWindowDialog = null;
	}

	windowCount = 0;
    }
    
    /**
     * Returns null for an empty class list; otherwise returns the names of repository objects
     * whose managed class name equals any given name, in Hashtable enumeration order, which is
     * unspecified.
     */
    public Vector getClassObjectsNames(Vector classVector) {
        
        int i;
        
	i = classVector.size();
	if(i == 0)
	    return null;

        String manClass[] = new String[i];
        for (i=0; i<manClass.length; i++)
            manClass[i] = (String) classVector.elementAt(i);

        Vector objects = new Vector();
        
        ObjectInfo objectInfo;
        
        for (Enumeration e = objectRepository.elements() ; e.hasMoreElements() ; ) {
            objectInfo = (ObjectInfo) e.nextElement();
            String className = objectInfo.manClass.getName();
            for (i=0; i<manClass.length; i++) {
                if (className.equals(manClass[i])) {
                    objects.addElement(objectInfo.name);
                    break;
                }
            }
        }        
        return objects;
    }

    public final ObjectInfo getObjectInfo(String name) {
	return (ObjectInfo) objectRepository.get(name);
    }
    
    public final void removeObjectInfo(String name) {
        objectRepository.remove(name);
    }

    public final boolean containsObjectInfo(String name) {
	return objectRepository.containsKey(name);
    }
    
    /**
     * Each name present in the repository is unlinked from all of its parents' child lists and
     * then removed; unknown names are skipped, and the object's own children are not touched.
     */
    public void removeObjectsInfo(Vector names) {
        
        if(names == null) return;
        
        int sz = names.size();
        
        for (int i=0; i<sz; i++) {
            String name = (String) names.elementAt(i);
            ObjectInfo objectInfo = getObjectInfo(name);
            if (objectInfo != null) {
                //run through parents and delete this child
                if (objectInfo.parents != null) {
                    for (int j=0; j<objectInfo.parents.size(); j++) {
                        ObjectInfo parentInfo = getObjectInfo((String) objectInfo.parents.elementAt(j));
                        if (parentInfo != null)
                            parentInfo.removeChild(name);
                    }
                }
                removeObjectInfo(name);
            }
        }
    }
    
    /**
     * The stream starts with a record count followed by records laid out as in parseObjectsInfo; a
     * known object loses its old parent links and gets the parents listed in its record.
     */
    public void moveObjectsInfo(Vector stream) {
	
	int pointer=0;
	
	if(stream == null) return;

	int sz = Integer.valueOf((String)stream.elementAt(pointer++)).intValue();

	for (int i=0; i<sz; i++) {

	    // The pointer is not moved on here; the fixed skip below counts the name itself.
	    String name = (String) stream.elementAt(pointer);
	    ObjectInfo objectInfo = getObjectInfo(name);
	    if (objectInfo != null) {
		//run through parents and delete this child
		if (objectInfo.parents != null) {
		    for (int j=0; j<objectInfo.parents.size(); j++) {
			ObjectInfo parentInfo = getObjectInfo((String) objectInfo.parents.elementAt(j));
			if (parentInfo != null)
			    parentInfo.removeChild(name);
		    }
		}
		
		// skip status, date! and date, skip manClass
		if(daemonListener.serverVersion == 15)
		    pointer += 10;
		else
		    pointer += 5;

		int numIncapable;
		if(daemonListener.serverVersion == 15) {
		    //skip incapable operations
		    numIncapable = Integer.valueOf((String)stream.elementAt(pointer++)).intValue();
		    pointer += numIncapable;
		}


		//skip children names
		int numKids = Integer.valueOf((String)stream.elementAt(pointer++)).intValue();
		pointer += numKids;

		// read in parents
		int numPars = Integer.valueOf((String)stream.elementAt(pointer++)).intValue();

		// The old parent list is replaced outright, so only the parents listed in the record
		// remain.
		objectInfo.parents = new Vector(numPars);
		for(int p = 0; p < numPars; p++) {

		    String parent_name = (String)stream.elementAt(pointer++);

		    ObjectInfo parentInfo = getObjectInfo(parent_name);
		    // Each listed parent must already be in the repository, since its ObjectInfo is used
		    // without a null check.
		    parentInfo.addChild(name);
		    objectInfo.addParent(parent_name);
		}

	    }
	    else {
		// not in the repository: read past its record
		pointer += daemonListener.serverVersion == 15 ? 10 : 5;
		if(daemonListener.serverVersion == 15)
		    pointer += 1 + Integer.valueOf((String)stream.elementAt(pointer)).intValue();
		pointer += 1 + Integer.valueOf((String)stream.elementAt(pointer)).intValue();
		pointer += 1 + Integer.valueOf((String)stream.elementAt(pointer)).intValue();
	    }
	}
    }
    
    /**
     * Parses new records into the repository, then adds each returned name to the child list of
     * every parent it lists that is already present; returns the parsed names or null.
     */
    public Vector addNewObjectsInfo(Vector stream) {

	Vector names = parseObjectsInfo(stream);
	if(names == null)
	    return names;

	int sz = names.size();

	for (int i=0; i<sz; i++) {
	    String name = (String) names.elementAt(i);
	    // Never null here, since parseObjectsInfo returns only names that are in the repository.
	    ObjectInfo objectInfo = getObjectInfo(name);
	    //run through parents and add this child
	    if (objectInfo.parents != null) {
		for (int j=0; j<objectInfo.parents.size(); j++) {
		    ObjectInfo parentInfo = getObjectInfo((String) objectInfo.parents.elementAt(j));
		    if (parentInfo != null)
			parentInfo.addChild(name);
		}
	    }
	}
	
	return names;
    }

    /**
     * The stream is a run of batches, each a record count followed by that many records: name, one
     * more entry, status, six fixed entries on version 15 or one otherwise, class name, on version
     * 15 a counted list of operations, then counted child and parent lists.
     */
    public Vector parseObjectsInfo(Vector stream)
		throws IllegalArgumentException {
	
	Vector objectNames = null;      //return list of names added
	ManagedClass manClass = null;   //run through twice...get updates classes then all objects
	
	if(stream == null)
	    return objectNames;

	int lines = stream.size();
	if(lines == 0)
	    return objectNames;
	
	int nl = 0;
	// Records still expected in the current batch; a nonzero value when the stream ends means it
	// was cut short.
	int nob = 0;

        //get a fresh copy of managed classes
        Vector classNames = new Vector(16);

	nl = 0;
	while(nl < lines) {
	    
	    if(nob == 0) {
		nob = Integer.valueOf((String)stream.elementAt(nl++)).intValue();
		// A batch whose count is zero uses up only its count entry.
		if(nob == 0) continue;
	    } 

	    // skip the names
	    nl += 2;

	    int status = Integer.valueOf((String)stream.elementAt(nl++)).intValue();
	    if(daemonListener.serverVersion == 15) {
		// skip status, date! and date, skip "managedClass"
		nl += 6;
	    }
	    else {
		nl++;		
	    }
	    
	    String className = (String)stream.elementAt(nl++);
	    // Status 6 records are left out of the class request and, in the second pass, out of the
	    // repository and the result.
	    if(!classNames.contains(className) && status != 6)
                classNames.addElement(className);
	    
	    if(daemonListener.serverVersion == 15) {
		// skip incapable ops
		int numIncapable = Integer.valueOf((String)stream.elementAt(nl++)).intValue();
		nl += numIncapable;
	    }

	    // skip children
	    int numKids = Integer.valueOf((String)stream.elementAt(nl++)).intValue();
	    nl += numKids;
	    
	    // skip parents
	    int numPars = Integer.valueOf((String)stream.elementAt(nl++)).intValue();
	    nl += numPars;
	    nob--;
	}
	
	if(nob != 0)
	    throw new IllegalArgumentException("Bad Packet Format");
        
        // The first pass gathers every distinct class name so that the daemon is asked for all of
        // them in one call before the second pass looks them up one at a time.
        if (classNames.size() > 0)
            daemonListener.getManagedClasses(classNames);
	
	nl = 0;
	while(nl < lines) {

	    if(nob == 0) {
		nob = Integer.valueOf((String)stream.elementAt(nl++)).intValue();
		if(nob == 0)
		    continue;
		// Created at the first nonzero count, so the result is null only when there were no
		// records, and empty when all of them had status 6.
		if(objectNames == null)
		    objectNames = new Vector(nob);
	    }

	    String name = (String)stream.elementAt(nl);

	    // The record's start offset is kept so that ObjectInfo receives it, the counts and the
	    // stream itself.
	    int start = nl;
	    nl += 2;
	    
	    int status = Integer.valueOf((String)stream.elementAt(nl++)).intValue();
	    if(daemonListener.serverVersion == 15) {
		// skip status, date! and date
		nl += 6;
	    }
	    else {
		nl++;		
	    }
	    
	    if(status != 6)
		manClass = daemonListener.getManagedClass((String)stream.elementAt(nl++));
	    else
		nl++;
	    
	    int numIncapable = 0;
	    if(daemonListener.serverVersion == 15) {
		// skip, number of incapable ops, then ops names
		numIncapable = Integer.valueOf((String)stream.elementAt(nl++)).intValue();
		nl += numIncapable;
	    }
	    
	    
	    // skip child names
	    int numKids = Integer.valueOf((String)stream.elementAt(nl++)).intValue();
	    nl += numKids;

	    // skip parent names
	    int numPars = Integer.valueOf((String)stream.elementAt(nl++)).intValue();
	    nl += numPars;

	    if(status != 6) {
		
		// An existing entry is kept as it is, but its name is still returned, so callers relink it
		// too.
		if(!objectRepository.containsKey(name)) {
		    ObjectInfo objectInfo = new ObjectInfo((daemonListener.serverVersion == 15),
							   start, numIncapable, numKids,
							   numPars, manClass, stream);
		    objectRepository.put(name, objectInfo);
		}
		objectNames.addElement(name);
	    }
	    nob--;
	}
	
	if(nob != 0)
	    throw new IllegalArgumentException("Bad Packet Format");
	
	return objectNames;
    }

    /**
     * Rebuilds every Windows menu from scratch: the monitor window lists visible view windows that
     * have a current view, and each view window lists every visible view window, including itself.
     */
    public void updateViewMenus() {
        
        ViewWindow viewWindow, addedViewWindow;
        View viewN;
        
        //may be multiple threads: the two window creators of the first launch both end here
        synchronized (viewWindows) {
        int numViews = viewWindows.size();
        
        int numAdded = 0;
        int addedView;
        
        if (monitorWindow != null) {
            monitorWindow.clearWindowsMenu();
            for (addedView=0; addedView<viewWindows.size(); addedView++) {
                viewWindow = (ViewWindow) viewWindows.elementAt(addedView);                  
                if (viewWindow.isVisible() && (viewN = viewWindow.getCurrentView()) != null) {
                    String viewName = viewN.getLabel();
                    monitorWindow.addNewViewWindowToMenu(viewName, viewWindow);
                    ++numAdded;
                }
            }
        }
        
        for (int view=0; view<viewWindows.size(); view++) {
            viewWindow = (ViewWindow) viewWindows.elementAt(view);
            viewWindow.clearWindowsMenu();
            for (addedView=0; addedView<viewWindows.size(); addedView++) {
                addedViewWindow = (ViewWindow) viewWindows.elementAt(addedView);
                if (addedViewWindow.isVisible()) {
                    if ((viewN = addedViewWindow.getCurrentView()) != null) {
                        String viewName = viewN.getLabel();
                        viewWindow.addNewViewWindowToMenu(viewName, addedViewWindow);
                    }
		    else if(addedViewWindow.getMonitorMode())
			viewWindow.addNewViewWindowToMenu("Status Monitor", addedViewWindow);
		}
            }            
        }
        }
    }
    
    /**
     * At a count of 1 the single open window loses its Close item, but only when the parent runs
     * as an application; at 0 or below nothing changes.
     */
    private void updateCloseItems() {

	if (windowCount == 1) {
	    // Disable close item on the last visible window
	    if (monitorWindow != null && monitorWindow.isVisible()) {
		if (parent.isApplication())
		    monitorWindow.setCloseItem(false);
	    }
	    else {
		// The first visible view window is taken as the last one, so this relies on windowCount
		// matching the visible windows.
		for (int v=0; v<viewWindows.size(); v++) {
		    ViewWindow vw = (ViewWindow) viewWindows.elementAt(v);
		    if (vw.isVisible()) {
            		if (parent.isApplication())
			    vw.setCloseItem(false);
			return;
		    }
		}
	    }
	}
	else if (windowCount > 1) {
	    if (monitorWindow != null) {
		if (monitorWindow.isVisible())
		    monitorWindow.setCloseItem(true);
	    }
	    for (int v=0; v<viewWindows.size(); v++) {
		ViewWindow vw = (ViewWindow) viewWindows.elementAt(v);
		if (vw.isVisible())
		    vw.setCloseItem(true);
	    }
	    return;
	}
    }

    /**
     * The dialog is built once; later calls reset and show the same one, so parentWindow only
     * counts on the first call.
     */
    public void popupDefaultViewDialog(SmcWindow parentWindow) {
        
	if (defaultViewDialog == null) {
	    defaultViewDialog = new DefaultViewDialog(this, parentWindow, daemonListener, messages);
	}
	else
	    defaultViewDialog.reset();
	defaultViewDialog.show();
    }
    
    public void popupDeleteViewDialog(SmcWindow parentWindow) {
        
	if (deleteViewDialog == null) {
	    deleteViewDialog = new DeleteViewDialog(this, parentWindow, messages);
	}
	else
	    deleteViewDialog.reset();
	deleteViewDialog.show();
    }
    
    public void popupInitialWindowDialog(SmcWindow parentWindow) {

	if (initialWindowDialog == null)
	    initialWindowDialog = new InitialWindowDialog(daemonListener, this, parentWindow, messages);
	else
	    initialWindowDialog.reset();

	initialWindowDialog.show();
    }
    
    /**
     * Returns false and shows a message for an empty or null name or for a clash with an
     * attention-group name; a clash with a view name or label is refused unless the view is of
     * type 1, in which case the user's answer from the overwrite dialog decides.
     */
    public final boolean isLegalNewViewName(String tryName) {
	
	OverWriteViewDialog overWriteViewDialog = null;

	if (tryName == null || tryName.equals("")) {
	    Vector strings = new Vector(2);
        strings.addElement(messages.getString("BAD_VALUE"));
        strings.addElement(tryName);
        MessageDialog messageDialog = new MessageDialog(5,
		strings, messages);
        messageDialog.show();
        return false;
	}

	// Get group names and make sure tryName is not one of them
	Vector list = getAttnGroupViewList();
	// Group names are checked before view names, so a name used by both is reported as a duplicate
	// and never offered for overwrite.
	for (int i=list.size()-1; i>=0; --i) {
	    View view = (View) list.elementAt(i);
	    if (view.getName().equals(tryName)) {
            	Vector strings = new Vector(2);
            	strings.addElement(messages.getString("DUPLICATE_VIEW"));
            	strings.addElement(tryName);
            	MessageDialog messageDialog = new MessageDialog(5,
		    strings, messages);
            	messageDialog.show();
            	return false;
	    }
	}
	
	list = getViewList();
	for (int i=list.size()-1; i>=0; i--) {
	    View view = (View) list.elementAt(i);
	    if (view.getName().equals(tryName) || view.getLabel().equals(tryName)) {
		if (view.getType() != 1) {
        	    Vector strings = new Vector(2);
        	    strings.addElement(messages.getString("DUPLICATE_VIEW"));
        	    strings.addElement(tryName);
        	    MessageDialog messageDialog = new MessageDialog(5,
		        strings, messages);
        	    messageDialog.show();
        	    return false;
		}
		Vector strings = new Vector(2);
		strings.addElement(messages.getString("OVERWRITE_VIEW"));
		strings.addElement(tryName);
		overWriteViewDialog = new OverWriteViewDialog(this,
			4, strings, messages);
		overWriteViewDialog.show();
		// The answer is taken from the field OverWriteViewDialog sets, as read once its show()
		// call returns.
		if (overWriteView)
		    return true;
		else
		    return false;
	    }
	}
	return true;
    }
    
    /**
     * Returns false when any repository object has tryName as its name or its label; tryName must
     * not be null.
     */
    public final boolean isNewGroupName(String tryName) {

        String name, label;
        ObjectInfo objectInfo;

        for (Enumeration e = objectRepository.elements() ; e.hasMoreElements() ; ) {
            objectInfo = (ObjectInfo) e.nextElement();
            label = objectInfo.label;
            if (tryName.equals(label)) {
                return false;                
            }
            name = objectInfo.name;
            if (tryName.equals(name)) {
                return false;
            }
        }
        return true;        
    }
    
    /**
     * A null window still triggers the check below, so this can also be used to end the session
     * when nothing is visible.
     */
    public void closeWindow(SmcWindow window) {
        if (window != null) {
	    window.close();
	    --windowCount;
	    updateCloseItems();
	}
	
	// The session ends only when neither the monitor window nor any view window is visible.
	if (monitorWindow != null && monitorWindow.isVisible())
	    return;
	for (int v=0; v<viewWindows.size(); v++) {
	    if (((ViewWindow) viewWindows.elementAt(v)).isVisible())
		return;
	}
	
	// All client windows closed - end client daemon request
	if (parent != null)
	    parent.disposeClient(this);
	else
	    dispose(false);
    }

    /**
     * The group's event data is fetched from the daemon on every call, then shown in that group's
     * own dialog, reused if one exists.
     */
    public void showAttnGroupEvent(SmcWindow parentWindow, String groupName) {

	Vector strings = daemonListener.getGroupEventData(groupName);

	// Reuse the EventDataDialog of this group if one exists
	EventDataDialog eventDataDialog = null;
	int numDialogs = eventDataDialogs.size();
	boolean found = false;
	for (int dialog=0; dialog < numDialogs && !found; ++dialog) {
	    eventDataDialog = (EventDataDialog) eventDataDialogs.elementAt(dialog);
	    if (eventDataDialog.getGroupName().equals(groupName))
	    	found = true;
	}
	// Without this, eventDataDialog would still hold the last dialog examined, which belongs to
	// another group.
	if (!found) {
	    eventDataDialog = null;
	}

	if (eventDataDialog == null) {
	    eventDataDialog = new EventDataDialog(parentWindow, this,
		groupName, strings, messages);
	    eventDataDialogs.addElement(eventDataDialog);
	}
	else
	    eventDataDialog.reset(groupName, strings);
	eventDataDialog.show();
    }
    
    /**
     * The daemon clears the group's events first; an open dialog for that group is then reset to
     * an empty list rather than closed.
     */
    public void clearGroupEvents(String groupName) {

	daemonListener.clearGroupEvents(groupName);
	
	// Reset associated event dialog if it exists
	EventDataDialog eventDataDialog = null;
	int numDialogs = eventDataDialogs.size();
	boolean found = false;
	for (int dialog=0; dialog < numDialogs && !found; ++dialog) {
	    eventDataDialog = (EventDataDialog) eventDataDialogs.elementAt(dialog);
	    if (eventDataDialog.getGroupName().equals(groupName))
	    	found = true;
	}
	if (found) {
	    eventDataDialog.reset(groupName, new Vector());
	}
    }

    public void resetGroupStates(String groupName) {
        daemonListener.resetGroupStates(groupName);
    }
    
    /**
     * The first statistics entry is a time string; for server version 15 or later a second entry
     * is joined under it, so the Vector needs at least two entries there.
     */
    public void updateStatistics(Vector statistics) {

	if(monitorWindow != null) {
	    monitorWindow.updateStatistics(statistics);

	    if(daemonListener.serverVersion < 15)
		monitorWindow.updateTime((String)statistics.firstElement());
	    else {
		StringBuffer tf = new StringBuffer();
		// The monitor window joins the two lines with the platform line separator, while view
		// windows below use "\n".
		tf.append((String)statistics.firstElement()).append(System.getProperty("line.separator")).
		    append((String)statistics.elementAt(1));
		monitorWindow.updateTime(tf.toString());
	    }
	}
	
	for(int i = 0; i < viewWindows.size(); i++) {
	    ViewWindow vw = ((ViewWindow)viewWindows.elementAt(i));
	    
	    if(daemonListener.serverVersion < 15)
		vw.updateTime((String)statistics.firstElement());
	    else {
		StringBuffer tf = new StringBuffer();

		tf.append((String)statistics.firstElement()).append("\n").append((String)statistics.elementAt(1));
		vw.updateTime(tf.toString());

	    }
	}

    }

    /**
     * Returns an empty string once the listener has been released by dispose.
     */
    public String getUserName() {
	if(daemonListener!=null)
	    return daemonListener.getUserName();
	else
	    return new String("");
    }





    /**
     * Builds one ViewWindow for a View or a view name off the calling thread, showing a progress
     * message until the window is added to viewWindows and the menus are rebuilt.
     */
    static class ViewWindowCreator extends Thread {
	private Smc smc;
	private Object ob;

	public ViewWindowCreator(Smc smc, Object target) {
		    this.smc = smc;
		    this.ob = target;
		}
	
	public void run() {
		    ViewWindow newWindow;
	    
		    Vector strings = new Vector(2);
		    strings.addElement(smc.messages.getString("CREATING_VIEW_WINDOW"));
		    strings.addElement(smc.host);
		    MessageDialog messageDialog = new MessageDialog(2,
									strings, smc.messages);
		    messageDialog.show();

		    try {
			newWindow = new ViewWindow(smc.host, smc.daemonListener, smc,
						 smc.parent, ob, smc.messages);
		    }
		    catch(InvalidViewException e) {

			// An InvalidViewException replaces smc.monitorWindow with a new one, which takes
			// the place the caller counted; an old one is disposed and, if shown, uncounted.
			if (smc.monitorWindow != null) {
			    if (smc.monitorWindow.isVisible())
				smc.windowCount--;
			    smc.monitorWindow.dispose();
			}
			// The replacement monitor window is neither counted here nor added to the menus.
			smc.monitorWindow = new MonitorWindow(smc.host, smc.daemonListener, smc,
							 smc.parent, smc.messages);
			messageDialog.setVisible(false);
			messageDialog.dispose();
			return;
		    }
	    
		    //may be multiple threads
		    synchronized (smc.viewWindows) {
			// Added before updateViewMenus so that the rebuilt menus can include the new window.
			smc.viewWindows.addElement(newWindow);
		    }
		    
		    smc.updateViewMenus();
		    messageDialog.setVisible(false);
		    messageDialog.dispose();
		}
    }

    /**
     * Asks whether an existing view may be replaced and records the answer in the owning client's
     * overWriteView field.
     */
    public static final class OverWriteViewDialog extends MessageDialog {
	
	//A class to handle over-writing an existing view
        
	private Smc smc;

        public OverWriteViewDialog(Smc smc, int type, Vector strings,
        SmsResourceBundle msgs) {

	    // The confirm button is labelled with the localized "yes" text.
	    super(type, strings, msgs.getString("YES_TXT"), null, msgs);
	    this.smc = smc;
	    // The cancel button is relabelled so the dialog reads as a yes/no question.
	    cancelButton.setLabel(msgs.getString("NO_TXT"));
        }
        
        /* ------------------------------- ActionListener ------------------------------- */
        
        public void actionPerformed(ActionEvent e) {
            
            Button button = (Button) e.getSource();
            
            // Any button other than cancel counts as a yes.
            if (button == cancelButton)
        	smc.overWriteView = false;                          
            else
                smc.overWriteView = true;
            
            // The dialog only hides itself, so isLegalNewViewName reads overWriteView after it is
            // gone.
            setVisible(false);
        }
    }
}
