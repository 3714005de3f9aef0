/**
 * Thrown when a view window is asked for a view that does not exist.
 */
public class InvalidViewException extends Exception {

    public InvalidViewException() {
	super();
    }
}
