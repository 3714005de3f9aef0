// Stand-in for the sign-in client of the outside sign-in service, which the managed system
// runs next to its management daemon. It signs a user in at host:authPort over a line
// protocol (the stand-in daemon serves it, see daemon.StandInDaemon):
//   LOGIN <user> <password>  ->  OK <key>  or  NO <reason>
//   LOGOUT <user> <key>      ->  OK        or  NO <reason>
// one request per connection, lines in UTF-8.
package authentication.client;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;

public class AuthenticationClient {

    /** True when this VM can make secure connections; this stand-in always can. */
    public static boolean isSecure() {
	return true;
    }

    /**
     * Signs the user in at the sign-in service on host:authPort and returns the session key.
     * When the user name or the password is null, a dialog asks for them.
     * @exception UserCancelException the user cancelled the dialog
     * @exception IOException no sign-in service answered, or it refused the user
     */
    public static SessionKey signIn(String host, int authPort, String user, String password)
	throws IOException, UserCancelException {

	if (user == null || password == null) {
	    SignInDialog d = new SignInDialog(host, user);
	    d.show();
	    d.dispose();
	    if (!d.ok)
		throw new UserCancelException();
	    user = d.user;
	    password = d.password;
	}
	if (user.length() == 0 || user.indexOf(' ') >= 0)
	    throw new IOException("sign-in refused: bad user name");
	String key = request(host, authPort, "LOGIN " + user + " " + password);
	return new SessionKey(user, key, host, authPort);
    }

    /** Signs the session out at the service it came from and drops the key. */
    public static void signOut(SessionKey key) throws IOException {
	String k = key.getKey();
	key.drop();
	if (k != null)
	    request(key.host, key.port, "LOGOUT " + key.getUserName() + " " + k);
    }

    // sends one request line, returns the text after "OK" or throws with the reason
    private static String request(String host, int port, String line) throws IOException {
	Socket s = new Socket(host, port);
	try {
	    Writer out = new OutputStreamWriter(s.getOutputStream(), "UTF-8");
	    out.write(line + "\n");
	    out.flush();
	    BufferedReader in = new BufferedReader(
		new InputStreamReader(s.getInputStream(), "UTF-8"));
	    String answer = in.readLine();
	    if (answer == null)
		throw new IOException("sign-in service closed the connection");
	    if (answer.equals("OK"))
		return "";
	    if (answer.startsWith("OK "))
		return answer.substring(3);
	    throw new IOException("sign-in refused: "
				  + (answer.startsWith("NO ") ? answer.substring(3) : answer));
	} finally {
	    s.close();
	}
    }

    // the modal prompt for user name and password
    static class SignInDialog extends Dialog implements ActionListener {

	TextField userField = new TextField(16);
	TextField passwordField = new TextField(16);
	Button okButton = new Button("OK");
	Button cancelButton = new Button("Cancel");
	boolean ok;
	String user, password;

	SignInDialog(String host, String user) {
	    super(new Frame(), "Sign in to " + host, true);
	    if (user != null)
		userField.setText(user);
	    passwordField.setEchoChar('*');
	    Panel fields = new Panel(new GridLayout(2, 2, 4, 4));
	    fields.add(new Label("User:"));
	    fields.add(userField);
	    fields.add(new Label("Password:"));
	    fields.add(passwordField);
	    Panel buttons = new Panel(new FlowLayout(FlowLayout.RIGHT));
	    buttons.add(okButton);
	    buttons.add(cancelButton);
	    add("Center", fields);
	    add("South", buttons);
	    okButton.addActionListener(this);
	    cancelButton.addActionListener(this);
	    userField.addActionListener(this);
	    passwordField.addActionListener(this);
	    addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
		    setVisible(false);
		}
	    });
	    pack();
	    setLocationRelativeTo(null);
	}

	public void actionPerformed(ActionEvent e) {
	    if (e.getSource() == userField) {
		passwordField.requestFocus();
		return;
	    }
	    ok = e.getSource() != cancelButton;
	    user = userField.getText().trim();
	    password = passwordField.getText();
	    setVisible(false);
	}
    }
}
