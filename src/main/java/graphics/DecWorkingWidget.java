package graphics;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/**
 * This is a working indicator drawn as a rotating fan.
 * The fan rotates a hard coded number of degrees 6 times to
 * complete the entire image.
 * <P>
 * Users should note that when the fan is "inactive" it is stopped!
 * The drawing thread still wakes up every "SNORE" msec, so
 * it should be cancelled when not in use.
 */
public class DecWorkingWidget extends Component implements Runnable {
  /**
   * Persistent flag that tells us to die.
   * This class is getting tired, and might like to die.
   * The flag is checked, and if it is true, the thread dies.
   */
  private boolean __stop__ = false;

  /**
   * This state indicates that the fan is running.
   */
  public static final int ACTIVE = 0;
  /**
   * This state indicates that the fan is not running.
   */
  public static final int SLEEP = 1;

  /**
   * This constant (SIZE) defines the size of the images used for the fan.
   * Since it is used as a constant dimension for all parts of the
   * object that  determine a size, it is considered constant, and does
   * not change.
   * Subclassers and users should take note.
   */
  public static final int SIZE = 18;
  /**
   * This constant defines the number of "frames" of the fan.
   * This is the number of times that the fan must rotate to
   * complete all of the fan's rotations.
   */
  public static final int FRAMES = 6;
  /**
   * This constant defines the number of fan blades.
   */
  public static final int SECTORS = 2;
  /**
   * This constant defines the amount of "idle" time while the fan
   * waits for the next period of execution. Internally, the system
   * sleeps SNORE milliseconds between fan updates.
   */
  public static final int SNORE = 300;

  private int status = SLEEP;
  /**
   * Static, so one set of images is shared by every fan. It is built by whichever fan's run finds
   * it null first.
   */
  private static Image[] frames = null;
  private boolean stateChanged = false;
  private float sweep = 90;
  private float gap = 30;
  /**
   * Index 6 (FRAMES) is the still image without blades. Indexes 0 to 5 are the spinning frames.
   */
  private int cur = FRAMES;
  private boolean allowed = false;

  // This size of the object will never change at runtime!
  /**
   * Basic constructor; fixes the size of the widget.
   */
  public DecWorkingWidget() {
    setSize(SIZE,SIZE);
  }

  /**
   * Set the fan to either ACTIVE or SLEEP
   * @param status the new status.
   */
  public synchronized void setStatus(int status) {
    this.status = status;
    stateChanged = true;
  }

  /**
   * This method handles the actual running of the fan.
   * From a programer's point of view, setting the status to be ACTIVE
   * should cause the fan to start running. Setting the status to
   * be SLEEP shows the still frame without blades.
   */
  public void run() {
    // init needs a peer because createImage returns null without one. If that happens frames stays
    // null and allowed stays false, so paint draws nothing.
    if (frames == null) { init(); } else { allowed = true; }
    long start = System.currentTimeMillis();
    while (!__stop__) {
      // While ACTIVE, cur cycles through 0 to 5. Starting from the still frame 6, the next index
      // is (6 + 1) % 6 = 1. setStatus waits for this step, so a change is never cleared unseen.
      synchronized (this) {
      if (status == ACTIVE) { stateChanged = false;
	// when active, just go for it!
	cur = ((cur + 1) % FRAMES);
      } else { // sleeping
	// On a change to SLEEP, the still frame is selected once and then kept.
	if (stateChanged) {
	  stateChanged = false;
	  cur = FRAMES;
	}
      }
      }
      Graphics graphics = getGraphics(); // null once the fan has no peer
      paint(graphics);
      if (graphics != null) graphics.dispose();
      // try and stay on schedule
      start += SNORE;
      long now = System.currentTimeMillis();
      try {
	Thread.sleep(Math.max(0L, (start - now)));
      } catch (InterruptedException ex) { // just continue
      }
    }
  }

  /**
   * Draw the fan in the current state in the image area.
   * This method does not double buffer the image!
   * @param graphics the graphics to draw to.
   */
  public void paint(Graphics graphics) {
    if (allowed) {
      if (isVisible()) {
	if (isValid()) {
	  graphics.drawImage(frames[cur], 0, 0, this);
	}
      }
    }
  }

  /**
   * Report the ideal size.
   * @return the space required by the object
   */
  public final Dimension getPreferredSize() { return getMinimumSize(); };
  /**
   * Report the maximum size.
   * @return the space required by the object
   */
  public final Dimension getMaximumSize() { return getMinimumSize(); };
  /**
   * Report the minimum size.
   * @return the space required by the object
   */
  public final Dimension getMinimumSize() { return new Dimension(SIZE,SIZE); };

  /**
   * Create the images used to make the "fan".
   */
  private synchronized void init() { // just center a pizza inside a disk
    frames = new Image[FRAMES+1];
    for(int i = 0; i <= FRAMES; i++) {
      frames[i] = createImage(SIZE,SIZE);
      if (frames[i] == null) { frames = null; return; }
      Graphics graphics = frames[i].getGraphics();
      graphics.setColor(ColorScheme.BACKGROUND);
      graphics.fillRect(0, 0, SIZE, SIZE);
      graphics.setColor(ColorScheme.TEXTCOLOR);
      if (i != FRAMES) {
	for(int j = 0; j < SECTORS; j++) {
	  // Blade j starts at (6 - i) * 30 + j * 180 degrees with a 90 degree sweep. Frame 0 has
	  // blades at 180 and 360, frame 1 at 150 and 330. Six 30 degree steps make 180 degrees, and
	  // the second blade is 180 degrees from the first, so the cycle from frame 5 back to frame 0
	  // looks continuous.
	  graphics.fillArc(1, 1, SIZE-2, SIZE-2,
			   ((int) ((FRAMES - i) * gap + (j * 2) * sweep)),
			   (int) sweep);
	}
      }
      // The outline is drawn on every frame, including the bladeless still frame.
      graphics.drawOval(1, 1, SIZE-2, SIZE-2);
      graphics.dispose();
    }
    allowed = true;
  }

  /**
   * This method stops the fan from running!
   */
  public void stopIt() {
    // run checks this flag once per tick, so the thread ends after its current sleep.
    __stop__ = true;
  }
}
