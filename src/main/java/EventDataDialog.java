/*
 * Shows the event lines of one attention group in a list below a label naming the group. The apply
 * and cancel buttons are hidden, leaving OK, which only hides the dialog. reset replaces the
 * title, label and list contents, so one dialog can be reused for another group. Widening the list
 * to its longest line needs font metrics, so reset does it only once the dialog is displayable,
 * and addNotify does it when it becomes displayable.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.util.Vector;

/**
 * Lists the event lines of one attention group.
 *
 * @see Smc#showAttnGroupEvent
 */
public class EventDataDialog extends SmsDialog {

    private String groupName;
    private List eventList;
    private Label groupLabel;

    public EventDataDialog(SmcWindow parentWindow, Smc client, String groupName,
			   Vector lines, SmsResourceBundle msgs) {
	super(parentWindow, msgs);
	eventList = new List(TEXT_ROWS);
	groupLabel = new Label();

	upperPanelLayout.setVgap(10);
	Panel upperUpperPanel = new Panel();
	upperUpperPanel.setLayout(new BorderLayout());
	upperUpperPanel.add("North", groupLabel);
	upperUpperPanel.add("Center", eventList);
	upperPanel.add("Center", upperUpperPanel);

	applyButton.setVisible(false);
	cancelButton.setVisible(false);

	// At this point the dialog is not yet displayable, so reset skips the widening and pack sizes
	// the dialog.
	reset(groupName, lines);
	pack();
    }

    public String getGroupName() {
	return groupName;
    }

    /**
     * Shows the lines of the named group in place of the former ones.
     */
    public void reset(String groupName, Vector lines) {
	this.groupName = groupName;
	setTitle(messages.getString("SMS") + " " + messages.getString("EVENT_DATA_DIALOG")
		 + " " + groupName);
	groupLabel.setText(messages.getString("EVENTS_OF_TXT") + " " + groupName);
	// Clears the lines of the previous group before adding the new ones.
	if (eventList.getItemCount() > 0)
	    eventList.removeAll();
	for (int i = 0; i < lines.size(); i++)
	    eventList.add((String) lines.elementAt(i));
	// Repacks only when widenList reports that it changed the width.
	if (isDisplayable() && StatisticsDialog.widenList(eventList, getFontMetrics(getFont())))
	    pack();
    }

    public void actionPerformed(ActionEvent e) {
	if (e.getSource() == okButton)
	    setVisible(false);
    }

    /**
     * Widens the list to its longest line, as the statistics dialog does.
     */
    public void addNotify() {
	super.addNotify();
	StatisticsDialog.widenList(eventList, getFontMetrics(getFont()));
    }
}
