// Stand-in for the management daemon of the managed system (and the sign-in service beside it),
// which these machines lack. It serves the model in model.txt over the daemon protocol of
// connection.md 3 on a loopback port, and signs users in on a second port.
//
//   java -cp target/classes daemon.StandInDaemon <port> <auth_port>
//   (or -Ddaemon.port=N -Ddaemon.authport=M; defaults 596 and 316; 0 picks a free port)
//
// Commands on standard input, each sent to every registered client as the matching event:
//   state <object> <status> [label]        15/4 object state (0 ok, 3 warning, 4 trouble),
//                                          16/1 for each attention group whose status changes
//   add <name> <class> <parent[,parent]> [label]   15/1 object added
//   remove <object>                        15/2 objects removed (with children left orphaned),
//                                          15/3 for children that keep another parent
//   move <object> <parent[,parent]>        15/3 object moved
//   group <group> <status>                 16/1 group status
//   pause / resume                         stop / restart the statistics (type 7)
//
// Choices where connection.md leaves the protocol open (DaemonListener follows the same):
// - Packets: header magic 0x534D4431, type, flags, requestId, size, then the body. The daemon
//   reads one-packet requests (type 4, flags 0xC) and checks the magic; it sends one-packet
//   messages (flags 0xC).
// - Each request gets one answer with its requestId: type 5 (response code 0, then the strings),
//   or type 6 of size 0 when there is no data (also: refused, unknown request). Only LOGOUT (99)
//   gets none; the daemon closes the connection.
// - REGISTER (1) [user, key, env] answers ["15"] only for a key the sign-in port issued to that
//   user and not yet signed out; every other request is refused (type 6) before it.
// - Events are type 15 (objects) and 16 (groups, views) with primCode = the event number of
//   connection.md 3.7 (15/1 ... 15/4, 16/1 ... 16/3), secondaryCode 0, requestIds counting from
//   0x40000000. A view saved (95) or deleted (96) by one client goes as 16/2 or 16/3 to the others.
// - Attention group record (68): the group's status travels as one status pair (name, status);
//   the status is the worst member state (4, else 3, else 0) until a "group" command sets it.
// - Object records (layout O, serverVersion 15): e1..e6 = accessState, displayState,
//   indicted ("0"/"1"), stateLabel, accessStateLabel, indictmentLabel.
// - Actions (21) are triplets (suitlet name, label, group; " " = no group); for code 11 the
//   quads (source class, suitlet name, label, group). Parents (25) are pairs (name, class).
// - Statistics: type 7 with the START_FILTER (50) requestId, [date, time, lines...], one right
//   after START_FILTER and then every 5 seconds.
// - Defaults and saved or deleted views are kept while the daemon runs, for all users.
// - Sign-in port: one line per connection, "LOGIN <user> <password>" -> "OK <key>" or
//   "NO <reason>"; "LOGOUT <user> <key>" -> "OK" or "NO <reason>". Users are in model.txt.
package daemon;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class StandInDaemon {

    static final int MAGIC = 0x534D4431;
    static final int STATS_INTERVAL = 5000;

    Model model;
    private ServerSocket daemonSocket, authSocket;
    private Hashtable sessions = new Hashtable();	// key -> user
    private List<Client> clients = new ArrayList<Client>();
    private boolean paused, closed;
    private int eventId = 0x40000000;
    int requests, events;

    /** Loads the model and listens on loopback; port 0 picks a free port. */
    public StandInDaemon(int port, int authPort) throws IOException {
	model = new Model(StandInDaemon.class.getResourceAsStream("model.txt"));
	InetAddress lo = InetAddress.getLoopbackAddress();
	daemonSocket = new ServerSocket(port, 50, lo);
	try {
	    authSocket = new ServerSocket(authPort, 50, lo);
	} catch (IOException e) {
	    daemonSocket.close();
	    throw e;
	}
	thread(new Runnable() { public void run() { acceptClients(); } });
	thread(new Runnable() { public void run() { acceptSignIns(); } });
	thread(new Runnable() { public void run() { sendStatistics(); } });
    }

    public int getPort() {
	return daemonSocket.getLocalPort();
    }

    public int getAuthPort() {
	return authSocket.getLocalPort();
    }

    /** Stops listening and drops every client. */
    public void close() {
	closed = true;
	try {
	    daemonSocket.close();
	    authSocket.close();
	} catch (IOException e) {
	}
	for (Client c : clientList())
	    c.close();
    }

    public static void main(String[] args) throws IOException {
	int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("daemon.port", "596"));
	int authPort = Integer.parseInt(args.length > 1 ? args[1]
					: System.getProperty("daemon.authport", "316"));
	StandInDaemon d = new StandInDaemon(port, authPort);
	System.out.println("stand-in daemon: port " + d.getPort() + ", sign-in port " + d.getAuthPort());
	BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
	String line;
	while ((line = in.readLine()) != null)
	    if (line.trim().length() > 0)
		System.out.println(d.command(line.trim()));
	try {
	    Thread.currentThread().join();	// no more input: serve until killed
	} catch (InterruptedException e) {
	}
    }

    private static void thread(Runnable r) {
	Thread t = new Thread(r);
	t.setDaemon(true);
	t.start();
    }

    private synchronized List<Client> clientList() {
	return new ArrayList<Client>(clients);
    }

    // ------------------------------------------------------------ commands

    /** Carries out one standard-input command; returns what it did. */
    public String command(String line) {
	String[] w = line.split("\\s+", 5);
	String c = w[0];
	try {
	    synchronized (model) {
		if (c.equals("pause") || c.equals("resume")) {
		    synchronized (this) {
			paused = c.equals("pause");
		    }
		    if (!paused)
			statisticsToAll();
		    return "statistics " + (paused ? "paused" : "resumed");
		}
		if (c.equals("group") && w.length == 3) {
		    Model.Group g = model.groups.get(w[1]);
		    if (g == null)
			return "no such group: " + w[1];
		    g.status = Integer.parseInt(w[2]);
		    groupEvent(g);
		    return "group " + g.name + " status " + g.status;
		}
		if (c.equals("add") && w.length >= 4) {
		    if (model.objects.get(w[1]) != null || model.classes.get(w[2]) == null)
			return "object exists or no such class";
		    List<String> parents = Model.list(w[3]);
		    for (String p : parents)
			if (model.objects.get(p) == null)
			    return "no such parent: " + p;
		    Model.Obj o = new Model.Obj();
		    o.name = w[1];
		    o.cls = w[2];
		    o.label = w.length > 4 ? w[4] : w[1];
		    model.objects.put(o.name, o);
		    model.move(o, parents);
		    broadcast(15, 1, model.objectBlock(one(o)), null);
		    return "added " + o.name;
		}
		Model.Obj o = w.length > 1 ? model.objects.get(w[1]) : null;
		if (o == null && w.length > 1 && ",state,remove,move,".indexOf("," + c + ",") >= 0)
		    return "no such object: " + w[1];
		if (o == null)
		    return "usage: state <object> <status> [label] | add <name> <class> <parents> [label]"
			+ " | remove <object> | move <object> <parents> | group <group> <status>"
			+ " | pause | resume";
		if (c.equals("state") && w.length >= 3) {
		    String label = w.length > 3 ? line.split("\\s+", 4)[3] : "";
		    List<Model.Group> changed = model.setState(o, Integer.parseInt(w[2]), label);
		    broadcast(15, 4, model.objectBlock(one(o)), null);
		    for (Model.Group g : changed)
			groupEvent(g);
		    return "object " + o.name + " state " + o.status;
		}
		if (c.equals("remove") && w.length == 2) {
		    List<String> children = new ArrayList<String>(o.children);
		    Vector removed = new Vector();
		    model.remove(o, removed);
		    broadcast(15, 2, removed, null);
		    List<Model.Obj> kept = new ArrayList<Model.Obj>();
		    for (String k : children)
			if (model.objects.get(k) != null)
			    kept.add(model.objects.get(k));
		    if (!kept.isEmpty())
			broadcast(15, 3, model.objectBlock(kept), null);
		    return "removed " + removed;
		}
		if (c.equals("move") && w.length == 3) {
		    List<String> parents = Model.list(w[2]);
		    for (String p : parents)
			if (model.objects.get(p) == null || p.equals(o.name))
			    return "no such parent: " + p;
		    model.move(o, parents);
		    broadcast(15, 3, model.objectBlock(one(o)), null);
		    return "moved " + o.name + " to " + parents;
		}
	    }
	} catch (NumberFormatException e) {
	    return "not a number: " + e.getMessage();
	}
	return command("");
    }

    private static List<Model.Obj> one(Model.Obj o) {
	List<Model.Obj> l = new ArrayList<Model.Obj>();
	l.add(o);
	return l;
    }

    void groupEvent(Model.Group g) {
	Vector v = new Vector();
	v.add(g.name);
	v.add("" + g.status);
	broadcast(16, 1, v, null);
    }

    /** Sends an event to every registered client but one (null: to all). */
    void broadcast(int type, int code, Vector args, Client except) {
	for (Client c : clientList())
	    if (c != except && c.registered) {
		int id;
		synchronized (this) {
		    id = eventId++;
		    events++;
		}
		c.send(type, id, request(code, 0, args));
	    }
    }

    // ------------------------------------------------------------ statistics

    private void sendStatistics() {
	while (!closed) {
	    try {
		Thread.sleep(STATS_INTERVAL);
	    } catch (InterruptedException e) {
	    }
	    if (!paused)
		statisticsToAll();
	}
    }

    private void statisticsToAll() {
	for (Client c : clientList())
	    statistics(c);
    }

    void statistics(Client c) {
	if (c.filterId == 0 || paused)
	    return;
	int n, r, e;
	synchronized (this) {
	    n = clients.size();
	    r = requests;
	    e = events;
	}
	c.send(7, c.filterId, response(model.statistics(n, r, e)));
    }

    // ------------------------------------------------------------ sign-in service

    private void acceptSignIns() {
	while (!closed) {
	    try {
		final Socket s = authSocket.accept();
		thread(new Runnable() { public void run() { signIn(s); } });
	    } catch (IOException e) {
	    }
	}
    }

    private void signIn(Socket s) {
	try {
	    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
	    Writer out = new OutputStreamWriter(s.getOutputStream(), "UTF-8");
	    String line = in.readLine();
	    String[] w = line == null ? new String[0] : line.split(" ", 3);
	    String answer = "NO bad request";
	    if (w.length == 3 && w[0].equals("LOGIN")) {
		if (model.account(w[1], w[2])) {
		    byte[] b = new byte[12];
		    new SecureRandom().nextBytes(b);
		    StringBuffer key = new StringBuffer();
		    for (int i = 0; i < b.length; i++)
			key.append(Integer.toHexString((b[i] & 0xff) | 0x100).substring(1));
		    sessions.put(key.toString(), w[1]);
		    answer = "OK " + key;
		} else
		    answer = "NO unknown user or wrong password";
	    } else if (w.length == 3 && w[0].equals("LOGOUT")) {
		if (w[1].equals(sessions.get(w[2]))) {
		    sessions.remove(w[2]);
		    answer = "OK";
		} else
		    answer = "NO no such session";
	    }
	    System.out.println("sign-in: " + (w.length > 1 ? w[0] + " " + w[1] : line) + ": " + answer);
	    out.write(answer + "\n");
	    out.flush();
	    s.close();
	} catch (IOException e) {
	}
    }

    // ------------------------------------------------------------ daemon port

    private void acceptClients() {
	while (!closed) {
	    try {
		Client c = new Client(daemonSocket.accept());
		synchronized (this) {
		    clients.add(c);
		}
		c.start();
	    } catch (IOException e) {
	    }
	}
    }

    /** Body of a request-type packet (events): primCode, secondaryCode, numArgs, strings. */
    static byte[] request(int prim, int sec, Vector args) {
	ByteArrayOutputStream b = new ByteArrayOutputStream();
	DataOutputStream d = new DataOutputStream(b);
	try {
	    d.writeInt(prim);
	    d.writeInt(sec);
	    d.writeInt(args.size());
	    strings(d, args);
	} catch (IOException e) {
	}
	return b.toByteArray();
    }

    /** Body of a response-type packet: response code 0, strings. */
    static byte[] response(Vector strings) {
	ByteArrayOutputStream b = new ByteArrayOutputStream();
	DataOutputStream d = new DataOutputStream(b);
	try {
	    d.writeInt(0);
	    strings(d, strings);
	} catch (IOException e) {
	}
	return b.toByteArray();
    }

    private static void strings(DataOutputStream d, Vector v) throws IOException {
	for (int i = 0; i < v.size(); i++) {
	    d.write(((String) v.elementAt(i)).getBytes("UTF-8"));
	    d.write(0);
	}
    }

    /** One connection of a client. */
    class Client extends Thread {

	Socket socket;
	DataInputStream in;
	DataOutputStream out;
	boolean registered;
	int filterId;
	String user;

	Client(Socket s) throws IOException {
	    socket = s;
	    in = new DataInputStream(s.getInputStream());
	    out = new DataOutputStream(s.getOutputStream());
	    setDaemon(true);
	}

	/** Writes one packet (flags 0xC); a null body means a header-only packet. */
	synchronized void send(int type, int id, byte[] body) {
	    try {
		out.writeInt(MAGIC);
		out.writeInt(type);
		out.writeInt(0xC);
		out.writeInt(id);
		out.writeInt(body == null ? 0 : body.length);
		if (body != null)
		    out.write(body);
		out.flush();
	    } catch (IOException e) {
		close();
	    }
	}

	void answer(int id, Vector v) {
	    send(v.isEmpty() ? 6 : 5, id, v.isEmpty() ? null : response(v));
	}

	void close() {
	    try {
		socket.close();
	    } catch (IOException e) {
	    }
	    synchronized (StandInDaemon.this) {
		clients.remove(this);
	    }
	}

	public void run() {
	    try {
		while (true) {
		    int magic = in.readInt();
		    int type = in.readInt();
		    in.readInt();		// flags
		    int id = in.readInt();
		    byte[] body = new byte[in.readInt()];
		    in.readFully(body);
		    if (magic != MAGIC || type != 4) {
			System.out.println("daemon: bad packet (magic " + Integer.toHexString(magic)
					   + ", type " + type + "), connection closed");
			break;
		    }
		    DataInputStream b = new DataInputStream(new java.io.ByteArrayInputStream(body));
		    int prim = b.readInt();
		    int sec = b.readInt();
		    Vector args = new Vector();
		    for (int n = b.readInt(); n > 0; n--) {
			ByteArrayOutputStream s = new ByteArrayOutputStream();
			for (int c = b.read(); c > 0; c = b.read())
			    s.write(c);
			args.add(s.toString("UTF-8"));
		    }
		    synchronized (StandInDaemon.this) {
			requests++;
		    }
		    if (prim == 99)
			break;
		    try {
			if (!handle(id, prim, sec, args))
			    break;
		    } catch (RuntimeException e) {
			System.out.println("daemon: bad request " + prim + " " + args + ": " + e);
			answer(id, new Vector());
		    }
		}
	    } catch (IOException e) {
	    }
	    close();
	}

	// answers one request; false ends the connection
	boolean handle(int id, int prim, int sec, Vector a) {
	    Model m = model;
	    String arg = a.isEmpty() ? "" : (String) a.elementAt(0);
	    Vector v = new Vector();
	    if (prim == 1) {
		registered = a.size() >= 2 && arg.equals(sessions.get(a.elementAt(1)));
		System.out.println("daemon: register " + arg + (registered ? "" : " refused")
				   + (a.size() > 2 ? " (" + a.elementAt(2) + ")" : ""));
		if (registered) {
		    user = arg;
		    v.add("15");
		}
		answer(id, v);
		return registered;
	    }
	    if (!registered) {
		answer(id, v);
		return true;
	    }
	    synchronized (m) {
		switch (prim) {
		case 2:
		    v.add(m.defaultWindow);
		    v.add(m.defaultView);
		    break;
		case 3:
		    m.defaultView = arg;
		    break;
		case 4:
		    m.defaultWindow = arg;
		    break;
		case 93:
		    v = m.allViews();
		    break;
		case 68:
		    v = m.allGroups();
		    break;
		case 94:
		    v = m.view(arg);
		    break;
		case 95:
		    Model.ViewDef d = Model.parseView(a);
		    m.views.put(d.name, d);
		    answer(id, v);
		    broadcast(16, 2, name(d.name), this);
		    return true;
		case 96:
		    answer(id, v);
		    if (m.views.remove(arg) != null)
			broadcast(16, 3, name(arg), this);
		    return true;
		case 20:
		    v = m.classRecords(a);
		    break;
		case 21:
		    v = m.classActions(sec, arg);
		    break;
		case 22:
		case 23:
		case 24:
		    v = m.objectsBy(prim, a);
		    break;
		case 25:
		    v = m.parents(arg);
		    break;
		case 30:
		    Model.Group g = m.groups.get(arg);
		    if (g != null)
			v.addAll(g.events);
		    break;
		case 31:
		    g = m.groups.get(arg);
		    if (g != null)
			g.events.clear();
		    break;
		case 32:
		    g = m.groups.get(arg);
		    answer(id, v);
		    if (g != null)
			for (String n : new ArrayList<String>(g.members)) {
			    Model.Obj o = m.objects.get(n);
			    if (o != null && o.status != 0)
				command("state " + n + " 0");
			}
		    return true;
		case 40:
		    v = m.imageNames();
		    break;
		case 50:
		    filterId = id;
		    answer(id, v);
		    statistics(this);
		    return true;
		}
	    }
	    answer(id, v);
	    return true;
	}

	private Vector name(String n) {
	    Vector v = new Vector();
	    v.add(n);
	    return v;
	}
    }
}
