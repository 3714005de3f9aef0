package graphics;

import java.awt.TextArea;

/**
 * <p>
 * The <code>DecTextArea</code> class is a text area in the colours of
 * the <code>ColorScheme</code> that can be locked: while it is locked,
 * <code>setText</code> leaves the text as it is, so a message shown
 * for a while is not overwritten by other writers.
 * </p>
 */

public class DecTextArea extends TextArea {

	private boolean locked = false;

	public DecTextArea(int rows, int columns) {
		super(rows, columns);
		setBackground(ColorScheme.TEXT);
		setForeground(ColorScheme.TEXTTEXTCOLOR);
	}

	public synchronized void setLocked(boolean locked) {
		this.locked = locked;
	}

	public synchronized void setText(String text) {
		if (!locked) {
			super.setText(text);
		}
	}
}
