// Stand-in for the sign-in client of the outside sign-in service: thrown when the user
// cancels the sign-in prompt.
package authentication.client;

public class UserCancelException extends Exception {

    public UserCancelException() {
	super("sign-in cancelled by the user");
    }
}
