package graphics;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;

/**
 * This class manages the location of windows on the screen.
 * This class provides the logic to have windows cascade down
 * from the upper left corner of the screen. The concept is,
 * to allow windows to be cascaded, where each window is
 * offset from the last window by a few pixels to the bottom
 * and right. This is a simulation of the way most graphical
 * windowing systems do it. The infrastructure provided here
 * is to help make the window locations seem consistent through
 * out a system, where the implementation is left to the
 * individual applications, yet does not use Motif, OpenLook or
 * any other windowing toolkit. The concept is to provide a
 * toolkit that should be simple to use and port to other
 * systems. It is independent of the underlying window system.
 * <p>
 * This package contains two basic ideas:
 * <UL>
 * <LI>MessageDisplay Windows, that remember the next location
 * that the next window should move to.
 * <LI>Dialogs, that remember the last place the dialog was.
 * </UL>
 * However, a new dialog will appear at the next location of its
 * parent, with the assumption that the parent would be a window
 * that was created via a MessageDisplay.
 */
public class DecWindowManager {
  /**
   * x-offset to use during the cascade of windows.
   */
  public static int X_OFFSET = 25;
  /**
   * y-offset to use during the cascade of windows.
   */
  public static int Y_OFFSET = 25;

  /**
   * Starts at one third of the screen on each axis, set by the static block below. For example, a
   * 1200x900 screen gives (400, 300).
   */
  private static Point centerLocation = new Point(0, 0);

  private static Point cornerLocation = new Point(0, 0);
  /**
   * Read once when the class loads. Every bound and wrap test below compares against this value,
   * so the screen size is not read again.
   */
  private static Dimension screenSize = null;
  static {
    screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    centerLocation.x += screenSize.width / 3;
    centerLocation.y += screenSize.height / 3;
  }

  /**
   * This method provides a way to set the next location to appear
   * for any window. The location is important because it is
   * stored, and other windows may use the saved location before
   * you use the saved location.
   * @param location the next location to appear.
   */
  public static void setCorneredLocation(Point location) {
    // don't want to put it off screen
    if (location == null) {
      return;
    }
    // Only points strictly inside the screen are stored. A coordinate of 0 or of the full width or
    // height is ignored, as is null, and nothing is reported to the caller.
    if ((location.x <= 0) || (location.x >= screenSize.width)) {
      return;
    }
    if ((location.y <= 0) || (location.y >= screenSize.height)) {
      return;
    }
    // The coordinates are copied into the shared Point rather than keeping the caller's object, so
    // later changes by the caller do not move the cascade.
    synchronized (cornerLocation) {
      cornerLocation.x = location.x;
      cornerLocation.y = location.y;
    }
  }

  /**
   * This method provides a way to set the next location to appear
   * for any window. The location is important because it is
   * stored, and other windows may use the saved location before
   * you use the saved location.
   * @param location the next location to appear.
   */
  public static void setCenteredLocation(Point location) {
    // don't want to put it off screen
    if (location == null) {
      return;
    }
    if ((location.x <= 0) || (location.x >= screenSize.width)) {
      return;
    }
    if ((location.y <= 0) || (location.y >= screenSize.height)) {
      return;
    }
    synchronized (centerLocation) {
      centerLocation.x = location.x;
      centerLocation.y = location.y;
    }
  }

  /**
   * This method returns the point in which a new window should appear.
   * @param update whether or not to use the location, and advance it
   *               for the next use. The implication is that the window
   *               will appear at this place as a result of this call.
   * @return the location at which the name window should appear.
   */
  public static Point getCorneredLocation(boolean update) {
    // With update false the stored point is only read. It is not advanced and is not locked.
    if (update) {
      synchronized (cornerLocation) {
        cornerLocation.x += X_OFFSET;
        cornerLocation.y += Y_OFFSET;
        // Each axis wraps to 0 on its own once it reaches 90% of the screen. For example, with a
        // width of 1000 the limit is 900, so an x of 880 becomes 905 and then wraps to 0, while y
        // may keep climbing.
        if (cornerLocation.x >= ((screenSize.width * 9)/10)) {
          // we are going off the screen
          cornerLocation.x = 0;
        }
        if (cornerLocation.y >= ((screenSize.height * 9)/10)) {
          // we are going off the screen
          cornerLocation.y = 0;
        }
        // A copy is returned, so callers cannot change the shared point.
        return new Point(cornerLocation);
      }
    }
    return new Point(cornerLocation);
  }

  /**
   * This method returns the point in which a new window should appear.
   * The value is a new instance, and can be freely changed w/o
   * effecting the value to be used for the next centered appearance.
   * @param update whether or not to use the location, and advance it
   *               for the next use. The implication is that the window
   *               will appear at this place as a result of this call.
   * @return the location at which the name window should appear.
   */
  public static Point getCenteredLocation(boolean update) {
    if (update) {
      synchronized (centerLocation) {
        centerLocation.x += X_OFFSET;
        centerLocation.y += Y_OFFSET;
        if (centerLocation.x >= ((screenSize.width*9)/10)) {
          // we are going off the screen
          centerLocation.x = 0;
        }
        if (centerLocation.y >= ((screenSize.height*9)/10)) {
          //we are going off the screen
          centerLocation.y = 0;
        }
        return new Point(centerLocation);
      }
    }
    return new Point(centerLocation);
  }

  /**
   * This method returns the point in which a new window should appear.
   * The value is a new instance, and can be freely changed w/o
   * effecting the value to be used for the next centered appearance.
   * @param update whether or not to use the location, and advance it
   *               for the next use. The implication is that the window
   *               will appear at this place as a result of this call.
   * @return the location at which the name window should appear.
   */
  public static Point getCenteredLocation(Component window, boolean update) {
    if (update) {
      synchronized (centerLocation) {
        // The window's own size is counted, so the wrap happens when the far edge would pass 90%.
        // For example, with a 1000 wide screen, x at 600 and a width of 300 gives 625 + 300 = 925,
        // which is at least 900, so x becomes 0.
        Dimension size = window.getSize();
        centerLocation.x += X_OFFSET;
        centerLocation.y += Y_OFFSET;
        if ((centerLocation.x + size.width) >= ((screenSize.width*9)/10)) {
          // we are going off the screen
          centerLocation.x = 0;
        }
        if ((centerLocation.y + size.height) >= ((screenSize.height*9)/10)) {
          //we are going off the screen
          centerLocation.y = 0;
        }
        return new Point(centerLocation);
      }
    }
    return new Point(centerLocation);
  }

  /**
   * This method returns the point in which a new window should appear.
   * The value is a new instance, and can be freely changed w/o
   * effecting the value to be used for the next centered appearance.
   * @param update whether or not to use the location, and advance it
   *               for the next use. The implication is that the window
   *               will appear at this place as a result of this call.
   * @return the location at which the name window should appear.
   */
  public static Point getCenteredLocation(Component window,
					  Component anchor,
					  boolean update) {
    // This moves the shared center point to the anchor's location, so later centered calls
    // continue from the anchor. The anchor must not be null. The point stays the one object that
    // every centered call locks.
    synchronized (centerLocation) {
      centerLocation.setLocation(anchor.getLocation());
    }
    if (update) {
      synchronized (centerLocation) {
        Dimension size = window.getSize();
        centerLocation.x += X_OFFSET;
        centerLocation.y += Y_OFFSET;
        if ((centerLocation.x + size.width) >= ((screenSize.width*9)/10)) {
          // we are going off the screen
          centerLocation.x = 0;
        }
        if ((centerLocation.y + size.height) >= ((screenSize.height*9)/10)) {
          //we are going off the screen
          centerLocation.y = 0;
        }
        return new Point(centerLocation);
      }
    }
    return new Point(centerLocation);
  }

  /**
   * Cause a window to appear at the next location to occur.
   * THis method causes the window to be repositioned.
   * The optional parameter is used to cause the window
   * manager to know where the next corner window will appear.
   * This method will adjust the entire window hierarchy if possible.
   * It works by finding the frame for which the window belongs, and
   * sets the location of this frame.
   * @param window a window to position.
   * @param update whether or not to use the location, and advance it
   *               for the next use. The implication is that the window
   *               will appear at this place as a result of this call.
   */
  public static void cornerCascade(Component window, boolean update) {
    Dimension size = window.getSize();
    // The size is kept and only the origin changes. With update true, the shared corner point
    // advances before it is used.
    Point location = getCorneredLocation(update);
    window.setBounds(location.x, location.y, size.width, size.height);

    // For a component that is not a Frame, the walk goes up to the enclosing Frame and gives it
    // the same bounds. If no Frame is found, only the component itself moves.
    if (!(window instanceof Frame)) {
      Component parent = window;
      while ((!(parent instanceof Frame)) && (parent != null)) {
	parent = parent.getParent();
      }
      if (parent != null) {
	parent.setBounds(location.x, location.y, size.width, size.height);
      }
    }
  }

  /**
   * Cause a window to appear at the next location to occur.
   * Thie method causes the window to be repositioned.
   * The optional parameter is used to cause the window
   * manager to know where the next centered window will appear.
   * This method will adjust the entire window hierarchy if possible.
   * It works by finding the frame for which the window belongs, and
   * sets the location of this frame.
   * @param window the a window to position.
   * @param update whether or not to use the location, and advance it
   *            for the next use. The implication is that the window
   *            will appear at this place as a result of this call.
   */
  public static void centerCascade(Component window, boolean update) {
    Dimension size = window.getSize();
    Point location = getCenteredLocation(update);
    window.setBounds(location.x, location.y, size.width, size.height);

    if (!(window instanceof Window)) {
      Component parent = window;
      while ((!(parent instanceof Frame)) && (parent != null)) {
	parent = parent.getParent();
      }
      if (parent != null) {
	parent.setBounds(location.x, location.y, size.width, size.height);
      }
    }
  }

  /**
   * Cause a window to appear at the next position relative to another.
   * Thie method causes the window to be repositioned.
   * The parameter is used to cause the window
   * manager to know where the next window will appear.
   * Note that the window does not "know" about the parent component.
   * This method will adjust the entire window hierarchy if possible.
   * It works by finding the frame for which the window belongs, and
   * sets the location of this frame.
   * @param window the a window to position.
   * @param anchor the a window to position relative to.
   */
  public static void parentCascade(Component window, Component anchor) {
    if ((anchor == null) || (window == null)) {
      return;
    }
    Dimension size = window.getSize();
    // Uses screen coordinates, so the anchor must be showing. AWT throws
    // IllegalComponentStateException otherwise. This method reads no shared point and changes
    // none.
    Point location = anchor.getLocationOnScreen();
    location.x += X_OFFSET;
    location.y += Y_OFFSET;
    // Unlike the cascades, this clamps instead of wrapping, so the far edge lands on the screen
    // edge. For example, with a 1000 wide screen and a width of 300, an x of 650 becomes 675,
    // which hits the limit, so x is set to 700.
    if ((location.x + size.width) >= ((screenSize.width*9)/10)) {
      // we are going off the screen
      location.x = screenSize.width - size.width;
    }
    if ((location.y + size.height) >= ((screenSize.height*9)/10)) {
      //we are going off the screen
      location.y = screenSize.height - size.height;
    }
    window.setBounds(location.x, location.y, size.width, size.height);

    if (!(window instanceof Frame)) {
      Component parent = window;
      while (!(parent instanceof Frame) && (parent != null)) {
	parent = parent.getParent();
	// If the anchor is an ancestor of the window, the method stops here. Moving the enclosing
	// frame would also move the anchor.
	if (parent == anchor) {
	  // we do not want to mess with window hierarchy
	  return;
	}
      }
      if (parent != null) {
	parent.setBounds(location.x, location.y, size.width, size.height);
      }
    }
  }

  /**
   * Cause a window to appear at an explicitly established position.
   * This method causes the window to be repositioned.
   * This method will adjust the entire window hierarchy if possible.
   * It works by finding the frame for which the window belongs, and
   * sets the location of this frame.
   * @param window a window to position.
   * @param location the location at which to position the window.
   */
  public static void position(Component window, Point location) {
    // A null window or location is ignored. The location is used as given, with no bounds check.
    if ((location == null) || (window == null)) {
      return;
    }
    Dimension size = window.getSize();
    window.setBounds(location.x, location.y, size.width, size.height);
    if (!(window instanceof Window)) {
      Component parent = window;
      while (!(parent instanceof Frame) && (parent != null)) {
	parent = parent.getParent();
      }
      if (parent != null) {
	parent.setBounds(location.x, location.y, size.width, size.height);
      }
    }
  }
}
