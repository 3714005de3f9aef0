import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/**
 * Listens to the scrollbars of a view. Scrolling moves the view panel inside the scroll pane
 * and needs no new placement from the layout, so nothing is done here.
 */
public class ViewAdjustmentHandler implements AdjustmentListener {

  public ViewAdjustmentHandler(HardwareLayout layout) {
  }

  public void adjustmentValueChanged(AdjustmentEvent e) {
  }
}
