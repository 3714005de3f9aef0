/*
 * Fills an AWT list with the labels of the views from Smc.getViewList, then adds one status
 * monitor entry at the end, and opens the chosen row in a new window through Smc.createViewWindow.
 * A row below views.size() opens the View at the same index, and the last row opens the monitor by
 * its label.
 */
import java.awt.List;
import java.awt.event.ActionEvent;
import java.util.Vector;

/**
 * Lists the views (and the status monitor) by label; the one chosen opens in a new window.
 */
public class NewViewDialog extends SmsDialog {

  private Smc               smc;
  private List              viewList;
  private Vector            views;

  public NewViewDialog(ViewWindow viewWindow, Smc smc, DaemonListener listener,
                       SmsResourceBundle msgs) {
    super(viewWindow, msgs);

    setTitle(messages.getString("SMS") + " " + messages.getString("NEW_VIEW_DIALOG"));
    viewList = new List(TEXT_ROWS);
    viewList.addKeyListener(this);
    viewList.addActionListener(this);
    upperPanel.add("Center", viewList);
    reset(smc);
    pack();
  }

  public void reset(Smc smc) {
    this.smc = smc;
    // The vector is kept so that the list rows and the views share indexes when a row is chosen.
    views = smc.getViewList();
    viewList.removeAll();
    for(int v = 0; v < views.size(); v++) {
      viewList.add(((View)views.elementAt(v)).getLabel());
    }
    viewList.add(messages.getString("MONITOR_VIEW_LABEL"));
  }

  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();

    if(source == okButton || source == applyButton || source == viewList) {
      int i = viewList.getSelectedIndex();
      // i is -1 when nothing is selected, and an index at or past views.size() is the trailing
      // monitor row.
      if(i >= 0 && i < views.size()) {
        smc.createViewWindow((View)views.elementAt(i));
      }
      else if(i >= 0) {
        smc.createViewWindow(messages.getString("MONITOR_VIEW_LABEL"));
      }
    }
    // Apply opens a window but leaves the dialog up, while OK, Cancel and a double click (the
    // list's action event) close it.
    if(source == okButton || source == cancelButton || source == viewList) {
      setVisible(false);
    }
  }
}
