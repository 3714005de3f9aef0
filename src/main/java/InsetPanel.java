import graphics.DecRedrawablePanel;

/**
 * A redrawable panel with insets, 10 on every side unless given.
 */
public class InsetPanel extends DecRedrawablePanel {

    public InsetPanel() {
	super(10);
    }

    public InsetPanel(int top, int left, int bottom, int right) {
	super(top, left, bottom, right);
    }
}
