import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.StringTokenizer;
import java.util.Vector;

/**
   <b>SMS: SmsMultiLineLabel</b><br>
   AWT multi line text label. This class is used to display a text
   label in SMS. The labels which can be displayed in SMS can either 
   be one-, or multi-line text labels. This class consists of an extension
   of the AWT Canvas class.
   <p>
   A label is a simple, inactive component which displays an item of text. 
   That text can be on one line, or spanning multiple lines. Its background
   is painted in the highlight color when selected and outlined according
   to its status.
   SmsMultiLineLabel can be aligned in three ways, left, right and center.<br>
   <p>
   This element receives events from the following sources:
   <ul>
   <li> {@link SmcWindow}: modifications of the group which includes the 
   element are performed directly in the window.
   </ul>
*/
public class SmsMultiLineLabel extends Canvas {
    // static fields
    // -------------
    /**
       Alignment constant to specify left alignment
    */
    public static final int LEFT = 0;
    
    /**
       Alignment constant to specify centered alignment
    */
    public static final int CENTER = 1;

    /**
       Alignment constant to specify right alignment
    */
    public static final int RIGHT = 2;
    
    // instance fields
    // ---------------
    /**
       array containing pointers to each line of the text
    */
    protected String[] lines;

    /**
       number of lines
    */
    protected int num_lines;
    
    /**
       width of margin surrounding label's text
    */
    protected int margin_width;
    
    /**
       height of margin surrounding label's text
    */
    protected int margin_height;

    /**
       font height, needed to position lines
    */
    protected int line_height;
    
    /**
       font ascent, needed to position first line
    */
    protected int line_ascent;
    
    /**
       the width of each line
    */
    protected int[] line_widths;
    
    /**
       the maximum width of all the lines
    */
    protected int max_width;
    
    /**
       how to align text. LEFT/CENTER/RIGHT
    */
    protected int alignment = CENTER;
    
    /**
       true if open (processes events)
    */
    protected boolean isOpen = false;
    
    /**
       if true, painted in highlight colors
    */
    protected boolean __selected__ = false;
    
    /**
       0=boxStatOk, 1=boxStatReserved, 2=boxStatOpen, 3=boxStatWarning, 
       4=boxStatTrouble
    */
    protected int status = 0;

    /**
       vector of wires connected to this group
    */
    protected Vector wires = new Vector(10);

    // utilities methods ---------------
    // ----------------------------------------------------------------------------------
    
    protected void newLabel(String label) {
	// Split the label text into its lines
	int k;
	// Splits on newline only. StringTokenizer skips empty tokens, so blank lines and leading or
	// trailing newlines produce no line, and an empty label gives zero lines.
	StringTokenizer t = new StringTokenizer(label, "\n");
	num_lines = t.countTokens();
	lines = new String[num_lines];
	// Widths are reallocated to match the new lines and stay 0 until measure() runs.
	line_widths = new int[num_lines];
	for(k=0 ;k < num_lines ; k++){
	    lines[k] = t.nextToken();
	}
    }
    // ----------------------------------------------------------------------------------

    protected void measure() {
	// Nothing can be measured until a font and its metrics are available
	Font font = getFont();
	// Before the component has a font, measure() leaves the sizes as they were (all 0 at first),
	// which is why addNotify() measures again.
	if (font == null) return;
	FontMetrics fm = getFontMetrics(font);
	if (fm == null) return;

	line_height = fm.getHeight();
	line_ascent = fm.getAscent();
	// Reset so that a shorter new label can shrink the width.
	max_width = 0;
	for(int i = 0 ; i < num_lines; i++){
	    line_widths[i] = fm.stringWidth(lines[i]);
	    if (line_widths[i] > max_width) max_width = line_widths[i];
	}
    }
    
    // ----------------------------------------------------------------------------------
    
    /**
       Creates a multi-line label with alignment and margins specified.
    */
    public SmsMultiLineLabel(String label, 
			     int m_width,
			     int m_height,
			     int align) {
	// The constructor does not measure, so the sizes stay 0 until addNotify(), setFont() or
	// setLabel().
	newLabel(label);
	margin_width = m_width;
	margin_height = m_height;
	alignment = align;
    }
    
    // ----------------------------------------------------------------------------------

    /**
       Creates a centered multi-line label with margins specified.
    */
    public SmsMultiLineLabel(String label, 
			     int m_width,
			     int m_height) {
	this(label, m_width, m_height, CENTER);
    }

    // ----------------------------------------------------------------------------------

    /**
       Creates a multi-line label with alignment specified and no margins.
    */
    public SmsMultiLineLabel(String label, 
			     int align) {
	this(label, 0, 0, align);
    }

    // ----------------------------------------------------------------------------------

    /**
       Creates a multi-line label with no margins.
    */
    public SmsMultiLineLabel(String label) {
	this(label, 0, 0, CENTER);
    }

    // ----------------------------------------------------------------------------------

    /**
       Sets the label's text labels
    */
    public void setLabel(String label) {
	newLabel(label);
	measure();
	// Unlike setFont(), this also resizes. For example, two lines with the widest at 80, a line
	// height of 15 and margins 4 and 3 give 88 x 36.
	setSize(new Dimension(max_width + 2 * margin_width,
			      num_lines * line_height + 2 * margin_height));
	repaint();
    }

    // ----------------------------------------------------------------------------------

    /**
       Sets the font to be used to display the label's textual contents.
    */
    public void setFont(Font f) {
	super.setFont(f);
	// The text is remeasured but the component is not resized.
	measure();
	repaint();
    }

    // ----------------------------------------------------------------------------------

    /**
       Set the horizontal text alignment
    */
    public void setAlignment(int align) {
	alignment = align;
	repaint();
    }
    
    // ----------------------------------------------------------------------------------

    /**
       Set the horizontal text margin width here
    */
    public void setMarginWidth (int mw) {
	// Only repaints. The new margin shows in getPreferredSize() but the current size is not
	// changed.
	margin_width = mw;
	repaint();
    }

    // ----------------------------------------------------------------------------------

    /**
       Set the vertical text margin height here
    */
    public void setMarginHeight (int mh) {
	margin_height = mh;
	repaint();
    }
    
    // ----------------------------------------------------------------------------------

    /**
       Get the text alignment here
    */
    public int getAlignment() {
	return alignment;
    }

    // ----------------------------------------------------------------------------------

    /**
       Get the text margin width here
    */
    public int getMarginWidth() {
	return margin_width;
    }

    // ----------------------------------------------------------------------------------
    
    /**
       Gets margin height
    */
    public int getMarginHeight() {
	return margin_height;
    }

    // ----------------------------------------------------------------------------------

    /**
       Gets max_width
     */
    public int getWidth() {
	// Overrides Component.getWidth() and returns the widest text line, not the component's width.
	return max_width;
    }
    
    // ----------------------------------------------------------------------------------

    public void addNotify() {
	super.addNotify();
	measure();
    }

    // ----------------------------------------------------------------------------------

    /**
       Gets preferred size
     */
    public Dimension getPreferredSize() {
	return new Dimension(max_width + 2 * margin_width, 
			     num_lines * line_height + 2 * margin_height);
    }

    // ----------------------------------------------------------------------------------

    public Dimension getMinimumSize() {
	// The minimum size leaves out the margins, unlike the preferred size.
	return new Dimension(max_width, num_lines * line_height);
    }
    
    // ----------------------------------------------------------------------------------
    // SmsMultiLineLabel specific methods
    // ----------------------------------------------------------------------------------

    /**
       Open this label.
       @see #close
     */
    public void open () {
	isOpen = true;
    }

    // ----------------------------------------------------------------------------------

    /**
       Close this label.
       @see #open
     */
    public void close () {
	isOpen = false;
    }

    // ----------------------------------------------------------------------------------
    
    /**
      Set the status of this Box to the given mode
    */
    public void setStatus(int mode) {
	// Values outside 0..4 are ignored. The outline is not repainted here.
	switch(mode) {
	case 0: // ok
	case 1: // reserved
	case 2: // open
	case 3: // warning
	case 4: // trouble
	    status = mode;
	    break;
	default:
	    break;
	}
    }

    // ----------------------------------------------------------------------------------

    /**
     * Set the selected status of this group
     */
    public void setSelected(boolean selected) {
	// A closed label keeps its selection state unchanged. If the state does change, the label is
	// painted at once instead of through repaint().
	if(selected == __selected__ || !isOpen) return;
	__selected__ = selected;
	Graphics g = getGraphics();
	// getGraphics() gives null while the label is not displayable, so nothing is drawn then.
	if(g != null) {
	    paint(g);
	    g.dispose();
	}
    }

    // ----------------------------------------------------------------------------------
    
    /**
       To be invoked by AWT to redraw this SmsMultiLineLabel
    */

    public void paint(Graphics g) {
	
	// A closed label draws nothing, not even its background.
	if (!isOpen || g == null) return;
	Dimension d = this.getSize();
	if (d == null) d = new Dimension();

	// These variables are declared in order to determine the paint orientation.
	//---
	int j;
	int x, y;
	//---

	if (d.width == 0) d.width = max_width;
	if (d.height == 0) d.height = num_lines * line_height;

	if (__selected__) {
	    g.setColor(SmsApplet.HIGHLIGHT);
	} else {
	    g.setColor(SmsApplet.BACKGROUND);
	}
	fillBgd(g);
	g.setColor(SmsApplet.TEXTCOLOR);

	// Centres the block of lines vertically. For example, a height of 50, two lines of 15 and an
	// ascent of 12 put the first baseline at 12 + (50 - 30)/2 = 22 and the second at 37.
	y = line_ascent + (d.height - num_lines * line_height)/2;

	for (j = 0; j < num_lines; j++, y+= line_height) {
	    switch (alignment) {
	    case LEFT:
		x = margin_width;
		break;
	    case RIGHT:
		// Right alignment keeps the margin. Centring ignores the margins.
		x = d.width - margin_width - line_widths[j];
		break;
	    // Any value other than LEFT or RIGHT is drawn centred.
	    default:
		x = (d.width - line_widths[j])/2;
	    }
	    g.drawString(lines[j], x, y);
	}
	// draw the wires
	int n = wires.size();
	// Wires are drawn after the text, so they appear on top. Every element must be a Line.
	for (int i = 0; i < n; i++) {
	    ((Line)wires.elementAt(i)).draw(g);
	}   
    }

    /**
       Prints the label.
    */

    public void print(Graphics g, float factor) {
	if(!isOpen || g == null) return;
	Dimension d = this.getSize();
	if(d == null) d = new Dimension();

	if(d.width == 0) d.width = max_width;
	if(d.height == 0) d.height = num_lines * line_height;

	int j;
	int x, y;

	// y coordinate of first line
	y = line_ascent + (d.height - num_lines * line_height)/2;
	// The position is computed in screen units and then scaled. Each step uses the truncated lh,
	// so with factor 1.5 and line height 15 the lines are 22 apart, not 22.5.
	y = (int) (factor * y);
	
	// Printing draws only black text, with no background, outline or wires.
	g.setColor(Color.black);

	int lh = (int) (factor * line_height);

	for(j = 0; j < num_lines; ++j, y+= lh) {
	    switch(alignment) {
	    case LEFT:
		x = (int) (factor * margin_width);
		break;
	    case RIGHT:
		x = (int) (factor * (d.width - margin_width - line_widths[j]));
		break;
	    default:
		x = (int) (factor * (d.width - line_widths[j]) / (float) 2);
		break;
	    }

	    if(lines[j] != null)
		g.drawString(lines[j], x, y);
	}
    }

    // ----------------------------------------------------------------------------------

    /**
       Utility method for fill the label's background color.
    */
    protected final void fillBgd(Graphics g) {
	Dimension d = this.getSize();
	// The box covers only the text block (max_width by all lines), aligned the same way as the
	// text, not the whole component.
	int x, y = (d.height - num_lines * line_height)/2;
	
	switch(alignment) {
	case LEFT:
	    x = margin_width;
	    break;
	case RIGHT:
	    x = d.width - margin_width - max_width;
	    break;
	default:
	    x = (d.width - max_width)/2;
	    break;
	}
	// Filled in the color the caller set. outline() then changes the color, so paint() resets it
	// for the text.
	g.fillRect(x, y, max_width, num_lines * line_height);
	// Corners are inclusive, hence the -1. For example, x = 10 and max_width 80 give a right edge
	// of 89.
	outline(g, x, y, x + max_width - 1, y + num_lines * line_height - 1);
    }

    // ----------------------------------------------------------------------------------

    /**
       Utility method for outline the label's background
       according to label's state (open, reserved, trouble, warning...)
    */
    protected final void outline(Graphics g, int x0, int y0, int x1, int y1) {
	int t0, t1, dt;
	
	// Statuses 0 and 1 leave the box without an outline.
	switch(status) {
	case 0: // ok
	case 1: // reserved
	    return;
	case 2: // open
	    g.setColor(SmsApplet.TEXTCOLOR);
	    // draws the dots lines
	    dt = 7;	    
	    // The period is dt<<1 = 14 px. Each dot spans two pixels (t0 to t0+1), clamped at the far
	    // corner.
	    for(t0 = x0; t0 < x1; t0 += dt<<1) {
		t1 = t0 + 1;
		if(t1 > x1) t1 = x1;
		g.drawLine(t0, y0, t1, y0);       // top
		g.drawLine(t0, y1, t1, y1);	  // bottom
	    }
	    for(t0 = y0; t0 < y1; t0 += dt<<1) {
		t1 = t0 + 1;
		if(t1 > y1) t1 = y1;
		g.drawLine(x0, t0, x0, t1);       // left
		g.drawLine(x1, t0, x1, t1);       // right
	    }
	    break;
	case 3: // warning
	    g.setColor(SmsApplet.WARNING);
	    // draws the dashed lines
	    dt = 7;	    
	    for(t0 = x0; t0 < x1; t0 += dt<<1) {
		// Dashes run dt = 7 px with a 7 px gap, clamped at the corner.
		t1 = t0 + dt;
		if(t1 > x1) t1 = x1;
		g.drawLine(t0, y0, t1, y0);       // top
		g.drawLine(t0, y1, t1, y1);	  // bottom
	    }
	    for(t0 = y0; t0 < y1; t0 += dt<<1) {
		t1 = t0 + dt;
		if(t1 > y1) t1 = y1;
		g.drawLine(x0, t0, x0, t1);       // left
		g.drawLine(x1, t0, x1, t1);       // right
	    }
	    break;
	case 4: // trouble
	    g.setColor(SmsApplet.TROUBLE);
	    // drawRect with width x1-x0 covers x0..x1 inclusive, matching the dotted and dashed edges.
	    g.drawRect(x0, y0, x1 - x0, y1 - y0);
	    break;
	default:
	    break;
	}
    }

    // ----------------------------------------------------------------------------------

    /**
       Erase all wires connected to this group
    */
    public void clearWires() {
	// Replaces the vector instead of emptying it, so any holder of the old vector keeps its
	// contents.
	wires = new Vector(10);
    }

    // ----------------------------------------------------------------------------------

    /**
     * Add a wire to this group
     */
    public void addWire(Line wire) {
	wires.addElement(wire);
    }

}
