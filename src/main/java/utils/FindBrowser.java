/*
 * Detects the operating system from the os.name property and probes a fixed list of install paths
 * for a browser executable, keeping the first one that exists in static fields. The constructor
 * runs the probe, and the static getters read its result. So getBrowser, candoRemote and
 * getHelpLocation rely on a FindBrowser having been constructed first.
 */
package utils;

import java.io.File;

/** locates default browser in windows 95/nt or unix
 */
public class FindBrowser {

	public static final int OS_WIN95 = 0;
	public static final int OS_WINNT = 1;
	public static final int OS_UNIX  = 2;

	public static final String WIN95      = "Windows 95";
	public static final String WINNT      = "NT";
	public static final String UNIX       = "unix";

	public static final String WIN_IE2    = "C:\\Program Files\\PLUS!\\Microsoft Internet\\Ie20.exe";
	public static final String WIN_IE4    = "C:\\Program Files\\PLUS!\\Microsoft Internet\\Iexplore.exe";
	public static final String WIN_IE     = "C:\\Iexplore\\Iexplore.exe";
	public static final String WIN_NETSCAPE1= "C:\\Program Files\\Netscape\\Navigator\\Program\\netscape.exe";
	public static final String WIN_NETSCAPE2= "C:\\Program Files\\Netscape\\Communicator\\Program\\netscape.exe";
	public static final String UNIX_NETSCAPE1= "/usr/bin/X11/netscape";
	public static final String UNIX_NETSCAPE2= "/usr/local/bin/netscape";
	public static final String UNIX_NETSCAPE3= "/opt/netscape/netscape";

	public static final String os         = System.getProperty("os.name");
	public static final String workingDir = System.getProperty("user.dir");

	/**
	 * Holds a single space until a probe finds an executable, and keeps it if none of the probed
	 * paths exist.
	 */
	private static String browserPath = " ";
	private static String helpLocation = " ";
	protected static String helpFile = "sms.html";

	public static boolean hasShortcuts = false;
	private static boolean candoRemote = false;

	/**
	 * Stays 0, the value of OS_WIN95, when none of the detection branches matches.
	 */
	private static int OS;

	public FindBrowser() {
		searchDefaults();
	}

	private void searchDefaults() {

		// find out which OS runs
		if (os == WIN95) {
			OS = OS_WIN95;
		} else if (os.endsWith(WINNT)){
			OS = OS_WINNT;
		} else if (os.toLowerCase().endsWith(UNIX) || File.separatorChar == '/') { // Linux, macOS too
			OS = OS_UNIX;
		}
        // Both Windows cases test this path first, so it is created before the switch; the Unix
        // case replaces it with its own paths.
        File file = new File(WIN_NETSCAPE1);
		// let's find the browser
		switch (OS) {
			case OS_WIN95 :
				if (file.exists()) {
					browserPath = WIN_NETSCAPE1;
					// Only the Netscape paths set both flags; the Internet Explorer paths leave
					// them as they were.
					hasShortcuts = candoRemote = true;
				} else {
					file = new File(WIN_NETSCAPE2);
					if (file.exists()) {
						browserPath = WIN_NETSCAPE2;
						hasShortcuts = candoRemote = true;
					} else {
						file = new File(WIN_IE4);
						if (file.exists()) {
							browserPath = WIN_IE4;
						} else {
							file = new File(WIN_IE2);
							if (file.exists()) {
								browserPath = WIN_IE2;
							}
						}
					}
				}
				break;
			// Same order as Windows 95, with one more Internet Explorer location tried last.
			case OS_WINNT :
				if (file.exists()) {
					browserPath = WIN_NETSCAPE1;
					hasShortcuts = candoRemote = true;
				} else {
					file = new File(WIN_NETSCAPE2);
					if (file.exists()) {
						browserPath = WIN_NETSCAPE2;
						hasShortcuts = candoRemote = true;
					} else {
						file = new File(WIN_IE4);
						if (file.exists()) {
							browserPath = WIN_IE4;
						} else {
							file = new File(WIN_IE2);
							if (file.exists()) {
								browserPath = WIN_IE2;
							} else {
								file = new File(WIN_IE);
								if (file.exists()) {
									browserPath = WIN_IE;
								}
							}
						}
					}
				}
				break;
			case OS_UNIX :
				// On Unix both flags are set even when none of the three paths exists.
				candoRemote = hasShortcuts = true;
				file = new File(UNIX_NETSCAPE1);
				if (file.exists()) {
					browserPath = UNIX_NETSCAPE1;
				} else {
					file = new File(UNIX_NETSCAPE2);
					if (file.exists()) {
						browserPath = UNIX_NETSCAPE2;
					} else {
						file = new File(UNIX_NETSCAPE3);
						if (file.exists()) {
							browserPath = UNIX_NETSCAPE3;
						}
					}
				}
				break;
		}
	}

	public final static String getBrowser() {
		return browserPath;
	}

	public final static boolean candoRemote() {
		return candoRemote;
	}

	/**
	 * Stores the given path as helpFile and builds the location from it. On Windows it is prefixed
	 * with the working directory, so "sms.html" under C:\app gives C:\app\sms.html. On Unix the
	 * path is returned unchanged.
	 */
	public final static String getHelpLocation(String path) {
		helpFile = path;
		switch (OS) {
			case OS_WIN95 :
				helpLocation = workingDir + "\\" + helpFile;
				break;
			case OS_WINNT :
				helpLocation = workingDir + "\\" + helpFile;
				break;
			case OS_UNIX :
				helpLocation = helpFile;
				break;
		}
		return helpLocation;
	}

}
