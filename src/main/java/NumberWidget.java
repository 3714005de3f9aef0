/*
 * Builds a spin button from four numbers read off the Comm stream in this order: minimum, maximum,
 * step and initial value, followed by the end of the line. When the widget is enabled, Enter in
 * the editable field sets a wait cursor, disables the whole window and sends a change callback
 * line. setValue reads the next number from the stream, and sendValue writes the current number
 * back.
 */
import java.awt.Frame;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * A number in a spin button: min, max, step, value. Enter sends "<name> changeCB"; getVal
 * answers the number.
 */
class NumberWidget extends SuitWidget {

    private SpinButton spin;

    public NumberWidget( Comm stdio, SuitWindow w ) {
        super( stdio, w );
        // The read order fixes the meaning: for example, "0 10 2 4" gives the range 0 to 10, a
        // step of 2 and a starting value of 4.
        int min = stdio.nextNumber();
        int max = stdio.nextNumber();
        int step = stdio.nextNumber();
        spin = new SpinButton( min, max, step, stdio.nextNumber(), false );
        stdio.nextEOL();
        spin.setEditable( true );
        spin.addKeyListener( new KeyAdapter() {
            public void keyPressed( KeyEvent e ) {
                if ( e.getKeyCode() == KeyEvent.VK_ENTER && isEnabled ) {
                    // The cursor and the window are set before the line is sent, so input is
                    // blocked from the moment the callback goes out.
                    NumberWidget.this.w.setCursor( Frame.WAIT_CURSOR );
                    NumberWidget.this.w.disable();
                    NumberWidget.this.stdio.sendLine( name + " changeCB" );
                }
            }
        } );
        add( "West", spin );
        if ( !isEnabled ) disable();
    }

    public void setValue() {
        spin.setValue( stdio.nextNumber() );
    }

    public void sendValue() {
        stdio.sendLine( spin.getValue() );
    }

    /**
     * enable and disable switch only the spin button and leave isEnabled as it is, so the Enter
     * check keeps the state read at construction.
     */
    public void enable() {
        spin.setEnabled( true );
    }

    public void disable() {
        spin.setEnabled( false );
    }

    public boolean mustBeAligned() {
        return true;
    }
}
