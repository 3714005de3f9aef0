/**
 * The default-package name of the row and line orientations. The constants are
 * those of graphics.Orientation (inherited), so both packages compare the same
 * values.
 */
public class Orientation extends graphics.Orientation {

    private Orientation() {
    }
}
