import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

/**
 * A message with an icon and a row of buttons. The first string of the Vector is the
 * message, each further string (a host, a name, a reason) is shown on a line of its own.
 * Types: 0 error, 1 warning, 2 information, 3 question (not modal), 4 question (modal),
 * 5 bad input, 7 connection report. 4 and 5 and the errors and warnings are modal; 2, 3 and
 * 7 are not, so their callers carry on while they are shown. 3 and 4 show OK and Cancel,
 * the others OK only. Every button calls actionPerformed, which subclasses override; by
 * default any button hides the dialog.
 */
public class MessageDialog extends SmsDialog {

    private int type;
    private SmsMultiLineLabel messageLabel;

    public MessageDialog(int type, Vector strings, SmsResourceBundle msgs) {
	this(type, strings, null, null, msgs, null, false);
    }

    public MessageDialog(int type, Vector strings, SmsResourceBundle msgs, SmcWindow parent) {
	this(type, strings, null, null, msgs, parent, false);
    }

    /**
     * okLabel replaces "OK" when not null; the Help button is shown, labelled helpLabel when
     * that is not null.
     */
    public MessageDialog(int type, Vector strings, String okLabel, String helpLabel,
			 SmsResourceBundle msgs) {
	this(type, strings, okLabel, helpLabel, msgs, null, true);
    }

    private MessageDialog(int type, Vector strings, String okLabel, String helpLabel,
			  SmsResourceBundle msgs, SmcWindow parent, boolean help) {
	super(parent, msgs);
	this.type = type;

	String title;
	int icon;
	switch (type) {
	case 0:
	case 5:
	    title = "ERROR_DIALOG";
	    icon = SuitDialogIcon.ERROR;
	    break;
	case 1:
	    title = "WARNING_DIALOG";
	    icon = SuitDialogIcon.WARNING;
	    break;
	case 3:
	case 4:
	    title = "QUESTION_DIALOG";
	    icon = SuitDialogIcon.YESNO;
	    break;
	case 7:
	    title = "CONNECTION_DIALOG";
	    icon = SuitDialogIcon.INFORMATIONAL;
	    break;
	default:
	    title = "INFORMATIONAL_DIALOG";
	    icon = SuitDialogIcon.INFORMATIONAL;
	}
	setTitle(messages.getString(title));
	setModal(type == 0 || type == 1 || type == 4 || type == 5);

	messageLabel = new SmsMultiLineLabel(text(strings), 10, 10, SmsMultiLineLabel.LEFT);
	messageLabel.open();
	upperPanelLayout.setHgap(10);
	upperPanel.add("West", new SuitDialogIcon(icon));
	upperPanel.add("Center", messageLabel);

	if (okLabel != null)
	    okButton.setLabel(okLabel);
	if (helpLabel != null)
	    helpButton.setLabel(helpLabel);
	helpButton.setVisible(help);
	applyButton.setVisible(false);
	cancelButton.setVisible(type == 3 || type == 4);
	pack();
	// A connection report goes to the top right corner of the screen, which neither the
	// connection dialog (top left) nor the first windows of a client cover.
	if (type == 7)
	    setLocation(getToolkit().getScreenSize().width - getSize().width, 0);
    }

    /** Replaces the text. */
    public void reset(Vector strings) {
	messageLabel.setLabel(text(strings));
	pack();
    }

    public void actionPerformed(ActionEvent e) {
	setVisible(false);
    }

    public void windowClosing(WindowEvent e) {
	actionPerformed(new ActionEvent(type == 3 || type == 4 ? cancelButton : okButton,
					ActionEvent.ACTION_PERFORMED, ""));
    }

    private static String text(Vector strings) {
	StringBuffer b = new StringBuffer();
	if (strings != null)
	    for (int i = 0; i < strings.size(); i++) {
		if (i > 0)
		    b.append('\n');
		b.append(String.valueOf(strings.elementAt(i)));
	    }
	return b.toString();
    }
}
