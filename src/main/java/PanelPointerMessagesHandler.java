/*
 * Keeps the help area in step with the pointer over the view panel. Over an object icon it shows
 * the objectKey message, over the empty panel the panelKey message, and it clears the area when
 * the pointer leaves. The last key shown is remembered, so moves within the same kind of area do
 * not rewrite the text.
 */
import graphics.DecTextArea;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * Shows pointer help for the view panel in the help area: one text over an object, another
 * over the empty panel. A locked help area keeps its text.
 */
public class PanelPointerMessagesHandler implements MouseListener, MouseMotionListener {

  private DecTextArea             pfhArea;
  private BufferedGraphicsPanel   panel;
  private SmsResourceBundle       messages;
  private String                  panelKey;
  private String                  objectKey;
  /**
   * The key now shown, or null after the pointer has left the panel.
   */
  private String                  shown;

  public PanelPointerMessagesHandler(DecTextArea pfhArea, BufferedGraphicsPanel panel,
                                     ViewWindow window, SmsResourceBundle messages,
                                     String panelKey, String objectKey) {
    this.pfhArea = pfhArea;
    this.panel = panel;
    this.messages = messages;
    this.panelKey = panelKey;
    this.objectKey = objectKey;
  }

  private void show(String key) {
    // Comparing by identity is enough here, because the only values ever passed in are the two
    // stored key strings and null.
    if(key != shown) {
      shown = key;
      synchronized(pfhArea) {
        pfhArea.setText(key == null ? "" : messages.getString(key));
      }
    }
  }

  private void pointAt(MouseEvent e) {
    show(panel.mouseInsideIcon(e.getX(), e.getY()) != null ? objectKey : panelKey);
  }

  public void mouseEntered(MouseEvent e) { pointAt(e); }

  public void mouseMoved(MouseEvent e) { pointAt(e); }

  public void mouseDragged(MouseEvent e) { pointAt(e); }

  public void mouseExited(MouseEvent e) { show(null); }

  public void mouseClicked(MouseEvent e) {}

  public void mousePressed(MouseEvent e) {}

  public void mouseReleased(MouseEvent e) {}
}
