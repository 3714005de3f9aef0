/*
 * Shows both separator orientations and a SpinButton in one frame. It checks that each separator
 * draws a line of text colour over the background. It then clicks the spin arrows, checking the
 * value and its text field after each step, and checks that a disabled spin ignores a click.
 */
package graphics;

import static graphics.Screen.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

class SeparatorSpinButtonTest {

	@Test
	void separatorDrawsItsLineInEitherOrientationAndSpinButtonStepsWithinItsRange() throws Exception {
		Frame frame = new Frame();
		frame.setBackground(ColorScheme.BACKGROUND);
		frame.setLayout(new FlowLayout());
		Separator across = new Separator(Orientation.HORIZONTAL), down = new Separator(Orientation.VERTICAL);
		SpinButton spin = new SpinButton(1, 10, 4, 8, false);
		frame.add(across);
		frame.add(down);
		frame.add(spin);
		frame.pack();
		frame.setVisible(true);
		// Waits for the horizontal separator to paint as exactly one row of text colour; earlier
		// captures give 0 because rowSpan needs background pixels.
		waitFor(() -> rowSpan(capture(across), ColorScheme.TEXTCOLOR) == 1);
		BufferedImage h = capture(across), v = capture(down);
		int text = ColorScheme.TEXTCOLOR.getRGB(), back = ColorScheme.BACKGROUND.getRGB();
		for (int x = 0; x < 50; x++) {
			assertEquals(text, h.getRGB(x, 5));
			assertEquals(back, h.getRGB(x, 2));
		}
		for (int y = 0; y < 50; y++) {
			assertEquals(text, v.getRGB(5, y));
			assertEquals(back, v.getRGB(2, y));
		}

		TextField field = (TextField) spin.getComponent(0);
		java.awt.Component helper = spin.getComponent(1);
		// A click 3 pixels from the top of the arrows steps up and one 3 pixels from the bottom
		// steps down; steps of 4 stop at the ends, so 10 stays 10 and 2 goes down only to 1.
		int[] expected = { 10, 10, 6, 2, 1 };
		boolean[] up = { true, true, false, false, false };
		for (int i = 0; i < expected.length; i++) {
			click(helper, helper.getWidth() / 2, up[i] ? 3 : helper.getHeight() - 3);
			int want = expected[i];
			waitFor(() -> spin.getValue() == want);
			assertEquals(String.valueOf(want), field.getText());
		}
		spin.setEnabled(false);
		click(helper, helper.getWidth() / 2, 3);
		assertEquals(1, spin.getValue());
		frame.dispose();
	}
}
