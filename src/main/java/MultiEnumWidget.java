/*
 * Shows a row of checkboxes built from a list that arrives in braces on the stream, and keeps the
 * checked set in step with further commands. Building the list reads the items and then calls
 * setValue, which reads the checked indexes that follow. A toggle puts up the wait cursor,
 * disables the window and sends a change notice. Each command read by executeCmd ends by consuming
 * the end of line.
 */
import graphics.DecRedrawablePanel;

import java.awt.Checkbox;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.util.Vector;

/**
 * Several independent choices: items, then the indexes checked. A toggle sends
 * "<name> changeCB"; getVal answers the checked indexes, space separated.
 */
class MultiEnumWidget extends SuitWidget {

    /**
     * The boxes sit in the row in item order, so box i stands for item i and index i is what
     * setValue and sendValue use.
     */
    private DecRedrawablePanel row = new DecRedrawablePanel();
    private Checkbox[] boxes = new Checkbox[ 0 ];

    public MultiEnumWidget( Comm stdio, SuitWindow w ) {
        super( stdio, w );
        row.setLayout( new FlowLayout( FlowLayout.LEFT, 5, 0 ) );
        add( "West", wdgtLabel );
        add( "Center", row );
        // The item group and the index group must both come before the end of line, because
        // setValueList reads both of them and nextEOL follows.
        setValueList();
        stdio.nextEOL();
        if ( !isEnabled ) disable();
    }

    /**
     * Reads "{ items } { checked indexes }" and rebuilds the boxes.
     */
    private void setValueList() {
        Vector items = new Vector();
        stdio.nextBegin();
        for ( int t = stdio.nextToken(); t != Comm.TT_END; t = stdio.nextToken() ) {
            Assert.notFalse( t == Comm.TT_WORD || t == Comm.TT_QUOTE,
                             "Expecting an item but got: " + stdio._typeToString( t ) );
            items.addElement( stdio.sval() );
        }
        // The old boxes are removed and the array is replaced, so any later indexes refer only to
        // the new list.
        row.removeAll();
        boxes = new Checkbox[ items.size() ];
        for ( int i = 0; i < boxes.length; i++ ) {
            boxes[ i ] = new Checkbox( ( String ) items.elementAt( i ) );
            // New boxes take the current enabled flag, because enable and disable act only on
            // boxes that already exist.
            boxes[ i ].setEnabled( isEnabled );
            row.add( boxes[ i ] );
        }
        // setValue reads the next brace group from the stream, so a value-list command must carry
        // the index group after the items.
        setValue();
        w.mustUpdateWindow();
    }

    public boolean handleEvent( Event e ) {
        if ( e.id == Event.ACTION_EVENT && e.target instanceof Checkbox ) {
            // The window is disabled before the line is sent, so it takes no input while the
            // change goes out; nothing in this method enables it again.
            w.setCursor( Frame.WAIT_CURSOR );
            w.disable();
            stdio.sendLine( name + " changeCB" );
            return true;
        }
        return super.handleEvent( e );
    }

    public void executeCmd() {
        // A word that is not in cmds gives null here, and unboxing it throws NullPointerException.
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
            case SETVALIST: setValueList();
                            break;
        }
        stdio.nextEOL();
    }

    /**
     * Reads "{ indexes }": those boxes are checked, the others cleared.
     */
    public void setValue() {
        // Every box is cleared first, so any index left out ends unchecked. Out-of-range indexes
        // are skipped: with three boxes, "{ 0 2 5 }" checks boxes 0 and 2.
        for ( int i = 0; i < boxes.length; i++ ) boxes[ i ].setState( false );
        stdio.nextBegin();
        for ( int t = stdio.nextToken(); t != Comm.TT_END; t = stdio.nextToken() ) {
            Assert.notFalse( t == Comm.TT_NUMBER,
                             "Expecting a number but got: " + stdio._typeToString( t ) );
            // The cast drops any fraction, so 1.7 selects box 1.
            int i = ( int ) stdio.nval();
            if ( i >= 0 && i < boxes.length ) boxes[ i ].setState( true );
        }
    }

    public void sendValue() {
        StringBuffer b = new StringBuffer();
        // Checked indexes are sent in ascending order: with boxes 1 and 3 checked the line is "1
        // 3", and with none checked it is empty.
        for ( int i = 0; i < boxes.length; i++ ) {
            if ( boxes[ i ].getState() ) {
                if ( b.length() > 0 ) b.append( ' ' );
                b.append( i );
            }
        }
        stdio.sendLine( b.toString() );
    }

    public void enable() {
        for ( int i = 0; i < boxes.length; i++ ) boxes[ i ].enable();
    }

    public void disable() {
        for ( int i = 0; i < boxes.length; i++ ) boxes[ i ].disable();
    }
}
