/*
 * Checks that the working poster shows its title, a one-line message and a turning fan, and that a
 * setText call on the event thread swaps in a longer message; the poster is disposed even when a
 * check fails.
 */
package graphics;

import static graphics.Screen.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.EventQueue;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import org.junit.jupiter.api.Test;

class DecWorkingPosterTest {

	@Test
	void showsItsMessageWithTheTurningFanAndSetTextChangesIt() throws Exception {
		DecWorkingPoster poster = new DecWorkingPoster("Reading the configuration");
		try {
			waitFor(poster::isShowing);
			assertEquals("Working", poster.getTitle());
			int lineHeight = poster.note.getFontMetrics(poster.note.getFont()).getHeight();
			// rowSpan stays 0 until the background has been painted, so this waits for the text to
			// appear before it is measured.
			waitFor(() -> rowSpan(capture(poster.note), ColorScheme.TEXTCOLOR) > 0);
			assertTrue(rowSpan(capture(poster.note), ColorScheme.TEXTCOLOR) < lineHeight);
			Set<Integer> fanFrames = new HashSet<>();
			// add is true only for a frame not seen before, so this waits until the fan's 18 by 18
			// corner has shown three different pictures.
			waitFor(() -> fanFrames.add(Arrays.hashCode(capture(poster.fan).getRGB(0, 0, 18, 18, null, 0, 18)))
					&& fanFrames.size() >= 3);

			int width = poster.note.getWidth();
			EventQueue.invokeAndWait(() -> poster.setText("Copying the files\nto the second disk, please wait"));
			waitFor(() -> rowSpan(capture(poster.note), ColorScheme.TEXTCOLOR) > lineHeight);
			assertTrue(poster.note.getWidth() > width);
		} finally {
			poster.dispose();
		}
	}
}
