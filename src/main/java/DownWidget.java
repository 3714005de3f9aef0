import java.awt.Component;
import java.awt.GridBagConstraints;
import java.util.Hashtable;

/**
 *
 * A container that lays out its units downwards, one per row,
 * in a grid bag.
 *
 */

public final class DownWidget extends SuitContainer {


    // Constants

    protected final static int HIDE=    0;
    protected final static int DISPLAY= 1;


    // Statics

    protected static Hashtable cmds= null;

    // Constraints required for labels.

    GridBagConstraints labelConstraints= new GridBagConstraints ();

    public DownWidget (Comm comm, SuitWindow window) {

        super (comm, window);

        labelConstraints.gridx= 1;
        labelConstraints.gridy= GridBagConstraints.RELATIVE;
        labelConstraints.gridheight= 1;
        labelConstraints.gridwidth= 1;
        labelConstraints.anchor= GridBagConstraints.WEST;
        labelConstraints.fill= GridBagConstraints.NONE;
        labelConstraints.weightx= 0.0;
        labelConstraints.weighty= 0.0;

        constraints.fill= GridBagConstraints.VERTICAL;

        fillContents ();

        if (cmds == null) {
            cmds= new Hashtable ();
            cmds.put ("hide",    new Integer (HIDE));
            cmds.put ("display", new Integer (DISPLAY));
        }

    }

    public void position (SuitUnit unit) {

        // Add it.

        Component temp= unit.uiRep ();
        Component tempLabel= unit.uiLabel ();

        GridBagConstraints unitConstraints= unit.getConstraints ();

        unitConstraints.gridy= cellndx++;
        unitConstraints.gridwidth= 1;


        // If the unit fills its cell, make the container fill
        // in both directions.

        if (unitConstraints.fill != GridBagConstraints.NONE) {
            constraints.fill= GridBagConstraints.BOTH;
        }

        // Add the label if it is not a radio button.

        if (unit.mustBeAligned ()) {
            unitConstraints.gridx= 2;
            labelConstraints.gridy= unitConstraints.gridy;
            gridbag.setConstraints (tempLabel, labelConstraints);
            add (tempLabel);
        } else {
            unitConstraints.gridx= 1;
            unitConstraints.gridwidth= 2;
        }

        gridbag.setConstraints (temp, unitConstraints);
        add (temp);

    }

    // Remove a unit and its label, if it has one.

    public void removeWdgt (SuitUnit unit) {

        Component temp= unit.uiRep ();

        if (unit.mustBeAligned ()) {
            remove (unit.uiLabel ());
        }
        remove (temp);

    }

    // An enumerated widget has changed size

    public void replaceWdgt (SuitUnit unit) {

        Component temp= unit.uiRep ();
        GridBagConstraints unitConstraints= unit.getConstraints ();

        // Add the new widget at the same place, with its label if aligned.

        if (unit.mustBeAligned ()) {
            Component tempLabel= unit.uiLabel ();
            unitConstraints.gridx= 2;
            labelConstraints.gridy= unitConstraints.gridy;
            gridbag.setConstraints (tempLabel, labelConstraints);
            add (tempLabel);
        } else {
            unitConstraints.gridx= 1;
            unitConstraints.gridwidth= 2;
        }

        gridbag.setConstraints (temp, unitConstraints);
        add (temp);

    }

    // Display this widget.
    // It is assumed that the window is already displayed, and that
    // add is already called for the child of interest.
    public void display () {
        show ();
    }

    public void executeCmd () {

        switch (((Integer) cmds.get (stdio.nextWord ())).intValue ()) {
            case HIDE:
                hide ();
                repaint();
                break;
            case DISPLAY:
                display ();
                break;
            default:
                Assert.notFalse (false, "Unknown command on DownWidget");
                break;
        }
        winId.mustUpdateWindow ();
    }

    public String getName () {
        return name;
    }
}
