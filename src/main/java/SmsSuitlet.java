/**
 * A suitlet started for a signed-in user: the start request also carries the user name and
 * password (each line only when known).
 */
public class SmsSuitlet extends Suitlet {

    private String userName;
    private String userPasswd;

    public SmsSuitlet( String host, String appl, String args, String userName, String userPasswd ) {
        super( host, appl, args );
        this.userName = userName;
        this.userPasswd = userPasswd;
    }

    protected void sendStart( Comm c ) {
        super.sendStart( c );
        if ( userName != null ) c.sendLine( "USER " + userName );
        if ( userPasswd != null ) c.sendLine( "PASSWORD " + userPasswd );
    }
}
