import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.ImageProducer;
import java.util.StringTokenizer;
import java.util.Vector;

////
////  widget to display a graphics with text on it
////
public class LabelGraphics {
    // text justification enums
    public static final int LEFT   = 0;
    public static final int CENTER = 1;
    public static final int RIGHT  = 2;

    // the text lines of this label and their measurements
    protected String lines[];
    /**
     * newLabel keeps num_lines, lines and line_widths the same length.
     */
    protected int num_lines;
    protected int margin_width;
    protected int margin_height;
    protected int line_height;
    protected int line_ascent;
    protected int line_widths[];
    protected int max_width;

    // this is where the text is printed on the label
    protected int alignment = LEFT;

    // whether this label is highlighted
    protected boolean __selected__ = false;

    // the color status of this widget
    protected int status = 0;

    // where on the parent graphics should this label be painted
    protected Point location = new Point(0,0);
    
    // total size of this label
    protected Dimension size = new Dimension(0,0);

    // vector of wires that end on this widget
    protected Vector wires = new Vector(10);

    // the graphics panel that has this label on it
    protected BufferedGraphicsPanel parentPanel;

    // shows whether this graphics is visible
    protected boolean __visible__ = true;
    
    // create a multiline label
    protected void newLabel(String s) {
	// StringTokenizer skips empty tokens. "a\n\nb" gives 2 lines, and an empty string gives 0
	// lines and a height of 0.
	StringTokenizer t = new StringTokenizer(s, "\n");
	num_lines = t.countTokens();
	lines = new String[num_lines];
	line_widths = new int[num_lines];
	for (int i = 0; i < num_lines; i++)
	    lines[i] = t.nextToken();
    }
    
    // measure size
    protected void measure() {
	// Without a font or metrics the previous measurements are kept, so sizes may be stale until
	// measured again.
	Font f;
	FontMetrics fm;

	f = parentPanel.getFont();
	if (f == null) return;
	fm = parentPanel.getFontMetrics(f);
	if (fm == null) return;
	// getHeight includes leading, so lines are spaced by the full font height.
	line_height = fm.getHeight();
	line_ascent = fm.getAscent();
	max_width = 0;
	for (int i = 0; i < num_lines; i++) {
	    line_widths[i] = fm.stringWidth(lines[i]);
	    if (line_widths[i] > max_width)
		max_width = line_widths[i];
	}
    }
    
    // constructor
    public LabelGraphics(String s, BufferedGraphicsPanel pP) {
	// newLabel must run before measure, because measure indexes the arrays newLabel allocates.
	newLabel(s);
	margin_width = 0;
	margin_height = 0;
	
	parentPanel = pP;
	measure();
	// Margins are zero here. Three lines of height 15 with a widest line of 80 give 80x45.
	setSize(new Dimension(max_width + 2*margin_width, 
			      num_lines * line_height + 2*margin_height));
    }
    
    // set the label
    public void setLabel(String s) {
	newLabel(s);
	measure();
	setSize(new Dimension(max_width + 2*margin_width, 
			      num_lines * line_height + 2*margin_height));
    }

 
    // set the font for this label
    public void setFont(Font f) {
	// The font is set on the shared parent panel, so every label measured against that panel is
	// affected.
	parentPanel.setFont(f);
	measure();
	setSize(new Dimension(max_width + 2*margin_width, 
			      num_lines * line_height + 2*margin_height));
    }

    // return the width of this label
    public int getWidth() {
	return max_width;
    }

    public void addNotify() {
	measure();
	setSize(new Dimension(max_width + 2*margin_width, 
			      num_lines * line_height + 2*margin_height));
    }

    public Dimension getPreferredSize() {
	return new Dimension(max_width + 2*margin_width, 
			     num_lines * line_height + 2*margin_height);
    }

    public Dimension getMinimumSize() {
	// The minimum size leaves out the margins.
	return new Dimension(max_width, num_lines * line_height);
    }

    // set the status of this widget
    public void setStatus(int mode) {
	status = mode;
    }


    // set the selection (highlight) 
    public void setSelected(boolean s) {
	// An unchanged selection returns early and triggers no repaint.
	if (s == __selected__) return;

	// update our selection
	__selected__ = s;

	// if we are currently visible
	if (__visible__) {
	    Graphics parentGraphics;

	    parentGraphics = parentPanel.getBgc();
	    if (parentGraphics != null)
		paint(parentGraphics);
	    // releaseBgc runs even when getBgc returned null, and always before redraw.
	    parentPanel.releaseBgc();
	    parentPanel.redraw();
	}
    }

    // paint this label
    public void paint(Graphics g) {
	Dimension d;
	
	if ((g == null) || !__visible__)
	    return;

	// d is the stored size object, so filling in a zero width or height below writes back into
	// this label's size.
	d = getSize();
	Color oldColor = g.getColor();
	if (d == null)
	    d = new Dimension();
	if (d.width == 0) d.width = max_width;
	if (d.height == 0) d.height = num_lines * line_height;

	// erase the background
	if (__selected__)
	    g.setColor(SmsApplet.HIGHLIGHT);
	else
	    g.setColor(SmsApplet.BACKGROUND);
	fillBgd(g);

	// draw the label in the text color
	g.setColor(SmsApplet.TEXTCOLOR);

	// baseline of the first line, with the text block vertically centered
	int dx, dy = line_ascent + ((d.height-(num_lines * line_height)) / 2);
	// dy starts as the first baseline. For a height of 50, 3 lines of 15 and an ascent of 12, it
	// is 12 + (50-45)/2 = 14.
	for (int i = 0; i < num_lines; i++) {
	    switch (alignment) {
	    case LEFT:
		dx = 0;
		break;
	    case CENTER:
		// A width of 100 and a 60-pixel line give an offset of 20.
		dx = (d.width - line_widths[i]) / 2;
		break;
	    case RIGHT:
		dx = (d.width - line_widths[i]);
		break;
	    // Unknown alignment values draw like LEFT.
	    default:
		dx = 0;
		break;
	    }
	    if (lines[i] != null)
		g.drawString(lines[i], location.x + dx, location.y + dy);
	    dy += line_height;
	}
	g.setColor(oldColor);
    }

    // print a (likely) enlarged version of this label
    public void print(Graphics g, float f) {
	Dimension d;
	int dx,dy,lh;
	
	if (g == null) return;

	d = getSize();
	if (d == null)
	    d = new Dimension();
	if (d.width == 0) d.width = max_width;
	if (d.height == 0) d.height = num_lines * line_height;

	// baseline of the first line, with the text block vertically centered
	dy = line_ascent + ((d.height-(num_lines * line_height)) / 2);
	// The start offset is truncated once. Line steps use lh, so f = 1.5 with a line height of 15
	// advances 22 rather than 22.5 per line.
	dy = (int)(f * dy);
	
	// print the line on the page
	g.setColor(Color.black);
	lh = (int) (f * line_height);
	for (int i = 0; i < num_lines; i++) {
	    switch (alignment) {
	    case LEFT:
		dx = 0;
		break;
	    case CENTER:
		// The halving is done in float. For f = 2, a width of 100 and a 61-pixel line this gives
		// 39.
		dx = (int) (f * (d.width - line_widths[i]) / 2.0f);
		break;
	    case RIGHT:
		dx = (int) (f * (d.width - line_widths[i]));
		break;
	    default:
		dx = 0;
		break;
	    }
	    if (lines[i] != null)
		g.drawString(lines[i], location.x + dx, location.y + dy);
	    dy += lh;
	}
    }


    // fill the background of this text label
    protected final void fillBgd(Graphics g) {
	// Only the text extent is filled, centered in the size. For a 100x50 size and 80x45 text the
	// fill starts 10,2 from location.
	Dimension d = getSize();
	int dy = (d.height - (num_lines * line_height)) /2;
	int dx = (d.width - max_width) / 2;

	dx += location.x;
	dy += location.y;

	// erase the background of the label
	g.fillRect(dx, dy,
		   max_width, num_lines * line_height);

	// highlight if we are supposed to
	outline(g, dx, dy,
		dx + max_width - 1, dy + (num_lines * line_height) - 1);
    }

    // outline this text label with the specified status
    protected final void outline(Graphics g, int x0, int y0, int x1, int y1) {
	// pattern length
	int i, t0, t1, dt = 7;
	
	// Status 0, 1 and any value above 4 draw no outline.
	switch (status) {
	case 0:
	    break;
	case 1:
	    break;
	case 2:
	    // dotted outline in the text color
	    g.setColor(SmsApplet.TEXTCOLOR);
	    
	    // draw the top and bottom dotted line
	    for (i = x0; i < x1; i += dt<<1) {
		// Dotted: a 2-pixel segment starts every 14 pixels (dt<<1). Each end is clamped to x1 or
		// y1 so it never passes the corner.
		t1 = i + 1;
		if (t1 > x1) t1 = x1;
		g.drawLine(i, y0, t1, y0);
		g.drawLine(i, y1, t1, y1);
	    }
	    
	    // draw the left and right dotted line
	    for (i = y0; i < y1; i += dt<<1) {
		t1 = i + 1;
		if (t1 > y1) t1 = y1;
		g.drawLine(x0, i, x0, t1);
		g.drawLine(x1, i, x1, t1);
	    }
	    break;
	case 3:
	    // dashed outline in the warning color
	    g.setColor(SmsApplet.WARNING);
	    
	    // draw the top and bottom dashed line
	    for (i = x0; i < x1; i += dt<<1) {
		// Dashed: segments run from i to i+dt, repeating every 14 pixels.
		t1 = i + dt;
		if (t1 > x1) t1 = x1;
		g.drawLine(i, y0, t1, y0);
		g.drawLine(i, y1, t1, y1);
	    }
	    
	    // draw the left and right dashed line
	    for (i = y0; i < y1; i += dt<<1) {
		t1 = i + dt;
		if (t1 > y1) t1 = y1;
		g.drawLine(x0, i, x0, t1);
		g.drawLine(x1, i, x1, t1);
	    }
	    break;
	case 4:
	    g.setColor(SmsApplet.TROUBLE);
	    // The width x1-x0 makes drawRect cover x0 through x1 inclusive, the same span as the
	    // dashed lines.
	    g.drawRect(x0, y0, x1-x0, y1-y0);
	    break;
	}
    }
	
	// set the bounds of this label in pixels
    public void setBounds(int x, int y, int width, int height) {
	// The size is replaced outright. The measured text size is not consulted.
	setSize(width, height);
	setLocation(x, y);
    }
	public void setBounds(Rectangle r) {
		setSize(r.width, r.height);
		setLocation(r.x, r.y);
	}
	// return the bounds of this label in pixels
	public Rectangle getBounds() {
		return new Rectangle(location, size);
	}

	// set the location of this label in pixels
	public void setLocation(Point o) {
		// The caller's Point is kept, not copied, so later changes to it move this label.
		location = o;
	}
	public void setLocation(int x, int y) {
		location = new Point(x, y);
	}
	// return the location of this label in pixels
	public Point getLocation() {
		return location;
	}

	// set the size of this label in pixels
	public void setSize(int width, int height) {
		size = new Dimension(width, height);
	}
	public void setSize(Dimension d) {
		// The caller's Dimension is kept, and paint may write into it.
		size = d;
	}
	// return the size of this label
	public Dimension getSize() {
		return size;
	}

	// create an image
	public Image createImage(ImageProducer ip) {
		Image i;
		
		// In standard AWT, createImage returns null while the panel is not displayable.
		i = parentPanel.createImage(ip);
		Util.waitForImage(parentPanel, i);
		return i;
	}
	public Image createImage(int x, int y) {
		Image i;
		
		i = parentPanel.createImage(x, y);
		Util.waitForImage(parentPanel, i);
		return i;
	}
	
	// repaint this label
	public void repaint() {
		// Repaints the whole parent panel, not just this label's area.
		parentPanel.repaint();
	}
    
    // set whether the widget should be displayed
    public void setVisible(boolean v) {
	// Changes take effect on the next paint. No repaint is requested here.
	__visible__ = v;
    }

    // return if the widget is visible
    public boolean isVisible(){
	return __visible__;
    }
}
