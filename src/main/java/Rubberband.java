import java.awt.Graphics;
import java.awt.Point;

/**
 * The selection rectangle between the point where a drag started and the
 * current point, drawn into the off-screen buffer of its panel.
 */
public class Rubberband {

    private BufferedGraphicsPanel panel;
    private Point anchor;
    private Point current;

    public Rubberband(BufferedGraphicsPanel panel, Point anchor, Point current) {
	this.panel = panel;
	this.anchor = anchor;
	this.current = current;
    }

    // draw the rectangle in the text colour
    public void redraw() {
	Graphics g = panel.getBgc();
	if (g != null) {
	    g.setColor(SmsApplet.TEXTCOLOR);
	    g.drawRect(Math.min(anchor.x, current.x), Math.min(anchor.y, current.y),
		       Math.abs(current.x - anchor.x), Math.abs(current.y - anchor.y));
	}
	panel.releaseBgc();
    }
}
