/*
 * Builds a text widget from the command stream by reading rows, columns, editable flag and initial
 * text, in that order, then ending the line. Enter in the field blocks the window and reports the
 * change. executeCmd maps the next word through cmds to a command code. Each case reads its own
 * arguments before the line end is consumed.
 */
import graphics.DecTextArea;
import graphics.DecTextField;

import java.awt.Event;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.TextComponent;

/**
 * Text: rows, columns, editable flag, text. One row is a text field whose Enter sends
 * "<name> changeCB"; more rows are a text area. getVal answers the text.
 */
class TextWidget extends SuitWidget {

    private TextComponent text;

    public TextWidget( Comm stdio, SuitWindow w ) {
        super( stdio, w );
        int rows = stdio.nextNumber();
        int cols = stdio.nextNumber();
        // Only a row count of exactly 1 gives a field. Any other count, such as 0 or 3, gives an
        // area of that many rows.
        if ( rows == 1 ) {
            text = new DecTextField( "", cols );
        } else {
            text = new DecTextArea( rows, cols );
        }
        // Only the number 1 makes the text editable; any other value leaves it read-only.
        text.setEditable( stdio.nextNumber() == 1 );
        text.setText( stdio.nextWord() );
        stdio.nextEOL();
        add( "Center", text );
        // The disabled state in isEnabled is applied only after the component is added.
        if ( !isEnabled ) disable();
    }

    public boolean handleEvent( Event e ) {
        if ( e.id == Event.ACTION_EVENT && e.target == text ) {
            // The window takes a wait cursor and stops taking input before the callback line goes
            // out.
            w.setCursor( Frame.WAIT_CURSOR );
            w.disable();
            stdio.sendLine( name + " changeCB" );
            // Returning true consumes the event, so the superclass never sees it.
            return true;
        }
        return super.handleEvent( e );
    }

    public void executeCmd() {
        switch ( ( ( Integer ) cmds.get( stdio.nextWord() ) ).intValue() ) {
            case SETLABEL:  setLabel( stdio.nextWord() );
                            break;
            case SETVALUE:  setValue();
                            break;
            case ENABLE:    isEnabled = true;
                            enable();
                            break;
            case DISABLE:   isEnabled = false;
                            disable();
                            break;
            case SENDVALUE: sendValue();
                            break;
            case SETPFH:    setPFH( stdio.nextWord() );
                            break;
            // An area appends in place. A field is rebuilt, so "abc" plus "de" becomes "abcde".
            case APPENDVAL: String s = stdio.nextWord();
                            if ( text instanceof TextArea ) ( ( TextArea ) text ).append( s );
                            else text.setText( text.getText() + s );
                            break;
            case SETINSERT: text.setCaretPosition( stdio.nextNumber() );
                            break;
        }
        // Runs after every command, so each case must read its arguments first.
        stdio.nextEOL();
    }

    public void setValue() {
        // On a DecTextArea this is ignored while the area is locked.
        text.setText( stdio.nextWord() );
    }

    public void sendValue() {
        // Sends the bare text as a line, without the widget name.
        stdio.sendLine( text.getText() );
    }

    public void enable() {
        text.enable();
    }

    public void disable() {
        text.disable();
    }

    public boolean mustBeAligned() {
        return true;
    }
}
