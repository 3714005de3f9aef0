/*
 * Builds a tabbed container from the suitlet stream. The constructor reads pages up to the end
 * token, making each title a tab button and each Down or Across container a card. A page's
 * position in buttons is also its card name, so a tab click and the setView command both reach
 * showPage by the same zero-based index. showPage flips the card and bolds the chosen title.
 */
import graphics.DecRedrawablePanel;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.Vector;

/**
 * Pages on tabs. After the container header come pages, each a tab title and a Down or Across
 * container, then "}". A tab button shows its page; commands: setView <page>, hide, display.
 */
class TabbedWidget extends SuitContainer {

    /**
     * Holds the tab buttons in a left-aligned row above the page area.
     */
    private DecRedrawablePanel tabs = new DecRedrawablePanel();
    private DecRedrawablePanel pages = new DecRedrawablePanel();
    /**
     * Card names are the page indexes as strings, "0", "1" and so on.
     */
    private CardLayout cards = new CardLayout();
    private Vector buttons = new Vector();

    public TabbedWidget( Comm stdio, SuitWindow winId ) {
        super( stdio, winId );
        setLayout( new BorderLayout() );
        tabs.setLayout( new FlowLayout( FlowLayout.LEFT, 2, 0 ) );
        pages.setLayout( cards );
        add( "North", tabs );
        add( "Center", pages );
        // Blank lines are skipped, and each page starts with a word or quoted title.
        for ( int t = stdio.nextToken(); t != Comm.TT_END; t = stdio.nextToken() ) {
            if ( t == Comm.TT_EOL ) continue;
            Assert.notFalse( t == Comm.TT_WORD || t == Comm.TT_QUOTE,
                             "Expecting a tab title but got: " + stdio._typeToString( t ) );
            // The button is stored before the page is read, so position() finds it at the last
            // index.
            buttons.addElement( new Button( stdio.sval() ) );
            String kind = stdio.nextWord();
            SuitContainer page = null;
            if ( kind.equals( "_UIT_Down" ) ) {
                page = new DownWidget( stdio, winId );
            } else if ( kind.equals( "_UIT_Across" ) ) {
                page = new AcrossWidget( stdio, winId );
            } else {
                Assert.notFalse( false, "Expecting either Across or Down" );
            }
            // Registers the page under its own name and pairs it with the tab button just created.
            addNode( page.getName(), page );
            position( page );
        }
        // Consumes the end of line that follows the closing token.
        stdio.nextEOL();
        // With no pages, showPage(0) fails its range check and does nothing.
        showPage( 0 );
    }

    /**
     * Adds the page with the tab button made for it last.
     */
    public void position( SuitUnit page ) {
        int n = buttons.size() - 1;
        tabs.add( ( Button ) buttons.elementAt( n ) );
        // For the third page, n is 2, so the card is named "2" and buttons holds its tab at index
        // 2.
        pages.add( String.valueOf( n ), page.uiRep() );
    }

    /**
     * Pages are never taken out or replaced.
     */
    public void removeWdgt( SuitUnit node ) {
    }

    public void replaceWdgt( SuitUnit node ) {
    }

    private void showPage( int n ) {
        // An out-of-range index is ignored. For example, setView 5 with three pages changes
        // nothing.
        if ( n < 0 || n >= buttons.size() ) {
            return;
        }
        cards.show( pages, String.valueOf( n ) );
        // Every tab gets a fresh font: bold for the shown page and plain for the rest.
        for ( int i = 0; i < buttons.size(); i++ ) {
            ( ( Button ) buttons.elementAt( i ) ).setFont(
                new Font( "Dialog", i == n ? Font.BOLD : Font.PLAIN, 12 ) );
        }
    }

    public boolean handleEvent( Event e ) {
        // Returns -1 for any target that is not a tab button, and such events go to the
        // superclass.
        int n = buttons.indexOf( e.target );
        if ( e.id == Event.ACTION_EVENT && n >= 0 ) {
            showPage( n );
            return true;
        }
        return super.handleEvent( e );
    }

    public void executeCmd() {
        String cmd = stdio.nextWord();
        if ( cmd.equals( "setView" ) ) {
            // The page number is zero-based, the same index the tabs use.
            showPage( stdio.nextNumber() );
        } else if ( cmd.equals( "hide" ) ) {
            hide();
            // After hiding or showing, the window is marked so its layout is updated.
            winId.mustUpdateWindow();
        } else if ( cmd.equals( "display" ) ) {
            show();
            winId.mustUpdateWindow();
        } else {
            Assert.notFalse( false, "Unknown command on TabbedWidget: " + cmd );
        }
        // Reads the end of line that closes each command after its arguments.
        stdio.nextEOL();
    }

    public String getName() {
        return name;
    }
}
