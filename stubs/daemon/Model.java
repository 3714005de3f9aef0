// Stand-in for the management daemon of the managed system: the model it manages (classes,
// objects, views, attention groups, events, defaults), read from model.txt beside this class,
// and every answer computed from it in the record layouts of connection.md 3.6.
package daemon;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class Model {

    static class Cls {
	String name, image;
	int type, priority, mask;
    }

    static class Obj {
	String name, label, cls;
	int status, access, display;
	boolean indicted;
	String stateLabel = "", accessLabel = "", indictLabel = "";
	List<String> incapable = new ArrayList<String>();
	List<String> parents = new ArrayList<String>();
	List<String> children = new ArrayList<String>();
    }

    static class ViewDef {
	String name, label, image;
	int type, mask;
	List<List<String>> lists = new ArrayList<List<String>>();	// classes, excluded classes, objects, excluded objects
	Map<String, List<String>> groups = new LinkedHashMap<String, List<String>>();
    }

    static class Group {
	String name, label, image;
	int mask, status;
	List<String> members = new ArrayList<String>();
	List<String> events = new ArrayList<String>();
    }

    Map<String, String> users = new LinkedHashMap<String, String>();
    Map<String, Cls> classes = new LinkedHashMap<String, Cls>();
    Map<String, Obj> objects = new LinkedHashMap<String, Obj>();
    Map<String, ViewDef> views = new LinkedHashMap<String, ViewDef>();
    Map<String, Group> groups = new LinkedHashMap<String, Group>();
    List<String[]> actions = new ArrayList<String[]>();	// classes, codes, action, label, group
    List<String[]> drops = new ArrayList<String[]>();	// classes, source class, action, label, group
    String defaultWindow = "1", defaultView = "";

    /** True for a user of the model and that user's password (the sign-in of the daemon and of
     *  the stand-in suitlet server). */
    public boolean account(String user, String password) {
	return password != null && password.equals(users.get(user));
    }

    public Model(InputStream in) throws IOException {
	BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
	String line;
	while ((line = r.readLine()) != null) {
	    if (line.trim().length() == 0 || line.startsWith("#"))
		continue;
	    String[] f = line.split("\\|", -1);
	    String k = f[0];
	    if (k.equals("user"))
		users.put(f[1], f[2]);
	    else if (k.equals("defaults")) {
		defaultWindow = f[1];
		defaultView = f[2];
	    } else if (k.equals("class")) {
		Cls c = new Cls();
		c.name = f[1];
		c.image = f[2];
		c.type = Integer.parseInt(f[3]);
		c.priority = Integer.parseInt(f[4]);
		c.mask = Integer.parseInt(f[5]);
		classes.put(c.name, c);
	    } else if (k.equals("action"))
		actions.add(new String[] {f[1], f[2], f[3], f[4], f[5]});
	    else if (k.equals("drop"))
		drops.add(new String[] {f[1], f[2], f[3], f[4], f[5]});
	    else if (k.equals("object")) {
		Obj o = new Obj();
		o.name = f[1];
		o.label = f[2];
		o.cls = f[3];
		o.parents = list(f[4]);
		o.status = Integer.parseInt(f[5]);
		if (f.length > 6) {
		    o.access = Integer.parseInt(f[6]);
		    o.display = Integer.parseInt(f[7]);
		    o.indicted = f[8].equals("1");
		    o.stateLabel = f[9];
		    o.accessLabel = f[10];
		    o.indictLabel = f[11];
		    o.incapable = list(f[12]);
		}
		objects.put(o.name, o);
	    } else if (k.equals("view")) {
		ViewDef v = new ViewDef();
		v.name = f[1];
		v.label = f[2];
		v.image = f[3];
		v.type = Integer.parseInt(f[4]);
		v.mask = Integer.parseInt(f[5]);
		for (int i = 6; i < 10; i++)
		    v.lists.add(list(f[i]));
		if (f.length > 10 && f[10].length() > 0) {
		    String[] gs = f[10].split(";");
		    for (int i = 0; i < gs.length; i++) {
			String[] g = gs[i].split(":", 2);
			v.groups.put(g[0], list(g[1].replace(' ', ',')));
		    }
		}
		views.put(v.name, v);
	    } else if (k.equals("group")) {
		Group g = new Group();
		g.name = f[1];
		g.label = f[2];
		g.image = f[3];
		g.mask = Integer.parseInt(f[4]);
		g.members = list(f[5]);
		groups.put(g.name, g);
	    } else if (k.equals("event"))
		groups.get(f[1]).events.add(stamp() + " " + f[2]);
	    else
		throw new IOException("model: unknown record " + line);
	}
	for (Obj o : objects.values())
	    for (String p : o.parents)
		objects.get(p).children.add(o.name);
	for (Group g : groups.values())
	    g.status = worstStatus(g);
    }

    static List<String> list(String s) {
	List<String> l = new ArrayList<String>();
	if (s.length() > 0) {
	    String[] a = s.split(",");
	    for (int i = 0; i < a.length; i++)
		l.add(a[i]);
	}
	return l;
    }

    static String stamp() {
	return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // group status as the client computes it: any 4 gives 4, else any 3 gives 3, else 0
    int worstStatus(Group g) {
	int s = 0;
	for (String m : g.members) {
	    Obj o = objects.get(m);
	    if (o == null)
		continue;
	    if (o.status == 4)
		s = 4;
	    else if (o.status == 3 && s == 0)
		s = 3;
	}
	return s;
    }

    // ------------------------------------------------------------ record layouts

    /** Layout V of one view. */
    void addView(Vector v, ViewDef d) {
	v.add(d.name);
	v.add(d.label);
	v.add(d.image);
	v.add("" + d.type);
	v.add("" + d.mask);
	for (List<String> l : d.lists)
	    addList(v, l);
	v.add("" + d.groups.size());
	for (Map.Entry<String, List<String>> e : d.groups.entrySet()) {
	    v.add(e.getKey());
	    addList(v, e.getValue());
	}
    }

    /** Layout G of one attention group: its status travels as the one status pair. */
    void addGroup(Vector v, Group g) {
	v.add(g.name);
	v.add(g.label);
	v.add(g.image);
	v.add("" + g.mask);
	v.add("1");
	v.add(g.name);
	v.add("" + g.status);
	v.add("0");
	v.add("0");
	addList(v, g.members);
	v.add("0");
    }

    /** One object record of layout O (serverVersion 15). */
    void addObject(Vector v, Obj o) {
	v.add(o.name);
	v.add(o.label);
	v.add("" + o.status);
	v.add("" + o.access);
	v.add("" + o.display);
	v.add(o.indicted ? "1" : "0");
	v.add(o.stateLabel);
	v.add(o.accessLabel);
	v.add(o.indictLabel);
	v.add(o.cls);
	addList(v, o.incapable);
	addList(v, o.children);
	addList(v, o.parents);
    }

    /** Layout O: one block, a count and the records; empty when there are none. */
    Vector objectBlock(List<Obj> l) {
	Vector v = new Vector();
	if (l.isEmpty())
	    return v;
	v.add("" + l.size());
	for (Obj o : l)
	    addObject(v, o);
	return v;
    }

    static void addList(Vector v, List<String> l) {
	v.add("" + l.size());
	v.addAll(l);
    }

    /** Parses one view record of layout V (as a client saves it). */
    static ViewDef parseView(Vector a) {
	ViewDef d = new ViewDef();
	int n = 0;
	d.name = (String) a.get(n++);
	d.label = (String) a.get(n++);
	d.image = (String) a.get(n++);
	d.type = Integer.parseInt((String) a.get(n++));
	d.mask = Integer.parseInt((String) a.get(n++));
	for (int i = 0; i < 4; i++) {
	    List<String> l = new ArrayList<String>();
	    for (int c = Integer.parseInt((String) a.get(n++)); c > 0; c--)
		l.add((String) a.get(n++));
	    d.lists.add(l);
	}
	for (int g = Integer.parseInt((String) a.get(n++)); g > 0; g--) {
	    String name = (String) a.get(n++);
	    List<String> l = new ArrayList<String>();
	    for (int c = Integer.parseInt((String) a.get(n++)); c > 0; c--)
		l.add((String) a.get(n++));
	    d.groups.put(name, l);
	}
	return d;
    }

    // ------------------------------------------------------------ answers to requests

    /** Request 20: per class name, image, type, priority, mask; no names = all classes. */
    synchronized Vector classRecords(Vector names) {
	Vector v = new Vector();
	for (Cls c : classes.values())
	    if (names.isEmpty() || names.contains(c.name)) {
		v.add(c.name);
		v.add(c.image);
		v.add("" + c.type);
		v.add("" + c.priority);
		v.add("" + c.mask);
	    }
	return v;
    }

    /** Request 21: action triplets of a class in a state; for code 11 the drop quads. */
    synchronized Vector classActions(int code, String cls) {
	Vector v = new Vector();
	List<String[]> l = code == 11 ? drops : actions;
	for (String[] a : l) {
	    if (!a[0].equals("*") && !list(a[0]).contains(cls))
		continue;
	    if (code == 11)
		v.add(a[1]);
	    else if (!list(a[1]).contains("" + code))
		continue;
	    v.add(a[2]);
	    v.add(a[3]);
	    v.add(a[4].length() == 0 ? " " : a[4]);
	}
	return v;
    }

    /** Requests 22, 23, 24: objects by class (none = all), by name, by label. */
    synchronized Vector objectsBy(int code, Vector keys) {
	List<Obj> l = new ArrayList<Obj>();
	for (Obj o : objects.values()) {
	    String k = code == 22 ? o.cls : code == 23 ? o.name : o.label;
	    if (keys.contains(k) || (code == 22 && keys.isEmpty()))
		l.add(o);
	}
	return objectBlock(l);
    }

    /** Request 25: pairs of parent name and parent class. */
    synchronized Vector parents(String name) {
	Vector v = new Vector();
	Obj o = objects.get(name);
	if (o != null)
	    for (String p : o.parents) {
		v.add(p);
		v.add(objects.get(p).cls);
	    }
	return v;
    }

    synchronized Vector allViews() {
	Vector v = new Vector();
	for (ViewDef d : views.values())
	    addView(v, d);
	return v;
    }

    synchronized Vector view(String name) {
	Vector v = new Vector();
	ViewDef d = views.get(name);
	if (d != null)
	    addView(v, d);
	return v;
    }

    synchronized Vector allGroups() {
	Vector v = new Vector();
	for (Group g : groups.values())
	    addGroup(v, g);
	return v;
    }

    /** Request 40: the image names the model uses. */
    synchronized Vector imageNames() {
	Vector v = new Vector();
	for (Cls c : classes.values())
	    if (!v.contains(c.image))
		v.add(c.image);
	for (ViewDef d : views.values())
	    if (!v.contains(d.image))
		v.add(d.image);
	return v;
    }

    /** The statistics of a type-7 message: date, time, then lines. */
    synchronized Vector statistics(int clients, int requests, int events) {
	Vector v = new Vector();
	Date now = new Date();
	v.add(new SimpleDateFormat("yyyy-MM-dd").format(now));
	v.add(new SimpleDateFormat("HH:mm:ss").format(now));
	int trouble = 0, warning = 0;
	for (Obj o : objects.values())
	    if (o.status == 4)
		trouble++;
	    else if (o.status == 3)
		warning++;
	v.add("Objects: " + objects.size() + " (" + trouble + " in trouble, "
	      + warning + " with warnings)");
	v.add("Classes: " + classes.size());
	v.add("Views: " + views.size());
	v.add("Attention groups: " + groups.size());
	v.add("Clients: " + clients);
	v.add("Requests served: " + requests);
	v.add("Events sent: " + events);
	return v;
    }

    // ------------------------------------------------------------ changes

    /** Sets an object's state; logs it in its groups. Returns the groups whose status changed. */
    synchronized List<Group> setState(Obj o, int status, String label) {
	o.status = status;
	o.stateLabel = label;
	List<Group> changed = new ArrayList<Group>();
	for (Group g : groups.values())
	    if (g.members.contains(o.name)) {
		g.events.add(stamp() + " " + o.name + ": state " + status
			     + (label.length() > 0 ? " (" + label + ")" : ""));
		int s = worstStatus(g);
		if (s != g.status) {
		    g.status = s;
		    changed.add(g);
		}
	    }
	return changed;
    }

    /** Removes an object and every child left without a parent; returns the removed names. */
    synchronized void remove(Obj o, Vector removed) {
	objects.remove(o.name);
	removed.add(o.name);
	for (String p : o.parents)
	    objects.get(p).children.remove(o.name);
	for (Group g : groups.values())
	    g.members.remove(o.name);
	for (String c : new ArrayList<String>(o.children)) {
	    Obj child = objects.get(c);
	    child.parents.remove(o.name);
	    if (child.parents.isEmpty())
		remove(child, removed);
	}
    }

    /** Gives an object new parents. */
    synchronized void move(Obj o, List<String> parents) {
	for (String p : o.parents)
	    objects.get(p).children.remove(o.name);
	o.parents = parents;
	for (String p : parents)
	    objects.get(p).children.add(o.name);
    }
}
