/*
 * Starts an external browser for help, first putting a launch notice on the parent's status line
 * when there is a parent. The process is handed to a ProcessReturnHandler. Any exception inside
 * the try shows a message dialog instead.
 */
import java.util.Vector;

/**  LaunchBrowser - starts an external browser to show help
 */
public class LaunchBrowser {
    private String[] browserString = new String[2];
    {
        browserString[0] = "";
        browserString[1] = "";
    }
	Vector strings;
	private MessageDialog messageDialog;

    public LaunchBrowser(String[] browserCmd, SmsResourceBundle messages, SmcWindow parent) {
        try {
            if (parent != null) {
                strings = new Vector();
                strings.addElement(messages.getString("LAUNCH_BROWSER"));
                strings.addElement(browserCmd[0]);
                parent.setStatus(strings);
            }
            // The array form passes each element as a separate argument, without shell parsing.
            Process proc = Runtime.getRuntime().exec(browserCmd);

            new ProcessReturnHandler(proc, browserCmd[0] + messages.getString("FOR_HELP"),
                                                                        messages);
        } catch(Exception exc) {
			strings = new Vector();
			strings.addElement(messages.getString("BROWSER_EXCEPTION"));
			messageDialog = new MessageDialog(0,
											strings, messages, parent);
			messageDialog.show();			
        }   
    }

    public LaunchBrowser(String[] browserCmd, String helpWith, SmsResourceBundle messages, SmcWindow parent) {
        browserString[0] = browserCmd[0];
        // Adds the topic as an anchor: {"browser", "help.html"} with "Intro" gives
        // "help.html#Intro". browserCmd needs at least two elements, and this runs outside the
        // try.
        browserString[1] = browserCmd[1] + "#" + helpWith;

        try {
            if (parent != null) {
                strings = new Vector();
				strings.addElement(messages.getString("LAUNCH_BROWSER"));
				strings.addElement(browserCmd[0]);
				parent.setStatus(strings);
            }
            Process proc = Runtime.getRuntime().exec(browserString);

            new ProcessReturnHandler(proc, browserCmd[0] + messages.getString("FOR_HELP"),
                                                                                                          messages);
        } catch(Exception exc) {
			strings = new Vector();
			strings.addElement(messages.getString("BROWSER_EXCEPTION"));
			messageDialog = new MessageDialog(0,
											strings, messages, parent);
			messageDialog.show();
        }
    }
}
