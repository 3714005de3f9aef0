import java.applet.Applet;
import java.applet.AppletContext;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Where suitlet help pages are shown: the applet's context when one was set, else the help
 * browser of application mode.
 */
public class HelpView {

    private static AppletContext context = null;
    private static Applet applet = null;

    public static void setContext( AppletContext ctx, Applet a ) {
        context = ctx;
        applet = a;
    }

    /**
     * A parameter of the applet that set the context, or null.
     */
    static String getParameter( String name ) {
        return applet == null ? null : applet.getParameter( name );
    }

    /**
     * Shows a help page; a relative URL is taken against the applet's code base.
     */
    static void showDocument( String url ) {
        if ( context != null ) {
            try {
                context.showDocument( new URL( applet.getCodeBase(), url ), "_blank" );
            } catch ( MalformedURLException e ) {
                System.out.println( "HelpView: bad URL " + url );
            }
        } else {
            // Application mode: a relative URL names a page shipped with the classes.
            URL page = HelpView.class.getResource( "/" + url );
            new utils.HelpBrowser( page != null ? page.toString() : url, "Help" );
        }
    }
}
