/**
 * Protocol assertion. A false condition never returns: it throws, so a caller never goes on
 * with a stale token. The Suitlet catches it, shows the message and ends that suitlet only.
 */
class Assert {

    public static void notFalse( boolean condition, String message ) {
        if ( !condition ) {
            throw new IllegalStateException( message );
        }
    }
}
