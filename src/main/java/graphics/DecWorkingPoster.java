package graphics;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * This is dialog which indicates to the user that the system is
 * busy performing some task.
 * The dialog contains two elements: text, and a fan. The fan
 * starts rotation as soon as the dialog appears.
 */
public class DecWorkingPoster extends Frame {
  DecWorkingWidget fan;
  DecMultiLineLabel note;
  protected Thread fanThread;

  /**
   * Construct the Poster with a message.
   * In this constructor, you pass the poster the message that you
   * wish to display to the user.
   * @param message the explanatory text.
   */
  public DecWorkingPoster(String message) {
    this(message, null);
  }

  /**
   * Construct the Poster with a possible title.
   * In this constructor, the title may not be specified,
   * if so, the locale/message catalog is used to determine the title.
   * The message catalog should have a key called POSTER_TITLE!
   * @param message the explanatory text.
   * @param title the new title.
   */
  public DecWorkingPoster(String message, String title) {
    super();

    // The "Working" fallback applies only when the lookup yields null. getBundle and getString
    // report a missing bundle or key by throwing MissingResourceException.
    if (title == null) {
      ResourceBundle messages =
	ResourceBundle.getBundle("graphics.DefaultMessageCatalog",
				 Locale.getDefault());
      if (messages != null) {
	title = messages.getString("POSTER_TITLE");
      }
      if (title == null) {
	title = "Working";
      }
    }
    setTitle(title);
    fan = new DecWorkingWidget();
    // The thread is created here but started in addNotify. The fan can only build its images once
    // a peer exists.
    fanThread = new Thread(fan);
    note = new DecMultiLineLabel(message);
    note.open();

    Container panel = new DecRedrawablePanel(10);
    BorderLayout layout = new BorderLayout();
    layout.setHgap(10);
    panel.setLayout(layout);

    panel.add(note, "Center");
    panel.add(fan, "West");
    setLayout(new BorderLayout());
    add(panel, "Center");
    // pack makes the frame displayable, which runs addNotify and starts the fan thread.
    pack();
    // false leaves the shared center point where it is, so the next cascaded window is not shifted
    // by this poster.
    DecWindowManager.centerCascade(this, false);
    show();
  }

  /**
   * dispose() is overridden so that we can cleanup after ourself.
   * Since the fan is fancy, there are some resources to clean up.
   */
  public void dispose() {
    if (fan != null) {
      // stopIt only sets a flag. The fan thread ends at its next loop check, up to SNORE
      // milliseconds later.
      fan.stopIt();
      fan = null;
    }
    if (fanThread != null) {
      fanThread = null;
    }
    super.dispose();
  }
    
  /**
   * Start or stop the fan from spinning.
   * The fan spins as long as the fan is visible.
   * @param status is the fan making noise?
   */
  public void setFanRunning(boolean status) {
    if (fan == null) { return; }
    if (fanThread == null) { return; }
    if (status) {
      fan.setStatus(fan.ACTIVE);
    } else {
      fan.setStatus(fan.SLEEP);
    }
  }

  /**
   * Set the visibility of the dialog: and the fan if you wish.
   * This is a modified version of our parent's method call.
   * Here, we check to be sure that the change is neccessary,
   * and if so, we follow the parent's version with a call
   * into the setFanRunning() method. This method is usually called
   * at the start and completion of some work that will take a perceivable
   * amount of time to perform.
   * @param status making a poster appear or disappear.
   */
  public void setVisible(boolean status) {
    // Repeated calls with the same state return early, so the fan state is left as it is.
    if (status == isVisible()) {
      return;
    }
    super.setVisible(status);
    setFanRunning(status);
  }

  /**
   * Change the text to show another status message.
   * @param text the new message.
   */
  public void setText(String text) {
    if ((note == null) || (text == null)) { return; }
    // The location is taken before pack, so the resized poster keeps its screen origin.
    // getLocationOnScreen requires the poster to be showing.
    Point location = getLocationOnScreen();
    note.setLabel(text);
    pack();
    DecWindowManager.position(this, location);
    repaint();
  }

  public void addNotify() {
    super.addNotify();
    // After dispose both fields are null, so a later addNotify starts no thread.
    if ((fan != null) && (fanThread != null)) {
      fanThread.start();
      setFanRunning(true);
    }
  }
}
