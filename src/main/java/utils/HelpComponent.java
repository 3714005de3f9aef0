/*
 * Shows help pages in one shared window holding a HotJava browser bean, with a File menu for back,
 * forward and close. All state is static, so every HelpComponent works on the same window. The
 * first construction builds the window, browser and history stack, and later ones only load a new
 * document into it. CloseBrowser disposes the window and clears helpBrowser, so the next
 * construction builds everything again; the menu bar is built once and reused.
 */
package utils;

import graphics.ColorScheme;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Locale;
import java.util.ResourceBundle;

import sunw.hotjava.bean.HotJavaBrowserBean;
import sunw.hotjava.bean.HotJavaDocumentStack;
import sunw.hotjava.bean.HotJavaSystemState;

/**
 * The HelpComponent class construct help screen.
 * The component is build up with the HotJava browser bean.
 * <P>
 * The Help-GUI appears as extra window.
 */

public class HelpComponent extends Frame implements ActionListener {

private static Frame window;

    /**
     * Follows the document stack's property changes and enables Back or Forward to match whether a
     * previous or next document exists. The new value is cast to Boolean.
     */
    private class StackCB implements PropertyChangeListener {
        public void propertyChange(PropertyChangeEvent ev)
        {
            String name = ev.getPropertyName();
            if (name.equals("previousDocumentAvailable")) {
                backItem.setEnabled(((Boolean)ev.getNewValue()).booleanValue());
            } else if (name.equals("nextDocumentAvailable")) {
        forwardItem.setEnabled(((Boolean)ev.getNewValue()).booleanValue());
            }
        }
    }

    // Handle help-window lifetime

    private class WindowHandler implements WindowListener{

        public WindowHandler(HelpComponent hc) {
        }


        // Windows can be activated
        public void windowActivated(WindowEvent e) {}

        // Windows closed
        public void windowClosed(WindowEvent e) {}

        // Window is being closed
        public void windowClosing(WindowEvent e) {
                CloseBrowser();
        }


        // Window changes to active or inactive state.
        public void windowDeactivated(WindowEvent e) {}

        // Window restored from minimized
        public void windowDeiconified(WindowEvent e) {}

        // Window minimized
        public void windowIconified(WindowEvent e) {}

        // Window is made visible
        public void windowOpened(WindowEvent e) {}

    }

        public HelpComponent(String helpFile, String helpTitle)
        {
        try {
            // A null helpBrowser means no window is open, either on first use or after
            // CloseBrowser cleared it.
            if (helpBrowser == null) {

        // Create browser objects and frame to hold them
                    messages = ResourceBundle.getBundle("graphics.DefaultMessageCatalog", Locale.getDefault());
                    window = new Frame(helpTitle);
                    // Help asked for from a modal dialog is read while that dialog is up.
                    window.setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);

                    // Create menu for help component
                    if (mbar == null) {
					 	// Built only on the first construction, so the menu items keep that first
					 	// instance as their listener. That is enough because actionPerformed works
					 	// only through static fields.
					 	mbar = new MenuBar();

                        fileMenu = new Menu(messages.getString("FILE_MENU"));
                            backItem = new MenuItem(messages.getString("BACK_ITEM"));
                            backItem.addActionListener(this);
                            backItem.setEnabled(false);
                            fileMenu.add(backItem);
                        forwardItem = new MenuItem(messages.getString("FORWARD_ITEM"));
                            forwardItem.addActionListener(this);
                            forwardItem.setEnabled(false);
                            fileMenu.add(forwardItem);
                            closeItem = new MenuItem(messages.getString("CLOSE_ITEM"));
                            closeItem.addActionListener(this);
                            fileMenu.add(closeItem);

                        mbar.add(fileMenu);

                    }

                    // Set updated settings for the help frame
                    window.setBackground(ColorScheme.BACKGROUND);
                    window.setForeground(ColorScheme.TEXTCOLOR);
                    window.setMenuBar(mbar);
                    window.setSize(600, 400);
                    window.setVisible(true);

            helpBrowser = new HotJavaBrowserBean();
                    helpStack = new HotJavaDocumentStack();
                    // The menu bar outlives a closed window: a new stack has nowhere to go yet.
                    backItem.setEnabled(false);
                    forwardItem.setEnabled(false);

		    // Stack and browser are registered with each other, so pages visited in the browser
		    // are recorded in the stack, and moving through the stack drives the browser.
		    helpStack.addBrowserHistoryListener(helpBrowser);
		    helpStack.addPropertyChangeListener(new StackCB());
		    helpBrowser.addBrowserHistoryListener(helpStack);

            window.add("Center", helpBrowser);

            window.addWindowListener(new WindowHandler(this));
            }

            // Runs on every construction, so a request while the window is open replaces the shown
            // document and brings the window forward.
            helpBrowser.setDocumentString(helpFile);
            window.show();
        } catch (InternalError e) {
            System.out.println(messages.getString("HELP_ERROR"));
                        window.dispose();
            return;
        }
    }

    public void actionPerformed(ActionEvent ev)
    {
        MenuItem item = (MenuItem)ev.getSource();
        if (item == forwardItem) {
            // Back and forward move only when the stack reports a document in that direction;
            // otherwise the click does nothing.
            if (helpStack.isNextAvailable()) {
                helpStack.nextDocument();
            }
    } else if (item == backItem) {
        if (helpStack.isPreviousAvailable()) {
                    helpStack.previousDocument();
            }
    } else if (item == closeItem) {
        CloseBrowser();
    }
    }

private static HotJavaBrowserBean helpBrowser = null;
private static HotJavaDocumentStack helpStack;
private static HotJavaSystemState mySystemState;
private static ResourceBundle messages;

private static MenuBar mbar;
private static Menu fileMenu;
private static MenuItem forwardItem;
private static MenuItem backItem;
private static MenuItem closeItem;

/**
 * Stops any load in progress, disposes the window and clears helpBrowser, which makes the next
 * constructor build a fresh window, browser and stack. The menu bar and messages are kept.
 */
public static void CloseBrowser(){
    helpBrowser.stopLoading();
    window.dispose();
    helpBrowser = null;
}

}
