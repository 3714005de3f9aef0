/*
 * Choices where connection.md leaves the daemon protocol open (the stand-in daemon in
 * stubs/daemon and the sign-in stand-in in stubs/authentication follow the same):
 * - Every packet the client sends: header magic 0x534D4431, type 4, flags 0xC (one packet),
 *   requestId counting up from 1; body primCode, secondaryCode, numArgs, NUL-terminated UTF-8
 *   strings. Daemon events (types 15/16) use requestIds from 0x40000000 up.
 * - Each request gets exactly one answer with its requestId: a type-5 packet, flags 0xC,
 *   response code 0, then the strings; or a type-6 packet of size 0 when there is no data.
 * - Request codes as in connection.md 3.6: 1 REGISTER [user, key, env] -> [serverVersion]
 *   (no data = refused -> IOException), 2 GET_DEFAULTS -> [defaultWindow, defaultViewName],
 *   3 set default view [name], 4 set default window [n], 93 all views, 68 all groups,
 *   94 one view [name], 95 create view [layout V], 96 delete view [name], 20 classes [names;
 *   none = all] -> 5 strings per class, 21 actions (sec = state code) [class], 22 objects of
 *   classes [names], 23 objects [names], 24 objects by label [labels], 25 parents [name],
 *   30 events [group], 31 clear events [group], 32 reset states [group], 40 image names,
 *   50 START_FILTER (ack, then type-7 statistics with the same requestId), 99 LOGOUT (no answer).
 * - Events (type 15/16, see connection.md 3.7): 15/1 added [layout O], 15/2 removed [names],
 *   15/3 moved [layout M], 15/4 state [layout O, the whole new record], 16/1 group status
 *   [group, status], 16/2 view added [name], 16/3 view deleted [name]. They are handled on the
 *   listener's own event thread, never on the reader thread.
 * - Sign-in (authentication.client stand-in):
 *     SessionKey AuthenticationClient.signIn(String host, int authPort, String user,
 *         String password) throws IOException, UserCancelException
 *   prompts for user and password when user or password is null (Cancel -> UserCancelException;
 *   refused or no sign-in service -> IOException); SessionKey.getUserName() is the signed-in
 *   user, SessionKey.getKey() the String sent in REGISTER; AuthenticationClient.signOut(SessionKey)
 *   on dispose(true); static SessionKey.destroyClient(); static AuthenticationClient.isSecure().
 */
import authentication.client.AuthenticationClient;
import authentication.client.SessionKey;
import authentication.client.UserCancelException;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

/**
 * The client of the management daemon: signs in, opens the daemon socket, starts the
 * DaemonReader and the DaemonHeartBeat, registers, sends requests and waits for their
 * answers on responseStack, and hands the daemon's events to Smc and its windows.
 */
public class DaemonListener {

    static final int MAGIC = 0x534D4431;
    static final int REGISTER = 1, GET_DEFAULTS = 2, SET_DEFAULT_VIEW = 3, SET_DEFAULT_WINDOW = 4,
	CLASSES = 20, ACTIONS = 21, CLASS_OBJECTS = 22, OBJECTS = 23, OBJECTS_BY_LABEL = 24,
	PARENTS = 25, GROUP_EVENTS = 30, CLEAR_EVENTS = 31, RESET_STATES = 32, IMAGE_NAMES = 40,
	START_FILTER = 50, LOGOUT = 99, VIEW = 94, CREATE_VIEW = 95, DELETE_VIEW = 96;
    /** How long a request waits for its answer. */
    static final int ANSWER_TIMEOUT = 30000;

    /** Complete messages from the daemon, pushed by DaemonReader. */
    public Stack responseStack = new Stack();
    /** Always equal to responseStack.size(). */
    public int responseStackSize = 0;
    public DataInputStream inputDataStream;
    public int serverVersion;

    private DataOutputStream outputDataStream;
    private Socket socket;
    private String host;
    private String userName;
    private SessionKey sessionKey;
    private SmsResourceBundle messages;
    private SmsApplet applet;
    private Smc smc;
    private DaemonReader reader;
    private DaemonHeartBeat heartBeat;
    private int lastId = 0;
    private boolean disposed = false;
    private boolean defaultsRead = false;
    private int defaultWindow = 0;
    private String defaultView = "";
    private Hashtable classes = new Hashtable();

    public DaemonListener(String host, String userName, String userPasswd,
			  SmsResourceBundle messages, SmsApplet applet)
	throws IOException, UserCancelException {

	this.host = host;
	this.messages = messages;
	this.applet = applet;

	sessionKey = AuthenticationClient.signIn(host, applet.getAuthPort(), userName, userPasswd);
	this.userName = sessionKey.getUserName();

	socket = new Socket(host, applet.getPort());
	try {
	    inputDataStream = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
	    outputDataStream = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
	    reader = new DaemonReader(this);

	    Vector answer = request(REGISTER, 0, new String[] {this.userName, sessionKey.getKey(),
							       applet.getEnvString()});
	    if (answer.size() == 0)
		throw new IOException(messages.getString("SESSION_REFUSED"));
	    serverVersion = Integer.parseInt((String) answer.elementAt(0));
	} catch (IOException e) {
	    close();
	    throw e;
	} catch (NumberFormatException e) {
	    close();
	    throw new IOException(messages.getString("SESSION_REFUSED"));
	}

	heartBeat = new DaemonHeartBeat(this, null);
	new EventThread().start();
	request(START_FILTER, 0, (Vector) null);
    }

    /* ------------------------------- the link ------------------------------- */

    /** Sends one request packet; returns its id, or 0 when it could not be sent. */
    int send(int prim, int sec, Vector args) {
	try {
	    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	    DataOutputStream body = new DataOutputStream(bytes);
	    body.writeInt(prim);
	    body.writeInt(sec);
	    body.writeInt(args == null ? 0 : args.size());
	    for (int i = 0; args != null && i < args.size(); i++) {
		body.write(String.valueOf(args.elementAt(i)).getBytes("UTF8"));
		body.write(0);
	    }
	    synchronized (this) {
		if (disposed && prim != LOGOUT)
		    return 0;
		int id = ++lastId;
		outputDataStream.writeInt(MAGIC);
		outputDataStream.writeInt(4);
		outputDataStream.writeInt(0xC);
		outputDataStream.writeInt(id);
		outputDataStream.writeInt(bytes.size());
		bytes.writeTo(outputDataStream);
		outputDataStream.flush();
		return id;
	    }
	} catch (IOException e) {
	    return 0;
	}
    }

    /** Waits for the type 5 or 6 answer of a request; an empty Vector when none comes. */
    Vector await(int id) {
	long end = System.currentTimeMillis() + ANSWER_TIMEOUT;
	synchronized (responseStack) {
	    while (id != 0 && !disposed) {
		for (int k = 0; k < responseStack.size(); k++) {
		    ResponseStackEntry entry = (ResponseStackEntry) responseStack.elementAt(k);
		    if (entry.requestId == id
			&& (entry.header.type == 5 || entry.header.type == 6)) {
			responseStack.removeElementAt(k);
			responseStackSize--;
			return entry.response;
		    }
		}
		long left = end - System.currentTimeMillis();
		if (left <= 0)
		    break;
		try {
		    responseStack.wait(Math.min(left, 1000));
		} catch (InterruptedException e) {
		    break;
		}
	    }
	}
	return new Vector();
    }

    Vector request(int prim, int sec, Vector args) {
	return await(send(prim, sec, args));
    }

    Vector request(int prim, int sec, String[] args) {
	Vector v = new Vector();
	for (int i = 0; args != null && i < args.length; i++)
	    v.addElement(args[i]);
	return request(prim, sec, v);
    }

    /** Takes the daemon's events off the stack and carries them out. */
    class EventThread extends Thread {
	EventThread() {
	    setDaemon(true);
	}

	public void run() {
	    while (true) {
		ResponseStackEntry event = null;
		synchronized (responseStack) {
		    while (event == null) {
			if (disposed)
			    return;
			for (int k = 0; k < responseStack.size() && event == null; k++) {
			    ResponseStackEntry entry = (ResponseStackEntry) responseStack.elementAt(k);
			    int type = entry.header.type;
			    if (type == 4 || type == 10 || type == 15 || type == 16) {
				responseStack.removeElementAt(k);
				responseStackSize--;
				event = entry;
			    }
			}
			if (event == null)
			    try {
				responseStack.wait(1000);
			    } catch (InterruptedException e) {
				return;
			    }
		    }
		}
		if (smc != null && !disposed)
		    handleEvent(event);
	    }
	}
    }

    void handleEvent(ResponseStackEntry event) {
	Vector args = event.response;
	Vector windows = smc.getViewWindows();
	int code = event.header.type * 100 + event.primCode;
	switch (code) {
	case 1501:	// objects added
	    Vector names = smc.addNewObjectsInfo(args);
	    if (names != null && windows != null)
		for (int i = 0; i < windows.size(); i++)
		    ((ViewWindow) windows.elementAt(i)).addObjects(names);
	    break;
	case 1502:	// objects removed
	    for (int i = 0; windows != null && i < windows.size(); i++)
		for (int n = 0; n < args.size(); n++)
		    ((ViewWindow) windows.elementAt(i)).removeObject((String) args.elementAt(n));
	    smc.removeObjectsInfo(args);
	    break;
	case 1503:	// objects moved
	    smc.moveObjectsInfo(args);
	    names = recordNames(args);
	    for (int i = 0; windows != null && i < windows.size(); i++)
		for (int n = 0; n < names.size(); n++)
		    ((ViewWindow) windows.elementAt(i)).moveObject((String) names.elementAt(n));
	    break;
	case 1504:	// object state
	    names = recordNames(args);
	    for (int n = 0; n < names.size(); n++)
		smc.removeObjectInfo((String) names.elementAt(n));
	    smc.parseObjectsInfo(args);
	    for (int n = 0; n < names.size(); n++) {
		ObjectInfo info = smc.getObjectInfo((String) names.elementAt(n));
		for (int i = 0; info != null && windows != null && i < windows.size(); i++) {
		    ViewWindow vw = (ViewWindow) windows.elementAt(i);
		    ManagedObject object = vw.findObject(info.name);
		    if (object == null)
			continue;
		    object.setStatus(info.status);
		    vw.propagateState(object, info.status);
		    object.setAccessState(info.accessState);
		    object.setDisplayState(info.displayState);
		    object.setIndictment(info.indicted);
		    object.setLabelExtension(notNull(info.labelExtension));
		    object.setAccessStateLabel(notNull(info.accessStateLabel));
		    object.setIndictmentLabel(notNull(info.indictmentLabel));
		    object.setIncapableActions(info.incapableActions);
		    vw.repaint();
		}
	    }
	    break;
	case 1601:	// group status
	    String group = (String) args.elementAt(0);
	    int status = Integer.parseInt((String) args.elementAt(1));
	    smc.setAttnGroupsStatus(group, status);
	    for (int w = 0; windows != null && w < windows.size(); w++) {
		Vector lights = ((ViewWindow) windows.elementAt(w)).getStatusLights();
		for (int i = 0; lights != null && i < lights.size(); i++) {
		    StatusLight light = (StatusLight) lights.elementAt(i);
		    if (light.getName().equals(group))
			light.setStatus(status);
		}
	    }
	    break;
	case 1602:	// view added
	    smc.getViewInfo((String) args.elementAt(0));
	    break;
	case 1603:	// view deleted
	    smc.removeView((String) args.elementAt(0));
	    break;
	}
    }

    /** The names of the records of an object stream (layout O or M). */
    private Vector recordNames(Vector stream) {
	Vector names = new Vector();
	int nl = 0, nob = 0;
	while (nl < stream.size()) {
	    if (nob == 0) {
		nob = Integer.parseInt((String) stream.elementAt(nl++));
		continue;
	    }
	    names.addElement(stream.elementAt(nl));
	    nl += serverVersion == 15 ? 10 : 5;
	    if (serverVersion == 15)
		nl += 1 + Integer.parseInt((String) stream.elementAt(nl));
	    nl += 1 + Integer.parseInt((String) stream.elementAt(nl));
	    nl += 1 + Integer.parseInt((String) stream.elementAt(nl));
	    nob--;
	}
	return names;
    }

    /* ------------------------------- the session ------------------------------- */

    public void registerClient(Smc client) {
	smc = client;
	reader.registerClient(client);
	heartBeat.registerClient(client);
    }

    public String getUserName() {
	return userName;
    }

    public String getHost() {
	return host;
    }

    public SmsApplet getSmsApplet() {
	return applet;
    }

    public SmsResourceBundle getMessages() {
	return messages;
    }

    /**
     * Stops the threads, logs out when asked, closes the socket and the client's windows and
     * takes the client out of the applet's list.
     */
    public void dispose(boolean logout) {
	synchronized (this) {
	    if (disposed)
		return;
	    if (logout)
		send(LOGOUT, 0, null);
	    disposed = true;
	}
	if (heartBeat != null)
	    heartBeat.stopIt();
	if (logout)
	    try {
		AuthenticationClient.signOut(sessionKey);
	    } catch (Exception e) {
	    }
	close();
	if (smc != null) {
	    smc.disposeAllWindows();
	    applet.removeClient(smc);
	}
    }

    private void close() {
	disposed = true;
	if (reader != null)
	    reader.stopIt();
	try {
	    socket.close();
	} catch (IOException e) {
	}
	synchronized (responseStack) {
	    responseStack.notifyAll();
	}
    }

    /* ------------------------------- defaults ------------------------------- */

    public Vector getDefaultBunch() {
	Vector answer = request(GET_DEFAULTS, 0, (Vector) null);
	if (answer.size() > 0)
	    defaultWindow = Integer.parseInt((String) answer.elementAt(0));
	if (answer.size() > 1)
	    defaultView = (String) answer.elementAt(1);
	defaultsRead = true;
	return answer;
    }

    public int getDefaultWindow() {
	if (!defaultsRead)
	    getDefaultBunch();
	return defaultWindow;
    }

    public void setDefaultWindow(int window) {
	defaultWindow = window;
	request(SET_DEFAULT_WINDOW, 0, new String[] {String.valueOf(window)});
    }

    public String getDefaultView() {
	if (!defaultsRead)
	    getDefaultBunch();
	return defaultView;
    }

    public void setDefaultView(String view) {
	defaultView = view;
	request(SET_DEFAULT_VIEW, 0, new String[] {view});
    }

    /* ------------------------------- views and groups ------------------------------- */

    public Vector getAllData(int code) {
	return request(code, 0, (Vector) null);
    }

    public Vector getViewInfo(String viewName) {
	return request(VIEW, 0, new String[] {viewName});
    }

    public void deleteView(String viewName) {
	request(DELETE_VIEW, 0, new String[] {viewName});
    }

    /** Sends the whole definition of a saved view (layout V). */
    public void createContView(View view) {
	Vector v = new Vector();
	v.addElement(view.getName());
	v.addElement(view.getLabel());
	v.addElement(view.getImageName());
	v.addElement(String.valueOf(view.getType()));
	v.addElement(String.valueOf(view.getViewType()));
	addList(v, view.getObjectClasses());
	addList(v, view.getExcludedClasses());
	addList(v, view.getObjects());
	addList(v, view.getExcludedObjects());
	Vector groups = view.getGroups();
	v.addElement(String.valueOf(groups == null ? 0 : groups.size()));
	for (int i = 0; groups != null && i < groups.size(); i++) {
	    v.addElement(groups.elementAt(i));
	    addList(v, view.getGroupMembers((String) groups.elementAt(i)));
	}
	request(CREATE_VIEW, 0, v);
    }

    private static void addList(Vector v, Vector list) {
	v.addElement(String.valueOf(list == null ? 0 : list.size()));
	for (int i = 0; list != null && i < list.size(); i++)
	    v.addElement(list.elementAt(i));
    }

    public Vector getAllAvailImageNames() {
	return request(IMAGE_NAMES, 0, (Vector) null);
    }

    public Vector getGroupEventData(String group) {
	return request(GROUP_EVENTS, 0, new String[] {group});
    }

    public void clearGroupEvents(String group) {
	request(CLEAR_EVENTS, 0, new String[] {group});
    }

    public void resetGroupStates(String group) {
	request(RESET_STATES, 0, new String[] {group});
    }

    /**
     * The program's own image file: in an application from the class path
     * (/images/file), in an applet from images/file under the code base. Null when absent.
     */
    public Image getImage(String file) {
	if (applet.isApplication()) {
	    URL url = getClass().getResource("/images/" + file);
	    return url == null ? null : Toolkit.getDefaultToolkit().getImage(url);
	}
	return applet.getImage(applet.getCodeBase(), "images/" + file);
    }

    /* ------------------------------- classes ------------------------------- */

    public Vector getClassActions(int stateCode, String className) {
	return request(ACTIONS, stateCode, new String[] {className});
    }

    public ManagedClass getManagedClass(String className) {
	ManagedClass c = (ManagedClass) classes.get(className);
	if (c == null) {
	    Vector names = new Vector(1);
	    names.addElement(className);
	    getManagedClasses(names);
	    c = (ManagedClass) classes.get(className);
	}
	return c;
    }

    /** Fetches the named classes (all with an empty list); returns them as ManagedClass. */
    public Vector getManagedClasses(Vector classNames) {
	Vector answer = request(CLASSES, 0, classNames);
	Vector result = new Vector();
	for (int i = 0; i + 4 < answer.size(); i += 5) {
	    String name = (String) answer.elementAt(i);
	    ManagedClass c = (ManagedClass) classes.get(name);
	    if (c == null) {
		c = new ManagedClass(name, (String) answer.elementAt(i + 1),
				     Integer.parseInt((String) answer.elementAt(i + 2)),
				     Integer.parseInt((String) answer.elementAt(i + 3)),
				     Integer.parseInt((String) answer.elementAt(i + 4)), this);
		classes.put(name, c);
	    }
	    result.addElement(c);
	}
	return result;
    }

    public Vector getObjectClasses() {
	return getManagedClasses(new Vector());
    }

    /* ------------------------------- objects ------------------------------- */

    /** Fetches every object of the classes into the repository; returns their names or null. */
    public Vector getClassObjects(Vector managedClasses) {
	if (managedClasses == null || smc == null)
	    return null;
	Vector names = new Vector();
	for (int i = 0; i < managedClasses.size(); i++) {
	    Object c = managedClasses.elementAt(i);
	    names.addElement(c instanceof ManagedClass ? ((ManagedClass) c).getName() : c);
	}
	Vector objects = smc.parseObjectsInfo(request(CLASS_OBJECTS, 0, names));
	for (int i = 0; i < managedClasses.size(); i++) {
	    Object c = managedClasses.elementAt(i);
	    if (!(c instanceof ManagedClass))
		c = getManagedClass((String) c);
	    if (c != null)
		((ManagedClass) c).setObjectsArrived(true);
	}
	return objects;
    }

    /** Fetches the named objects that are not in the repository yet; returns the names found. */
    public Vector getManyObjects(Vector names) {
	if (names == null || smc == null)
	    return null;
	Vector missing = new Vector();
	for (int i = 0; i < names.size(); i++)
	    if (!smc.containsObjectInfo((String) names.elementAt(i)))
		missing.addElement(names.elementAt(i));
	if (missing.size() > 0)
	    smc.parseObjectsInfo(request(OBJECTS, 0, missing));
	Vector found = new Vector();
	for (int i = 0; i < names.size(); i++)
	    if (smc.containsObjectInfo((String) names.elementAt(i)))
		found.addElement(names.elementAt(i));
	return found;
    }

    public Vector getManyObjectsByLabel(Vector labels) {
	if (labels == null || smc == null)
	    return null;
	return smc.parseObjectsInfo(request(OBJECTS_BY_LABEL, 0, labels));
    }

    public Vector getParents(String name) {
	return request(PARENTS, 0, new String[] {name});
    }

    private ObjectInfo info(String name) {
	if (smc == null)
	    return null;
	ObjectInfo info = smc.getObjectInfo(name);
	if (info == null) {
	    Vector names = new Vector(1);
	    names.addElement(name);
	    getManyObjects(names);
	    info = smc.getObjectInfo(name);
	}
	return info;
    }

    private static String notNull(String s) {
	return s == null ? "" : s;
    }

    public ManagedClass getObjectClass(String name) {
	ObjectInfo info = info(name);
	return info == null ? null : info.manClass;
    }

    public String getObjectLabel(String name) {
	ObjectInfo info = info(name);
	return info == null ? name : info.label;
    }

    public int getNumberOfChildren(String name) {
	ObjectInfo info = info(name);
	return info == null || info.children == null ? 0 : info.children.size();
    }

    public int getObjectState(String name) {
	ObjectInfo info = info(name);
	return info == null ? 0 : info.status;
    }

    public int getObjectAccessState(String name) {
	ObjectInfo info = info(name);
	return info == null ? 0 : info.accessState;
    }

    public int getObjectDisplayState(String name) {
	ObjectInfo info = info(name);
	return info == null ? 0 : info.displayState;
    }

    public boolean getObjectIndictment(String name) {
	ObjectInfo info = info(name);
	return info != null && info.indicted;
    }

    public String getObjectStateLabel(String name) {
	ObjectInfo info = info(name);
	return info == null ? "" : notNull(info.labelExtension);
    }

    public String getObjectAccessStateLabel(String name) {
	ObjectInfo info = info(name);
	return info == null ? "" : notNull(info.accessStateLabel);
    }

    public String getObjectIndictmentLabel(String name) {
	ObjectInfo info = info(name);
	return info == null ? "" : notNull(info.indictmentLabel);
    }

    public Vector getObjectIncapableActions(String name) {
	ObjectInfo info = info(name);
	return info == null || info.incapableActions == null ? new Vector()
	    : info.incapableActions;
    }
}
