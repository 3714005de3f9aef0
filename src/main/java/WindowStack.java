import java.util.Vector;

/**
 * The frames of one suitlet in the order they were shown; the top one is the most recent.
 */
public class WindowStack {

    private Vector frames = new Vector();

    public synchronized void push( ColorFrame frame ) {
        frames.addElement( frame );
    }

    /**
     * Returns null when the stack is empty.
     */
    public synchronized ColorFrame pop() {
        if ( frames.isEmpty() ) {
            return null;
        }
        ColorFrame top = ( ColorFrame ) frames.lastElement();
        frames.removeElementAt( frames.size() - 1 );
        return top;
    }

    /**
     * Returns null when the stack is empty.
     */
    public synchronized ColorFrame peek() {
        if ( frames.isEmpty() ) {
            return null;
        }
        return ( ColorFrame ) frames.lastElement();
    }
}
