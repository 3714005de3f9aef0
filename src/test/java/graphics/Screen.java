package graphics;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.image.BufferedImage;
import java.util.function.BooleanSupplier;

/** What the tests need from the screen: waiting, looking and clicking. */
public final class Screen {
	public static final Robot ROBOT = robot();

	private static Robot robot() {
		try {
			return new Robot();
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
		ROBOT.waitForIdle();
	}

	/** The component as its paint method draws it (off screen: without a window manager, the
	 * screen location AWT reports for a dialog can lag behind where the dialog is). */
	public static BufferedImage capture(Component c) {
		BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
		try {
			EventQueue.invokeAndWait(() -> {
				Graphics g = img.getGraphics();
				c.paint(g);
				g.dispose();
			});
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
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

	public static void click(Component c, int x, int y) {
		Point p = c.getLocationOnScreen();
		ROBOT.mouseMove(p.x + x, p.y + y);
		ROBOT.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		ROBOT.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		ROBOT.waitForIdle();
	}
}
