/*
 * Shows a MessageDialog of each of the four types over a visible owner frame. Each time it checks
 * the title, the modality, which buttons show, two painted text lines and the icon, then presses
 * OK and checks that the dialog hides and the owner's bounds stay as they were.
 */
package graphics;

import static graphics.Screen.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import org.junit.jupiter.api.Test;

class MessageDialogTest {

	@Test
	void eachTypeShowsLinesIconAndButtonsHidesOnOkAndLeavesItsOwnerAlone() throws Exception {
		Frame owner = new Frame("owner");
		owner.setBounds(10, 10, 400, 300);
		owner.setVisible(true);
		waitFor(owner::isShowing);
		try {
			Rectangle before = owner.getBounds();
			String[] titles = { "Error", "Warning", "Information", "Confirm" };
			Set<Integer> icons = new HashSet<>();
			for (int type = 0; type < 4; type++) {
				MessageDialog d = new MessageDialog(owner, type,
						new Vector<>(List.of("The first line", "and the second line")), null);
				// Shown through invokeLater because the first two types are modal, and setVisible
				// on this thread would block it.
				EventQueue.invokeLater(() -> d.setVisible(true));
				waitFor(d::isShowing);
				assertEquals(titles[type], d.getTitle());
				assertEquals(type < 2, d.isModal());
				assertTrue(d.okButton.isShowing());
				assertFalse(d.applyButton.isShowing());
				assertEquals(type == 3, d.cancelButton.isShowing());
				// Component 1 of the upper panel holds the text and component 0 the icon; a span
				// taller than one line height means both lines were painted.
				java.awt.Component label = d.upperPanel.getComponent(1);
				int lineHeight = label.getFontMetrics(label.getFont()).getHeight();
				waitFor(() -> rowSpan(capture(label), ColorScheme.TEXTCOLOR) > lineHeight); // two lines
				waitFor(() -> rowSpan(capture(d.upperPanel.getComponent(0)), ColorScheme.TEXTCOLOR) > 16);
				BufferedImage icon = capture(d.upperPanel.getComponent(0));
				// Hashes the icon's 32 by 32 corner; four distinct hashes at the end mean no two
				// types share an icon.
				icons.add(Arrays.hashCode(icon.getRGB(0, 0, 32, 32, null, 0, 32)));
				EventQueue.invokeLater(() -> d.okButton.dispatchEvent(
						new ActionEvent(d.okButton, ActionEvent.ACTION_PERFORMED, d.okButton.getActionCommand())));
				waitFor(() -> !d.isVisible());
				assertEquals(before, owner.getBounds());
				d.dispose();
			}
			assertEquals(4, icons.size(), "each type has its own icon");
		} finally {
			owner.dispose();
		}
	}
}
