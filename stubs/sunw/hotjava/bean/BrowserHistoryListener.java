// Stand-in for the HotJava browser bean (sunw.hotjava.bean): the link between the browser and its
// document stack. The browser tells the stack each document it opens; the stack tells the browser
// which document to show when the user goes back or forward.
package sunw.hotjava.bean;

import java.net.URL;
import java.util.EventListener;

public interface BrowserHistoryListener extends EventListener {
    void documentChanged(URL document);
}
