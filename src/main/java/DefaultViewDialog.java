/*
 * Shows the names of all views from the client in a list and preselects the one matching the
 * listener's current default view. OK and Apply save the selected name as the new default and
 * refresh the client's view menus; OK and Cancel then hide the dialog. Call reset to rebuild the
 * list from the client's current views.
 */
import java.awt.Button;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.util.Vector;

public class DefaultViewDialog extends SmsDialog {

    private DaemonListener listener;
    private List viewList;
    private Vector contViews;
    private Vector attnGroupViews;
    private Smc smc;

    public DefaultViewDialog (Smc c, SmcWindow parent, 
			      DaemonListener lis, 
			      SmsResourceBundle msgs) {
	super (parent, msgs);

	smc= c;
	contViews= smc.getViewList ();
	attnGroupViews= smc.getAttnGroupViewList ();
	listener= lis;

	setTitle (new StringBuffer (String.valueOf (messages.getString ("SMS"))).append 
		  (" ").append (messages.getString ("DEFAULT_VIEW_DIALOG")).
		  toString ());
	
	viewList= new List (TEXT_ROWS);
	viewList.addKeyListener (this);

	String defViewName= listener.getDefaultView ();
	View view;
	for (int i= 0; i < contViews.size (); i++) {
	    view= (View) contViews.elementAt (i);
	    viewList.add (view.getName ());
	    // The list holds every view in the order of contViews, so list index i matches view i and
	    // select(i) marks the right row.
	    if (defViewName.equals (view.getName ())) {
		viewList.select (i);
	    }
	}

	upperPanel.add ("Center", viewList);
	pack ();
    }


    public void reset () {

	contViews= smc.getViewList ();
	attnGroupViews= smc.getAttnGroupViewList ();

	String defViewName= listener.getDefaultView ();
	// Clearing first keeps repeated resets from adding each name again.
	viewList.removeAll ();
	View view;

	for (int i= 0; i < contViews.size (); i++) {
	    view= (View) contViews.elementAt (i);
	    viewList.add (view.getName ());
	    if (defViewName.equals (view.getName ())) {
		viewList.select (i);
	    }
	}
    }


    public void actionPerformed (ActionEvent event) {
	if (event.getSource () instanceof Button) {
	    Button b= (Button) event.getSource ();
	    if ((b == okButton) || (b == applyButton)) {
		String viewName;
		// The result is null when no row is selected, and then the default view and menus are left
		// as they are.
		if ((viewName= viewList.getSelectedItem ()) != null) {
		    listener.setDefaultView (viewName);
		    smc.updateViewMenus ();
		}
	    }
	    // OK saves and closes, Apply saves and stays open, and Cancel closes without saving.
	    if ((b == okButton) || (b == cancelButton)) {
		setVisible (false);
	    }
	}
    }

    public void addNotify () {

	super.addNotify ();

	Font ft= getFont ();
	if (ft == null) return;
	FontMetrics fm= getFontMetrics (ft);
	if (fm == null) return;

	String[] items= viewList.getItems ();
	if (items == null || items.length == 0) return;
	Dimension ts= viewList.getSize ();
	for (int i= 0; i < items.length; i++) {
	    // The width can only grow. For example, a 120-pixel list with a 150-pixel name becomes 150
	    // wide, while shorter names leave it at 120.
	    ts.width= Math.max (ts.width, fm.stringWidth (items[i]));
	}
	viewList.setSize (ts);
    }
}
