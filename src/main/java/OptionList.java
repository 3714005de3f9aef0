import graphics.DecRedrawablePanel;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.List;
import java.util.Vector;

/**
 * The pop-up list of a combo style enumerated widget. OK (or a double click) chooses the
 * selected item; Cancel only closes.
 */
class OptionList extends ColorFrame {

    private LargeEnum owner;
    private List list = new List( 10, false );
    private Button ok = new Button( "OK" );
    private Button cancel = new Button( "Cancel" );

    public OptionList( LargeEnum owner, WindowStack ws ) {
        super( ws );
        this.owner = owner;
        setLayout( new BorderLayout() );
        add( "Center", list );
        DecRedrawablePanel p = new DecRedrawablePanel();
        p.setLayout( new FlowLayout() );
        p.add( ok );
        p.add( cancel );
        add( "South", p );
    }

    /**
     * Shows the strings of this vector; the vector stays the owner's, so indexes match.
     */
    public void setList( Vector strings ) {
        list.removeAll();
        for ( int i = 0; i < strings.size(); i++ ) {
            list.add( ( String ) strings.elementAt( i ) );
        }
    }

    public void select( int index ) {
        list.select( index );
    }

    public boolean handleEvent( Event e ) {
        if ( e.id == Event.ACTION_EVENT && ( e.target == ok || e.target == list ) ) {
            int index = list.getSelectedIndex();
            // Hidden first, so the owner's window is on top of the stack for the wait cursor.
            hideWindow();
            if ( index >= 0 ) {
                owner.setValue( index );
                owner.sendChangeCB();
            }
            return true;
        }
        if ( ( e.id == Event.ACTION_EVENT && e.target == cancel ) || e.id == Event.WINDOW_DESTROY ) {
            hideWindow();
            return true;
        }
        return super.handleEvent( e );
    }
}
