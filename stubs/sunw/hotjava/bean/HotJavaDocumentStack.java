// Stand-in for the HotJava browser bean (sunw.hotjava.bean): the history of the documents a
// browser has shown, with back and forward. It reports "previousDocumentAvailable" and
// "nextDocumentAvailable" as Boolean property changes.
package sunw.hotjava.bean;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.net.URL;
import java.util.Vector;

public class HotJavaDocumentStack implements BrowserHistoryListener {
    private Vector documents = new Vector();
    private int current = -1;
    private Vector listeners = new Vector();
    private PropertyChangeSupport changes = new PropertyChangeSupport(this);

    public void addBrowserHistoryListener(BrowserHistoryListener l) {
        listeners.addElement(l);
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changes.addPropertyChangeListener(l);
    }

    public boolean isPreviousAvailable() {
        return current > 0;
    }

    public boolean isNextAvailable() {
        return current < documents.size() - 1;
    }

    public void previousDocument() {
        moveTo(current - 1);
    }

    public void nextDocument() {
        moveTo(current + 1);
    }

    /** A newly opened document drops the forward history. */
    public void documentChanged(URL document) {
        boolean prev = isPreviousAvailable(), next = isNextAvailable();
        documents.setSize(current + 1);
        documents.addElement(document);
        current++;
        fire(prev, next);
    }

    private void moveTo(int index) {
        boolean prev = isPreviousAvailable(), next = isNextAvailable();
        current = index;
        for (int i = 0; i < listeners.size(); i++)
            ((BrowserHistoryListener) listeners.elementAt(i))
                .documentChanged((URL) documents.elementAt(current));
        fire(prev, next);
    }

    private void fire(boolean prev, boolean next) {
        changes.firePropertyChange("previousDocumentAvailable", prev, isPreviousAvailable());
        changes.firePropertyChange("nextDocumentAvailable", next, isNextAvailable());
    }
}
