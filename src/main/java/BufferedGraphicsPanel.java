import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * A component that draws icons and the connections between them
 * through an off-screen buffer to avoid flicker.
 * <br><br>
 * To find the object that the mouse is inside, use
 * <dd><code>ManagedObject obj = mouseInsideIcon(x,y);</code></dd>
 * <br><br>
 * Icon objects may be removed from drawing using <code>removeIcon(Object obj)</code>.
 * <br><br>
 * A Rubberband is turned on and off using <code>setRubberband()</code> and
 * <code>clearRubberband()</code>.
 */
public final class BufferedGraphicsPanel extends Component
{
    // Instance Members

    // The off-screen buffer is kept at least as large as the drawn window;
    // it only grows, to avoid reallocating the image on every resize.
    Image         buffer;
    Dimension     bsize  = new Dimension();
    Dimension     winsize = new Dimension();

    // Object to center the view on after the next paint, and how.
    private ManagedObject __center__;
    private boolean       __onMe__=false;

    // The icons drawn into the off-screen graphics
    private Vector icons = new Vector(10);

    // Layout information
    private ViewLayout layoutManager;

    // Shared off-screen graphics and the flag guarding it
    private boolean bgcLocked = false;
    private Graphics         bgc;

    private Insets insets = new Insets(0,0,0,0); 

    // rubberband :
    private Rubberband rubberband;
    private boolean rubberbandVisible = false;

    public BufferedGraphicsPanel() {
        super.setBackground(SmsApplet.BACKGROUND);
    }

    public void doLayout() {
      // setLayout must be called first; layout and size queries all go to layoutManager.
      layoutManager.layoutContainer(this);
    }

    public Dimension getPreferredSize() {
      return layoutManager.minimumLayoutSize(this);
    }

    public Dimension getMinimumSize() {
      return layoutManager.minimumLayoutSize(this);
    }

    public ViewLayout getLayout() {
      return layoutManager;
    }
    
    public void validate() {
      super.validate();
      layoutManager.layoutContainer(this);
    }

    /** Add an icon object to the Vector that is drawn, unless already present. */
    public void addIcon(Object newIcon) {
        if(!icons.contains(newIcon))
            icons.addElement(newIcon);
    }

    /** Remove an icon object from the Vector that is drawn. */
    public void removeIcon(Object oldIcon) {
        icons.removeElement(oldIcon);
    }

    /** Clear the icons and the connections. */
    public void removeAll() {
        // A new Vector is swapped in rather than cleared, so a paint holding the old one finishes
        // on the old list.
        icons = new Vector(10);
        layoutManager.clearConnections();
    }

     /** Returns the icons as an array. */
     public Object[] getComponents() {
       // These are the icons, not AWT children.
       Object[] returnArray = new Object[icons.size()];
       int numIcons = icons.size();
       for( int i=0 ; i<numIcons ; ++i )
          returnArray[i] = icons.elementAt(i);
       return returnArray;
     }

     public int getComponentCount() {
        return icons.size();
     }
     
     public void setLayout(ViewLayout lo) {
       layoutManager = lo;
     }

    /** Get the off-screen Graphics, waiting while another caller holds it.
     * Before the buffer exists the on-screen Graphics is returned.
     * Call releaseBgc() when done drawing.
     */
     public Graphics getBgc() {
       // The flag is tested and taken under the panel's lock, so a release cannot come between the
       // test and the wait; the notify in releaseBgc wakes one waiting caller, which takes the lock.
       synchronized(this) {
           while (bgcLocked) {
	      try {
	          wait();
	      } catch (InterruptedException e) {}
	    }
	   bgcLocked = true;
	}
	Graphics g;
	if (buffer == null) {
	  // Until the first paint creates the buffer, drawing goes straight to the screen.
	  g = super.getGraphics();
	} else {
	    if (bgc == null) {
		bgc = buffer.getGraphics();
	    }
	    g = bgc;
	}
	return g;
    }

    /** Release the shared graphics object and wake a waiting caller. */
    public void releaseBgc() {
	synchronized(this) {
	   bgcLocked = false;
	   notify();
	}
    }

    /*
     * Paint the component using the offscreen Graphics:
     * connections, icons and rubberband are drawn into the buffer,
     * the view is centered if requested, and the buffer is flushed
     * to the graphics context.
     */
    public synchronized void paint(Graphics g)	{
	winsize = getSize();

        // a null graphics means there is nothing to paint on
        try {
           g.setClip(0,0,winsize.width,winsize.height);
        } catch (NullPointerException e) {
           return;
        }

	// The buffer only grows: 300x200 with a 250x400 window becomes 300x400.
	if (buffer == null || winsize.width > bsize.width || winsize.height > bsize.height) {
	    bsize.width = Math.max(bsize.width,winsize.width);
	    bsize.height = Math.max(bsize.height,winsize.height);
            // A window not yet sized has no area to buffer.
            if(bsize.width <= 0 || bsize.height <= 0) return; // don't even bother
	    buffer = createImage(bsize.width,bsize.height);
	    if(bgc != null) bgc.dispose();
	    bgc = buffer.getGraphics();
	}

	// Check that bgc is valid
        if(bgc == null) bgc = buffer.getGraphics();

	// Clear the buffer
	bgc.setClip(0,0,winsize.width,winsize.height);
	bgc.setColor(SmsApplet.BACKGROUND);
	bgc.clearRect(0,0,winsize.width,winsize.height);
	bgc.setColor(SmsApplet.TEXTCOLOR);

	// draw all connections
        try {
	   // Connections go first so icons are drawn over them; a ClassCastException here ends
	   // connection drawing but the icons are still drawn.
	   layoutManager.redrawConnections(bgc);
        } catch (ClassCastException ce) { }

        // draw all icons
	synchronized(icons) {
	   int numIcons = icons.size();
	   for( int i=0 ; i<numIcons ; ++i )
               ((Icon)icons.elementAt(i)).paint(bgc);
	}

	// draw rubberband if visible;
	if(rubberband != null && rubberbandVisible) rubberband.redraw();
	
	super.paint(bgc);
	
	// Center now that the layout is complete
	if (__center__ != null) {
	    // Centering runs after everything is drawn, and setCenter(null) makes it happen only once.
	    __center__.centerOnMeNow(__onMe__);
	    setCenter(null,false);
	}

	// Only the window area was cleared; this clip keeps the rest of a larger buffer off the
	// screen.
	g.setClip(0,0,winsize.width,winsize.height);
	g.drawImage(buffer,0,0,this);
    }

     /** Show the given rubberband. */
     public void setRubberband(Rubberband band) {
       rubberband = band;
       rubberbandVisible = true;
     }

     /** Turn drawing of the rubberband on and off. */
      public void setRubberbandVisible(boolean vv) { rubberbandVisible = vv; }

     /** Clear the rubberband from the panel. */
     public void clearRubberband() {
        this.rubberband = null;
        rubberbandVisible = false;
     }

    /** Print the buffered graphics panel to a Graphics at the given scale. */
    public synchronized void print(Graphics g, float scale)
    {
        // check that we have the graphics
        if(g == null) return;
 
        winsize = getSize();
 
        if (buffer == null ||
            winsize.width > bsize.width || winsize.height > bsize.height) {
            bsize.width = Math.max(bsize.width,winsize.width);
            bsize.height = Math.max(bsize.height,winsize.height);
            if(bsize.width <= 0 || bsize.height <= 0) return; // don't even bother
            buffer = createImage(bsize.width,bsize.height);
            if(bgc != null) bgc.dispose();
            bgc = buffer.getGraphics();
        }

	// check that bgc is valid
        if(bgc == null) bgc = buffer.getGraphics();

	// scaled size of the panel
	int w = (int)(scale*((float)winsize.width)) ;
	// Example: a 400x300 panel at scale 0.5 prints at 200x150.
	int h = (int)(scale*((float)winsize.height)) ;
	// The wires and icons are drawn straight onto the page at the scale, in black.
	g.setClip(0,0,w,h);
	g.setColor(Color.black);

        // draw all connections
        if(layoutManager instanceof ViewLayout)
           layoutManager.printConnections(g,scale);

        // draw all icons
        int numIcons = icons.size();
        for( int i=0 ; i<numIcons ; ++i )
             ((ManagedObject)icons.elementAt(i)).print(g,scale);

	if (__center__ != null) {
	    __center__.centerOnMeNow(__onMe__);
	    setCenter(null,false);
	}
    }

    /** clear the Icons and the connections, and reallocate the buffer.
    */
    public void clear() {
       icons = new Vector(20);
       layoutManager.clearConnections();
       // Unlike paint, this resizes the buffer to the current size, shrinking it if needed; a zero
       // size keeps the old buffer.
       bsize = getSize();
       if(bsize.width > 0 && bsize.height > 0) {
       buffer = createImage(bsize.width, bsize.height);
           bgc = buffer.getGraphics();
       }
    }

    /*
     * Flush the previously generated image directly to
     * the graphics context
     */
    public synchronized void redraw() {
        Graphics g = getGraphics(); // flush it to the screen

        if(g == null) return;
        // Copies the last rendered buffer without redrawing it, using the size from the last
        // paint.
        g.setClip(0,0,winsize.width,winsize.height);
        if (buffer != null)
                g.drawImage(buffer,0,0,this);
        g.dispose();
        }

    /*
     * Paint directly, without clearing the background first.
     */
     public void update(Graphics g) {
           // Skips the background clear of the default update so the screen is not blanked between
           // frames.
           paint(g);
           }

    /*
     * Repaint immediately through paint.
     */
     public void repaint() {
           // Paints at once on the calling thread instead of scheduling an update.
           Graphics g = getGraphics();
           paint(g);
           if(g != null) g.dispose();
           }
    /*
     * Notify the icons as well.
     */
     public void addNotify() {
        super.addNotify();
	int numIcons = icons.size();
	for( int i=0 ; i<numIcons ; ++i )
            ((Icon)icons.elementAt(i)).addNotify();
    }

    // Member functions pertaining to mouse action

    /**
    * Determine which visible icon the mouse is inside, and return it.
    * The first match in drawing order wins.
    */
    public ManagedObject mouseInsideIcon(int x, int y)	{
	ManagedObject obj = null;
	boolean found = false;

	int numIcons = icons.size();
	for(int i = 0 ; i<numIcons && !found ; ++i) {
	    obj = (ManagedObject)icons.elementAt(i);
	    Rectangle r = obj.getBounds();
	    // Bounds are inclusive on the right and bottom edges; hidden icons never match.
	    if(obj.isVisible() && x>=r.x && x<=(r.x+r.width) &&
		      y>=r.y && y<=(r.y+r.height))
		found = true;
	}

	if (found) return obj;
	else return null;
	}

    public Image getBuffer() { return buffer; }

    /** Set the object to center the view on at the next paint. */
    public final void setCenter(ManagedObject pinned, boolean how) 
    { 
	__center__ = pinned;
	__onMe__  = how;
    }
    
    public Insets getInsets() { return insets; }
}
