import graphics.DecTextArea;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Pointer help: while the pointer is over the component, the help line shows
 * the catalogue text of the given key; leaving the component clears it. A
 * locked help line (a status message being shown) is left as it is.
 */
public class PointerMessagesHandler extends MouseAdapter {

    private DecTextArea pfhArea;
    private SmsResourceBundle messages;
    private String key;

    public PointerMessagesHandler(DecTextArea pfhArea, SmsResourceBundle messages, String key) {
	this.pfhArea = pfhArea;
	this.messages = messages;
	this.key = key;
    }

    public void mouseEntered(MouseEvent e) {
	pfhArea.setText(messages.getString(key));
    }

    public void mouseExited(MouseEvent e) {
	pfhArea.setText("");
    }
}
