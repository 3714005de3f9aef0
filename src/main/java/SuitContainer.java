/*
 * Base for layout containers built from a token stream. The constructor reads two numbers for the
 * panel, then a name that it registers with the window, and sets default GridBag constraints.
 * fillContents reads child command words until end of stream or '}'. It maps each word through the
 * shared cmds table to a widget class, builds that widget from the same stream, records named
 * children in kids and hands each child to the subclass's position. flush passes down to the
 * recorded children, and subclasses supply positioning, removal, replacement, command execution
 * and the name.
 */
import graphics.DecRedrawablePanel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Hashtable;
import java.util.Vector;

public abstract class SuitContainer extends DecRedrawablePanel implements SuitUnit {

    protected String name;
    protected Comm stdio;
    protected Vector kids;
    protected SuitContainer parent;
    protected SuitWindow winId;

    /**
     * Multiplier for the two counts read in the constructor, so a count of 3 becomes 30 in the
     * superclass call.
     */
    protected final static int SIZEOFPADCHARACTER = 10;
    protected GridBagConstraints constraints;
    /**
     * Static and shared by all containers, it is filled once by the first container constructed
     * and only read afterwards.
     */
    protected static Hashtable cmds = null;
    /**
     * Codes that the switch in fillContents dispatches on, each reached through its "_UIT_" word
     * in cmds.
     */
    protected final static int BOOLEAN    = 0,
                               BUTTON     = 1,
                               ENUMERATED = 2,
                               IMAGE      = 3,
                               LABEL      = 4,
                               LIST       = 5,
                               MULTIENUM  = 6,
                               NUMBER     = 7,
                               TEXT       = 8,
                               TREE       = 9,
                               ACROSS     = 10,
                               DOWN       = 11,
                               SEPARATOR  = 12,
                               TABBED     = 13,
                               MCLIST     = 14;

    protected GridBagLayout gridbag = new GridBagLayout();
    protected int cellndx;


    public SuitContainer( Comm stdio, SuitWindow winId ) {
        // Java evaluates arguments left to right, so the first number read becomes the first
        // argument and the second number the second.
        super( stdio.nextNumber() * SIZEOFPADCHARACTER,
               stdio.nextNumber() * SIZEOFPADCHARACTER,
               0,
               0 );
        name = stdio.nextWord();
        // The container is registered under its name before nextEOL consumes the rest of the
        // header line. The stream fields are assigned only after that.
        winId.addNode( name, this );
        stdio.nextEOL();
        this.stdio = stdio;
        this.winId = winId;

        setLayout( gridbag );
        // The default child constraints place each cell relative to the last one, anchor it
        // north-west, fill both ways and give it full weight in both directions.
        constraints = new GridBagConstraints();
        constraints.gridx      = GridBagConstraints.RELATIVE;
        constraints.gridy      = GridBagConstraints.RELATIVE;
        constraints.gridheight = 1;
        constraints.gridwidth  = 1;
        constraints.anchor     = GridBagConstraints.NORTHWEST;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;

        if ( cmds == null ) {
            cmds = new Hashtable();
            cmds.put( "_UIT_Boolean"   , new Integer( BOOLEAN    ) );
            cmds.put( "_UIT_Button"    , new Integer( BUTTON     ) );
            cmds.put( "_UIT_Enumerated", new Integer( ENUMERATED ) );
            cmds.put( "_UIT_Image"     , new Integer( IMAGE      ) );
            cmds.put( "_UIT_Label"     , new Integer( LABEL      ) );
            cmds.put( "_UIT_List"      , new Integer( LIST       ) );
            cmds.put( "_UIT_MultiEnum" , new Integer( MULTIENUM  ) );
            cmds.put( "_UIT_Number"    , new Integer( NUMBER     ) );
            cmds.put( "_UIT_Text"      , new Integer( TEXT       ) );
            cmds.put( "_UIT_Tree"      , new Integer( TREE       ) );
            cmds.put( "_UIT_Across"    , new Integer( ACROSS     ) );
            cmds.put( "_UIT_Down"      , new Integer( DOWN       ) );
            cmds.put( "_UIT_Separator" , new Integer( SEPARATOR  ) );
            cmds.put( "_UIT_Tabbed"    , new Integer( TABBED     ) );
            cmds.put( "_UIT_Mclist"    , new Integer( MCLIST     ) );
        }
    }


    /**
     * The name argument is ignored. kids is created on the first call with room for 10 and grows
     * by 10, and a node added twice appears twice.
     */
    public void addNode( String name, SuitUnit node ) {
        if ( kids == null ) {
            kids = new Vector(10, 10);
        }
        kids.addElement( node );
    }


    /**
     * Reads one child per command word until the end of the stream or a closing '}', then consumes
     * the rest of that closing line. A word that is not in cmds is passed over with no action, and
     * the loop moves on to the next token.
     */
    protected void fillContents() {
        SuitUnit newNode = null;
        for ( int tokenValue = stdio.nextToken(); tokenValue != Comm.TT_EOF && tokenValue != '}';
                tokenValue = stdio.nextToken() ) {

            if ( tokenValue == '\n' ) continue;  /* shouldn't get this but you never know */

            String newCmd   = stdio.sval();
            Integer cmdNum  = ( Integer ) cmds.get( newCmd );
            if ( cmdNum != null ) {

                switch( cmdNum.intValue() ) {

                    case BOOLEAN:
                        newNode = new BooleanWidget( stdio, winId );
                        break;

                    case BUTTON:
                        newNode = new Pushbutton( stdio, winId );
                        break;

                    case ENUMERATED:
                        newNode = new EnumeratedWidget( stdio, winId );
                        break;

                    case IMAGE:
                        newNode = new ImageWidget( stdio, winId );
                        break;

                    case LABEL:
                        newNode = new LabelWidget( stdio, winId );
                        break;

                    case LIST:
                        newNode = new ListWidget( stdio, winId );
                        break;

                    case MULTIENUM:
                        newNode = new MultiEnumWidget( stdio, winId );
                        break;

                    case NUMBER:
                        newNode = new NumberWidget( stdio, winId );
                        break;

                    case TEXT:
                        newNode = new TextWidget( stdio, winId );
                        break;

                    case ACROSS:
                        newNode = new AcrossWidget( stdio, winId );
                        break;

                    case DOWN:
                        newNode = new DownWidget( stdio, winId );
                        break;

                    case SEPARATOR:
                        newNode = new SeparatorWidget( stdio, winId );
                        break;

                    case TABBED:
                        newNode = new TabbedWidget( stdio, winId );
                        break;

                    case MCLIST:
                        newNode = new MclistWidget( stdio, winId );
                        break;

                    default:
                        Assert.notFalse( false, "Expecting command but got: " + newCmd );

                    }

                    // Only children that report a name are added to kids, so flush reaches only
                    // those. Every recognised child is passed to position, named or not.
                    String newNodeName = newNode.getName();
                    if ( newNodeName != null) {
                        addNode( newNodeName, newNode );
                    }
                    position( newNode );
            }
        }
        stdio.nextEOL();
    } /* fillContents */


    public abstract void position( SuitUnit node );

    public abstract void removeWdgt( SuitUnit node );

    public abstract void replaceWdgt( SuitUnit node );

    /**
     * When no child has been added, kids is still null, so flush returns at once.
     */
    public void flush() {
        if ( kids == null ) {
            return;
        }
        int size = kids.size();
        for ( int i = 0; i < size; i++ ) {
            ( ( SuitUnit ) kids.elementAt( i ) ).flush();
        }
    } /* flush */


    public abstract void executeCmd();

    public abstract String getName();

    /**
     * The container is its own AWT component.
     */
    public Component uiRep() {
        return this;
    }


    public Component uiLabel() {
        return null;
    }


    public boolean mustBeAligned() {
        return false; /* containers have no labels */
    }


    public void placeLabel() {
        return;
    }


    /**
     * The field itself is returned, so a caller that changes it changes the constraints this
     * container uses.
     */
    public GridBagConstraints getConstraints() {
        return constraints;
    }

}  /* SuitContainer */
