/*
 * Checks the bounds RowLayout gives two components when they are packed to the top left, packed to
 * the bottom right, and spread evenly about the centre.
 */
package graphics;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Panel;
import java.awt.Rectangle;
import org.junit.jupiter.api.Test;

class RowLayoutTest {

	/** Lays out a 40x20 and a 60x30 component in a 300x100 panel, gap 5. */
	private static Rectangle[] layout(Orientation h, Orientation v, int spacing) {
		Panel panel = new Panel(new RowLayout(h, v, 5, spacing));
		Canvas a = new Canvas(), b = new Canvas();
		a.setPreferredSize(new Dimension(40, 20));
		b.setPreferredSize(new Dimension(60, 30));
		panel.add(a);
		panel.add(b);
		panel.setSize(300, 100);
		panel.doLayout();
		return new Rectangle[] { a.getBounds(), b.getBounds() };
	}

	@Test
	void laysOutARowPackedOrEvenInEachAlignment() {
		Rectangle[] r = layout(Orientation.LEFT, Orientation.TOP, RowLayout.PACK);
		assertEquals(new Rectangle(5, 0, 40, 20), r[0]);
		assertEquals(new Rectangle(50, 0, 60, 30), r[1]);

		// Right alignment ends b at 300 - 5 = 295, so b starts at 235 and a at 235 - 5 - 40 = 190;
		// bottom alignment puts the tops at 100 - 20 = 80 and 100 - 30 = 70.
		r = layout(Orientation.RIGHT, Orientation.BOTTOM, RowLayout.PACK);
		assertEquals(new Rectangle(190, 80, 40, 20), r[0]);
		assertEquals(new Rectangle(235, 70, 60, 30), r[1]);

		// EVEN gives both components the wider width, 60; the row of 60 + 5 + 60 = 125 leaves 175,
		// half of that is 87.5, and a is expected at 88 with b at 88 + 60 + 5 = 153.
		r = layout(Orientation.CENTER, Orientation.CENTER, RowLayout.EVEN);
		assertEquals(new Rectangle(88, 40, 60, 20), r[0]);
		assertEquals(new Rectangle(153, 35, 60, 30), r[1]);
	}
}
