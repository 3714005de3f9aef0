import graphics.DecWindowManager;

import java.awt.Frame;
import java.awt.Label;
import java.awt.Point;
import java.io.IOException;
import java.io.PrintStream;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Runs one suitlet: connects to the suitlet server on the host, sends the start request, then
 * reads the token stream, builds the windows and info messages it describes and hands every
 * other command to the unit it names.
 */
public class Suitlet extends Thread {

    /** Port of the suitlet server unless the applet parameter SUITPORT or the system property
      * suitlet.port names another. */
    public static final int DEFAULT_PORT = 8081;

    protected String host;
    protected String appl;
    protected String args;
    private boolean splash;
    private boolean debug;

    private Socket socket;
    private Comm comm;
    private WindowStack ws = new WindowStack();
    private SuitComponents table = new SuitComponents();
    private ErrorWindow errors;
    private volatile boolean stopped = false;

    public Suitlet( String host, String appl, String args ) {
        this( host, appl, args, false, false );
    }

    public Suitlet( String host, String appl, String args, boolean splash, boolean debug ) {
        this.host = host;
        this.appl = appl;
        this.args = args;
        this.splash = splash;
        this.debug = debug;
    }

    static int getPort() {
        String p = HelpView.getParameter( "SUITPORT" );
        if ( p == null ) p = System.getProperty( "suitlet.port" );
        try {
            return Integer.parseInt( p.trim() );
        } catch ( Exception e ) {
            return DEFAULT_PORT;
        }
    }

    /**
     * The start request before START; a subclass adds its lines.
     */
    protected void sendStart( Comm c ) {
        c.sendLine( "SUITLET " + appl );
        c.sendLine( "ARGS " + ( args == null ? "" : args ) );
    }

    public void run() {
        Frame splashWin = null;
        try {
            if ( splash ) {
                splashWin = new ColorFrame( ws, "Starting" );
                splashWin.add( "Center", new Label( "  Starting " + appl + " ...  " ) );
                splashWin.pack();
                Point pt = DecWindowManager.getCenteredLocation( splashWin, true );
                splashWin.setLocation( pt.x, pt.y );
                splashWin.show();
            }
            socket = new Socket( host == null ? "localhost" : host, getPort() );
            comm = new Comm( socket.getInputStream(),
                             new PrintStream( socket.getOutputStream(), true, "ISO-8859-1" ) );
            comm.setDebug( debug );
            sendStart( comm );
            comm.sendLine( "START" );
            for ( int t = comm.nextToken(); t != Comm.TT_EOF && t != 0 && !stopped;
                    t = comm.nextToken() ) {
                if ( splashWin != null ) {
                    splashWin.dispose();
                    splashWin = null;
                }
                if ( t == Comm.TT_EOL ) continue;
                Assert.notFalse( t == Comm.TT_WORD || t == Comm.TT_QUOTE,
                                 "Expecting a command but got: " + comm._typeToString( t ) );
                if ( !execute( comm.sval() ) ) break;
                forAllWindows( false );
            }
        } catch ( IOException e ) {
            if ( !stopped ) error( "Suitlet " + appl + ": " + e );
        } catch ( RuntimeException e ) {
            if ( !stopped ) error( "Suitlet " + appl + ": " + e.getMessage() );
        } finally {
            if ( splashWin != null ) splashWin.dispose();
            close();
            disposeWindows();
        }
    }

    /**
     * One top-level command; false ends the suitlet.
     */
    private boolean execute( String w ) {
        if ( w.equals( "_UIT_Window" ) ) {
            new SuitWindow( table, comm, comm.nextWord(), ws );
        } else if ( w.equals( "_UIT_InfoMsg" ) ) {
            new InfoMsg( comm, ws );
        } else if ( w.equals( "_UIT_Ready" ) ) {
            comm.nextEOL();
            forAllWindows( true );
        } else if ( w.equals( "_UIT_Error" ) ) {
            String text = comm.nextWord();
            comm.nextEOL();
            error( text );
        } else if ( w.equals( "_UIT_Destroy" ) ) {
            String name = comm.nextWord();
            comm.nextEOL();
            destroy( table.getWidget( name ) );
        } else if ( w.equals( "_UIT_Help" ) ) {
            String url = comm.nextWord();
            comm.nextEOL();
            HelpView.showDocument( url );
        } else if ( w.equals( "_UIT_Exit" ) ) {
            comm.nextEOL();
            return false;
        } else {
            SuitUnit u = table.getWidget( w );
            Assert.notFalse( u != null, "Unknown unit: " + w );
            u.executeCmd();
        }
        return true;
    }

    /**
     * Re-packs the windows that asked for it; at the end of a callback (ready) also enables
     * them and takes the wait cursor away.
     */
    private void forAllWindows( boolean ready ) {
        for ( Enumeration e = table.elements(); e.hasMoreElements(); ) {
            Object u = e.nextElement();
            if ( u instanceof SuitWindow ) {
                SuitWindow win = ( SuitWindow ) u;
                if ( ready ) {
                    win.enable();
                    win.setCursor( Frame.DEFAULT_CURSOR );
                }
                win.updateWindow();
            }
        }
    }

    /**
     * Disposes a window and forgets it and every unit in it.
     */
    private void destroy( SuitUnit unit ) {
        Assert.notFalse( unit instanceof SuitWindow, "Not a window: " + unit );
        SuitWindow win = ( SuitWindow ) unit;
        for ( Enumeration e = new Vector( table.keySet() ).elements(); e.hasMoreElements(); ) {
            String key = ( String ) e.nextElement();
            Object u = table.get( key );
            if ( u == win || ( u instanceof SuitWidget && ( ( SuitWidget ) u ).w == win )
                    || ( u instanceof SuitContainer && ( ( SuitContainer ) u ).winId == win ) ) {
                table.removeWidget( key );
            }
        }
        win.dispose();
    }

    /**
     * Appends a line to the error window and shows it.
     */
    private synchronized void error( String text ) {
        if ( errors == null ) {
            errors = new ErrorWindow( this, ws, 30, 80 );
            errors.setTitle( "Errors: " + appl );
        }
        errors.append( text + "\n" );
        errors.show();
    }

    private void close() {
        try {
            if ( socket != null ) socket.close();
        } catch ( IOException e ) {
        }
    }

    /**
     * Disposes the suitlet's windows and any frame still on its stack. The error window stays
     * until done(), so a failed start can still be read.
     */
    private synchronized void disposeWindows() {
        // The stack is emptied first: a frame's hide pops the top entry, not its own.
        Vector frames = new Vector();
        for ( ColorFrame f = ws.pop(); f != null; f = ws.pop() ) {
            frames.addElement( f );
        }
        for ( Enumeration e = table.elements(); e.hasMoreElements(); ) {
            Object u = e.nextElement();
            if ( u instanceof SuitWindow ) ( ( SuitWindow ) u ).dispose();
        }
        table.clear();
        for ( int i = 0; i < frames.size(); i++ ) {
            ( ( ColorFrame ) frames.elementAt( i ) ).dispose();
        }
    }

    /**
     * Ends the suitlet: closes the connection and disposes all its windows.
     */
    public void done() {
        stopped = true;
        close();
        disposeWindows();
        synchronized ( this ) {
            if ( errors != null ) errors.dispose();
        }
    }
}
