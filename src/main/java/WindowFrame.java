import java.awt.Event;
import java.awt.TextComponent;

/**
 * The frame of a SuitWindow. The window manager's close box presses the close button, and Enter
 * presses the default button (a one-line text field keeps Enter for itself).
 */
public class WindowFrame extends ColorFrame {

    private Pushbutton closeButton;
    private Pushbutton defaultBtn;

    public WindowFrame( WindowStack ws ) {
        super( ws );
    }

    public void setCloseButton( Pushbutton b ) {
        closeButton = b;
    }

    public void setDefaultBtn( Pushbutton b ) {
        defaultBtn = b;
    }

    public boolean handleEvent( Event e ) {
        if ( e.id == Event.WINDOW_DESTROY ) {
            if ( closeButton != null && isEnabled() ) {
                closeButton.press();
            }
            return true;
        }
        if ( e.id == Event.KEY_PRESS && e.key == Event.ENTER && defaultBtn != null
                && !( e.target instanceof TextComponent ) ) {
            if ( isEnabled() ) {
                defaultBtn.press();
            }
            return true;
        }
        return super.handleEvent( e );
    }

    /**
     * Hidden first, so the frame leaves the window stack.
     */
    public void dispose() {
        hideWindow();
        super.dispose();
    }
}
