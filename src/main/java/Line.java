import java.awt.Graphics;

/**
 * A connection wire between two points of the view panel, drawn in the
 * current colour of the Graphics. Style 1 (the default) is a solid line;
 * style 0 marks a wire to an object in access state 5 and is dashed.
 */
public class Line {

    private int x1, y1, x2, y2;
    private int style = 1;

    // dash and gap length of style 0
    private static final int DASH = 4;
    private static final int GAP = 3;

    public Line(int x1, int y1, int x2, int y2) {
	this.x1 = x1;
	this.y1 = y1;
	this.x2 = x2;
	this.y2 = y2;
    }

    public void setStyle(int s) {
	style = s;
    }

    public void draw(Graphics g) {
	drawLine(g, x1, y1, x2, y2, DASH, GAP);
    }

    // draw the wire with every coordinate multiplied by f
    public void print(Graphics g, float f) {
	drawLine(g, (int)(f * x1), (int)(f * y1), (int)(f * x2), (int)(f * y2),
		 Math.max(1, (int)(f * DASH)), Math.max(1, (int)(f * GAP)));
    }

    private void drawLine(Graphics g, int ax, int ay, int bx, int by, int dash, int gap) {
	if (style != 0) {
	    g.drawLine(ax, ay, bx, by);
	    return;
	}
	double len = Math.sqrt((double)(bx - ax) * (bx - ax) + (double)(by - ay) * (by - ay));
	if (len < 1) {
	    g.drawLine(ax, ay, bx, by);
	    return;
	}
	for (double t = 0; t < len; t += dash + gap) {
	    double e = Math.min(t + dash - 1, len);
	    g.drawLine(ax + (int)((bx - ax) * t / len), ay + (int)((by - ay) * t / len),
		       ax + (int)((bx - ax) * e / len), ay + (int)((by - ay) * e / len));
	}
    }
}
