import java.awt.List;
import java.awt.event.ActionEvent;
import java.util.Vector;

/**
 * Lists the views (and the status monitor) by label; the one chosen replaces the view of the
 * window.
 */
public class SwitchViewDialog extends SmsDialog {

  private ViewWindow        viewWindow;
  private List              viewList;

  public SwitchViewDialog(ViewWindow viewWindow, Smc smc, DaemonListener listener,
                          SmsResourceBundle msgs) {
    super(viewWindow, msgs);
    this.viewWindow = viewWindow;

    setTitle(messages.getString("SMS") + " " + messages.getString("SWITCH_VIEW_DIALOG"));
    viewList = new List(TEXT_ROWS);
    viewList.addKeyListener(this);
    viewList.addActionListener(this);
    upperPanel.add("Center", viewList);
    reset(smc);
    pack();
  }

  public void reset(Smc smc) {
    Vector views = smc.getViewList();
    viewList.removeAll();
    for(int v = 0; v < views.size(); v++) {
      viewList.add(((View)views.elementAt(v)).getLabel());
    }
    viewList.add(messages.getString("MONITOR_VIEW_LABEL"));
  }

  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();

    if(source == okButton || source == cancelButton || source == viewList) {
      setVisible(false);
    }
    if(source == okButton || source == applyButton || source == viewList) {
      int i = viewList.getSelectedIndex();
      // By label, as the chooser does: that also leaves monitor mode.
      if(i >= 0) {
        viewWindow.setView(viewList.getItem(i));
      }
    }
  }
}
