import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * The up and down buttons of a SpinButton, stacked. A press on the upper half
 * steps the value up, on the lower half down; the SpinButton keeps the value
 * within its limits. Nothing happens while the SpinButton is disabled, and the
 * arrows are then drawn grey.
 */
class SpinButtonHelper extends Canvas {

    private static final int WIDTH = 14;
    private static final int HEIGHT = 22;

    private SpinButton owner;

    SpinButtonHelper(SpinButton owner) {
	this.owner = owner;
	addMouseListener(new MouseAdapter() {
	    public void mousePressed(MouseEvent e) {
		if (SpinButtonHelper.this.owner.isEnabled())
		    SpinButtonHelper.this.owner.incrementValue(e.getY() < getSize().height / 2);
	    }
	});
    }

    public Dimension getPreferredSize() {
	return new Dimension(WIDTH, HEIGHT);
    }

    public Dimension getMinimumSize() {
	return getPreferredSize();
    }

    public void paint(Graphics g) {
	Dimension d = getSize();
	int half = d.height / 2;
	g.setColor(SmsApplet.BACKGROUND);
	g.fillRect(0, 0, d.width, d.height);
	g.draw3DRect(0, 0, d.width - 1, half - 1, true);
	g.draw3DRect(0, half, d.width - 1, d.height - half - 1, true);
	g.setColor(owner.isEnabled() ? SmsApplet.TEXTCOLOR : java.awt.Color.gray);
	int cx = d.width / 2;
	int a = Math.max(2, Math.min(d.width, half) / 4);
	g.fillPolygon(new int[] {cx - a, cx + a, cx}, new int[] {half / 2 + a / 2, half / 2 + a / 2, half / 2 - a / 2 - 1}, 3);
	int cy = half + (d.height - half) / 2;
	g.fillPolygon(new int[] {cx - a, cx + a, cx}, new int[] {cy - a / 2, cy - a / 2, cy + a / 2 + 1}, 3);
    }
}
