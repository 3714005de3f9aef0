import java.awt.MenuItem;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

/**
 * Mouse handling of the view panel: a click selects one object, shift- or control-click adds or
 * removes one, a double click expands or contracts, a drag on the empty panel selects with a
 * rubber band, and the popup trigger shows the object menu. Items whose action command names a
 * class action (the Tools menu) run that action as a suitlet on the host, once per selected
 * object, with the object's name as its argument.
 */
public class ObjectMouseHandler implements MouseListener, MouseMotionListener, ActionListener {

  private BufferedGraphicsPanel   panel;
  private ViewWindow              window;
  private Smc                     smc;
  private Point                   anchor;
  private PopupMenu               popup;
  private MenuItem[]              popupItems, windowItems;

  public ObjectMouseHandler(BufferedGraphicsPanel panel, ViewWindow window, Smc smc,
                            SmsApplet applet) {
    this.panel = panel;
    this.window = window;
    this.smc = smc;
  }

  public void mousePressed(MouseEvent e) {
    if(e.isPopupTrigger()) {
      showPopup(e);
      return;
    }
    ManagedObject o = panel.mouseInsideIcon(e.getX(), e.getY());

    if(o == null) {
      if(!e.isShiftDown() && !e.isControlDown()) {
        window.deselectAllObjects();
      }
      anchor = e.getPoint();
      panel.setRubberband(new Rubberband(panel, anchor, anchor));
    }
    else if(e.isShiftDown() || e.isControlDown()) {
      if(o.isSelected()) {
        window.deselectObject(o);
      }
      else {
        window.selectObject(o);
      }
    }
    else {
      window.deselectAllObjects();
      window.selectObject(o);
      if(e.getClickCount() == 2) {
        if(o.showDescendent()) {
          window.contractObject(o);
        }
        else {
          window.expandObject(o);
        }
      }
    }
    panel.repaint();
  }

  public void mouseDragged(MouseEvent e) {
    if(anchor != null) {
      panel.setRubberband(new Rubberband(panel, anchor, e.getPoint()));
      panel.repaint();
    }
  }

  public void mouseReleased(MouseEvent e) {
    if(anchor != null) {
      if(!anchor.equals(e.getPoint())) {
        window.rubberbandSelect(anchor, e.getPoint());
      }
      anchor = null;
      panel.clearRubberband();
      panel.repaint();
    }
    if(e.isPopupTrigger()) {
      showPopup(e);
    }
  }

  public void mouseClicked(MouseEvent e) {}

  public void mouseEntered(MouseEvent e) {}

  public void mouseExited(MouseEvent e) {}

  public void mouseMoved(MouseEvent e) {}

  /**
   * The popup holds the window's Selected items, enabled as they are in the menu bar.
   */
  private void showPopup(MouseEvent e) {
    ManagedObject o = panel.mouseInsideIcon(e.getX(), e.getY());

    if(o == null) {
      return;
    }
    if(!o.isSelected()) {
      window.deselectAllObjects();
      window.selectObject(o);
      panel.repaint();
    }
    if(popup != null) {
      panel.remove(popup);
    }
    windowItems = new MenuItem[] { window.expandItem, window.expandAllItem,
                                   window.contractItem, window.hideItem, window.groupItem,
                                   window.renameItem, window.propertiesItem };
    popupItems = new MenuItem[windowItems.length];
    popup = new PopupMenu();
    for(int i = 0; i < windowItems.length; i++) {
      popupItems[i] = new MenuItem(windowItems[i].getLabel());
      popupItems[i].setEnabled(windowItems[i].isEnabled());
      popupItems[i].addActionListener(this);
      popup.add(popupItems[i]);
    }
    panel.add(popup);
    popup.show(panel, e.getX(), e.getY());
  }

  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();

    if(popupItems != null) {
      if(source == popupItems[0]) { window.expandSelected(); return; }
      if(source == popupItems[1]) { window.expandAllSelected(); return; }
      if(source == popupItems[2]) { window.contractSelected(); return; }
      if(source == popupItems[3]) { window.hideSelected(); return; }
      if(source == popupItems[4]) { window.groupSelected(); return; }
      if(source == popupItems[5]) { window.renameSelected(); return; }
      if(source == popupItems[6]) { window.showProperties(); return; }
    }

    // A class action: the command is the suitlet to run for each selected object.
    Vector selected = (Vector)window.getSelectedObjects().clone();
    for(int i = 0; i < selected.size(); i++) {
      if(selected.elementAt(i) instanceof ManagedObject) {
        ManagedObject o = (ManagedObject)selected.elementAt(i);
        new Suitlet(smc.host, e.getActionCommand(), o.getName()).start();
      }
    }
  }
}
