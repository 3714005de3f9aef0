import graphics.DecRedrawablePanel;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Label;
import java.util.Vector;

/**
 * A multi-column list: rows, headings, rows of cells, selected index. Commands as ListWidget,
 * with a row "{ cells }" in place of an item; curSelect answers the cells joined by tabs.
 */
class MclistWidget extends ListWidget {

    private static final Font MONO = new Font( "Monospaced", Font.PLAIN, 12 );
    private static final int MAXWIDTH = 24;
    private Vector heads;
    private int[] widths;   // characters per column
    private Label top;

    public MclistWidget( Comm stdio, SuitWindow w ) {
        super( stdio, w );
        top = new Label( headings() );
        top.setFont( MONO );
        list.setFont( MONO );
        // Heading and rows share one column, so a label at the West pushes both.
        DecRedrawablePanel rows = new DecRedrawablePanel();
        rows.setLayout( new BorderLayout() );
        rows.add( "North", top );
        rows.add( "Center", list );
        add( "Center", rows );
    }

    /**
     * Called by ListWidget's constructor where a plain list reads its multiple flag.
     */
    protected boolean readMultiple() {
        heads = readRow();
        return false;
    }

    private String headings() {
        StringBuffer b = new StringBuffer();
        for ( int i = 0; i < heads.size(); i++ ) {
            b.append( cell( ( String ) heads.elementAt( i ), i ) );
        }
        return b.toString();
    }

    /**
     * Each column is as wide as its heading and cells, up to MAXWIDTH characters.
     */
    protected void setItems( Vector v ) {
        widths = new int[ heads.size() ];
        for ( int i = 0; i < widths.length; i++ ) {
            widths[ i ] = ( ( String ) heads.elementAt( i ) ).length() + 2;
        }
        for ( int r = 0; r < v.size(); r++ ) {
            String row = ( String ) v.elementAt( r );
            int i = 0;
            for ( int from = 0; from <= row.length() && i < widths.length; i++ ) {
                int to = row.indexOf( '\t', from );
                if ( to < 0 ) to = row.length();
                widths[ i ] = Math.min( MAXWIDTH, Math.max( widths[ i ], to - from + 2 ) );
                from = to + 1;
            }
        }
        super.setItems( v );
        if ( top != null ) {
            top.setText( headings() );
            w.mustUpdateWindow();
        }
    }

    /**
     * The columns are computed again with the changed rows; the selection stays.
     */
    protected void itemsChanged() {
        int i = list.getSelectedIndex();
        setItems( values );
        select( i );
    }

    private Vector readRow() {
        Vector v = new Vector();
        stdio.nextBegin();
        for ( int t = stdio.nextToken(); t != Comm.TT_END; t = stdio.nextToken() ) {
            Assert.notFalse( t == Comm.TT_WORD || t == Comm.TT_QUOTE,
                             "Expecting a cell but got: " + stdio._typeToString( t ) );
            v.addElement( stdio.sval() );
        }
        return v;
    }

    protected String readItem() {
        Vector cells = readRow();
        StringBuffer b = new StringBuffer();
        for ( int i = 0; i < cells.size(); i++ ) {
            if ( i > 0 ) b.append( '\t' );
            b.append( ( String ) cells.elementAt( i ) );
        }
        return b.toString();
    }

    protected String display( String item ) {
        StringBuffer b = new StringBuffer();
        int from = 0, i = 0;
        for ( int to = item.indexOf( '\t' ); to >= 0; to = item.indexOf( '\t', from ) ) {
            b.append( cell( item.substring( from, to ), i++ ) );
            from = to + 1;
        }
        return b.append( cell( item.substring( from ), i ) ).toString();
    }

    /**
     * One cell, abbreviated to the column and padded to its width.
     */
    private String cell( String s, int col ) {
        int width = col < widths.length ? widths[ col ] : MAXWIDTH;
        if ( s.length() == 0 ) s = " ";
        FontMetrics fm = getFontMetrics( MONO );
        StringBuffer b = new StringBuffer( AdjustedString.adjString( s, ( width - 1 ) * fm.charWidth( 'n' ), fm ) );
        while ( b.length() < width ) b.append( ' ' );
        return b.toString();
    }
}
