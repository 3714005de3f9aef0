import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * An item listener for objects inside of a window, giving control
 * back to the window when an action is performed.
 */
public class ChooserItemListener implements ItemListener {
  private SmcWindow sourceWindow;

  /**
   * ChooserItemListener constructor.
   * @param wn the smcWindow.
   */
  ChooserItemListener(SmcWindow wn)
  {
    sourceWindow = wn;
  }

  /**
   * Process the event
   * @param e the ItemEvent.
   */
  public void itemStateChanged(ItemEvent e) {
	// The source window must be a ViewWindow, or the cast throws; the selected item is passed on
	// as the view name.
	ViewWindow w = (ViewWindow) sourceWindow;

	if (w != null) {
	  w.setView((String) e.getItem());
	}
	
  }
}
