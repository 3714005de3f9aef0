import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.ImageProducer;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

///
///  creates a widget to hold an image
///
class ImageWidget extends SuitWidget {
    // a reference to the image to display in this widget
    protected Image img;

    // a reference to the MediaTracker for this image
    protected MediaTracker media;

    // constructor
    public ImageWidget(Comm stdio, SuitWindow w) {
	super(stdio, w);

	// get the name of the URL containing the image
	String imgURL = stdio.nextWord();

	// skip the rest of the line
	stdio.nextEOL();

	// getContent must yield an ImageProducer for the cast to hold. The caught failures are only
	// printed and construction still completes, with no image.
	try {
	    // get the image that is to go in this widget
	    img = createImage((ImageProducer)(new URL(imgURL)).getContent());
	    
	    // set up the mediaTracker for this image
	    media = new MediaTracker(this);
	    
	    // watch this image
	    media.addImage(img,1);
	    
	    // wait here for the image to load before proceeding
	    media.waitForAll();
	} catch(MalformedURLException e){
	    System.out.println("Malformed URL!");
	} catch(InterruptedException e){
	    System.out.println("Interrupted");
	} catch(IOException e){
	    System.out.println("IO Exception");
	}
    }

    // the preferred size is the size of the image
    public Dimension preferredSize() {
	// Either value is -1 while the image size is still unknown. No image takes no room.
	if (img == null) return new Dimension(0, 0);
	return new Dimension(img.getWidth(this),img.getHeight(this));
    }

    // paint this widget
    public void paint(Graphics g) {
	// just copy the image onto this widget
	g.drawImage(img, 0, 0, this);
    }

    // send an updated value to the daemon
    public void sendValue(){}

    // receive an updated value from the daemon
    public void setValue(){
	// Reads a single word for the URL. Unlike the constructor, it does not consume the rest of the
	// line.
	try {
	    // get the name of the URL containing the image
	    String imgURL;
		
	    // get the url
	    imgURL = this.stdio.nextWord();

	    // an image that cannot be loaded leaves none, not the old one
	    img = null;

	    // get the image that is to go in this widget
	    img = createImage((ImageProducer)(new URL(imgURL)).getContent());
	    
	    // set up the mediaTracker for this image
	    media = new MediaTracker(this);
	    
	    // watch this image
	    media.addImage(img,1);
	    
	    // wait here for the image to load before proceeding
	    media.waitForAll();
	} catch(MalformedURLException e){
	    System.out.println("Malformed URL!");
	} catch(InterruptedException e){
	    System.out.println("Interrupted");
	} catch(IOException e){
	    System.out.println("IO Exception");
	}

	// set our new size
	resize(preferredSize());
	
	// repaint the widget
	repaint();

	// force the width of the window to our new size
	w.mustUpdateWindow();
    }
}
