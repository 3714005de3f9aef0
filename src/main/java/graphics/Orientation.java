package graphics;

/**
 * <p>
 * The <code>Orientation</code> constants give the direction of a line
 * (HORIZONTAL, VERTICAL) and the alignment of a row (LEFT, CENTER, RIGHT,
 * TOP, BOTTOM). The values are compared by identity.
 * </p>
 */

public class Orientation {

	public static final Orientation HORIZONTAL = new Orientation();
	public static final Orientation VERTICAL = new Orientation();
	public static final Orientation LEFT = new Orientation();
	public static final Orientation CENTER = new Orientation();
	public static final Orientation RIGHT = new Orientation();
	public static final Orientation TOP = new Orientation();
	public static final Orientation BOTTOM = new Orientation();

	protected Orientation() {
	}
}
