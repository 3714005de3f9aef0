/*
 * Shows error text in a text area sized by rows and columns. An Exit button hides the window, and
 * append adds text to what is already shown.
 */
import graphics.DecTextArea;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Event;
import java.awt.TextArea;

/**
 *
 * A window that displays error text, with an Exit button to hide it.
 *
 */
class ErrorWindow extends ColorFrame {

    private TextArea t;
    private Suitlet s;

    public ErrorWindow (Suitlet s, WindowStack stack, int rows, int cols) {

        super (stack);

        this.s= s;

        t= new DecTextArea (rows, cols);
        Button button= new Button ("Exit");

        setLayout (new BorderLayout (3, 3));
        add ("Center", t);
        add ("South", button);

    }

    public void show () {
        // Packing before each show sizes the frame to fit the text area and the button.
        pack ();
        super.show ();
    }

    public void append (String s) {
        t.appendText (s);
    }

    public boolean handleEvent (Event event) {
        if (event.id == Event.ACTION_EVENT) {
            // The window is hidden but not disposed, so text appended so far is still there when
            // it is shown again.
            hide ();
            return true;
        }
        return super.handleEvent (event);
    }

}
