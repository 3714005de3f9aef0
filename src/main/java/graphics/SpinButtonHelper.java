package graphics;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.SystemColor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * <p>
 * The <code>SpinButtonHelper</code> class draws the two buttons of a
 * <code>SpinButton</code>, up above down. A press on the upper one
 * increases the value, on the lower one decreases it, while the
 * SpinButton is enabled.
 * </p>
 *
 * @see SpinButton
 */

class SpinButtonHelper extends Canvas {

	private static final Dimension SIZE = new Dimension(15, 22);

	private SpinButton spin;

	SpinButtonHelper(SpinButton spin) {
		this.spin = spin;
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				if (SpinButtonHelper.this.spin.isEnabled())
					SpinButtonHelper.this.spin.incrementValue(e.getY() < getSize().height / 2);
			}
		});
	}

	public Dimension getPreferredSize() {
		return SIZE;
	}

	public Dimension getMinimumSize() {
		return SIZE;
	}

	public void paint(Graphics g) {
		int w = getSize().width, h = getSize().height, half = h / 2;
		g.setColor(ColorScheme.BACKGROUND);
		g.fillRect(0, 0, w, h);
		g.setColor(ColorScheme.DARKBORDER);
		g.drawRect(0, 0, w - 1, half - 1);
		g.drawRect(0, half, w - 1, h - half - 1);
		g.setColor(spin.isEnabled() ? ColorScheme.TEXTCOLOR : SystemColor.textInactiveText);
		int cx = w / 2, a = Math.min(w / 2 - 2, half / 2);
		int top = (half - a) / 2, bottom = half + (h - half + a) / 2;
		g.fillPolygon(new int[] { cx - a, cx + a, cx }, new int[] { top + a, top + a, top }, 3);
		g.fillPolygon(new int[] { cx - a, cx + a, cx }, new int[] { bottom - a, bottom - a, bottom }, 3);
	}
}
