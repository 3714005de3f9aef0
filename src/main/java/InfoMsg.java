import graphics.DecMultiLineLabel;
import graphics.DecRedrawablePanel;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Event;
import java.awt.FlowLayout;

/** InfoMsg  - An informational message.
 *     
 */  
public final class InfoMsg extends ColorFrame {
    private Button button;
    private int wait;
    private Comm stdio;
   
/**
 *            Create and display an InfoMsg window.
 * @param stdio The Comm object where lines are read from and written to.
 *              The daemon writes to this InfoMsg over this Comm.
 */
    public InfoMsg(Comm stdio, WindowStack ws) {
	super(ws);
	DecMultiLineLabel message;
	SuitDialogIcon icon;
	Container p;

	this.stdio = stdio;

	// Fields are read in a fixed order: message, kind, title, button label, wait flag, then end of
	// line. This must match what the daemon writes.
	message = new DecMultiLineLabel(this.stdio.nextWord(), 0);
        message.open();
	String kind = this.stdio.nextWord();
	// Any kind other than "error" or "warning" gets the info icon.
	if (kind.equals("error"))
	    icon = new SuitDialogIcon(SuitDialogIcon.ERROR);
	else if (kind.equals("warning"))
	    icon = new SuitDialogIcon(SuitDialogIcon.WARNING);
	else /* Assume "info" */
	    icon = new SuitDialogIcon(SuitDialogIcon.INFORMATIONAL);
	setTitle(this.stdio.nextWord());
	button = new Button(this.stdio.nextWord());
	wait = this.stdio.nextNumber();
	this.stdio.nextEOL();

        setLayout(new BorderLayout(10, 5));
        p = new DecRedrawablePanel();
        p.setLayout(new FlowLayout());
	p.add(button);
	add("West", icon);
        add("Center", message);
        add("South", p);
	showWindow();
    }

/**
 *   Decode actions.
 */
    public boolean action(Event evt, Object arg) {
	if (evt.target == button) {
	    hideWindow();  
	    dispose();
	    // Only a wait value of 1 sends CONTINUE back, after the window is already hidden and
	    // disposed.
	    if (wait == 1)
		stdio.sendLine("CONTINUE");
	    return true;
        }
	return false;
    }

    public boolean gotFocus(Event evt, Object arg) {
	    // Focus is always handed to the single button.
	    button.requestFocus();
	    return true;
    }
}
