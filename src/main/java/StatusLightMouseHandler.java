/*
 * Routes mouse and menu events on one status light to its view window and client. A multi-click
 * opens the light's attention-group event through the client. A single click toggles the light's
 * selection and updates the window's selected objects, hide menu item and monitor tools. A
 * popup-trigger event shows the light's menu, and enter and exit switch the light's cursor between
 * hand and default. The click path casts sourceWindow to ViewWindow, so the handler must be built
 * with a window of that type.
 */
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

public class StatusLightMouseHandler implements MouseListener, ActionListener {

    private StatusLight sourceObject; /* capture the object */
    private SmcWindow sourceWindow; /* save the source window */
    private Smc sourceClient; /* save the client */
    private SmsApplet sourceApplet; /* save for the menu? */

    private int action;


    public StatusLightMouseHandler( StatusLight object, SmcWindow window, Smc client, SmsApplet applet ) {
        sourceObject  = object;
        sourceWindow  = window;
        sourceClient  = client;
        sourceApplet  = applet;
    } /* StatusLightMouseHandler */


    public void mouseClicked( MouseEvent e ) {

        // The modifiers are compared for equality, so only a bare middle or right click matches
        // here. The same button held with a modifier key gives a combined mask and falls through
        // to the click-count branches below.
        if ( e.getModifiers() == InputEvent.BUTTON2_MASK || e.getModifiers() == InputEvent.BUTTON3_MASK ) {
            /* its from another button so don't do anything */

        } else if ( e.getClickCount() > 1 && sourceObject != null ) { /* configure group */
            sourceClient.showAttnGroupEvent( sourceWindow, sourceObject.getName() );

        } else if ( e.getClickCount() == 1 && sourceObject != null ) { /* single click */

            // A new empty vector is made on every click, so the list this handler passes to the
            // window holds at most the clicked light.
            Vector selectedLights    = new Vector();
            Vector statusLights      = ( (ViewWindow) sourceWindow ).getStatusLights();

            if ( !sourceObject.isSelected() ) {
                /* now see if the others are selected */
                ( (ViewWindow) sourceWindow ).setHideMenuItem( true );

                // Every other light is deselected and the clicked one is selected, so one click
                // leaves exactly one light selected. With three lights and the second clicked, the
                // first and third are deselected. setSelectedObjects runs once per light, and the
                // last call decides what the window keeps.
                for ( int k = 0; k < statusLights.size(); k++ ) {
                    StatusLight light = (StatusLight) statusLights.elementAt( k );
                    if ( light != sourceObject ) {
                        light.deselect();
                        selectedLights.removeElement( light );

                        ( (ViewWindow) sourceWindow ).setSelectedObjects( selectedLights );
                    } else {
                        sourceObject.select();
                        selectedLights.addElement( sourceObject );
                        ( (ViewWindow) sourceWindow ).setSelectedObjects( selectedLights );
                        ( (ViewWindow) sourceWindow ).setMonitorTools( true );
                    }
                }

            } else {
                /* reset all of the menu items */
                sourceObject.deselect();
                // Clicking a light that is already selected deselects it, passes an empty list as
                // the selection, re-enables the hide menu item and turns the monitor tools off.
                selectedLights.removeElement( sourceObject );
                ( (ViewWindow) sourceWindow ).setSelectedObjects( selectedLights );
                ( (ViewWindow) sourceWindow ).setHideMenuItem( false );
                ( (ViewWindow) sourceWindow ).setMonitorTools( false );
            }

        }

        // The popup trigger is checked in clicked, pressed and released because platforms differ
        // on which of these events reports it.
        if ( e.isPopupTrigger() && sourceObject != null ) {
            sourceObject.showPopupMenu( e.getX(), e.getY() );

        }
    } /* mouseClicked */


    public void mouseEntered( MouseEvent e ) {

        // sourceObject is used without a null check here, so the handler must be registered with a
        // non-null light.
        sourceObject.setCursor( Cursor.getPredefinedCursor( Cursor.HAND_CURSOR ) );

    } /* mouseEntered */


    public void mouseExited( MouseEvent e ) {
        sourceObject.setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );

    } /* mouseExited */


    public void mousePressed( MouseEvent e ) {
        if ( e.isPopupTrigger() && sourceObject != null ) {
            sourceObject.showPopupMenu( e.getX(), e.getY() );

        }
    } /* mousePressed */


    public void mouseReleased( MouseEvent e ) {
        if ( e.isPopupTrigger() && sourceObject != null ) {
            sourceObject.showPopupMenu( e.getX(), e.getY() );

        }
    } /* mouseReleased */


    /**
     * The event is never inspected, so every menu item that uses this listener opens the same
     * attention-group event as a double click.
     */
    public void actionPerformed( ActionEvent a ) {

        /* handle the menu selection actions for the status light */
        sourceClient.showAttnGroupEvent( sourceWindow, sourceObject.getName() );

    } /* actionPerformed action listener */


} /* StatusLightMouseHandler */
