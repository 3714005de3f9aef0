/*
 * Base for single widgets parsed from the stream. The constructor reads a name, a label, an enable
 * word and an optional help string, registers the widget with its window, and builds a multi-line
 * label and GridBag constraints. handleEvent shows the help string in the window's help area on
 * focus or mouse entry and clears it on exit. executeCmd reads a command word, looks it up in the
 * shared cmds table, applies it and then consumes the line end. Subclasses provide setValue and
 * sendValue.
 */
import graphics.DecMultiLineLabel;
import graphics.DecRedrawablePanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Hashtable;

public abstract class SuitWidget extends DecRedrawablePanel implements SuitUnit {
    protected String name;
    protected String setVal;
    protected Comm stdio;
    protected SuitWindow w;
    protected String PFHelpStr;
    protected String label;
    protected DecMultiLineLabel wdgtLabel;
    protected boolean isEnabled       = true;

    private   final static int shelfEdge = 2;

    protected GridBagConstraints constraints;


    public SuitWidget( Comm stdio, SuitWindow w ) {
        this.stdio = stdio;
        this.w     = w;

        name       = stdio.nextWord();
        label      = stdio.nextWord();

        w.addNode( name, this );

        // Prefix built from the name, so a widget named "size" gets "size setVal ".
        setVal = name + " setVal ";

        wdgtLabel = new DecMultiLineLabel( label, 0 );
        wdgtLabel.open();

        // The word is always read, but only the exact word "disabled" clears isEnabled. Any other
        // word leaves the widget enabled.
        if ( stdio.nextWord().equals( "disabled" ) ) isEnabled = false;

        // If the next token is a line break there is no help string and PFHelpStr stays null.
        // Otherwise that token's string becomes the help text.
        if ( stdio.nextToken() != '\n' ) {
            PFHelpStr = stdio.sval();
        }

        setLayout( new BorderLayout() );

        constraints = new GridBagConstraints();
        constraints.gridx      = GridBagConstraints.RELATIVE;
        constraints.gridy      = GridBagConstraints.RELATIVE;
        constraints.gridheight = 1;
        constraints.gridwidth  = 1;
        constraints.anchor     = GridBagConstraints.NORTHWEST;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        // Insets of 2 on the top, left and right and 0 on the bottom, with horizontal fill only,
        // unlike the containers' two-way fill.
        constraints.insets = new Insets( shelfEdge, shelfEdge, 0, shelfEdge );

        // The map is shared by all widgets and filled by the first one constructed. "sendValue"
        // and "getVal" both map to SENDVALUE.
        if ( cmds == null ) {
            cmds = new Hashtable();
            cmds.put( "setLabel" , new Integer(SETLABEL));
            cmds.put( "setVal"   , new Integer(SETVALUE));
            cmds.put( "enable"   , new Integer(ENABLE));
            cmds.put( "disable"  , new Integer(DISABLE));
            cmds.put( "sendValue", new Integer(SENDVALUE));
            cmds.put( "getVal"   , new Integer(SENDVALUE));
            cmds.put( "setPFH"   , new Integer(SETPFH));
            cmds.put( "setSelect", new Integer(SETSELECT));
            cmds.put( "curSelect", new Integer(CURSELECT));
            cmds.put( "addItem"  , new Integer(ADDITEM));
            cmds.put( "delItem"  , new Integer(DELITEM));
            cmds.put( "modItem"  , new Integer(MODITEM));
            cmds.put( "setView"  , new Integer(SETVIEW));
            cmds.put( "appendVal", new Integer(APPENDVAL));
            cmds.put( "setInsert", new Integer(SETINSERT));
            cmds.put( "setValueList", new Integer(SETVALIST));
        }
    }  /* SuitWidget */


    protected static Hashtable cmds = null;
    /**
     * executeCmd in this class acts on codes 0 through 5 only. Any other code skips straight to
     * nextEOL.
     */
    protected final static int SETLABEL = 0 ,
                               SETVALUE = 1 ,
                               ENABLE   = 2 ,
                               DISABLE  = 3 ,
                               SENDVALUE= 4 ,
                               SETPFH   = 5 ,
                               SETSELECT= 6 ,
                               CURSELECT= 7 ,
                               ADDITEM  = 8 ,
                               DELITEM  = 9 ,
                               MODITEM  = 10,
                               SETVIEW  = 11,
                               APPENDVAL= 12,
                               SETINSERT= 13,
                               SETVALIST= 14;


    public boolean handleEvent( Event e ) {
        switch( e.id ) {

        case Event.GOT_FOCUS:
        case Event.MOUSE_ENTER:
            // Returning true stops super.handleEvent from seeing focus and entry events.
            w.updatePFH( PFHelpStr );
            return true;

        case Event.LOST_FOCUS:
        case Event.MOUSE_EXIT:
            // On exit the help text is cleared only when the event point lies outside this panel.
            // Otherwise the event falls through to super.handleEvent.
            if ( !inside( e.x, e.y ) ) {
                w.updatePFH("" );
                return true;
            }

        }
        return super.handleEvent( e );
    }


    public void flush() {
        return;
    }  /* flush */


    public void executeCmd() {
        // A word missing from cmds makes get return null, and the unboxing then throws a
        // NullPointerException.
        switch ( ( ( Integer )cmds.get( stdio.nextWord() ) ).intValue() ) {

            case SETLABEL:  setLabel( stdio.nextWord() );
                            break;

            case SETVALUE:  setValue();
                            break;

            // isEnabled is updated together with the component state, so the flag and the
            // component agree.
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

        }  /* switch */
        // Consumes whatever remains of the command line, for every command.
        stdio.nextEOL();
    }  /* executeCmd */


    public String getName() {
        return name;
    }


    public void setLabel(String label) {
        wdgtLabel.setLabel( label );
    }  /* setLabel */


    public void setPFH(String helpString) {
        PFHelpStr = helpString;
    }  /* setPFH */


    public abstract void setValue();

    public abstract void sendValue();

    public void enable() {
        super.enable();
    }  /* enable */


    public void disable() {
        super.disable();
    }  /* disable */


    public Component uiRep() {
        return this;
    }


    public Component uiLabel() {
        return wdgtLabel;
    }


    public void placeLabel() {
        // The label sits on the BorderLayout west side. uiLabel hands the same label to containers
        // that align labels themselves.
        add( "West", wdgtLabel );
    }


    public boolean mustBeAligned() {
        return false;  /* can be aligned but doesn't place self */
    }


    public GridBagConstraints getConstraints() {
        return constraints;
    }

} /* SuitWidget */
