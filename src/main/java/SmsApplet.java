import authentication.client.AuthenticationClient;
import authentication.client.SessionKey;
import authentication.client.UserCancelException;

import java.applet.Applet;
import java.applet.AppletContext;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Point;
import java.awt.SystemColor;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.Collator;
import java.util.Locale;
import java.util.Vector;

import utils.HelpBrowser;

/**
 * SmsApplet
 * This class is a subclass of the class <code>Applet<code> and also manages the
 * <code>sms</code> application.  This class initializes the graphic interface,
 * checks to make sure the vender is using a compatible VM, verifies the host
 * and user authentication, and acts as a surrogate for the init(), start(),
 * destroy() and stop() methods of the <code>sms</code> class. 
 */
public class SmsApplet extends Applet {

    /**Constant window border height */
    public final static int BUSHEIGHT = 7;

    /** Stores the top-left starting point of the next window */
    private static Point corner = new Point();

    /** background color */
    public static Color BACKGROUND      = SystemColor.control;

    /** highlight color */
    public static Color HIGHLIGHT       = SystemColor.controlHighlight;

    /** standard text color */
    public static Color TEXTCOLOR       = SystemColor.controlText;

    /** standard text color */
    public static Color TEXTTEXTCOLOR =  SystemColor.textText;

    /** standard background color */
    public static Color TEXT       = SystemColor.text;

    /** standard text highlight background color */
    public static Color TEXTHIGHLIGHT       = SystemColor.textHighlight;

    /** standard text highlight text color */
    public static Color TEXTHIGHLIGHTTEXT       = SystemColor.textHighlightText;

    /** standard border color */
    public static Color NORMALBORDER  = SystemColor.controlDkShadow;

    /** UI thread error color */
    public static Color TROUBLE = Color.red;

    /** UI thread warning color */
    public static Color WARNING = Color.yellow;

    /** UI thread normal color */
    public static Color NORMAL = Color.green;

    /** Display commandLine arguement key string */
    public static String DISPLAY_ARG = "display";

    /** Host commandLine arguement key string */
    public static String HOST_ARG = "host";

    /** Port number commandLine arguement key string */
    public static String PORT_ARG = "port";

    /** Auth. port number commandLine arguement key string */
    public static String AUTH_PORT_ARG = "auth_port";
    
    /** Menu commandLine arguement key string */
    public static String MENU_ARG = "menu";
    

    /** Applet host */
    private String host;
    /** user's OS */
    private String os;
    /** user's remote dispaly device */
    private String display;
    /** user's locale */
    private Locale locale;

    private static Collator collator = null;

    /** port number to contact daemon on */
    private String port; 	
    /** Auth. port number to contact smauth on */
    private String authPort; 
    /** Already running sign. */
    private static boolean isAlreadyRunning=false;   
    
    static final String smsURL =
	"suitlet_help/html/en_US.ISO8859-1/help_sms/sms.html";
 
    /** True if only the menu option is to appear */
    private boolean menu = false; 
   
    /** flag true if application mode, false if applet mode */
    public static boolean application;


    /** current appletContext */
    public static AppletContext context = null;
    /** applet context base */
    private static URL appletBase = null;
    
    /** Handes help links for both Applet and Application */
    private static HelpBrowser helpBrowser = null;

    private MessageDialog messageDialog;
    private NewConnectionDialog newConnectionDialog;
    /**
     * Resource key of the connection dialog title. It is switched to "SMS_MENU" in menu mode.
     */
    private String titleOption="SMS";

    /** correlates users to smc clients */
    Vector clientRepository = new Vector(2);

    /** prohibit re-running */
    private static boolean lockedRunning = false;
    /** prohibit re-running */
    private static boolean lockedDead = false;

    /** file separator of the local system */
    private String fileSeparator = new String("\\");	
    private sms sms;	
    SmsMultiLineLabel report;
	// static variable to store SmsResourceBundle object 
    private static SmsResourceBundle messages = null;


    /**
     * Initialize the applet by collecting the arguments and checking that
     * the VM supports secure connections.
     */
    public void
    init()
    {

	// This prevents re-running in applet mode.
	if(lockedRunning)
	    if(!isApplication())
		return;
	    else
		System.exit(0);

	// The bundle must be loaded first, because every label and dialog below reads messages.
	getMessageResourceBundle();
	// make sure that the system colors are opaque
	adjustSystemColors();

	if(!isApplication()){
	    // collect environment variables from the caller
	    appletBase = getCodeBase();
	    context = getAppletContext();
	    helpBrowser = new HelpBrowser(context);

	    parseArgs();

	    // An empty code base host becomes null, which makes createNewConnection show the
	    // connection dialog.
	    if(host == null || host.length() == 0)
		host = appletBase.getHost();
	    if(host != null && host.length() == 0)
		host = null;
	    // refuse to run on a VM without secure connection support
	    if (!AuthenticationClient.isSecure()){
		String vendor = System.getProperty("java.vendor");
		report = new SmsMultiLineLabel(vendor + " " +
					       messages.getString(
"NOT_COMPATABLE"), 0, 0, 0);
		setLayout(new BorderLayout());
		add("Center", report);
		report.open();
		validate();
		Vector strings = new Vector();
		strings.addElement(vendor + " " +
				   messages.getString(
"NOT_COMPATABLE"));
		strings.addElement(host);
	if(messageDialog != null) {
		messageDialog.setVisible(false);
		messageDialog.dispose();
	}
		messageDialog = new MessageDialog(0, strings, null,
			messages.getString("MORE_INFO"),
			messages);
        	messageDialog.show();
		return;
	    }

	} 


	// Application mode connects right away. Applet mode only shows a notice and waits for start().
	if(isApplication()) {
	    start2();
	}
	else{
	    // show that the applet is open but safe to close
	    report = new SmsMultiLineLabel(messages.getString(
"APPLET_STARTED"), 0, 0,  0);

	    setLayout(new BorderLayout());
	    add("Center", report);
	    report.open();
	    validate();
	}
    }



    /** Return current URL of this applet. */
    public static final URL
    getAppletBase()
    {
	return(appletBase);
    }

    /** Return current AppletContext software emulates. */
    public final AppletContext
    getAppletContext()
    {
	// In application mode the sms instance set through setSms serves as the context. It is null
	// until setSms is called.
	if(!isApplication())
	    return(super.getAppletContext());
	else
	    return(sms);
    }
    
    public final sms
    getSms(){
        return (sms);
    }
    
    public final void
    setSms(sms argu){
        sms = argu;
    }
    
    public final void
    setApplication(boolean value){
        application = value;
    }
    
    /** return true if this is run in application mode */
    public final boolean
    isApplication()
    {
        
	return(application);
    }


    /** Return system default display corner */
    public static Point
    getCurrentCorner() {
	return  corner;
    }


    /** Return OS of user */
    public final String 
    getOS() {
	return os;
    }

    /** Return display of user */
    public final String
    getDisplay() {
	return display;
    }

   
    /** Return the port number to talk to the daemon on */
    public final int
    getPort() 
    {
	// Worked example: "70000", "0" or "abc" all fall back to 596. Only values from 1 to 31999 are
	// used. The defaults match getParameterInfo.
	if(port != null)
	    try{
		int portNum = Integer.valueOf(port).intValue();
		if (portNum > 0 && portNum < 32000)
		    return portNum;
	    }catch (NumberFormatException e){}
	return 596;
    }
    
    /** Return the port number to talk to the smauth  on */
    public final int
    getAuthPort() 
    {
	// Same rule as getPort, with a default of 316.
	if(authPort != null)
	    try{
		int authPortNum = Integer.valueOf(authPort).intValue();
		if (authPortNum > 0 && authPortNum < 32000)
		    return authPortNum;
	    }catch (NumberFormatException e){}
	return 316;
    }



    /** parse command line args into variables */
    public void
    parseArgs(String argv[][]) {

	if (argv==null)
	    return;

	// Each entry is a {key, value} pair with keys matched case-insensitively. A later duplicate
	// overrides an earlier one, unknown keys are ignored, and "menu" needs only its key.
	for(int i=0; i<argv.length; i++)
	    if(argv[i][0].equalsIgnoreCase(HOST_ARG))
		host = argv[i][1];
	    else if(argv[i][0].equalsIgnoreCase(DISPLAY_ARG))
		display = argv[i][1];
	    else if(argv[i][0].equalsIgnoreCase(PORT_ARG))
		port = argv[i][1];
	    else if(argv[i][0].equalsIgnoreCase(AUTH_PORT_ARG))
		authPort = argv[i][1];
	    else if(argv[i][0].equalsIgnoreCase(MENU_ARG))
		menu = true;
    }


    private void
    parseArgs() {

	// getParameter returns null for an absent parameter. init then falls back to the code base
	// host.
	host    = getParameter(HOST_ARG);
	display = getParameter(DISPLAY_ARG);
    	port    = getParameter(PORT_ARG);
	authPort = getParameter(AUTH_PORT_ARG);
    }


    /** Opens a connection to the given host for the given user.
      * Without a host, the new connection dialog is shown instead.
      * If the connection fails, the new connection dialog is shown again. */
    public void
    createNewConnection(String host, String userName, String userPasswd, String dsp){
        WelcomeDialog welcomeDialog=null;
        display=dsp;
	// This prevents re-running in applet mode.
	if(lockedDead)
	    if(!isApplication())
		return;
	    else
		System.exit(0);



	Smc smc=null;
	
	// Only parseArgs(String[][]) sets menu, so applet mode never uses the menu title.
	if(menu)
	    titleOption="SMS_MENU";

	// With no host, only the dialog is shown. The connection is made later through the dialog.
	if(host == null) {
	// show authenticate dialog 
	if(newConnectionDialog == null){
	    fileSeparator = System.getProperty("file.separator");
	    // The third constructor flag is true only when the file separator is a backslash.
	    if(fileSeparator.equals("\\")) {
		try {
		newConnectionDialog
		    = new NewConnectionDialog(this, 
					      null,
					      true, 
                                              messages,InetAddress.getLocalHost().getHostName(),titleOption);
		} catch (UnknownHostException e) {
		    // no local host name: the dialog guesses no display
		    newConnectionDialog = new NewConnectionDialog(this, null, true, messages, null, titleOption);
		}
	    }
	    else {
		try {
		newConnectionDialog 
		    = new NewConnectionDialog(this, 
					      null,
					      false, 
                                              messages,InetAddress.getLocalHost().getHostName(),titleOption);
		} catch (UnknownHostException e) {
		    // no local host name: the dialog guesses no display
		    newConnectionDialog = new NewConnectionDialog(this, null, false, messages, null, titleOption);
		}
	    }
	}
	else
	    newConnectionDialog.reset();
	newConnectionDialog.show();
	return;
	}


    try {
      if(menu){ 
	Suitlet suitlet = new SmsSuitlet(host, "sysman", "", userName, userPasswd);
	if(suitlet != null)
	   {
		suitlet.start();
		// join blocks the caller until the suitlet thread ends. An interrupt stops the whole
		// suite.
		try { suitlet.join(); }
		catch (InterruptedException e) { stop2(); }
            }
      }//Ends menu if
      else {
        welcomeDialog = new WelcomeDialog(this, host, messages);
	welcomeDialog.show();

	
	DaemonListener daemonListener = 
	new DaemonListener(host, userName, userPasswd, messages, this);

        Vector strings = new Vector(2);
	strings.addElement(messages.getString(
"CONNECTION_SUCCESSFUL"));
	strings.addElement(host);
	if(messageDialog != null) {
		messageDialog.setVisible(false);
		messageDialog.dispose();
	}
	if(welcomeDialog != null) {
		welcomeDialog.setVisible(false);
		welcomeDialog.dispose();
	}
	messageDialog = new MessageDialog(7, strings,messages);
        messageDialog.show();

	smc =
	new Smc(host, daemonListener, this,messages);
    
	// The client is registered only after the success message is shown. An IOException here goes
	// to the same failure handler as the connection steps.
	if(clientRepository != null)
	    clientRepository.addElement(smc);
	else
	    throw new IOException("SmsApplet: no repository "
	    + " for clients");
	
	// Keeps the success message up for 5 seconds. The calling thread is blocked for that time.
	try { Thread.sleep(5000); }
	catch (InterruptedException e) {}

	if(messageDialog != null) {
		messageDialog.setVisible(false);
		messageDialog.dispose();
	}
      }
    } catch (UserCancelException e) {  
	if(welcomeDialog != null) {
		welcomeDialog.setVisible(false);
		welcomeDialog.dispose();
	}
      // reset or open authentication dialog
	cancelNewConnection();
    } catch (IOException e ) {
	if(welcomeDialog != null) {
		welcomeDialog.setVisible(false);
		welcomeDialog.dispose();
	}
        Vector strings = new Vector(2);
	strings.addElement(messages.getString(
"FAILED_CONNECTION"));
	strings.addElement(host);
	strings.addElement(e.getMessage());
	if(messageDialog != null) {
		messageDialog.setVisible(false);
		messageDialog.dispose();
	}
	messageDialog = new MessageDialog(7, strings,
messages);
	messageDialog.show();
	
	// destroy2 may have run while the connection was attempted. In that case the dialog is not
	// reopened.
	if(lockedDead)
	    if(!isApplication())
		return;
	    else
		System.exit(0);

	// re-show the new connection dialog
	if(newConnectionDialog == null){
	    fileSeparator = System.getProperty("file.separator");
	    if(fileSeparator.equals("\\"))
		newConnectionDialog
		    = new NewConnectionDialog(this, 
					      null,
					      true, 
					      messages);
	    else
		newConnectionDialog
		    = new NewConnectionDialog(this, 
					      null,
					      false,messages);
	    newConnectionDialog.show();
	}
	else {
	    newConnectionDialog.reset();
	    newConnectionDialog.setVisible(true);
	}

    } 

    }// Ends createNewConnection

    public final boolean
    findNewConnection() {

	// True when no client is registered and the connection dialog does not wait for another try.
	if(newConnectionDialog != null && newConnectionDialog.isVisible())
	    return false;
	if(clientRepository == null)
	    return true;
	if(clientRepository.size() == 0)
	    return true;

	return false;
    }


    /** Handles canceling the dialog box that allows a user to enter
      * the hostname, login name, etc for the new connection. 
      */
    public void
    cancelNewConnection() {
	// stop only if no client is open
	if(clientRepository.size() == 0)
	    stop2();
    }
	    
    /** get the resource bundle*/
    public void 
    getMessageResourceBundle() 
    {
	locale = getLocale();
	messages = new SmsResourceBundle("SmsMessageCatalog", locale);
        collator = Collator.getInstance(locale);
	// The bundle may override the status colors with Color objects. A null entry keeps the
	// default.
	Color tmpColor = (Color) messages.getObject("COLOR_TROUBLE");
	if(tmpColor != null)
	    TROUBLE = tmpColor;
	tmpColor = (Color) messages.getObject("COLOR_WARNING");
	if(tmpColor != null)
	    WARNING = tmpColor;
	tmpColor = (Color) messages.getObject("COLOR_NORMAL");
	if(tmpColor != null)
	    NORMAL = tmpColor;
    }

    /** main dialog accessor */
    public final void
    openNewConnection(SmcWindow parentWindow)
    {
	if(newConnectionDialog == null) {
	    fileSeparator = System.getProperty("file.separator");
	    if(fileSeparator.equals("\\")) {
		newConnectionDialog = new NewConnectionDialog(this,
							      parentWindow, 
							      true,
							      messages);
	    }
	    else {
		newConnectionDialog = new NewConnectionDialog(this,
							      parentWindow,
							      false,
							      messages);
	    }

	}
	else {
	    // An existing dialog is replaced so that the new one belongs to parentWindow.
	    newConnectionDialog.setVisible(false);
	    newConnectionDialog.dispose();
	    newConnectionDialog = new NewConnectionDialog(this,
							  parentWindow,
							  fileSeparator.equals("\\"),
							  messages);
	}
	newConnectionDialog.show();
    }


    // *********************************************************************

    /** Place AppletClient window top-left coordinate for next window */
    public  static synchronized Point
    newTopCorner() {
	// Each call moves the shared corner by 10 and wraps at 100: (10,10), (20,20) ... (90,90),
	// (0,0). A copy is returned so callers cannot move the shared point.
	corner.x = (corner.x + 10) % 100;
	corner.y = (corner.y + 10) % 100;
	return new Point(corner);
    }


    /** Make colors opaque */
    private void
    adjustSystemColors() {

	BACKGROUND = makeOpaque(BACKGROUND);
	HIGHLIGHT = makeOpaque(HIGHLIGHT);
	TEXTCOLOR = makeOpaque(TEXTCOLOR);
	NORMALBORDER = makeOpaque(NORMALBORDER);
	// After makeOpaque a value of 0 is only possible when the color came back unchanged. Black,
	// white and light gray are then used so that text, borders and highlights stay visible.
	if(BACKGROUND.getRGB() == 0)
	    BACKGROUND = Color.lightGray;
	// A highlight equal to the background would be invisible, so white replaces it.
	if(HIGHLIGHT.getRGB() == 0 || HIGHLIGHT.getRGB() == 
	   BACKGROUND.getRGB())
	    HIGHLIGHT = Color.white;
	if(TEXTCOLOR.getRGB() == 0)
	    TEXTCOLOR = Color.black;
		if(NORMALBORDER.getRGB() == 0)
	    NORMALBORDER = Color.black;
    }

    /** Take a color and set it to full opaque.
      */
    public static final Color
    makeOpaque(Color c) {
	// Worked example: 0x00C0C0C0 OR 0xff000000 gives 0xFFC0C0C0, the same color at alpha 255. The
	// Color(int) constructor keeps only the RGB bits and is always opaque.
	int i = c.getRGB();  // color and alpha
	i |= 0xff000000;                    // make opaque mask
	Color rtn = new Color(i);

	if(rtn != null && rtn.getRGB() == i) {
	    return rtn;
	}
	else {
	    System.out.print("Can't make opaque ");
	    printColor(c);
	    return c;
	}
    }


    /** 
      * Display color
      */
    public static final void
    printColor(Color c) {
	if(c == null) {
	    System.out.println("Color =" + c);
	    return;
	}

	int i = c.getRGB();  // color and alpha
	// The masks split the ARGB int into four 8-bit components.
	int a = 
	    (i & 0xff000000)>>>24;           // 8 bits alpha
	int r = 
	    (i & 0x00ff0000)>>16;            // 8 bits red
	int g = 
	    (i & 0x0000ff00)>>8;             // 8 bits green
	int b = (i & 0x000000ff); // 8 bits blue
	System.out.println("Color " + c + " = (" + a + "," + r + "," + g +
			   "," + b + ")");
    }

    /** get the message resource bundle of this applet. If it is null, then 
      * call the method getMessageResourceBundle() to set up the messages. 
      * @return the message resource bundle of this applet
      */
    public final SmsResourceBundle 
    getMessages() 
    {
	// Builds the bundle lazily. getResourceMessages and getCollator return null until it has been
	// built.
	if(messages == null)
	    getMessageResourceBundle();
	return messages;

    }

    /** get resource messages as a static method 
      * @return <code>SmsResourceBundle</code> object
      */
    public static final SmsResourceBundle
    getResourceMessages()
    {
        return messages;
    }


    /** Used by all sms classes to get a collator for their locale */
    public static final Collator
    getCollator() {
	return collator;
    }

    /** Return information on arguments
     */
     public String[][] 
     getParameterInfo() 
     {

	String[][] pinfo =
	    {
		{HOST_ARG, "hostname", "host to connect to on start up"},
		{DISPLAY_ARG, "true", "this box has X-server running"},
		{PORT_ARG, "596",
		     "port number to talk to daemon on"},
                {AUTH_PORT_ARG, "316",
                     "port number to talk to smauth on"}
	    };

	return pinfo;
    }

    /** Set this up early before we create any suitlets.
      * return enviornment string.
      */
    public synchronized String
    getEnvString(){

	// get file separator
	try {
	    // If a property may not be read, the separator falls back to "/" and the OS name to a
	    // fixed value, so the returned string is never null.
	    SecurityManager security = System.getSecurityManager();
	    if (security != null) 
		security.checkPropertyAccess("file.separator");
	    fileSeparator = System.getProperty("file.separator");
	} catch (SecurityException e){
	    // default to unix forward slash
	    fileSeparator = "/";
	}

	// get os name
	try {
	    SecurityManager security = System.getSecurityManager();
	    if (security != null) 
		security.checkPropertyAccess("os.name");
	    os = System.getProperty("os.name");
	} catch (SecurityException e){
	    os = "Windows 95";
	}

	// return os form if display is set
	if(display != null) {
	    if(isApplication())
		return new String(os+","+display+",application,"+locale);
	    return new String(os+","+display+",applet,"+locale);
	}
		
	// return os form if in an applet
	if(!isApplication())
	    return new String(os+",,applet,"+locale);


	// return os form without display
	String response = os+",,application,"+locale;

	// try to get enviornment variables
	Runtime rt = Runtime.getRuntime();
	if(rt == null)
	    return response;
	// Backslash separators are treated as Windows, so "printenv" is never run there and the
	// display part stays empty.
	if(fileSeparator.equals("\\"))
	    return response;


	String localHostName = null;
	BufferedReader br = null;
	Process ps = null;
	InetAddress iaddr = null;

	// getHostName
	try {
	    iaddr = InetAddress.getLocalHost();
	    if(iaddr  != null)
                localHostName = iaddr.getHostName();
	    else 
		throw new SecurityException (" unknown host ");
	} catch (UnknownHostException e){
	    return response;
	} catch (SecurityException e){
	    return response;
	}

        try {
	    // Only the first line of output is used. If waitFor is interrupted, the output is read
	    // anyway.
	    ps = rt.exec("printenv DISPLAY");
	    br = new BufferedReader(new InputStreamReader(ps.getInputStream()));
	    ps.waitFor();
	} catch (SecurityException e){
	    return response;
	} catch (IOException e){
	    return response;
	}catch (InterruptedException e){}
	
	String displayEnv;

	try {
        displayEnv = br.readLine();
	} catch(IOException e) {
	    System.out.println(e);
	    return response;
	} finally {
	    // the process has ended; this also closes its streams
	    ps.destroy();
	}
	// DISPLAY is not set
	if(displayEnv == null)
	    return response;
	// cut off port number
        int m = displayEnv.indexOf(':');
	if(m < 0)
	    return response;

	// qualify the display host with the trailing domain parts of the
	// local host name: count the parts of the display host first
	int n = 0;
	// Worked example: for DISPLAY "ws:0.0" the colon is at m=2 and this loop counts the parts
	// before it, n=1. For the local host "host.b.c" the next loop stops at the first dot, k=4, so
	// display becomes "ws" + ".b.c" + ":0.0" = "ws.b.c:0.0". For "ws.b:0.0", n=2 and k=6, giving
	// "ws.b.c:0.0". A local display ":0" gives n=0, so the whole local host name is prepended:
	// "host.b.c:0".
	for (int k = 0; k<m; k++){
	    if(displayEnv.charAt(k) != '.' && k != m -1)
		continue;
	    n++;
	}

	// then find where the matching domain suffix of the local host starts
	int k;
	// If the local host name has fewer dots than needed, k reaches its length and nothing is
	// appended.
	for (k = 0; k<localHostName.length(); k++){
	    if(localHostName.charAt(k) == '.')
		n--;
	    if(n == 0)
		break;
	}

	display = displayEnv.substring(0,m);
	display += localHostName.substring(k);
	display += displayEnv.substring(m);
  	return new String(os+","+display+",application,"+locale);
    }// Ends getEnvString


    /**
     * Stops the suite.  In application mode everything is destroyed and the
     * VM exits.  In applet mode everything is destroyed if no client is open;
     * otherwise a notice is shown in the applet.
     */
    public void stop2() {
	// For the application exit the application completely
	   if(isApplication()){ 
	      destroy2();
	      System.exit(0);     
            }else 
              if ((clientRepository == null)||
		  (clientRepository.size() == 0) )
		 destroy2();   
	     else{
		 if (report != null)
			remove(report);
	         report = 
		 new SmsMultiLineLabel(messages.getString(
"APPLET_ALREADY"), 0, 0, 0);
                 add("Center", report);
                 report.open();
                 validate();
		}

    }//Ends stop2

    /**
     * Disposes the connection dialog and all clients and destroys the
     * session key.
     */
     public void destroy2() {

	// lockedRunning stays true during teardown, so an init or start2 call made meanwhile returns
	// in applet mode or exits in application mode. lockedDead stays true afterwards, so
	// createNewConnection refuses to run until start2 clears it.
	lockedRunning = true;
	lockedDead = true;

	if(newConnectionDialog != null) {
	    newConnectionDialog.setVisible(false);
	    newConnectionDialog.dispose();
	    newConnectionDialog = null;
	}

	SessionKey.destroyClient();
	if(clientRepository != null) {
	    for(int i = clientRepository.size() -1; i >= 0; i --) {
		((Smc)clientRepository.elementAt(i)).dispose(true);
	    }}

	// In application mode the repository becomes null, and any later createNewConnection call then
	// fails with the "no repository" IOException. In applet mode an empty vector is kept.
	if(isApplication())
	    clientRepository = null;
	else
	    clientRepository = new Vector();

	lockedRunning = false;
	report = null;
	} // ends destroy2
 




    /** 
     * This removes a client to be disposed frome the repository 
     * regardles if its the client is the only one under a certain this account.
     */
    public final void
    removeClient(Smc smc) {
	// Removes the client without disposing it.
	if((clientRepository == null) ||
	    clientRepository.size() == 0)
	    return;
	clientRepository.removeElement(smc);
    }


    /**
     * Closes a client window.  The client is removed from the repository;
     * if no client is left, the suite is stopped.
     */
    public final void
    disposeClient(Smc smc) {

      // dispose(true) is used when no other client of the same user name remains. dispose(false)
      // is used when one does. After the last client is gone the suite stops.
      if (clientRepository != null) 
	clientRepository.removeElement(smc);

	// no client left: dispose and stop
	if((clientRepository == null) ||
	    clientRepository.size() == 0){ 
	    smc.dispose(true);
            stop2();
	}
	// look for another client of the same user
	else {
	    boolean found = false;
	    int size = clientRepository.size();
	    for (int i = 0; (i < size) && !found; i++)
		if(((Smc)clientRepository.elementAt(i)).
		   getUserName().equals(smc.getUserName()))
		    found = true;

	    // another client of this user is still open
	    if(found == true)
		smc.dispose(false);

	    // no other client of this user is open
	    else
		smc.dispose(true);
	}
    }

    /** 
     *  This is used as the applet re-start
     *  Since start() just loads the applet and starts the sms
     *
     */
    public void
    start2() {
	// This prevents re-running in applet mode.
	if(lockedRunning)
	    if(!isApplication())
		return;
	    else
		System.exit(0);

        if (!isApplication())
        if (!AuthenticationClient.isSecure()) {
            System.getProperty("java.vendor");
	    stop2(); 
            return;
        }    
	// Both flags must be set before createNewConnection, which checks lockedDead first.
	lockedDead = false;
	lockedRunning = true;
        createNewConnection(host, null, null, display); 
	

    } // end start2()




    // ***************** METHOD TO DEAL WITH THE HELP LINKS
    public void
    showDoc(String url,String frame){
	// Help documents are opened only in applet mode, with the url appended to the code base as a
	// string.
	if(!application){
	    try{
		URL link = new URL(getCodeBase().toString()+url);
		context.showDocument(link,frame);
	    }catch(MalformedURLException e){
		System.out.println("Error displaying URL: "+e);
	    }
	}
		    
    } 


    /**
     * Runs the suit when applet mode is started.
     */
    public void
    start()
    {
        // The flag is static, so start2 runs at most once per VM even if the browser calls start
        // again.
        if (isAlreadyRunning)
           return;
        else
           isAlreadyRunning = true;

        start2();
    }	
            
    /** Does nothing. */
    public void
    stop()    {}
   
    /** Disposes all clients with their sign-out, as when the page closes. */
    public void
    destroy() {
	destroy2();
    }

}
