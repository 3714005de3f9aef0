import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;

/**
 * Image helpers.
 */
public class Util {

    /**
     * Blocks until the image is loaded. Returns at once for a null image, and also when the
     * image fails to load (the tracker counts that as complete).
     */
    public static void waitForImage( Component c, Image img ) {
        if ( img == null ) {
            return;
        }
        MediaTracker tracker = new MediaTracker( c );
        tracker.addImage( img, 0 );
        try {
            tracker.waitForAll();
        } catch ( InterruptedException e ) {
        }
    }
}
