import java.awt.Button;
import java.awt.event.ActionEvent;
import java.util.Vector;

/**
 * Handles Smc hearbeat.
 * 
 **/

public class DaemonHeartBeat extends Thread {

  /**
   * Each sleep is SNORE / FRACT = 450 ms, so a full pass of FRACT + 1 = 201 sleeps with no
   * response lasts about 90.45 seconds.
   */
  public static final int SNORE = 90000; // Milliseconds to wait for a retry
  public static final int MAX_WAIT = 30000000; // Miliseconds to wait
                                               // 30,000 seconds = 500 minutes
  public static final int FRACT = 200;   // Wake-ups per check cycle.


  private DaemonListener listener;
  private Smc smc;
  
  private int wait_time;
  private int retry_time;

    // A dialog ment to equivalate a timer.

  public final class TimedDialog implements Runnable {
  
    private HeartBeatDialog yesnoDialog;
    
    /**
     * Builds the stalled dialog from the cached text; with no listener it stays null, and run and
     * dispose then do nothing.
     */
    public TimedDialog() {

       	    if (listener == null) return;    
            Vector my_strings = new Vector(2);
            my_strings.addElement(stalled);
            my_strings.addElement(host);
            yesnoDialog = 
	      new HeartBeatDialog(DaemonHeartBeat.this, 
	                                             4, 
						     my_strings, 
						     listener.getSmsApplet(),
						     listener.getHost(),
						     listener.getMessages()
						    );
    }

    /**
     * Shown from its own thread so the heartbeat loop keeps polling while the dialog is up.
     */
    public void run() {
       if (yesnoDialog == null) return;
       yesnoDialog.show();
    }

    /**
     * Synchronized, as the heartbeat (statistics back) and stopIt (the client closing) may dispose
     * the dialog at once, and a window disposed twice at once can leave one caller waiting forever.
     */
    public final synchronized void dispose() {
       if (yesnoDialog == null) return;
       yesnoDialog.setVisible(false);
       yesnoDialog.dispose();
       yesnoDialog = null;
    }

  }

  // Dialog meant to probe what a user's needs are w/ regards to retrying.

  public static final class HeartBeatDialog extends MessageDialog
  {

    private DaemonHeartBeat heartBeat;
    private SmsApplet applet;
    private String host;
   
    public HeartBeatDialog(DaemonHeartBeat dd, int type, 
		           Vector my_args, SmsApplet applet_,
	 	           String host_, SmsResourceBundle msgs)
    {
      super(type, my_args, msgs.getString("RETRY_TXT"), null, msgs);
      heartBeat = dd;
      helpButton.setVisible(false);
      applet = applet_;
      host = host_;    
      pack();
    }

    public void actionPerformed(ActionEvent evt)
    {
      Button control = (Button) evt.getSource();

      // OK switches the text to the waiting message and sets retry, so run() starts counting
      // retry_time; hiding and re-showing applies the new text and the hidden button.
      if(control == okButton)
      {
        Vector my_strings = new Vector(2);
        my_strings.addElement(heartBeat.waiting);
        my_strings.addElement(host);
        reset(my_strings);
	setVisible(false);
	okButton.setVisible(false);
	heartBeat.retry = true;
	setVisible(true);
      }
      else if(control == cancelButton)
      {
        // Cancel opens a new connection through the applet and sets conn_disposed, so run()
        // disposes the old listener at its next silent check. The dialog is disposed first, as
        // run() disposes it again then, and two disposes at once can leave one waiting forever.
        heartBeat.wait = false; // Don't go through this again
	dispose();
	if (applet != null) {
	  applet.createNewConnection(host, null, null, null);
	  heartBeat.conn_disposed = true;
	}
      }

    }

  }

  // Dialog meant to probe what a user's needs are w/ regards to reconnecting

  public static final class DisconnectedDialog extends MessageDialog
  {
    private DaemonHeartBeat heartBeat;
    private SmsApplet applet;
    private String host;
   
    public DisconnectedDialog(DaemonHeartBeat dd, int type, 
              boolean timeoutflag, 
		          Vector my_args, SmsApplet applet_,
              String host_, SmsResourceBundle msgs)
    {
      super(type, my_args, msgs.getString("RECONNECT_TXT"), null, msgs);
      heartBeat = dd;
      cancelButton.setLabel(msgs.getString("EXIT_TXT"));
      helpButton.setVisible(false);
      // With timeoutflag false the two buttons read Yes and No instead of OK and Exit.
      if(!timeoutflag)
        {
          okButton.setLabel(msgs.getString("YES_TXT"));
          cancelButton.setLabel(msgs.getString("NO_TXT"));
        }
      applet = applet_;
      host = host_;    
      pack();
    }

    public void actionPerformed(ActionEvent evt)
    {
      Button control = (Button) evt.getSource();

      // Exit ends the whole JVM, not just this window.
      if(control == cancelButton)
      {
        // Let the user quit the application.
        System.exit(0);
      }
      else if(control == okButton)
      {
	if (applet != null) {
	  applet.createNewConnection(host, null, null, null);
	  heartBeat.conn_disposed = true;
	}
	dispose();
      }
    }
  }

  public DaemonHeartBeat(DaemonListener dd, Smc client)
  {
    super();

    listener = dd;
    smc = client;
    // Cache the message strings used by the dialogs.

    stalled = new String(listener.getMessages().getString("CONNECTION_STALLED"));
    waiting = new String(listener.getMessages().getString("CONNECTION_WAITING"));
    closed = new String(listener.getMessages().getString("CONNECTION_CLOSED"));
    retry_failed = new String(listener.getMessages().getString("RETRY_FAILED"));
    host = new String(listener.getHost());

    // One above the current priority, capped at 10, the highest thread priority.
    setPriority(Math.min(getPriority()+1, Thread.MAX_PRIORITY));

    // The thread starts only after all fields are set; the field initializers below run before
    // this constructor body.
    start();
  }
    
  boolean wait = true;
  boolean retry = false;
  boolean conn_disposed = false;
  private volatile boolean __stopIt__ = false;
  TimedDialog tdl;
  String stalled, waiting, retry_failed, host, closed;

  
  public synchronized void run()
  {
    ResponseStackEntry stackEntry = null, statEntry = null;
    boolean gotRequest = false;
    int k;

    while (true) {
      int kk = 0;
      while (kk < FRACT+1) {
         if (__stopIt__) return;
         try {
           sleep(SNORE / FRACT);
         } catch (InterruptedException e) {}
         if (__stopIt__) return;

         // Each pass removes the first type 7 entry and restarts from index 0; passes repeat while
         // the last one stopped early, so all type 7 entries are removed. responseStackSize must
         // track the vector's size.
         synchronized (listener.responseStack) {
           gotRequest = false;

           // check for filter response (header type 7)
            do {
             for (k = 0; k < listener.responseStackSize; k++) {
               stackEntry = (ResponseStackEntry) listener.responseStack.elementAt(k);
               if (stackEntry.header.type == 7) {
                 gotRequest = true;
                 statEntry = stackEntry;
                 listener.responseStackSize--;
                 // shift all down
                 listener.responseStack.removeElementAt(k);
                 break;
               }
             }
           } while (k < listener.responseStackSize);
         }

         // Silent sleeps only count toward the limits once the stalled dialog exists; before that
         // they just fill the 201-sleep pass.
         if (!gotRequest) {
         if (tdl != null) {
           // wait_time grows by 450 ms per silent sleep, so this limit needs over 66,667 silent
           // sleeps after the stalled dialog appears.
           if (wait_time > MAX_WAIT) {
              if (listener != null && !__stopIt__) {
              // everything dead, quit
	            SmsApplet taplet = listener.getSmsApplet();
              Vector my_strings = new Vector(2);
              my_strings.addElement(closed);
              my_strings.addElement(host);
	     DisconnectedDialog timedDl = 
	       new DisconnectedDialog(DaemonHeartBeat.this, 3, 
	                                                true, my_strings, taplet, host,
						       listener.getMessages()
						       );
            //if the timed dialog is visible then destroy it
	    if(tdl != null)
	    {
	      tdl.dispose();
	      tdl = null;
	      wait = true;
	      retry_time = 0;
	      wait_time = 0;
	    }
	    timedDl.show();
            // The listener is disposed and cleared, and the thread ends.
            listener.dispose(true);
	    listener = null;
	    return;
              }
           }
           else if (retry && retry_time >= SNORE) {
                if (listener != null && !__stopIt__) {
                // A retry was attempted and SMC did not reconnect.
	              SmsApplet taplet = listener.getSmsApplet();
                Vector my_strings = new Vector(2);
                my_strings.addElement(retry_failed);
                my_strings.addElement(host);
	        DisconnectedDialog retryDl = 
	               new DisconnectedDialog(DaemonHeartBeat.this, 
                                                3, 
	                                        false, my_strings, taplet, host,
	                                          listener.getMessages()
		                                       );
                //if the timed dialog is visible then destroy it
	        if(tdl != null)
	        {
	          tdl.dispose();
	          tdl = null;
	          wait = true;
	          retry_time = 0;
	          wait_time = 0;
	        }
  	      retryDl.show();
              listener.dispose(true);
	      listener = null;
	      return;
                }
           }
           else if (conn_disposed) {
             SmsApplet taplet = listener.getSmsApplet();
             listener.dispose(true);
	         listener = null;
             // With the last client gone and no connection dialog up, stop as when its last window closes.
             if (taplet.findNewConnection())
               taplet.stop2();
	         return;
           }
           else {
             // keep checking
              wait_time += (SNORE / FRACT);
              if (retry) {
                retry_time += (SNORE / FRACT);
              }
           }
         } // SMC dead ends
         kk++;
         continue;
         } 
         
	 // CONNECTION still good
	if (smc != null && statEntry.response.size() > 0) {
	   smc.updateStatistics(statEntry.response);
	}

	 // Close out the HeartBeatDialog; a later stall waits for the user's choice again
	 if (tdl != null) {
	   tdl.dispose();
	   tdl = null;
	   wait = true;
	   retry = false;
	   retry_time = 0;
	   wait_time = 0;
         }
	 break;
      } // sleeping
       
      // Reached only after a full pass with no response; the stalled dialog is opened at most
      // once, and polling then restarts.
      if ((!gotRequest) && (tdl == null)) {
	tdl = new TimedDialog();
	Thread t = new Thread(tdl);
	t.start();
	wait_time = 0;
      } 
    }
  }

  /**
   * The flag is checked before and after each sleep, so run() stops within about one 450 ms sleep.
   */
  public final void stopIt() {
   listener = null;
   __stopIt__ = true;
   if (tdl != null) {
    tdl.dispose();
    tdl = null;
   }
  }

  public void registerClient(Smc client) {
    smc = client;
  }

// END DaemonHeartBeat
}
