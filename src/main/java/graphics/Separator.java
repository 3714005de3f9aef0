/*
 * Draws a single line through the middle of the panel, horizontal or vertical. The constructor
 * fixes a starting size from the orientation, and the size getters never report less than that
 * size.
 */
package graphics;

import java.awt.Dimension;
import java.awt.Graphics;

/**
 * <p>
 * The <code>Separator</code> class draws a horizontal or vertical line.
 * </p>
 */

public class Separator extends DecRedrawablePanel {


	public static int THICKNESS = 10;
	public static int LENGTH = 50;

	private Orientation orientation;
	private Dimension minSize;

	public Separator(Orientation orientation) {
		this.orientation = orientation;
		setInitialSize();
	}

	/**
	 * Any orientation other than HORIZONTAL gets the vertical shape, THICKNESS wide and LENGTH
	 * tall.
	 */
	public void setInitialSize() {

		if (orientation == Orientation.HORIZONTAL) {
			minSize = new Dimension(LENGTH, THICKNESS);
		} else {  // Orientation.VERTICAL
			minSize = new Dimension(THICKNESS, LENGTH);
		}

		setSize(minSize);
	}

	public void paint(Graphics g) {

		Dimension d = getSize();

		if ((d != null) && (d.width > 0) && (d.height > 0)) {

			super.paint(g); // paint background color

			g.setColor(ColorScheme.TEXTCOLOR);

			if (orientation == Orientation.VERTICAL)  {
				g.drawLine(d.width/2, 0, d.width/2, d.height);
			} else {  // Orientation.HORIZONTAL
				g.drawLine(0, d.height/2, d.width, d.height/2);
			}
		}
	}

    public final Dimension getMinimumSize() {
		return minSize;
	}

    /**
     * Grows the current size up to minSize on each axis. A horizontal separator sized 30x4 reports
     * 50x10, and one sized 80x4 reports 80x10.
     */
    public final Dimension getPreferredSize() {
        Dimension s = super.getSize();
        if (s.height < minSize.height) {
			s.height = minSize.height;
		}
        if (s.width < minSize.width) {
			s.width = minSize.width;
		}
        return s;
    }
}
