/*
 * Builds a top-level window from the stream and serves as the registration point for its widgets.
 * The constructor creates the frame and a bottom panel holding a button box and a help line. It
 * then reads the title, the buttons, and the close and default button names, followed by one Down
 * or Across container for the centre. Finally it consumes the end markers and shows the window.
 * Widgets reach the widget table through addNode and the help line through updatePFH, and
 * executeCmd handles setLabel, display and hide.
 */
import graphics.DecRedrawablePanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Hashtable;

public class SuitWindow implements SuitUnit {

    private SuitComponents wdgtTable;
    private Comm stdio;
    private WindowFrame window;
    private Buttonbox bbox;
    private String name;
    private pfhWidget pfhArea;
    private WindowStack ws;
    private Pushbutton defaultBtn;

    private GridBagLayout gbag;


    public SuitWindow(SuitComponents wdgtTable, Comm stdio, String label, WindowStack ws) {
        this.wdgtTable  = wdgtTable;
        this.ws         = ws;
        this.name       = label;
        this.stdio      = stdio;

        // The window is registered under its label before any child is parsed, and registered
        // again once parsing ends.
        wdgtTable.addWidget( label, this );

        window = new WindowFrame( ws );
        window.setLayout( new BorderLayout() );

        Container bottom = new DecRedrawablePanel();
        bottom.setLayout( new BorderLayout() );
        // The button box must exist before parseWindowOptions, which reads its buttons and looks
        // up the close and default buttons in it.
        bbox = new Buttonbox( stdio, this );
        bottom.add( "South", bbox );

        pfhArea = new pfhWidget( 20 );
        bottom.add( "Center", pfhArea );
        window.setPfhArea( pfhArea );

        parseWindowOptions();

        SuitContainer contents = null;

        String win = stdio.nextWord();
        // Only these two words are accepted. Anything else triggers the assertion and leaves
        // contents null.
        if ( win.equals( "_UIT_Down" ) ) {
            contents = new DownWidget( stdio, this );

        } else if ( win.equals( "_UIT_Across" ) ) {
            contents = new AcrossWidget( stdio, this );

        } else {
            Assert.notFalse( false, "Expecting either Across or Down" );
        }

        // The parsed container fills the centre, with the button box and help line below it.
        window.add( "Center", contents.uiRep() );
        window.add( "South", bottom );

        // Consumes the block's end marker and then its line end, so the next read starts on a new
        // line.
        stdio.nextEnd();
        stdio.nextEOL();

        wdgtTable.addWidget( label, this );

        showWindow();

        // Static and shared by all windows, this table is filled by the first window constructed.
        if (cmds == null) {
            cmds = new Hashtable();
            cmds.put( "setLabel", new Integer( SETLABEL ) );
            cmds.put( "display" , new Integer( DISPLAY  ) );
            cmds.put( "hide"    , new Integer( HIDE     ) );
        }
    } /* SuitWindow */


    protected static Hashtable cmds = null;
    protected final static int SETLABEL = 0 ,
                               DISPLAY  = 1 ,
                               HIDE     = 2 ;


    public void updatePFH( String pfhString ) {
        pfhArea.setString( pfhString );
    }  /* updatePFH */


    /**
     * Reads four items in order: the title, the buttons, the close button word and the default
     * button word.
     */
    private void parseWindowOptions() {
        setLabel( stdio.nextWord() );
        bbox.getButtons();

        String closeButton = stdio.nextWord();
        if ( closeButton.length() > 0 ) {
            // Button names are qualified with the window name, so window "main" and word "ok" give
            // "main.ok". An empty word means no close button is set.
            String targetButton = name + "." + closeButton;
            Assert.notFalse( bbox.contains( targetButton ),
                "SuitWindow: Buttonbox does not contain " + targetButton );

            window.setCloseButton( bbox.getButton( targetButton ) );
        }

        // An empty word skips the default button. Otherwise the named button is marked as default
        // and passed to the frame.
        String def = stdio.nextWord();
        if (def.length() > 0) {
            String targetButton = name + "." + def;
            defaultBtn = bbox.getButton( targetButton );
            Assert.notFalse( ( defaultBtn != null ),
                "SuitWindow: Bottonbox does not contain " + targetButton );

            defaultBtn.setDefault( true );
            window.setDefaultBtn( defaultBtn );
        }
    } /* parseWindowOptions */


    public String getTitle() {
        return window.getTitle();
    }


    public void executeCmd() {
        // A word missing from cmds makes get return null, and the unboxing throws a
        // NullPointerException before the default case is reached.
        switch ( ( ( Integer ) cmds.get( stdio.nextWord() ) ).intValue() ) {

        case SETLABEL:
            setLabel( stdio.nextWord() );
            break;

        case DISPLAY:
            window.showWindow();
            break;

        case HIDE:
            window.hideWindow();
            break;

        default:
            Assert.notFalse( false, "Unknown window command" );
        }
        stdio.nextEOL();
    } /* executeCmd */


    public WindowStack getWindowStack() {
        return ws;
    }


    public String getName() {
        return name;
    }


    public void setName( String name ) {
        this.name = name;
    }


    /**
     * The node goes into the shared widget table, so a widget can be found by name from anywhere
     * in the window.
     */
    public void addNode( String name, SuitUnit node ) {
        wdgtTable.addWidget( name, node );
    }


    /**
     * The window lays out nothing itself; placement is done by the container put in the frame's
     * centre.
     */
    public void position( SuitUnit node ) {
        return;
    }


    public void flush() {
        return;
    }


    public void showWindow() {
        window.showWindow();
    }


    public void hideWindwo() {
        window.hideWindow();
    }


    public void mustUpdateWindow() {
        window.mustUpdateWindow();
    }


    public void updateWindow() {
        window.updateWindow();
    }


    public void dispose() {
        window.dispose();
    }


    public void disable() {
        window.disable();
    }


    public void enable() {
        window.enable();
    }


    public void setCursor( int cursor ) {
        window.setCursor( cursor );
    }


    public void setLabel( String label ) {
        window.setTitle( label );
    }


    /**
     * The window is not an AWT component, so it returns null here and for its label and
     * constraints.
     */
    public Component uiRep() {
        return null;
    }


    public Component uiLabel() {
        return null;
    }


    public void placeLabel() {
    }


    public boolean mustBeAligned() {
        return false;
    }


    public GridBagConstraints getConstraints() {
        return null;
    }
}
