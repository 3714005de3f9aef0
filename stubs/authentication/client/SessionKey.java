// Stand-in for the sign-in client of the outside sign-in service: the session key that a
// sign-in returns and that the management daemon accepts in its REGISTER request.
package authentication.client;

import java.io.IOException;
import java.util.Vector;

public class SessionKey {

    // every key this program obtained and has not dropped yet
    private static Vector keys = new Vector();

    private String userName;
    private String key;
    String host;	// the sign-in service that issued the key
    int port;

    SessionKey(String userName, String key, String host, int port) {
	this.userName = userName;
	this.key = key;
	this.host = host;
	this.port = port;
	keys.addElement(this);
    }

    /** The signed-in user. */
    public String getUserName() {
	return userName;
    }

    /** The key string to hand to the daemon; null once dropped. */
    public String getKey() {
	return key;
    }

    /** Drops this key from the cached sign-in state. */
    void drop() {
	key = null;
	keys.removeElement(this);
    }

    /** Drops all cached sign-in state of this program, signing each session out. */
    public static synchronized void destroyClient() {
	for (int i = keys.size() - 1; i >= 0; i--)
	    try {
		AuthenticationClient.signOut((SessionKey) keys.elementAt(i));
	    } catch (IOException e) {
	    }
	keys.removeAllElements();
    }
}
