import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.image.BufferedImage;
import java.util.Vector;
import org.junit.jupiter.api.Test;

/** Job 6: a status light shows the image of its status, large or small, and keeps the size. */
class DrawingStatusLightTest extends DrawingFixture {

    @Test
    void lightShowsItsStatusInTheChosenSize() throws Exception {
	window();
	Vector lights = window.smc.getStatusLights();
	StatusLight light = null;
	// If several lights are named Disks, the last one wins.
	for (Object o : lights)
	    if (((StatusLight) o).getName().equals("Disks"))
		light = (StatusLight) o;
	StatusLight l = light;
	ImagePanel image = (ImagePanel) parts(l, ImagePanel.class, new Vector<Component>()).get(0);
	EventQueue.invokeAndWait(() -> l.setIconSize(0));
	daemon.command("group Disks 0");
	waitFor(() -> l.getStatus() == 0 && centre(image).equals(new Color(0x30b030)), 20000);
	assertEquals(128, image.getPreferredSize().width);

	EventQueue.invokeAndWait(() -> l.setIconSize(1));
	assertEquals(64, image.getPreferredSize().width);
	daemon.command("group Disks 4");
	waitFor(() -> l.getStatus() == 4 && centre(image).equals(new Color(0xe03030)), 20000);
	// The status change keeps the small size chosen before it.
	assertEquals(64, image.getPreferredSize().width);
	EventQueue.invokeAndWait(() -> l.setIconSize(0));
    }

    /**
     * Draws the image at the origin of a 64 by 64 buffer and reads pixel (32, 32), which is the
     * centre of a small image.
     */
    static Color centre(ImagePanel p) {
	BufferedImage b = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
	b.getGraphics().drawImage(p.getImage(), 0, 0, null);
	return new Color(b.getRGB(32, 32));
    }
}
