// Stand-in for the HotJava browser bean (sunw.hotjava.bean): an AWT component that shows an HTML
// document. The document is handed to javax.swing.JEditorPane; links are followed in place.
package sunw.hotjava.bean;

import java.awt.BorderLayout;
import java.awt.Panel;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;

public class HotJavaBrowserBean extends Panel implements BrowserHistoryListener {
    private JEditorPane pane = new JEditorPane();
    private Vector listeners = new Vector();

    public HotJavaBrowserBean() {
        setLayout(new BorderLayout());
        pane.setEditable(false);
        pane.addHyperlinkListener(e -> {
            if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
                open(e.getURL());
        });
        add(new JScrollPane(pane), BorderLayout.CENTER);
    }

    public void addBrowserHistoryListener(BrowserHistoryListener l) {
        listeners.addElement(l);
    }

    /** Opens a document given as a URL or as a file path. */
    public void setDocumentString(String document) {
        URL url;
        try {
            url = new URL(document);
        } catch (MalformedURLException e) {
            try {
                url = new File(document).toURI().toURL();
            } catch (MalformedURLException f) {
                pane.setText(f.toString());
                return;
            }
        }
        open(url);
    }

    /** A document is read by JEditorPane, which offers no way to stop a load: nothing to do. */
    public void stopLoading() {
    }

    /** The stack went back or forward: show that document without recording it again. */
    public void documentChanged(URL document) {
        display(document);
    }

    /** Only a document that loaded goes into the history. */
    private void open(URL url) {
        if (!display(url))
            return;
        for (int i = 0; i < listeners.size(); i++)
            ((BrowserHistoryListener) listeners.elementAt(i)).documentChanged(url);
    }

    /** Shows the document, or the error in its place when it cannot be read. */
    private boolean display(URL url) {
        try {
            // JEditorPane reads an HTML page on a thread of its own and drops its errors there.
            url.openStream().close();
            pane.setPage(url);
            return true;
        } catch (IOException e) {
            pane.setContentType("text/plain");
            pane.setText(e.toString());
            return false;
        }
    }
}
