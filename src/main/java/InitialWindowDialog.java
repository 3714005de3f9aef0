/*
 * Lets the user choose which view window opens first in a managed group. reset fills the list from
 * the controller's view list and preselects the current default view, and the constructor calls it
 * before pack so sizing sees the filled list. OK writes the chosen view back to the listener and
 * closes the dialog; Cancel only closes it. addNotify widens the list to fit its longest item once
 * a font is available.
 */
import java.awt.Button;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.util.Vector;

/** InitialWindowDialog - The Dialog to allow the user to choose which window appears
 *  first in a managed group
 *     
 */  

public class InitialWindowDialog extends SmsDialog {
    private DaemonListener listener;
    private List windowList;
    private Button defaultViewButton;
    private Smc smc;

    public InitialWindowDialog(DaemonListener listener, Smc smc, SmcWindow parent, SmsResourceBundle messages) {
        super(parent, messages);
	this.smc = smc;
        this.listener = listener;

        setTitle(messages.getString("SMS") + " "
                    + messages.getString("INITIAL_WINDOW_DIALOG"));
        windowList = new List(TEXT_ROWS);
        windowList.addKeyListener(this);
        upperPanelLayout.setVgap(10);
        upperPanel.add("Center", windowList);
        // Apply is hidden, so in practice only OK commits a choice.
        applyButton.setVisible(false);

        reset();
        pack();
    }

    public void reset() {
        Vector contViews = smc.getViewList();
	smc.getAttnGroupViewList();
        String defaultView = listener.getDefaultView();
        int defaultWindowType = listener.getDefaultWindow();
        int itemCount = 0;

        windowList.removeAll();

        // Items are added in view-list order, so list index i always names view i; actionPerformed
        // relies on this to map the selected index back to a View.
        for (int v = 0; v < contViews.size(); v++) {
            View view = (View) contViews.elementAt(v);

            windowList.add(view.getLabel()
                                + " " + messages.getString("VIEW_WINDOW_TXT"));
          // 1 = a view window is the default
          if (defaultWindowType == SmcWindow.VIEW_WINDOW && defaultView.equals(view.getName()))
                windowList.select(itemCount);
            itemCount++;              
        }                
    }

/**
 *  Within this method, decode actions caused by:
 *<p>
 *<OL>
 *  <LI>the "Ok" button
 *  <LI>the "Cancel" button
 *</OL>
 */
    public void actionPerformed(ActionEvent event) {
        if (event.getSource() instanceof Button) {
            Button target = (Button) event.getSource();

            if (target == okButton || target ==applyButton) {
                windowList.getSelectedIndex();
                String windowName = windowList.getSelectedItem();

                if (windowName != null) {
                    // The suffix is searched from the end and must follow a non-empty label, so
                    // index > 0; for a label "main", index is 4.
                    int index = windowName.lastIndexOf(" " + messages.getString("VIEW_WINDOW_TXT"));
                    if ( index > 0) {
                        windowName = windowName.substring(0, index);
                        listener.setDefaultWindow(SmcWindow.VIEW_WINDOW);
                        listener.setDefaultView(((View) smc.getViewList().elementAt(windowList.getSelectedIndex())).getName());
                    }
                }
            }
            // OK falls through from the block above, so it saves and then hides; Cancel only
            // hides.
            if (target == okButton || target == cancelButton) {
	       setVisible(false);
            }
        }
    }

    // widen the list so that its longest item fits
     public void addNotify() {
        super.addNotify();

        Font ft = getFont();
        if (ft == null) {
            return;
        }
        FontMetrics fm = getFontMetrics(ft);
        if (fm == null) {
            return;
        }
        String items[] = windowList.getItems();
        if (items == null || items.length == 0) {
            return;
        }
        // The width only grows: a list 120 wide with items measuring 90 and 150 ends 150 wide.
        Dimension ts = windowList.getSize();

        for (int i = 0; i < items.length; i++) {
            ts.width = Math.max(ts.width, fm.stringWidth(items[i]));
        }
        windowList.setSize(ts);

    }  
}
