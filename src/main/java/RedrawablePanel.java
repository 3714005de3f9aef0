import graphics.DecRedrawablePanel;

/**
 * The default-package redrawable panel: a graphics.DecRedrawablePanel
 * without insets.
 */
public class RedrawablePanel extends DecRedrawablePanel {

    public RedrawablePanel() {
	super();
    }
}
