package graphics;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

/**
 * <p>
 * The <code>DecRedrawablePanel</code> class is a panel with fixed insets
 * that paints its background itself and is redrawn without being
 * cleared first.
 * </p>
 */

public class DecRedrawablePanel extends Panel {

	private Insets insets;

	public DecRedrawablePanel() {
		this(0, 0, 0, 0);
	}

	public DecRedrawablePanel(int inset) {
		this(inset, inset, inset, inset);
	}

	public DecRedrawablePanel(int top, int left, int bottom, int right) {
		insets = new Insets(top, left, bottom, right);
	}

	public Insets getInsets() {
		return (Insets) insets.clone();
	}

	public void paint(Graphics g) {
		g.setColor(getBackground());
		g.fillRect(0, 0, getSize().width, getSize().height);
		super.paint(g);
	}

	public void update(Graphics g) {
		paint(g);
	}
}
