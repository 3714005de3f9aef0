import java.awt.Button;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;

/**
 * A push button, in a container or in a window's button box. It reads only the widget head.
 * A press sends "<name> changeCB"; getVal answers the button text.
 */
class Pushbutton extends SuitWidget {

    private Button button;
    private boolean isDefault = false;

    public Pushbutton( Comm stdio, SuitWindow w ) {
        super( stdio, w );
        button = new Button( label );
        add( "Center", button );
        constraints.weightx = 0.0;
        constraints.fill = java.awt.GridBagConstraints.NONE;
        if ( !isEnabled ) disable();
    }

    /**
     * What a click, the close box or Enter does, unless the button is disabled.
     */
    void press() {
        if ( !isEnabled ) {
            return;
        }
        w.setCursor( Frame.WAIT_CURSOR );
        w.disable();
        stdio.sendLine( name + " changeCB" );
    }

    public boolean handleEvent( Event e ) {
        if ( e.id == Event.ACTION_EVENT && e.target == button ) {
            press();
            return true;
        }
        return super.handleEvent( e );
    }

    public void setDefault( boolean flag ) {
        isDefault = flag;
        repaint();
    }

    public Insets getInsets() {
        return isDefault ? new Insets( 3, 3, 3, 3 ) : super.getInsets();
    }

    /**
     * The default button has a ring around it.
     */
    public void paint( Graphics g ) {
        super.paint( g );
        if ( isDefault ) {
            Dimension d = getSize();
            g.setColor( getForeground() );
            g.drawRect( 0, 0, d.width - 1, d.height - 1 );
        }
    }

    public void setLabel( String text ) {
        button.setLabel( text );
    }

    public void setValue() {
        setLabel( stdio.nextWord() );
    }

    public void sendValue() {
        stdio.sendLine( button.getLabel() );
    }

    public void enable() {
        isEnabled = true;
        button.enable();
    }

    public void disable() {
        isEnabled = false;
        button.disable();
    }
}
