import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

/**
 * Asks for the host, the user name, the password and the display of a new connection.
 * OK connects on a thread of its own (SmsApplet.createNewConnection signs in, talks to the
 * daemon and waits); Cancel hands over to SmsApplet.cancelNewConnection.
 * An empty user name or password is passed on as null, so that the sign-in asks for it.
 */
public class NewConnectionDialog extends SmsDialog {

    private SmsApplet applet;
    private String localHostName;
    private boolean windowsSeparator;
    private TextField hostField, userField, passwordField, displayField;

    public NewConnectionDialog(SmsApplet applet, SmcWindow parent, boolean windowsSeparator,
			       SmsResourceBundle msgs, String localHostName, String titleKey) {
	super(parent, msgs);
	this.applet = applet;
	this.windowsSeparator = windowsSeparator;
	this.localHostName = localHostName;
	setTitle(messages.getString(titleKey));
	setModal(false);

	Panel fields = new Panel(new GridLayout(4, 2, 5, 5));
	hostField = new TextField(SHORT_COLUMNS);
	userField = new TextField(SHORT_COLUMNS);
	passwordField = new TextField(SHORT_COLUMNS);
	passwordField.setEchoChar('*');
	displayField = new TextField(SHORT_COLUMNS);
	fields.add(new Label(messages.getString("HOST_TXT")));
	fields.add(hostField);
	fields.add(new Label(messages.getString("USER_TXT")));
	fields.add(userField);
	fields.add(new Label(messages.getString("PASSWORD_TXT")));
	fields.add(passwordField);
	fields.add(new Label(messages.getString("DISPLAY_TXT")));
	fields.add(displayField);
	hostField.addKeyListener(this);
	userField.addKeyListener(this);
	passwordField.addKeyListener(this);
	displayField.addKeyListener(this);
	upperPanel.add("Center", fields);

	applyButton.setVisible(false);
	reset();
	pack();
    }

    public NewConnectionDialog(SmsApplet applet, SmcWindow parent, boolean windowsSeparator,
			       SmsResourceBundle msgs) {
	this(applet, parent, windowsSeparator, msgs, null, "SMS");
    }

    /** Clears the password and fills in the display of this machine if none is given. */
    public void reset() {
	passwordField.setText("");
	// An X display is only guessed for a machine that is not Windows.
	if (displayField.getText().length() == 0 && !windowsSeparator
	    && localHostName != null)
	    displayField.setText(localHostName + ":0");
    }

    public void actionPerformed(ActionEvent e) {
	Object source = e.getSource();
	if (source == okButton) {
	    final String host = hostField.getText().trim();
	    if (host.length() == 0) {
		hostField.requestFocus();
		return;
	    }
	    final String user = orNull(userField.getText().trim());
	    final String password = orNull(passwordField.getText());
	    final String display = orNull(displayField.getText().trim());
	    setVisible(false);
	    new Thread() {
		public void run() {
		    applet.createNewConnection(host, user, password, display);
		}
	    }.start();
	}
	else if (source == cancelButton) {
	    setVisible(false);
	    applet.cancelNewConnection();
	}
    }

    public void windowClosing(WindowEvent e) {
	actionPerformed(new ActionEvent(cancelButton, ActionEvent.ACTION_PERFORMED, ""));
    }

    private static String orNull(String s) {
	return s.length() == 0 ? null : s;
    }
}
