/*
 * Lets the user pick one or more views of type 1 from a multi-select list and delete them through
 * the client. Selected names are matched back to View objects from the client's list, and the
 * matches are passed to deleteViews in one call. Apply then rebuilds the list so deleted names
 * disappear. OK deletes and hides the dialog, and Cancel only hides it.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.util.Vector;

public class DeleteViewDialog extends SmsDialog {

    private Smc smc;
    private List contViewList;

    public DeleteViewDialog (Smc smc, SmcWindow parent, 
			     SmsResourceBundle msgs) {
	super (parent, msgs);

	this.smc= smc;

	setTitle (new StringBuffer (String.valueOf (messages.getString ("SMS"))).append 
		  (" ").
		  append (messages.getString ("DELETE_VIEW_DIALOG")).
		  toString ());

	contViewList= new List (TEXT_ROWS);
	contViewList.setMultipleMode (true);
	View wrkView;
	Vector viewl= smc.getViewList ();
	for (int i= 0; i < viewl.size (); i++) {
	    wrkView= (View) viewl.elementAt (i);
	    // Only type 1 views are listed, under the continuous label. Views of other types cannot be
	    // chosen here.
	    if (wrkView.getType () == 1) {
		contViewList.add (wrkView.getName ());
	    }
	}
	
	Panel upperUpperPanel= new Panel ();
	upperUpperPanel.setLayout (new BorderLayout ());
	upperUpperPanel.add ("South", contViewList);
	upperUpperPanel.add ("West", 
			     new Label (new StringBuffer 
					(String.valueOf (messages.getString ("CONTINUOUS_TXT"))).
					append (":").toString ()));

	upperPanel.add ("North", upperUpperPanel);
	pack ();
    }

    public void reset () {

	View wrkView;
	Vector viewl= smc.getViewList ();
	if (contViewList.getItemCount () > 0) {
	    contViewList.removeAll ();
	}
	for (int i= 0; i < viewl.size (); i++) {
	    wrkView= (View) viewl.elementAt (i);
	    if (wrkView.getType () == 1) {
		contViewList.add (wrkView.getName ());
	    }
	}
    }

	

    public void actionPerformed (ActionEvent event) {
	if (event.getSource () instanceof Button) {
	    Button b= (Button) event.getSource ();
	    if ((b == okButton) || (b == applyButton)) {
		int index[]= contViewList.getSelectedIndexes ();
		Vector view= new Vector ();
		String viewName;
		Vector viewl= smc.getViewList ();

		// Each selected name is looked up in the client's current list. The !found test stops the
		// inner loop at the first match, so temp holds that match. A name with no match is
		// skipped.
		for (int i= 0; i < index.length; i++) {
		    viewName= contViewList.getItem (index[i]);
		    boolean found= false;
		    View temp= null;
		    for (int j= 0; j < viewl.size () && !found; j++) {
			temp= (View) viewl.elementAt (j);
			if (temp.getName ().equals (viewName)) {
			    found= true;
			}
		    }
		    if (found) {
			view.addElement (temp);
		    }
		}
		// This runs even when nothing is selected, and then it gets an empty vector.
		smc.deleteViews (view);
		if (b == applyButton) {
		    // The list is rebuilt only for Apply, because OK hides the dialog right after.
		    reset ();
		}
	    }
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

	String[] items= contViewList.getItems ();
	if (items == null || items.length == 0) return;
	Dimension ts= contViewList.getSize ();
	for (int i= 0; i < items.length; i++) {
	    // Widens the list to fit its longest name. The width never shrinks below its current size.
	    ts.width= Math.max (ts.width, fm.stringWidth (items[i]));
	}
	contViewList.setSize (ts);
    }



}
