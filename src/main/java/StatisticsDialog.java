import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.util.Vector;

/**
 * Defines a StatisticsDialog, a component which allows users to view
 * a list of statistics strings.
 *
 * @see SmsDialog
 */
public class StatisticsDialog extends SmsDialog {

    /**
     * List of strings which can be looked at
     */
    private List statisticsList;

    /**
     * The clear button
     */
    private Button clearButton;

    /**
     * My SMC
     */
    private Smc smc;

    /**
     * Construct a new statistics dialog
     * from the given properties
     * @param parentWindow SMC enclosing window
     * @param client the SMC which this dialog serves
     * @param strings the statistics lines to display
     * @param msgs Messages to be specific to a locale
     */
    public StatisticsDialog (SmcWindow parentWindow, Smc client, Vector strings, SmsResourceBundle msgs) {
	super(parentWindow, msgs);
	smc = client;

	statisticsList = new List(TEXT_ROWS);
	// Several statistics lines can be selected at once.
	statisticsList.setMultipleMode(true);

	upperPanelLayout.setVgap(10);

	Panel upperUpperPanel = new Panel();
	upperUpperPanel.setLayout(new BorderLayout());
	upperUpperPanel.add("Center", statisticsList);
	upperUpperPanel.add("North", new Label(messages.getString("STATISTICS_TXT")));
	upperPanel.add("Center", upperUpperPanel);

	// Only the OK button remains, and actionPerformed() just hides the dialog on it.
	applyButton.setVisible(false);
	cancelButton.setVisible(false);

	reset (strings);

	pack ();
    }
    // ------------------------------------------------------------------------------
    public void reset (Vector strings) {
	// The title is rebuilt on every reset from the current messages.
	setTitle(messages.getString("SMS") + " "
                 + messages.getString("STATISTICS_DIALOG"));
	
	// reset() replaces the whole list. Every element of strings must be a String.
	if (statisticsList.getItemCount() > 0) statisticsList.removeAll();

	int numStrings = strings.size();

	for (int v = 0; v < numStrings; v++)  
            statisticsList.add((String) strings.elementAt(v));
        
	// Once the dialog has been shown, longer lines widen the list again and the dialog takes
	// the new size.
	if (isDisplayable() && widenList(statisticsList, getFontMetrics(getFont())))
	    pack();
    }   
    // ------------------------------------------------------------------------------     

    public void actionPerformed(ActionEvent e) {
	if (e.getSource() instanceof Button) {
	    Button button = (Button) e.getSource();
	    
	    if (button == okButton) {
		setVisible(false);
	    } 


	}
    }	
    
    public void addNotify() {
        super.addNotify();
        Font ft = getFont();
        if(ft == null) return;
        FontMetrics fm = getFontMetrics(ft);
        if(fm == null) return;
        widenList(statisticsList, fm);
    }

    /**
     * Room beside a list line for the list's margins and its vertical scroll bar.
     */
    static final int LIST_FRAME = 24;

    /**
     * Widens the panel around the list so that the list shows its longest line whole. An AWT
     * List takes its preferred size from its rows alone, so the panel's is set. True when the
     * panel became wider.
     */
    static boolean widenList(List list, FontMetrics fm) {
        String[] items = list.getItems();
        if (items == null || items.length == 0) return false;
        Dimension ts = list.getParent().getPreferredSize();
        int width = ts.width;
        for(int i = 0; i < items.length; ++i)
            ts.width = Math.max(ts.width, fm.stringWidth(items[i]) + LIST_FRAME);
        list.getParent().setPreferredSize(ts);
        return ts.width > width;
    }
}
