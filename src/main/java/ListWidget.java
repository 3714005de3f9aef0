/*
 * Shows a list whose contents and selection are driven by commands read from a Comm stream. The
 * constructor reads the row count, the multiple flag, a block of items and the starting selected
 * index, in that order, then the end of line. values holds the item read for each row, while
 * display turns an item into the text shown; readItem, display, readMultiple and itemsChanged are
 * hooks that subclasses can override. A user selection change disables the window and sends a
 * callback; executeCmd reads one command word and its arguments, then always consumes the end of
 * line.
 */
import java.awt.Event;
import java.awt.Frame;
import java.awt.List;
import java.util.Vector;

/**
 * A list of items: rows, multiple flag, items, selected index. A selection change sends
 * "<name> changeCB"; getVal answers the selected index (several, space separated, when
 * multiple), curSelect the selected item.
 */
class ListWidget extends SuitWidget {

    protected List list;
    /**
     * Kept index-aligned with the rows of list: every insert, removal and replacement below
     * changes both at the same position.
     */
    protected Vector values = new Vector();   // what curSelect answers, one per row

    public ListWidget( Comm stdio, SuitWindow w ) {
        super( stdio, w );
        int rows = stdio.nextNumber();
        list = new List( rows, readMultiple() );
        setItems( readItems() );
        select( stdio.nextNumber() );
        stdio.nextEOL();
        add( "Center", list );
        if ( !isEnabled ) disable();
    }

    /**
     * Only the number 1 selects multiple mode; any other number gives a single-selection list.
     */
    protected boolean readMultiple() {
        return stdio.nextNumber() == 1;
    }

    /**
     * One item of a list; the text shown for it comes from display.
     */
    protected String readItem() {
        return stdio.nextWord();
    }

    protected String display( String item ) {
        return item;
    }

    protected Vector readItems() {
        Vector v = new Vector();
        stdio.nextBegin();
        // Items are read until the end token; pushBack returns each peeked token so that readItem
        // can read the item from its start.
        for ( int t = stdio.nextToken(); t != Comm.TT_END; t = stdio.nextToken() ) {
            stdio.pushBack();
            v.addElement( readItem() );
        }
        return v;
    }

    protected void setItems( Vector v ) {
        // The read Vector itself becomes values, and the rows are rebuilt from nothing.
        values = v;
        list.removeAll();
        for ( int i = 0; i < v.size(); i++ ) {
            list.add( display( ( String ) v.elementAt( i ) ) );
        }
    }

    protected void select( int i ) {
        // An index outside the items, such as -1, clears the selected row instead of selecting.
        if ( i >= 0 && i < values.size() ) {
            list.select( i );
        } else if ( list.getSelectedIndex() >= 0 ) {
            list.deselect( list.getSelectedIndex() );
        }
    }

    /**
     * After addItem or modItem: the rows shown are as read, so nothing more to do here.
     */
    protected void itemsChanged() {
    }

    public boolean handleEvent( Event e ) {
        if ( ( e.id == Event.LIST_SELECT || e.id == Event.LIST_DESELECT ) && e.target == list ) {
            // Input to the window is blocked from this point, before the callback leaves, so no
            // second change can be made in between.
            w.setCursor( Frame.WAIT_CURSOR );
            w.disable();
            stdio.sendLine( name + " changeCB" );
            return true;
        }
        return super.handleEvent( e );
    }

    public void executeCmd() {
        int i;
        String s;
        switch ( ( ( Integer ) cmds.get( stdio.nextWord() ) ).intValue() ) {
            case SETLABEL:  setLabel( stdio.nextWord() );
                            break;
            case SETVALUE:
            case SETSELECT: select( stdio.nextNumber() );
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
            case CURSELECT: i = list.getSelectedIndex();
                            // With no selection an empty line is sent; otherwise the stored item,
                            // not its displayed text.
                            stdio.sendLine( i < 0 ? "" : ( String ) values.elementAt( i ) );
                            break;
            case ADDITEM:   i = stdio.nextNumber();
                            s = readItem();
                            // A position outside the list appends: with three items, -1 or 7 both
                            // insert at 3.
                            if ( i < 0 || i >= values.size() ) i = values.size();
                            values.insertElementAt( s, i );
                            list.add( display( s ), i );
                            itemsChanged();
                            break;
            case DELITEM:   i = stdio.nextNumber();
                            // The index must name an existing row; it is removed from values and
                            // from the list together.
                            values.removeElementAt( i );
                            list.remove( i );
                            break;
            case MODITEM:   i = stdio.nextNumber();
                            s = readItem();
                            values.setElementAt( s, i );
                            list.replaceItem( display( s ), i );
                            itemsChanged();
                            break;
            case SETVIEW:   list.makeVisible( stdio.nextNumber() );
                            break;
            case SETVALIST: setItems( readItems() );
                            select( stdio.nextNumber() );
                            break;
        }
        // Every command, whatever its case, ends by consuming the end of its line.
        stdio.nextEOL();
    }

    public void setValue() {
        select( stdio.nextNumber() );
    }

    public void sendValue() {
        if ( !list.isMultipleMode() ) {
            // In single mode this is one index, -1 when nothing is selected.
            stdio.sendLine( list.getSelectedIndex() );
            return;
        }
        int[] sel = list.getSelectedIndexes();
        StringBuffer b = new StringBuffer();
        // In multiple mode rows 0 and 2 selected give "0 2"; none selected gives an empty line.
        for ( int i = 0; i < sel.length; i++ ) {
            if ( i > 0 ) b.append( ' ' );
            b.append( sel[ i ] );
        }
        stdio.sendLine( b.toString() );
    }

    public void enable() {
        list.enable();
    }

    public void disable() {
        list.disable();
    }

    public boolean mustBeAligned() {
        return true;
    }
}
