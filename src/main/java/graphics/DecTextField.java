package graphics;

import java.awt.TextField;

/**
 * <p>
 * The <code>DecTextField</code> class is a text field in the colours of
 * the <code>ColorScheme</code>.
 * </p>
 */

public class DecTextField extends TextField {

	public DecTextField(int columns) {
		this("", columns);
	}

	public DecTextField(String text, int columns) {
		super(text, columns);
		setBackground(ColorScheme.TEXT);
		setForeground(ColorScheme.TEXTTEXTCOLOR);
	}
}
