import static org.junit.jupiter.api.Assertions.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.*;
import java.awt.event.*;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import suitserver.StandInSuitServer;

/** The jobs of the SUIT issue, against the stand-in suitlet server on a free loopback port. */
class SuitJobsTest {

    static String port;
    Suitlet s;

    @BeforeAll
    static void server() throws Exception {
        ServerSocket ss = new ServerSocket(0);
        port = String.valueOf(ss.getLocalPort());
        System.setProperty("suitlet.port", port);
        new StandInSuitServer(ss).start();
    }

    @AfterEach
    void end() {
        if (s != null) s.done();
        for (Frame f : Frame.getFrames()) f.dispose();
    }

    static void waitFor(BooleanSupplier c, String what) {
        for (long end = System.currentTimeMillis() + 10000; !test(c); ) {
            assertTrue(System.currentTimeMillis() < end, "timed out: " + what);
            try { Thread.sleep(20); } catch (InterruptedException e) { }
        }
    }

    static boolean test(BooleanSupplier c) {
        try { return c.getAsBoolean(); } catch (RuntimeException e) { return false; }   // caught mid-rebuild
    }

    static Frame frame(String title) {
        Frame[] f = new Frame[1];
        waitFor(() -> {
            for (Frame x : Frame.getFrames()) if (x.isShowing() && x.getTitle().equals(title)) { f[0] = x; return true; }
            return false;
        }, "frame " + title);
        return f[0];
    }

    /** The component named name (a SUIT unit), or the first of a class, under c. */
    static <T extends Component> T find(Container c, String name, Class<T> k) {
        for (Component x : c.getComponents()) {
            if (k.isInstance(x) && (name == null || name.equals(x.getName()))) return k.cast(x);
            if (x instanceof Container) { T t = find((Container) x, name, k); if (t != null) return t; }
        }
        return null;
    }

    static Component unit(Frame f, String name) { return find(f, name, Component.class); }

    static <T extends Component> T part(Frame f, String unit, Class<T> k) {
        return find((Container) unit(f, unit), null, k);
    }

    static void post(AWTEvent e) { Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(e); }

    static void click(Component c) {
        if (c instanceof Button) post(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, ((Button) c).getLabel()));
        else if (c instanceof TextField) post(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, ""));
        else if (c instanceof Checkbox) post(new ItemEvent((Checkbox) c, ItemEvent.ITEM_STATE_CHANGED, c, ((Checkbox) c).getState() ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
        else if (c instanceof Choice) post(new ItemEvent((Choice) c, ItemEvent.ITEM_STATE_CHANGED, c, ItemEvent.SELECTED));
        else post(new ItemEvent((java.awt.List) c, ItemEvent.ITEM_STATE_CHANGED, c, ItemEvent.SELECTED));
    }

    /** Enter on c: its key listeners, else the 1.0 event that bubbles up to the frame. */
    static void enter(Component c) {
        EventQueue.invokeLater(() -> {
            KeyEvent k = new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n');
            for (KeyListener l : c.getKeyListeners()) l.keyPressed(k);
            if (c.getKeyListeners().length == 0) c.postEvent(new Event(c, 0, Event.KEY_PRESS, 0, 0, Event.ENTER, 0));
        });
    }

    static String status(Frame f) { return ((SuitWidget) unit(f, "demo.status")).label; }

    Frame demo() {
        s = new Suitlet("localhost", "tasks/demo/widgets", "");
        s.start();
        return frame("SUIT demo");
    }

    static void ready(Frame f) {
        waitFor(() -> f.isEnabled() && f.getCursor().getType() == Cursor.DEFAULT_CURSOR, "callback done");
    }

    @Test
    void appletClientStartsTheSuitletAndDestroyEndsIt() {
        Map<String, String> p = Map.of("HOST", "localhost", "APPL", "tasks/demo/widgets", "ARGS", "x",
                                       "SPLASH", "1", "DEBUG", "0", "SUITPORT", port);
        AppletClient a = new AppletClient();
        a.setStub(new AppletStub() {
            public boolean isActive() { return true; }
            public URL getDocumentBase() { return null; }
            public URL getCodeBase() { return null; }
            public String getParameter(String n) { return p.get(n); }
            public AppletContext getAppletContext() { return null; }
            public void appletResize(int w, int h) { }
        });
        a.init();
        Frame f = frame("SUIT demo");
        assertNotNull(unit(f, "demo.procs"));
        a.destroy();
        waitFor(() -> !f.isDisplayable(), "window disposed");
    }

    @Test
    void eachWidgetKindSendsItsChangeAndTheRepliesChangeWhatIsShown() {
        Frame f = demo();
        Checkbox verbose = part(f, "demo.verbose", Checkbox.class);
        assertTrue(verbose.getState());
        verbose.setState(false);
        click(verbose);
        waitFor(() -> verbose.getLabel().equals("Verbose output") && !part(f, "demo.notes", TextArea.class).isEnabled(), "Boolean");
        ready(f);
        Checkbox small = find((Container) unit(f, "demo.size"), null, Checkbox.class);
        small.setState(true);
        click(small);
        waitFor(() -> part(f, "demo.colour", Choice.class).getItemCount() == 2, "radio -> setValueList");
        ready(f);
        Choice colour = part(f, "demo.colour", Choice.class);
        colour.select(1);
        click(colour);
        waitFor(() -> status(f).equals("Colour 1") && unit(f, "demo.tab2").isVisible(), "option -> tabs setView");
        ready(f);
        click(find((Container) unit(f, "demo.host"), null, Button.class));
        Frame pop = frame("");
        java.awt.List choices = find(pop, null, java.awt.List.class);
        choices.select(1);
        click(find(pop, null, Button.class));
        waitFor(() -> status(f).equals("Host 1") && part(f, "demo.host", TextField.class).getText().equals("b.example"), "combo");
        ready(f);
        java.awt.List files = part(f, "demo.files", java.awt.List.class);
        files.select(2);
        click(files);
        waitFor(() -> status(f).equals("File c.txt"), "list -> curSelect");
        assertEquals("first line\nsecond\nc.txt", part(f, "demo.notes", TextArea.class).getText());
        ready(f);
        Checkbox y = find((Container) unit(f, "demo.opts"), null, Checkbox.class);
        y = (Checkbox) y.getParent().getComponent(1);
        y.setState(true);
        click(y);
        waitFor(() -> find((Container) unit(f, "demo.opts"), null, Checkbox.class).getParent().getComponentCount() == 4, "multienum -> setValueList");
        ready(f);
        java.awt.List procs = part(f, "demo.procs", java.awt.List.class);
        procs.select(1);
        click(procs);
        waitFor(() -> procs.getItemCount() == 2 && status(f).equals("Process 1\tinit, picked 1"), "mclist -> modItem, delItem, curSelect");
        ready(f);
        TextField number = part(f, "demo.count", TextField.class);
        number.setText("7");
        enter(number);
        waitFor(() -> files.getVisibleIndex() == 7, "number -> setView");
    }

    @Test
    void containersLayOutTheirChildrenAndTakeHideAndDisplay() {
        Frame f = demo();
        Component title = unit(f, "demo.title"), verbose = unit(f, "demo.verbose");
        Component status = unit(f, "demo.status"), go = unit(f, "demo.go");
        assertTrue(verbose.getY() > title.getY(), "Down: one per row");
        assertTrue(go.getX() > status.getX() && go.getY() == status.getY(), "Across: one per column");
        TextField number = part(f, "demo.count", TextField.class);
        number.setText("0");
        enter(number);
        waitFor(() -> !unit(f, "demo.row").isVisible(), "container hide");
        ready(f);
        number.setText("5");
        enter(number);
        waitFor(() -> unit(f, "demo.row").isVisible(), "container display");
        ready(f);
        TextField name = part(f, "demo.name", TextField.class);
        name.setText("Ann");
        click(name);
        waitFor(() -> f.getTitle().equals("SUIT demo: Ann"), "window setLabel");
        assertEquals("Hello, Ann", ((SuitWidget) title).label);
    }

    @Test
    void aContainerShownAgainIsLaidOutBelowItsNeighbour() {
        Frame f = demo();
        TextField number = part(f, "demo.count", TextField.class);
        Component row = unit(f, "demo.row"), procs = unit(f, "demo.procs");
        for (String n : new String[] { "0", "5" }) {
            number.setText(n);
            enter(number);
            waitFor(() -> row.isVisible() != n.equals("0"), "container " + n);
            ready(f);
        }
        waitFor(() -> row.getY() >= procs.getY() + procs.getHeight(), "row below the Processes list");
    }

    @Test
    void closeAndDefaultButtonsHelpLineAndWaitCursor() throws Exception {
        new Robot().mouseMove(0, 0);   // no window appears under the pointer: its entered event sets the help line
        s = new Suitlet("localhost", "tasks/evmviewer/evmviewer", "");
        s.start();
        Frame f = frame("Events");
        Label help = find(f, null, pfhWidget.class);
        Checkbox all = find((Container) unit(f, "evm.level"), null, Checkbox.class);
        post(new MouseEvent(all, MouseEvent.MOUSE_ENTERED, 0, 0, 1, 1, 0, false));
        waitFor(() -> help.getText().equals("Which events to show"), "help line");
        java.awt.List events = part(f, "evm.events", java.awt.List.class);
        enter(all);
        waitFor(() -> events.getItemCount() == 4, "Enter presses the default button");
        ready(f);
        post(new WindowEvent(f, WindowEvent.WINDOW_CLOSING));
        waitFor(() -> !s.isAlive() && !f.isDisplayable(), "close box presses the close button");
        Frame d = demo();
        waitFor(() -> d.getFocusOwner() != null, "first focus, which sets the help line");
        click(part(d, "demo.go", Button.class));
        Frame info = frame("Checks");
        waitFor(() -> d.getCursor().getType() == Cursor.WAIT_CURSOR && find(d, null, pfhWidget.class).getText().equals("Working..."), "wait cursor");
        click(find(info, null, Button.class));
        ready(d);
    }

    @Test
    void infoMessageShowsAndAnswersContinue() {
        Frame f = demo();
        click(part(f, "demo.OK", Button.class));
        Frame info = frame("Saved");
        waitFor(() -> !f.isShowing(), "window hide");
        assertNotNull(find(info, null, SuitDialogIcon.class));
        Button ok = find(info, null, Button.class);
        assertEquals("OK", ok.getLabel());
        click(ok);
        waitFor(() -> f.isShowing() && status(f).equals("Saved"), "CONTINUE, then window display");
        assertFalse(info.isDisplayable());
    }

    @Test
    void serverErrorGoesToTheErrorWindow() {
        Frame f = demo();
        java.awt.List procs = part(f, "demo.procs", java.awt.List.class);
        procs.select(0);
        click(procs);
        Frame errors = frame("Errors: tasks/demo/widgets");
        assertTrue(find(errors, null, TextArea.class).getText().contains("Process 1 (init) cannot be stopped"));
        ready(f);
    }

    @Test
    void unknownSuitletEndsInTheErrorWindow() {
        s = new Suitlet("localhost", "no/such", "");
        s.start();
        Frame errors = frame("Errors: no/such");
        assertTrue(find(errors, null, TextArea.class).getText().contains("Unknown suitlet: no/such"));
        waitFor(() -> !s.isAlive(), "suitlet ends");
    }

    /** Starts a suitlet on a server of its own, which sends it the stream given, then checks. */
    void serve(String stream, Runnable check) throws Exception {
        try (ServerSocket ss = new ServerSocket(0)) {
            ss.setSoTimeout(10000);
            HelpView.setContext(null, null);   // SUITPORT of an earlier applet would win
            System.setProperty("suitlet.port", String.valueOf(ss.getLocalPort()));
            s = new Suitlet("localhost", "bad", "");
            s.start();
            try (java.net.Socket c = ss.accept()) {
                c.getOutputStream().write(stream.getBytes("ISO-8859-1"));
                check.run();
            }
        } finally {
            System.setProperty("suitlet.port", port);
        }
    }

    @Test
    void aMalformedStreamEndsTheSuitletWithTheMessage() throws Exception {
        serve("_UIT_Window w \u0001T\u0001 { } \u0001\u0001 \u0001\u0001 _UIT_Sideways 0 0 w.main\u0003\n", () -> {
            Frame errors = frame("Errors: bad");
            assertTrue(find(errors, null, TextArea.class).getText().contains("Expecting either Across or Down"));
            waitFor(() -> !s.isAlive(), "suitlet ends");
        });
    }

    @Test
    void anImageThatCannotBeLoadedTakesNoRoomAndTheWindowOpens() throws Exception {
        serve("_UIT_Window w \u0001T\u0001 { } \u0001\u0001 \u0001\u0001 _UIT_Down 1 1 w.main\u0003\n"
              + "_UIT_Image w.img \u0001Logo\u0001 enabled \u0001\u0001 \u0001file:/no/such.gif\u0001\u0003\n}\u0003\n}\u0003\n", () -> {
            Frame f = frame("T");
            assertEquals(new Dimension(0, 0), unit(f, "w.img").getPreferredSize());
            assertTrue(s.isAlive());
        });
    }
}
