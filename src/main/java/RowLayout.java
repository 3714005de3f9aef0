/**
 * The default-package row layout: graphics.RowLayout plus the constructor
 * that only says whether the components are spread evenly.
 */
public class RowLayout extends graphics.RowLayout {

    public RowLayout(int gap) {
	super(gap);
    }

    public RowLayout(graphics.Orientation alignHorizontal, graphics.Orientation alignVertical,
		     int gap, int spacing) {
	super(alignHorizontal, alignVertical, gap, spacing);
    }

    /**
     * even true spreads the components evenly (EVEN), false packs them (PACK);
     * the gap is the default one (a negative gap selects it).
     */
    public RowLayout(graphics.Orientation alignHorizontal, graphics.Orientation alignVertical,
		     boolean even) {
	super(alignHorizontal, alignVertical, -1, even ? EVEN : PACK);
    }
}
