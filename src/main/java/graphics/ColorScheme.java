package graphics;

import java.awt.Color;
import java.awt.SystemColor;

/**
 * <p>
 * The <code>ColorScheme</code> class holds the colours that the
 * graphics components and the windows built on them are painted in.
 * </p>
 */

public class ColorScheme {

	/** background color */
	public static Color BACKGROUND = SystemColor.control;

	/** standard text color */
	public static Color TEXTCOLOR = SystemColor.controlText;

	/** background of text fields */
	public static Color TEXT = SystemColor.text;

	/** text color of text fields */
	public static Color TEXTTEXTCOLOR = SystemColor.textText;

	/** error color */
	public static Color TROUBLE = Color.red;

	/** lit edge of a border */
	public static Color LIGHTBORDER = SystemColor.controlLtHighlight;

	/** shaded edge of a border */
	public static Color DARKBORDER = SystemColor.controlShadow;
}
