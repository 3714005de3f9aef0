import static org.junit.jupiter.api.Assertions.*;

import java.awt.Button;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Help from the dialogs: Enter on Help, the graphics dialogs' Help, the external browser.
 *  FindBrowser keeps a browser it found for the VM: that test sorts last by name. */
@TestMethodOrder(MethodOrderer.MethodName.class)
class HelpMendsTest extends WindowsFixture {

    static final String TITLE = "SMS Help";

    /** Waits for the help window, then closes it as its Close item does. */
    static void helpShows() throws Exception {
	window(w -> w instanceof Frame && TITLE.equals(((Frame) w).getTitle()), 10000);
	EventQueue.invokeAndWait(utils.HelpComponent::CloseBrowser);
    }

    @Test
    void dialogTemplateHasAHelpButtonThatOpensHelp() throws Exception {
	graphics.MessageDialog d = new graphics.MessageDialog(2, new Vector(java.util.List.of("Text")));
	Vector<Component> help = parts(d, Button.class, new Vector<Component>());
	help.removeIf(b -> !((Button) b).getLabel().equals("Help"));
	assertEquals(1, help.size());
	d.setVisible(true);
	click(d, "Help");
	helpShows();
	d.dispose();
    }

    @Test
    void enterOnTheFocusedHelpButtonShowsHelpAndAnswersNothing() throws Exception {
	Smc smc = start();
	SmsResourceBundle m = SmsApplet.getResourceMessages();
	ViewWindow view = viewWindow(smc, false);
	EventQueue.invokeAndWait(() -> { view.selectObject(view.findObject("cpu0")); view.hideSelected(); });
	EventQueue.invokeLater(() -> view.setView("Storage devices"));
	ViewWindow.SaveViewDialog ask = (ViewWindow.SaveViewDialog)
	    window(w -> w instanceof ViewWindow.SaveViewDialog, 10000);
	waitFor(() -> {
		EventQueue.invokeLater(() -> { ask.toFront(); ask.helpButton.requestFocus(); });
		return ask.getFocusOwner() == ask.helpButton;
	    }, 10000);
	EventQueue.invokeLater(() -> {
		KeyEvent k = new KeyEvent(ask.helpButton, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n');
		for (KeyListener l : ask.helpButton.getKeyListeners())
		    l.keyPressed(k);
	    });
	helpShows();
	assertTrue(ask.isShowing() && !showing(SaveContViewDialog.class), "no answer yet");
	click(ask, m.getString("NO_TXT"));
	waitFor(() -> view.getCurrentView() == smc.findView("storage"), 10000);
	closeClient(smc);
    }

    @Test
    void helpStartsTheBrowserFindBrowserFinds() throws Exception {
	// Linux takes FindBrowser's Unix rule: an empty file at its second path (made as root, as the
	// tests run) is found (and cannot be started), and the page goes to it as it is.
	Path browser = Path.of(utils.FindBrowser.UNIX_NETSCAPE2);
	Files.createFile(browser);
	try {
	    Smc smc = start();
	    SmsResourceBundle m = SmsApplet.getResourceMessages();
	    ViewWindow view = viewWindow(smc, false);
	    fire(item(view, "DEFAULT_VIEW_TXT"));
	    DefaultViewDialog dialog = (DefaultViewDialog) window(w -> w instanceof DefaultViewDialog, 10000);
	    click(dialog, m.getString("HELP_TXT"));
	    MessageDialog error = (MessageDialog)
		window(w -> w instanceof MessageDialog && ((MessageDialog) w).parentWindow == view, 10000);
	    assertEquals(m.getString("BROWSER_EXCEPTION"), text(error));
	    assertEquals(m.getString("LAUNCH_BROWSER") + " " + browser, view.getStatusMessage());
	    assertEquals("file:/sms.html", utils.FindBrowser.getHelpLocation("file:/sms.html"));
	    error.setVisible(false);
	    dialog.setVisible(false);
	    closeClient(smc);
	} finally {
	    Files.delete(browser);
	}
    }
}
