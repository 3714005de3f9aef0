/*
 * Opens a help document in one of two ways. If an applet context has been stored, the document
 * goes to that context's browser; otherwise it opens in a HelpComponent window. The context lives
 * in a static field, so constructing with a context once redirects all later help requests.
 */
package utils;

import java.applet.AppletContext;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * The HelpBrowser class provides a call for the help component
 */

public class HelpBrowser {

    private static AppletContext appletContext = null;

    public HelpBrowser(String helpFile, String helpTitle) {

        URL helpURL;

        if (appletContext != null) {
            try {
                helpURL = new URL(helpFile);
                appletContext.showDocument(helpURL, "_blank");
                return;
            } catch (MalformedURLException e) {
                System.out.println("HelpBrowser: error creating URL: " + e);
            }
        } else {
            new HelpComponent(helpFile, helpTitle);
        }
    }

    public HelpBrowser(AppletContext appletContext_) {
        appletContext = appletContext_;
        System.out.println("Set applet: " + appletContext);
    }

}
