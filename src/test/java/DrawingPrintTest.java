/*
 * Sets disk2 to state 3 and prints the view panel into a white image half the panel's size plus a
 * margin. It then checks three pixels mapped through the same scale and centring: disk2's icon
 * colour, the bus and the first wire's start.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

/** Job 7: printing draws the view with its wires at the print scale. */
class DrawingPrintTest extends DrawingFixture {

    @Test
    void printDrawsIconsAndWiresAtTheScale() throws Exception {
	window();
	resize(700, 500);
	daemon.command("state disk2 3");
	waitFor(() -> object("disk2").getStatus() == 3, 20000);
	Dimension ps = panel().getSize();
	int w = ps.width / 2 + 36, h = ps.height / 2 + 36;
	BufferedImage page = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
	Graphics g = page.getGraphics();
	g.setColor(Color.white);
	g.fillRect(0, 0, w, h);
	g.setClip(0, 0, w, h);
	window.printViewPanel(g);

	// The drawing is scaled to fit the image minus a 36-pixel margin and centred. For a 600x400
	// panel the image is 336x236, d = min(300/600, 200/400) = 0.5, and dx = dy = (int)(0.5 * 36) =
	// 18.
	float d = Math.min((float) (w - 36) / ps.width, (float) (h - 36) / ps.height);
	int dx = (int) (0.5 * (w - d * ps.width)), dy = (int) (0.5 * (h - d * ps.height));
	Rectangle r = object("disk2").getBounds();
	assertEquals(new Color(0xf0c800),
		     new Color(page.getRGB(dx + (int) (d * (r.x + 16)), dy + (int) (d * (r.y + 16)))));
	Rectangle bus = object("bus0").getBounds();
	assertEquals(Color.black,
		     new Color(page.getRGB(dx + (int) (d * (bus.x + bus.width / 2)), dy + (int) (d * (bus.y + 2)))));
	Object wire = ((java.util.Vector) field(panel().getLayout(), "wires")).firstElement();
	int x1 = (Integer) field(wire, "x1"), y1 = (Integer) field(wire, "y1");
	assertEquals(Color.black, new Color(page.getRGB(dx + (int) (d * x1), dy + (int) (d * y1))));
    }
}
