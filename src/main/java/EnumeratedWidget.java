import java.awt.Component;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

/**
 *
 * This is a the root class for all enumerated widgets.
 * It put appropriate widgets into view based on a hint.
 *
 */
class EnumeratedWidget extends SuitWidget {

    // Instance variables

    // Text displayed for each value.
    protected Vector displayStrings;

    // Style hint
    private String styleHint;

    // Interface delegated to for ui management
    private EnumeratedInterface enumUI;

    /**
     * Constructor
     */
    public EnumeratedWidget (Comm comm, SuitWindow window) {

        super (comm, window);
        buildEnumUI ();
        comm.nextEOL ();

    }

    private void buildEnumUI () {

        // Setup style hint
        int tok= stdio.nextToken ();
        if (! ((tok == Comm.TT_QUOTE) || (tok == Comm.TT_WORD))) {
            Assert.notFalse (tok == '{',
                             "Expecting a begin token but got: " +
                             stdio._typeToString (tok));
            styleHint= null;  // a list without a hint gets the style its count picks below
        } else {
            styleHint= stdio.sval ();
            stdio.nextBegin ();
        }

        // Get the display strings.
        tok= stdio.nextToken ();
        displayStrings= new Vector ();
        while (tok != '}') {
            displayStrings.addElement (stdio.sval ());
            tok= stdio.nextToken ();
        }

        // Figure out style hint.

        if (styleHint == null) {
            int numValues= displayStrings.size ();
            if (numValues <= 4) {
                styleHint= new String ("radio");
            } else if (numValues <= 24) {
                styleHint= new String ("option");
            } else {
                styleHint= new String ("combo");
            }
        }

        // Adjust constraints for this widget
        if (styleHint.equals ("radio")) {
            constraints.weighty= 0.0;
            constraints.weightx= 1.0;
            constraints.fill= GridBagConstraints.HORIZONTAL;
        } else {
            constraints.weighty= 0.0;
            constraints.weightx= 1.0;
            constraints.fill= GridBagConstraints.HORIZONTAL;
        }

        // Build ui
        if (styleHint.equals ("radio")) {
            enumUI= new SmallEnum (this, stdio, name, wdgtLabel, displayStrings);
            constraints.weightx= 0.0;
            constraints.anchor= GridBagConstraints.WEST;
            constraints.fill= GridBagConstraints.NONE;
        } else if (styleHint.equals ("option")) {
            enumUI= new MediumEnum (this, stdio, name, wdgtLabel, displayStrings);
        } else {
            enumUI= new LargeEnum (this, stdio, name, wdgtLabel, displayStrings, w.getWindowStack ());
        }

        // Set default value
        setValue (stdio.nextNumber ());

        // Disable it, if it is disabled by construction
        if (! isEnabled) {
            disable ();
        }
    }


    /**
     * Display list if Choice.
     */
    public boolean handleEvent (Event event) {

        if (event.id == Event.ACTION_EVENT) {
            if (styleHint.equals ("combo")) {
                ((LargeEnum) enumUI).showList ();
                return true;
            }

            w.setCursor (Frame.WAIT_CURSOR);
            w.disable();
            stdio.sendLine (name + " changeCB");
            // THIS IS NOT A MISTAKE, we want to pass it
            // on to the superclass.
            return super.handleEvent (event);
        }
        return super.handleEvent (event);

    }

    /**
     * Execute command sent from shell
     */
    public void executeCmd () {

        switch (((Integer) SuitWidget.cmds.get (stdio.nextWord ())).intValue ()) {
            case SETLABEL:
                setLabel (stdio.nextWord ());
                break;
            case SETVALUE:
                setValue ();
                break;
            case ENABLE:
                isEnabled= true;
                enable ();
                break;
            case DISABLE:
                isEnabled= false;
                disable ();
                break;
            case SENDVALUE:
                sendValue ();
                break;
            case SETPFH:
                setPFH (stdio.nextWord ());
                break;
            case SETVALIST:
                setValueList ();
                break;
        }
        stdio.nextEOL ();

    }

    public void setValueList () {

        // Replace current list with new one from shell

        displayStrings.removeAllElements ();

        // Find parent.

        Component temp= getParent ();

        while (temp != null) {
            if (temp instanceof DownWidget) {
                break;
            }
            if (temp instanceof AcrossWidget) {
                break;
            }
            temp= temp.getParent ();
        }

        // Whack it, and build it back.

        Assert.notFalse (temp != null, "couldn't find parent of enum: " + name);
        SuitContainer parent= (SuitContainer) temp;

        // Have to store the constraints.

        constraints= ((GridBagLayout) parent.getLayout ()).getConstraints (this);

        removeAll ();
        parent.removeWdgt (this);
        buildEnumUI ();
        parent.replaceWdgt (this);
        w.mustUpdateWindow ();

    }

    /**
     * Set value of enumerated widget
     */
    public void setValue () {
        setValue (stdio.nextNumber ());
    }

    /**
     * Send value of enumerated widget
     */
    public void sendValue () {
        enumUI.sendValue (stdio);
    }

    /**
     * Actual set value.
     */
    private void setValue (int i) {
        if ((i >=0) && (i < displayStrings.size ())) {
            enumUI.setValue (i);
        }
    }

    /**
     * Enable widget
     */
    public void enable () {
        enumUI.enable ();
    }

    /**
     * Disable widget
     */
    public void disable () {
        enumUI.disable ();
    }

    /**
     * To label, or not to label.
     */
    public boolean mustBeAligned () {
        if (styleHint.equals ("radio")) {
            return false;
        }
        return true;
    }


}
