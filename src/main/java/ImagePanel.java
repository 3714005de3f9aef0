import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;

//
// ImagePanel - A simple class to display an image
//
    
public class ImagePanel extends Canvas {
    /**
     * This one object is returned as both minimum and preferred size, so layout treats the image
     * size as fixed and callers share the same instance.
     */
    protected Dimension prefSize = new Dimension(0,0);
    protected Image image;
    private String name;
    private int borderType;

    public ImagePanel(Image image) {
	if (image != null) 
	    setImage(image);
    }

    public ImagePanel(int w,int h) {
	prefSize.width = w;
	prefSize.height = h;
    }
	 
    /**
     * sets the image that this widget will display
     */
    public void setImage(Image image) {
	// A null image collapses the preferred size to 0x0.
	if (image == null) {
	    prefSize.height = prefSize.width = 0;
	    return;
	}
	// getWidth and getHeight return -1 while the size is still unknown.
	Util.waitForImage(this,image);
	this.image = image;
	prefSize.height = image.getHeight(this);
	prefSize.width = image.getWidth(this);
	// A still-unknown size is stored as 0x0 rather than as negative values.
	if (prefSize.height < 0 || prefSize.width < 0)
	    prefSize.height = prefSize.width = 0;
    }

    /**
     * returns A Reference to the current image
     */
    public Image getImage(){
	return image;
    }

    // get the name of this object
    public String getName(){
	return name;
    }

    // set the name of this object
    public void setName(String name){
	this.name = name;
    }

    public Dimension getMinimumSize() {return prefSize;}
    public Dimension getPreferredSize() {return prefSize;}

    // set the size of this object
    public void setSize(int w, int h) {
	    setBounds(getLocation().x,getLocation().y,w,h);
    }
    
    public void setBorderType(int borderType){
      this.borderType = borderType;
      repaint();
    }
    
    public void setBounds(int x, int y, int width, int height) {
	super.setBounds(x,y,width,height);
    }

    /**
     * paints the image, centered and at its preferred size,
     * onto the specified graphics context.
     */
    public void paint(Graphics g) {
	// where is the upper left of the image
	Point upperLeft = findUpperLeft();

	Image im = image;

	// Without an image nothing is drawn, not even the background.
	if (g == null || im == null) 
	    return;

	// erase the background
	g.setColor(SmsApplet.BACKGROUND);
	g.fillRect(0, 0, getSize().width, getSize().height);

	// draw the image
	g.drawImage(im, upperLeft.x, upperLeft.y, prefSize.width,
		    prefSize.height, this);
    }

    /**
     * returns true if x and y are within this widget's bounds
     */
    public boolean isInside(int x, int y) {
	Dimension size = getSize();
	return ((x >= 0) && (x < size.width) && (y >= 0) && (y < size.height));
    }

    /**
     * finds what the upper left of the image should be
     */
    private Point findUpperLeft() {
	Dimension size = getSize();
	// Centers the image. For a 200x100 panel and a 50x30 image this gives (100-25, 50-15) = (75,
	// 35). Each half is truncated on its own.
	return new Point(size.width / 2 - prefSize.width / 2,
			  size.height / 2 - prefSize.height / 2);
    }

    // print a version of this image scaled by d
    public void print(Graphics g, float d) {
	if ((g == null) || (image == null)) return;
	
	int dx,dy;

	// print the image on the page
	dx = (int)(d * prefSize.width);
	// Scaled size is truncated. For d = 1.5 and a 41x20 image this gives 61x30.
	dy = (int)(d * prefSize.height);
	g.drawImage(image, 0, 0, dx, dy, 0, 0, prefSize.width, 
		    prefSize.height, Color.white, this);
    }
}
