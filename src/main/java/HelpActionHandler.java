import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;

import utils.FindBrowser;
import utils.HelpBrowser;

/**
 * Opens the help page (SmsApplet.smsURL) at the part about the dialog or
 * window that asks for it, through utils.HelpBrowser: in an applet the page
 * next to the applet's code base, in the application the copy shipped under
 * the resources' root of the class path. The application shows it in the
 * external browser (LaunchBrowser) when utils.FindBrowser finds one.
 */
public class HelpActionHandler implements ActionListener {

    private String helpWith;
    private SmsResourceBundle messages;
    private SmcWindow parent;

    /**
     * @param className the class name of the dialog or window; it names the
     *        anchor on the help page
     */
    public HelpActionHandler(String className, SmsResourceBundle messages, SmcWindow parent) {
	helpWith = className;
	this.messages = messages;
	this.parent = parent;
    }

    /**
     * For the graphics dialogs (graphics.DialogTemplate looks this constructor up), whose
     * catalogue has no title for the help window: the console's catalogue gives it.
     */
    public HelpActionHandler(String className, ResourceBundle messages) {
	this(className, new SmsResourceBundle("SmsMessageCatalog", Locale.getDefault()), null);
    }

    public void actionPerformed(ActionEvent e) {
	String page;
	if (SmsApplet.application) {
	    URL url = HelpActionHandler.class.getResource("/" + SmsApplet.smsURL);
	    page = String.valueOf(url);
	    new FindBrowser();
	    if (FindBrowser.getBrowser().trim().length() > 0) {
		new LaunchBrowser(new String[] {FindBrowser.getBrowser(), FindBrowser.getHelpLocation(page)},
				  helpWith, messages, parent);
		return;
	    }
	}
	else
	    page = SmsApplet.getAppletBase() + SmsApplet.smsURL;
	new HelpBrowser(page + "#" + helpWith,
			messages.getString("SMS") + " " + messages.getString("HELP_TXT"));
    }
}
