package graphics;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.function.BooleanSupplier;

/**
 * What the tests need from the screen: waiting, looking and clicking. Looking and clicking go
 * straight to the component, not through the X screen: without a window manager AWT can report a
 * stale dialog location, and windows other tests leave open may cover or block ours.
 */
public final class Screen {

	public static void onEventThread(Runnable r) {
		try {
			EventQueue.invokeAndWait(r);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < end, "timed out");
			Thread.sleep(20);
		}
		onEventThread(() -> {});
	}

	/** The component as its paint method draws it. */
	public static BufferedImage capture(Component c) {
		BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
		onEventThread(() -> {
			Graphics g = img.getGraphics();
			c.paint(g);
			g.dispose();
		});
		return img;
	}

	/** Rows from the first to the last that hold a pixel of the given colour; 0 before painting. */
	public static int rowSpan(BufferedImage img, Color color) {
		int first = -1, last = -1;
		boolean painted = false;
		for (int y = 0; y < img.getHeight(); y++)
			for (int x = 0; x < img.getWidth(); x++) {
				painted |= img.getRGB(x, y) == ColorScheme.BACKGROUND.getRGB();
				if (img.getRGB(x, y) == color.getRGB()) {
					if (first < 0)
						first = y;
					last = y;
				}
			}
		return first < 0 || !painted ? 0 : last - first + 1;
	}

	/** A left click at x, y of the component. */
	public static void click(Component c, int x, int y) {
		long when = System.currentTimeMillis();
		onEventThread(() -> {
			for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED })
				c.dispatchEvent(new MouseEvent(c, id, when, id == MouseEvent.MOUSE_RELEASED ? 0 : InputEvent.BUTTON1_DOWN_MASK,
						x, y, 1, false, MouseEvent.BUTTON1));
		});
	}
}
