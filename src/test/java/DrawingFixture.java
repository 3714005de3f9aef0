import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;

/**
 * What the drawing tests share: the stand-in daemon in-process and the program signed in to it,
 * with its window on the daemon's default view (two hosts with a shared SCSI bus).
 */
class DrawingFixture extends ConnectionFixture {

    static ViewWindow window;

    static synchronized ViewWindow window() throws Exception {
	if (window != null)
	    return window;
	runMain(args("host=localhost"));
	signIn("admin", "admin");
	window = (ViewWindow) window(w -> w instanceof ViewWindow && ((ViewWindow) w).getRootList() != null,
				     20000);
	waitFor(() -> object("disk0") != null && object("disk0").getBounds().width > 0, 20000);
	return window;
    }

    static ManagedObject object(String name) {
	return window.findObject(name);
    }

    static BufferedGraphicsPanel panel() {
	return object("host1").parentPanel;
    }

    /** Sets the window size and waits for the placement that follows. */
    static void resize(int w, int h) throws Exception {
	EventQueue.invokeAndWait(() -> {
		window.setSize(w, h);
		window.validate();
		window.redrawView();
	    });
    }

    /** The colour of the panel's off-screen buffer at x, y. */
    static Color pixel(int x, int y) {
	BufferedImage b = new BufferedImage(x + 1, y + 1, BufferedImage.TYPE_INT_RGB);
	Graphics g = b.getGraphics();
	g.drawImage(panel().getBuffer(), 0, 0, null);
	g.dispose();
	return new Color(b.getRGB(x, y));
    }

    static Object field(Object o, String name) throws Exception {
	Field f = o.getClass().getDeclaredField(name);
	f.setAccessible(true);
	return f.get(o);
    }
}
