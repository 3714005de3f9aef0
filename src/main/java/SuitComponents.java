import java.util.Hashtable;

/**
 * Name to unit table shared by the windows of one suitlet. Adding a name again replaces it.
 */
public class SuitComponents extends Hashtable {

    public void addWidget( String name, SuitUnit unit ) {
        put( name, unit );
    }

    public SuitUnit getWidget( String name ) {
        return ( SuitUnit ) get( name );
    }

    public void removeWidget( String name ) {
        remove( name );
    }
}
