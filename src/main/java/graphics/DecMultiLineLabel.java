/*
 * Splits the label at newlines and measures each line once a font is known. The preferred size is
 * the widest line by the total line height. paint draws nothing until open() is called. It then
 * fills the background, centres the block of lines vertically and places each line by the
 * alignment. enable and disable repaint so the text colour follows the state.
 */
package graphics;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.SystemColor;

/**
 * <p>
 * The <code>DecMultiLineLabel</code> class displays a text of one or
 * more lines, split at each newline, aligned left, centred or right,
 * in the colours of the <code>ColorScheme</code>. Until it is opened,
 * it draws nothing.
 * </p>
 */

public class DecMultiLineLabel extends Canvas {

	public static final int LEFT = 0;
	public static final int CENTER = 1;
	public static final int RIGHT = 2;

	private String[] lines;
	private int[] lineWidths;
	private int maxWidth;
	private int lineHeight;
	private int lineAscent;
	private int alignment;
	private boolean isOpen = false;

	public DecMultiLineLabel(String label) {
		this(label, CENTER);
	}

	public DecMultiLineLabel(String label, int alignment) {
		this.alignment = alignment;
		newLabel(label);
	}

	private void newLabel(String label) {
		// split drops trailing empty lines, so "a\n" gives one line, while "" still gives one
		// empty line.
		lines = label.split("\n");
		lineWidths = new int[lines.length];
		measure();
	}

	private void measure() {
		// With no font yet, the widths and heights keep their old values, zero at first, until
		// addNotify measures again.
		Font font = getFont();
		if (font == null)
			return;
		FontMetrics fm = getFontMetrics(font);
		lineHeight = fm.getHeight();
		lineAscent = fm.getAscent();
		maxWidth = 0;
		for (int i = 0; i < lines.length; i++) {
			lineWidths[i] = fm.stringWidth(lines[i]);
			if (lineWidths[i] > maxWidth)
				maxWidth = lineWidths[i];
		}
	}

	public void setLabel(String label) {
		newLabel(label);
		// Resizes to the new measurement so a longer text is not clipped.
		setSize(getPreferredSize());
		repaint();
	}

	/**
	 * Painted again at once in the colour of its new state.
	 */
	public void enable() {
		super.enable();
		repaint();
	}

	public void disable() {
		super.disable();
		repaint();
	}

	public void open() {
		isOpen = true;
	}

	public void addNotify() {
		super.addNotify();
		measure();
	}

	public Dimension getPreferredSize() {
		// For example, 3 lines of height 15 with the widest at 80 give 80 by 45.
		return new Dimension(maxWidth, lines.length * lineHeight);
	}

	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	public void paint(Graphics g) {
		// Before open() not even the background is filled.
		if (!isOpen)
			return;
		Dimension d = getSize();
		g.setColor(ColorScheme.BACKGROUND);
		g.fillRect(0, 0, d.width, d.height);
		g.setColor(isEnabled() ? ColorScheme.TEXTCOLOR : SystemColor.textInactiveText);
		// Gives the first baseline. With height 60, three lines of 15 and ascent 12, y is 12 + 7 =
		// 19.
		int y = lineAscent + (d.height - lines.length * lineHeight) / 2;
		for (int i = 0; i < lines.length; i++, y += lineHeight) {
			int x;
			// Any value other than LEFT or RIGHT centres. In width 100 a 40-wide line starts at
			// 30, or at 60 when right-aligned.
			if (alignment == LEFT)
				x = 0;
			else if (alignment == RIGHT)
				x = d.width - lineWidths[i];
			else
				x = (d.width - lineWidths[i]) / 2;
			g.drawString(lines[i], x, y);
		}
	}
}
