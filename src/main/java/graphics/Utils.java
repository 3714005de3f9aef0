package graphics;

import java.util.Vector;

/**
 * <p>
 * The <code>Utils</code> class holds helpers of the graphics package.
 * </p>
 */

public final class Utils {

	private Utils() {
	}

	/**
	 * Join a Vector of lines into one text, one line per element,
	 * for a multi-line label.
	 */
	public static String formatString(Vector lines) {
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < lines.size(); i++) {
			if (i > 0)
				text.append('\n');
			text.append(lines.elementAt(i));
		}
		return text.toString();
	}
}
