/*
 * Choices where connection.md leaves the daemon protocol open (the stand-in daemon in
 * stubs/daemon and the sign-in stand-in in stubs/authentication follow the same):
 * - Every packet the client sends: header magic 0x534D4431, type 4, flags 0xC (one packet),
 *   requestId counting up from 1; body primCode, secondaryCode, numArgs, NUL-terminated UTF-8
 *   strings. Daemon events (types 15/16) use requestIds from 0x40000000 up.
 * - Each request gets exactly one answer with its requestId: a type-5 packet, flags 0xC,
 *   response code 0, then the strings; or a type-6 packet of size 0 when there is no data.
 * - Request codes as in connection.md 3.6: 1 REGISTER [user, key, env] -> [serverVersion]
 *   (no data = refused -> IOException), 2 GET_DEFAULTS -> [defaultWindow, defaultViewName],
 *   3 set default view [name], 4 set default window [n], 93 all views, 68 all groups,
 *   94 one view [name], 95 create view [layout V], 96 delete view [name], 20 classes [names;
 *   none = all] -> 5 strings per class, 21 actions (sec = state code) [class], 22 objects of
 *   classes [names], 23 objects [names], 24 objects by label [labels], 25 parents [name],
 *   30 events [group], 31 clear events [group], 32 reset states [group], 40 image names,
 *   50 START_FILTER (ack, then type-7 statistics with the same requestId), 99 LOGOUT (no answer).
 * - Events (type 15/16, see connection.md 3.7): 15/1 added [layout O], 15/2 removed [names],
 *   15/3 moved [layout M], 15/4 state [layout O, the whole new record], 16/1 group status
 *   [group, status], 16/2 view added [name], 16/3 view deleted [name]. They are handled on the
 *   listener's own event thread, never on the reader thread.
 * - Sign-in (authentication.client stand-in):
 *     SessionKey AuthenticationClient.signIn(String host, int authPort, String user,
 *         String password) throws IOException, UserCancelException
 *   prompts for user and password when user or password is null (Cancel -> UserCancelException;
 *   refused or no sign-in service -> IOException); SessionKey.getUserName() is the signed-in
 *   user, SessionKey.getKey() the String sent in REGISTER; AuthenticationClient.signOut(SessionKey)
 *   on dispose(true); static SessionKey.destroyClient(); static AuthenticationClient.isSecure().
 */
public class DaemonListener {
}
