/*
 * Stand-in for the suitlet server: the program on the managed host that runs suitlet programs
 * and relays their user interface to the SUIT client as a token stream. These machines have no
 * suitlet programs, so each suitlet this stand-in knows is a script in suitlets/<name>.suit.
 */
package suitserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Listens on the port (argument, else system property suitlet.port, else 8081) and serves each
 * connection on its own thread.
 *
 * Script format: lines before the first "on" line are sent at the start; "on NAME" or
 * "on NAME VALUE" starts the lines that answer "NAME changeCB" (the VALUE form when NAME's
 * getVal answer equals VALUE). Each line goes out followed by the terminator; "..." becomes a
 * quoted string; $v is the last value the client sent back, $user ("none" without a USER),
 * $args and $base (URL of the scripts folder) are known too. '#' starts a comment line. A start
 * request with a USER or a PASSWORD whose pair is not an account of the stand-in daemon gets an
 * error instead.
 */
public class StandInSuitServer extends Thread {

    private static final char QUOTE = 1, TERM = 3;
    private final ServerSocket server;

    public StandInSuitServer(ServerSocket server) {
        this.server = server;
        setDaemon(true);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("suitlet.port", 8081);
        System.out.println("Suitlet server stand-in on port " + port);
        new StandInSuitServer(new ServerSocket(port)).run();
    }

    public void run() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(() -> serve(s));
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One session: read the start request, run the script's start lines, answer callbacks. */
    private void serve(Socket s) {
        try (s) {
            Session session = new Session(s);
            session.run();
        } catch (IOException e) {
            System.out.println("suitlet session: " + e);
        }
    }

    private static class Session {
        final BufferedReader in;
        final OutputStream out;
        final LinkedList<String> pending = new LinkedList<>();
        final Map<String, String> vars = new HashMap<>();
        final List<String> start = new ArrayList<>();
        final Map<String, List<String>> rules = new HashMap<>();
        boolean exit = false;

        Session(Socket s) throws IOException {
            in = new BufferedReader(new InputStreamReader(s.getInputStream(), "ISO-8859-1"));
            out = s.getOutputStream();
        }

        void run() throws IOException {
            String appl = "", user = null, password = null;
            vars.put("v", "");
            vars.put("user", "none");
            vars.put("args", "");
            for (String l = read(); l != null && !l.equals("START"); l = read()) {
                String word = l.split(" ", 2)[0], rest = l.length() > word.length() ? l.substring(word.length() + 1) : "";
                if (word.equals("SUITLET")) appl = rest;
                else if (word.equals("ARGS")) vars.put("args", rest);
                else if (word.equals("USER")) vars.put("user", user = rest);
                else if (word.equals("PASSWORD")) password = rest;
            }
            if ((user != null || password != null) && !account(user, password)) {
                send("_UIT_Error \"Unknown user or wrong password: " + vars.get("user").replace('"', '\'') + "\"");
                return;
            }
            URL script = StandInSuitServer.class.getResource("suitlets/" + appl + ".suit");
            if (appl.isEmpty() || script == null) {
                send("_UIT_Error \"Unknown suitlet: " + appl.replace('"', '\'') + "\"");
                return;
            }
            vars.put("base", StandInSuitServer.class.getResource("suitlets/").toString().replaceAll("/$", ""));
            load(script);
            if (!runLines(start)) return;
            for (String l = next(); l != null && !exit; l = next()) {
                if (!l.endsWith(" changeCB")) continue;
                String unit = l.substring(0, l.length() - " changeCB".length());
                runLine(unit + " getVal");
                List<String> lines = rules.get(unit + " " + vars.get("v"));
                if (lines == null) lines = rules.get(unit);
                if (lines != null && !runLines(lines)) return;
                send("_UIT_Ready");
            }
        }

        /** True for a user and password of the stand-in daemon (its model.txt, read as it reads it). */
        boolean account(String user, String password) throws IOException {
            try (InputStream is = StandInSuitServer.class.getResourceAsStream("/daemon/model.txt")) {
                return new daemon.Model(is).account(user, password);
            }
        }

        void load(URL script) throws IOException {
            List<String> target = start;
            try (InputStream is = script.openStream()) {
                BufferedReader r = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                for (String l = r.readLine(); l != null; l = r.readLine()) {
                    l = l.trim();
                    if (l.isEmpty() || l.startsWith("#")) continue;
                    if (l.startsWith("on ")) {
                        target = new ArrayList<>();
                        rules.put(l.substring(3).trim(), target);
                    } else {
                        target.add(l);
                    }
                }
            }
        }

        /** Runs script lines; false once the session is to end. */
        boolean runLines(List<String> lines) throws IOException {
            for (String l : lines) {
                runLine(l);
                if (exit) return false;
            }
            return true;
        }

        /** Sends one line and reads what the client answers to it. */
        void runLine(String l) throws IOException {
            send(l);
            String[] w = l.split("\\s+");
            if (w.length > 1 && (w[1].equals("getVal") || w[1].equals("sendValue") || w[1].equals("curSelect"))) {
                String v = reply();
                vars.put("v", v == null ? "" : v);
            } else if (w[0].equals("_UIT_InfoMsg") && w[w.length - 1].equals("1")) {
                for (String r = reply(); r != null && !r.equals("CONTINUE"); r = reply()) { }
            } else if (w[0].equals("_UIT_Exit")) {
                exit = true;
            }
        }

        /** The next client line that is not a callback; callbacks met meanwhile wait their turn. */
        String reply() throws IOException {
            for (String l = read(); l != null; l = read()) {
                if (l.endsWith(" changeCB")) pending.add(l);
                else return l;
            }
            exit = true;
            return null;
        }

        String next() throws IOException {
            return pending.isEmpty() ? read() : pending.removeFirst();
        }

        String read() throws IOException {
            String l = in.readLine();
            return l == null ? null : l.replace("\r", "");
        }

        /** Quotes become code 1, variables are filled in, the terminator ends the line. */
        void send(String l) throws IOException {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < l.length(); i++) {
                char c = l.charAt(i);
                if (c == '"') {
                    b.append(QUOTE);
                } else if (c == '$' && i + 1 < l.length() && Character.isLetter(l.charAt(i + 1))) {
                    int j = i + 1;
                    while (j < l.length() && Character.isLetter(l.charAt(j))) j++;
                    String v = vars.get(l.substring(i + 1, j));
                    b.append(v == null ? l.substring(i, j) : v.replace("\\", "\\\\"));
                    i = j - 1;
                } else {
                    b.append(c);
                }
            }
            out.write((b.append(TERM).append('\n').toString()).getBytes("ISO-8859-1"));
            out.flush();
        }
    }
}
