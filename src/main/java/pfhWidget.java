import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Label;

/**
 * The one-line pointer/focus help area at the bottom of a suitlet window.
 */
public class pfhWidget extends Label {

    private int columns;

    public pfhWidget( int columns ) {
        super( "" );
        this.columns = columns;
    }

    /**
     * A null string clears the line.
     */
    public void setString( String s ) {
        setText( s == null ? "" : s );
    }

    public Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();
        if ( getFont() != null ) {
            FontMetrics fm = getFontMetrics( getFont() );
            d.width = Math.max( d.width, columns * fm.charWidth( 'n' ) );
        }
        return d;
    }
}
