/*
 * Panel that draws a raised, inset, etched or flat border as a rectangle or a circle, then either
 * fills the inside with a colour or repaints its first child. Border thickness comes from the
 * insets. These are either fixed widths or, when scalable, a percentage of the panel's smaller
 * side recomputed on every paint. Adding a child sizes the panel to the child's preferred size
 * plus the insets, and that size is reported as both the minimum and the preferred size. Changing
 * the border type repaints at once, on screen and in a BufferedPanel parent's off-screen graphics.
 */
import graphics.ColorScheme;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

public class BorderPanel extends RedrawablePanel
{
    /* type */
    public  static final int RAISED     = 0;
    public  static final int INSET	= 1;
    public  static final int ETCHED_IN  = 2;

    public  static final int ETCHED_OUT = 3;
    public  static final int FLAT	= 4;

    /* shape -- rectangle, circle */
    public  static final int RECTANGLE  = 0;
    public  static final int CIRCLE     = 1;

    /*
     * Member data in support of the border around the panel.
     */
    private int shape = RECTANGLE;
    private int type;
    private Color fillColor;
    /**
     * These default insets set the border thickness and the child's offset until a constructor or
     * setScallable replaces them.
     */
    protected Insets insets = new Insets(4,4,5,5);
    private boolean scallable = false;
    /**
     * Percentage of the smaller side used as the inset width when scallable is set.
     */
    private int frac;
    private Dimension minSize = new Dimension(7,7);

    public BorderPanel() {
	this(RAISED);
    }

    public BorderPanel(int type) {
	this.type = type;
    }

    public BorderPanel(int type, boolean scale,
		   int insWidth, Dimension minimumSize, Color fillColor) {
	this.type = type; minSize = new Dimension(minimumSize);
	this.fillColor = fillColor; scallable = scale;
	// When scaling, insWidth is kept as a percentage; otherwise it becomes the same fixed inset on
	// all four sides.
	if(scale) frac = insWidth;
		       else insets = new Insets(insWidth,insWidth,insWidth,insWidth);
    }

    public BorderPanel(int type, boolean scale,
		   int insWidth, Dimension minimumSize, Color fillColor, int shape) {
	this.type = type; minSize = new Dimension(minimumSize);
	this.fillColor = fillColor; this.shape = shape; scallable = scale;
	if(scale) frac = insWidth;
		  else insets = new Insets(insWidth,insWidth,insWidth,insWidth);
    }

    /**
     * Returns the field itself, so changes a caller makes to it act on this panel.
     */
    public Insets getInsets() {
	return insets;
    }

    public void setInsets(Insets insets) {
	this.insets = insets;
    }

    public void setFillColor(Color fillColor) {
	this.fillColor = fillColor;
    }

    public void setMinimumSize(Dimension sz) {
	minSize = new Dimension(sz);
    }

    public Dimension getMinimumSize() {
	return minSize;
    }

    public Dimension getPreferredSize() {
        return minSize;
    }

    public void setScallable(boolean set, int ins) {
	scallable = set;
	if(scallable) frac = ins;
		 else insets = new Insets(ins,ins,ins,ins);
    }

    public void setBorderType(int newType) {
	type = newType; 
	Graphics g = getGraphics();
	// Before the panel is displayed there is no graphics, so the new type is only stored and used
	// at the next paint.
	if(g == null) return;
	paint(g);
	g.dispose();
	Component par = getParent();
	// The same border is also drawn into the parent's off-screen graphics, so its buffered copy
	// shows the new type.
	if(par instanceof BufferedPanel) {
	    g = ((BufferedPanel)par).getBgc();
	    paint(g);
	    g.dispose();
	}
    }

    public void paint(Graphics g) {
	Dimension d = getSize();
	if(g == null) return;
	if(scallable) {
	    // Example: frac 10 on an 80 by 60 panel gives insets of 6 on each side.
	    int w = Math.min(d.width,d.height); w = frac*w/100;
	    insets = new Insets(w,w,w,w);
	}
	// Thickness k is the smaller of the left and top insets and is used on all sides; with the
	// default 4,4,5,5 it is 4.
	int k = Math.min(insets.left,insets.top);
	// These are one less than the size, because outline drawing covers width plus one pixels.
	int width = d.width - 1, height = d.height - 1;
	Color bg = SmsApplet.BACKGROUND;
	Color lightBorder = ColorScheme.LIGHTBORDER;
	Color darkBorder = ColorScheme.DARKBORDER;

	// draw3DRect shades its edges from the current colour, so the background colour gives the
	// bevel tones.
	g.setColor(bg);

	switch (type) {
	    case RAISED:
		// Draws k outlines, each one pixel further in. For a circle, each ring is two half arcs
		// starting at 45 and 225 degrees, drawn in highlight and shadow.
		for (int i=0; i<k; i++) {
		    if(shape == RECTANGLE)
			g.draw3DRect(i, i, width - 2*i, height - 2*i, true);
		    else {
			g.setColor(lightBorder); // top left has highlight
			g.drawArc(i, i, width - 2*i, height - 2*i, 45, 180);
			g.setColor(darkBorder); // bottom right has shadow
			g.drawArc(i, i, width - 2*i, height - 2*i, 225, 180);
		    }
		}
		break;

	    case INSET:
		for (int i=0; i<k; i++) {
		    if(shape == RECTANGLE)
			g.draw3DRect(i, i, width - 2*i, height - 2*i, false);
		    else {
			g.setColor(darkBorder); // top left has shadow
			g.drawArc(i, i, width - 2*i, height - 2*i, 45, 180);
			g.setColor(lightBorder); // bottom right has highlight
			g.drawArc(i, i, width - 2*i, height - 2*i, 225, 180);
		    }
		}
		break;
	    // Etched borders draw only two lines: one at the outer edge and an oppositely shaded one
	    // at the inset.
	    case ETCHED_IN:
		// Outer part of border
		if(shape == RECTANGLE)
		    g.draw3DRect(0, 0, d.width-1, d.height-1, false);
		else {
		    g.setColor(darkBorder); // top left has shadow
		    g.drawArc(0, 0, d.width-1, d.height-1, 45, 180);
		    g.setColor(lightBorder); // bottom right has highlight
		    g.drawArc(0, 0, d.width-1, d.height-1, 225, 180);
		}
		// Inner part of border
		if(shape == RECTANGLE)
		    g.draw3DRect(insets.left, insets.top,
			     width - 2*k + 1, height - 2*k + 1, true);
		else {
		    g.setColor(lightBorder); // top left has highlight
		    g.drawArc(insets.left, insets.top,
			      width - 2*k + 1, height - 2*k + 1, 45, 180);
		    g.setColor(darkBorder); // bottom right has shadow
		    g.drawArc(insets.left, insets.top,
			      width - 2*k + 1, height - 2*k + 1, 225, 180);
		}
		break;
	    case ETCHED_OUT:

		// Outer part of border
		if(shape == RECTANGLE)
		    g.draw3DRect(0, 0, d.width-1, d.height-1, true);
		else {
		    g.setColor(lightBorder); // top left has highlight
		    g.drawArc(0, 0, d.width-1, d.height-1, 45, 180);
		    g.setColor(darkBorder); // bottom right has shadow
		    g.drawArc(0, 0, d.width-1, d.height-1, 225, 180);
		}
		// Inner part of border
		if(shape == RECTANGLE)
		    g.draw3DRect(insets.left,
				 insets.top,
				 width - 2*k + 1, height - 2*k + 1, false);
		else {
		    g.setColor(darkBorder); // top left has shadow
		    g.drawArc(insets.left, insets.top,
			      width - 2*k + 1, height - 2*k + 1, 45, 180);
		    g.setColor(lightBorder); // bottom right has highlight
		    g.drawArc(insets.left, insets.top,
			      width - 2*k + 1, height - 2*k + 1, 225, 180);
		}
		break;
	    case FLAT:
		g.setColor(darkBorder);
		for (int i=0; i<k; i++) {
		    if(shape == RECTANGLE)
			g.drawRect(i, i, width - 2*i, height - 2*i);
		    else
			g.drawOval(i, i, width - 2*i, height - 2*i);
		}
		break;
	}

	// The fill starts one pixel inside the inset and is 2k+1 pixels narrower than the outline, so
	// it stays inside the border.
	if(fillColor != null) {
	    g.setColor(fillColor);
	    if(shape == RECTANGLE)
		g.fillRect(insets.left+1, insets.top+1,
		       width - 2*k - 1, height - 2*k - 1);
	    else
		g.fillOval(insets.left+1, insets.top+1,
		       width - 2*k - 1, height - 2*k - 1);
	} else {
	    // Without a fill colour, only the first child is repainted here, using its own graphics.
	    Component[] comp = getComponents();
	    if(comp != null && comp.length > 0)
		comp[0].paint(comp[0].getGraphics()); // paint only first content
	}
    }

    public String toString() {
	String out = getClass().getName() + " type =" + type;
	out += " scallable=" + scallable + " insets =" + insets;
	out += " fillColor=" + fillColor + " minSize=" + minSize + " with comps:";
	out += getMinimumSize();
	return out;
    }

    /**
     * Example: a 50 by 20 child with insets 4,4,5,5 is placed at (4,4), and the panel becomes 59
     * by 29.
     */
    public Component add(Component comp) {
	super.add(comp);
	// set the comp size ...
	minSize = comp.getPreferredSize();
	comp.setBounds(insets.left, insets.top, minSize.width, minSize.height);
	minSize.width += insets.left + insets.right;
	minSize.height += insets.top + insets.bottom;
	setSize(minSize);
	return comp;
    }
}
