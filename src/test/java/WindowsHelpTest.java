/*
 * Presses Help in the Default view dialog and waits for the help frame, then runs LaunchBrowser
 * twice: a shell command exiting with status 3 must report in the status line, the help area and
 * an error dialog, and a browser path that does not exist must show a message dialog over the view
 * window.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.awt.TextArea;
import java.awt.Window;
import org.junit.jupiter.api.Test;

/** Job 7: a dialog's Help button opens the help page; LaunchBrowser runs, reports, or refuses. */
class WindowsHelpTest extends WindowsFixture {

    @Test
    void helpButtonOpensThePageAndLaunchBrowserReports() throws Exception {
	Smc smc = start();
	ViewWindow view = viewWindow(smc, false);
	SmsResourceBundle m = SmsApplet.getResourceMessages();
	fire(item(view, "DEFAULT_VIEW_TXT"));
	Window dialog = window(w -> w instanceof DefaultViewDialog, 10000);
	click((DefaultViewDialog) dialog, m.getString("HELP_TXT"));
	String title = m.getString("SMS") + " " + m.getString("HELP_TXT");
	window(w -> w instanceof Frame && title.equals(((Frame) w).getTitle()), 10000).setVisible(false);
	dialog.setVisible(false);

	// exit 3 gives a non-zero status, the case that opens the error dialog.
	new LaunchBrowser(new String[] {"sh", "-c", "exit 3"}, m, view);
	assertTrue(view.getStatusMessage().startsWith(m.getString("LAUNCH_BROWSER") + " sh"));
	TextArea help = view.pfhArea;
	// The help area gets the status message later, so the test waits for it.
	waitFor(() -> help.getText().equals(view.getStatusMessage()), 10000);
	String error = m.getString("ERROR_DIALOG");
	window(w -> w instanceof MessageDialog && error.equals(((MessageDialog) w).getTitle()), 10000).setVisible(false);

	// the error dialog is modal: the launch runs on its own thread
	new Thread(() -> new LaunchBrowser(new String[] {"/no/such/browser", "page.html"}, "here", m, view)).start();
	window(w -> w instanceof MessageDialog && ((MessageDialog) w).parentWindow == view, 10000).setVisible(false);
	closeClient(smc);
    }
}
