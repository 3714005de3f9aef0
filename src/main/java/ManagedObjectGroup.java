import java.awt.Button;
import java.awt.Dialog;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

/**
 * A named group of same-class siblings. The members are the children of
 * the group and have the group as their parent; the group stands in their
 * place under their former parents and is drawn with the group images of
 * the class. Expanding the group shows the members below it.
 */
public class ManagedObjectGroup extends ManagedObject {

    public ManagedObjectGroup(Object unused, SmsResourceBundle messages, String name,
			      String label, ManagedClass objectClass, int iconSize,
			      DaemonListener listener, ViewWindow window,
			      BufferedGraphicsPanel panel) {
	super(unused, messages, name, label, objectClass, iconSize, listener, window, panel);
	hasAllChildren = true;
    }

    public Vector getMembers() {
	return getChildren();
    }

    /**
     * Makes the objects the members. A member drops the parents that no
     * longer list it as a child.
     */
    public void setMembers(Vector v) {
	for (int i = 0; i < v.size(); i++) {
	    ManagedObject m = (ManagedObject)v.elementAt(i);
	    for (int p = m.parents.size() - 1; p >= 0; p--)
		if (!((ManagedObject)m.parents.elementAt(p)).children.contains(m))
		    m.parents.removeElementAt(p);
	    addMember(m);
	}
    }

    public void addMember(ManagedObject m) {
	addChild(m);
	numberOfChildren = children.size();
    }

    public void removeMember(ManagedObject m) {
	removeChild(m);
	numberOfChildren = children.size();
    }

    // take m out of the group and put it back under the group's parents; the group then shows
    // the worst state of the members left
    public void extract(ManagedObject m) {
	removeMember(m);
	window.showWorstState(this, 0);
	m.removeParent(this);
	for (int i = 0; i < parents.size(); i++) {
	    ManagedObject p = (ManagedObject)parents.elementAt(i);
	    if (p instanceof ManagedObjectGroup)
		((ManagedObjectGroup)p).addMember(m);
	    else
		p.addChild(m);
	}
	m.setHidden(false);
	m.setVisible(true);
    }

    // ask for a new name that no group or object has yet
    public void rename() {
	final Dialog d = new Dialog(window, messages.getString("SMS") + " " + label, true);
	final TextField field = new TextField(name, 20);
	Panel p = new Panel();
	p.add(new Label(messages.getString("GROUP_NAME_TXT")));
	p.add(field);
	d.add("Center", p);
	Panel b = new Panel();
	Button ok = new Button(messages.getString("OK_TXT"));
	Button cancel = new Button(messages.getString("CANCEL_TXT"));
	b.add(ok);
	b.add(cancel);
	d.add("South", b);
	ok.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		String s = field.getText().trim();
		if (!s.equals(name)) {
		    if (s.length() == 0 || !window.isNewGroupName(s)) {
			Vector strings = new Vector(2);
			strings.addElement(messages.getString(s.length() == 0 ? "BAD_VALUE" : "GROUP_NAME_USED"));
			strings.addElement(s);
			new MessageDialog(1, strings, messages, window).show();
			return;
		    }
		    name = s;
		    window.getCurrentView().getIcons(window).vm_addElement(ManagedObjectGroup.this);
		    changeLabel(s);
		}
		d.dispose();
	    }
	});
	cancel.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		d.dispose();
	    }
	});
	d.addWindowListener(new WindowAdapter() {
	    public void windowClosing(WindowEvent e) {
		d.dispose();
	    }
	});
	d.pack();
	d.setVisible(true);
    }
}
