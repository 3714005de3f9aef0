import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * The "connecting" notice SmsApplet shows, without blocking, while the DaemonListener signs
 * in and connects; SmsApplet hides and disposes it when that is done.
 */
public class WelcomeDialog extends Dialog {

    public WelcomeDialog(SmsApplet applet, String host, SmsResourceBundle messages) {
	super(new Frame(), messages.getString("WELCOME_DIALOG"), false);
	setBackground(SmsApplet.BACKGROUND);
	setForeground(SmsApplet.TEXTCOLOR);
	SmsMultiLineLabel label = new SmsMultiLineLabel(messages.getString("WELCOME_TXT")
							+ "\n" + host, 20, 20);
	label.open();
	add("Center", label);
	addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
		    setVisible(false);
		}
	    });
	pack();
	setLocation(SmsApplet.newTopCorner());
    }
}
