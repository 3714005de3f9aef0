/*
 * Runs the program against the shared daemon, signs in and closes both default view windows, then
 * checks that an exit was counted and that the client cleared its listener and its window list.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.util.Vector;
import org.junit.jupiter.api.Test;

/** Job 6: closing the last window logs out and ends the program. */
class ConnectionExitTest extends ConnectionFixture {

    @Test
    void closingTheLastWindowLogsOutAndExits() throws Exception {
	trapExit();
	try {
	    int before = exits;
	    runMain(args("host=localhost"));
	    signIn("admin", "admin");
	    Smc smc = clientWindow(20000).smc;
	    waitFor(() -> smc.getViewWindows().size() == 2, 20000);
	    // The list is copied first, because closing windows changes the client's own list, which
	    // ends up null.
	    Vector windows = new Vector(smc.getViewWindows());
	    try {
		for (int i = 0; i < windows.size(); i++)
		    smc.closeWindow((SmcWindow) windows.elementAt(i));
	    } catch (SecurityException exit) {
	    }
	    assertTrue(exits > before);
	    assertNull(smc.daemonListener);
	    assertNull(smc.getViewWindows());
	} finally {
	    System.setSecurityManager(null);
	}
    }
}
