import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.Point;
import java.awt.ScrollPane;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

/**
 * A managed object of a view: an icon with the image of its class for its
 * state, a node of the hardware tree (parents and children), and the
 * geometry the hardware layout places it by.
 * <p>
 * The origin is the location of the icon. The anchors are relative to the
 * origin: a wire from the left enters at anchorIn, the trunk to the children
 * leaves at anchorOut, a wire from above ends at anchorTop. A bus (a class of
 * type CHANNEL) is drawn with a bar along its top that is stretched to its
 * bus length; a PCI adapter with a bar down to its last child.
 * <p>
 * An object is shown when it is not hidden and it is a root or a parent
 * shows its descendants. The Vectors and Points returned are copies.
 */
public class ManagedObject extends Icon {

    // height of the bar of a bus, width of the bar of a PCI adapter
    protected static final int BAR = 8;

    // more leaf children of one class than this are grouped by groupChildrenByClass
    protected static final int GROUP_LIMIT = 8;

    protected String name;
    protected String label;
    protected ManagedClass objectClass;
    protected SmsResourceBundle messages;
    protected DaemonListener listener;
    protected ViewWindow window;

    protected Vector children = new Vector(5);
    protected Vector parents = new Vector(2);
    protected int numberOfChildren;
    protected boolean hasAllChildren;
    protected boolean showDescendent;
    protected boolean hidden;

    protected int accessState;
    protected int displayState;
    protected boolean indicted;
    protected String labelExtension = "";
    protected String accessStateLabel = "";
    protected String indictmentLabel = "";
    protected Vector incapableActions = new Vector();

    // layout scratch flag and stretch of the bar
    protected int stage;
    protected Dimension busLength = new Dimension();

    public ManagedObject(Object unused, SmsResourceBundle messages, String name, String label,
			 ManagedClass objectClass, int iconSize, DaemonListener listener,
			 ViewWindow window, BufferedGraphicsPanel panel) {
	super(label, panel);
	this.messages = messages;
	this.name = name;
	this.label = label;
	this.objectClass = objectClass;
	this.iconSize = iconSize;
	this.listener = listener;
	this.window = window;
	addNotify();
    }

    /* ------------------------------ drawing ------------------------------ */

    // the class image for the state and size
    protected Image getImage() {
	if (objectClass == null)
	    return null;
	boolean group = this instanceof ManagedObjectGroup;
	if (iconSize == SMALL) {
	    switch (status) {
	    case 2: return group ? objectClass.getSmallInactiveGroupImage() : objectClass.getSmallInactiveImage();
	    case 3: return group ? objectClass.getSmallWarningGroupImage() : objectClass.getSmallWarningImage();
	    case 4: return group ? objectClass.getSmallTroubleGroupImage() : objectClass.getSmallTroubleImage();
	    default: return group ? objectClass.getSmallOkGroupImage() : objectClass.getSmallOkImage();
	    }
	}
	switch (status) {
	case 2: return group ? objectClass.getLargeInactiveGroupImage() : objectClass.getLargeInactiveImage();
	case 3: return group ? objectClass.getLargeWarningGroupImage() : objectClass.getLargeWarningImage();
	case 4: return group ? objectClass.getLargeTroubleGroupImage() : objectClass.getLargeTroubleImage();
	default: return group ? objectClass.getLargeOkGroupImage() : objectClass.getLargeOkImage();
	}
    }

    protected int getTop() {
	return isBus() ? BAR : 0;
    }

    protected void draw(Graphics g, float f) {
	super.draw(g, f);
	Dimension d = getMinimumSize();
	int x = location.x, y = location.y;
	if (isBus())
	    g.fillRect((int)(f * x), (int)(f * (y + 1)),
		       (int)(f * Math.max(d.width, busLength.width)), Math.max(1, (int)(f * (BAR - 2))));
	if (isPci())
	    g.fillRect((int)(f * (x + anchorX() - BAR / 4)), (int)(f * y),
		       Math.max(1, (int)(f * BAR / 2)), (int)(f * Math.max(d.height, busLength.height)));
    }

    // a PCI adapter has its bar on the right, beside the image and label
    public Dimension getMinimumSize() {
	Dimension d = super.getMinimumSize();
	if (isPci())
	    d.width += BAR;
	return d;
    }

    // the bars of a bus and a PCI adapter grow with their bus length
    public Dimension getPreferredSize() {
	Dimension d = getMinimumSize();
	if (isBus())
	    d.width = Math.max(d.width, busLength.width);
	if (isPci())
	    d.height = Math.max(d.height, busLength.height);
	return d;
    }

    public void setStatus(int s) {
	status = s;
	measure();
    }

    public int getStatus() {
	return status;
    }

    public void select() {
	setSelected(true);
    }

    public void deselect() {
	setSelected(false);
    }

    public boolean isSelected() {
	return __selected__;
    }

    public void centerOnMeLater(boolean how) {
	parentPanel.setCenter(this, how);
    }

    // scroll the view so that this icon is in the middle
    public void centerOnMeNow(boolean how) {
	ScrollPane sp = (window == null) ? null : window.getViewScrollPane();
	if (sp == null)
	    return;
	Dimension v = sp.getViewportSize();
	sp.setScrollPosition(Math.max(0, location.x + size.width / 2 - v.width / 2),
			     Math.max(0, location.y + size.height / 2 - v.height / 2));
    }

    /* ------------------------------ geometry ----------------------------- */

    public Point getOrigin() {
	return new Point(location);
    }

    public void setOrigin(Point p) {
	location = new Point(p);
    }

    public int getX() {
	return location.x;
    }

    public int getY() {
	return location.y;
    }

    public void setX(int x) {
	location = new Point(x, location.y);
    }

    public void setY(int y) {
	location = new Point(location.x, y);
    }

    // x of the trunk: under the middle of the image, or the bar of a PCI adapter
    private int anchorX() {
	if (isPci())
	    return getMinimumSize().width - BAR / 2;
	return (imageWidth > 0 ? imageWidth : getMinimumSize().width) / 2;
    }

    public Point getAnchorIn() {
	int h = imageHeight > 0 ? imageHeight : num_lines * line_height;
	return new Point(0, getTop() + h / 2);
    }

    // the children of a PCI adapter hang from its bar, from the top down
    public Point getAnchorOut() {
	return new Point(anchorX(), isPci() ? 0 : getMinimumSize().height);
    }

    public Point getAbsoluteAnchorIn() {
	Point p = getAnchorIn();
	p.translate(location.x, location.y);
	return p;
    }

    public Point getAbsoluteAnchorOut() {
	Point p = getAnchorOut();
	p.translate(location.x, location.y);
	return p;
    }

    public Point getAbsoluteAnchorTop() {
	return new Point(location.x + anchorX(), location.y);
    }

    public void setBusLength(int w, int h) {
	busLength = new Dimension(w, h);
    }

    public void setBusLength(Dimension d) {
	setBusLength(d.width, d.height);
    }

    public int getStage() {
	return stage;
    }

    public void setStage(int s) {
	stage = s;
    }

    // reset the layout state of the whole subtree
    public void prepareForLayout() {
	stage = 0;
	busLength = new Dimension();
	setSize(getMinimumSize());
	for (int i = 0; i < children.size(); i++)
	    ((ManagedObject)children.elementAt(i)).prepareForLayout();
    }

    // sort the children of the whole subtree by class priority, then by name
    public void deepSortChildren() {
	for (int i = 1; i < children.size(); i++) {
	    Object o = children.elementAt(i);
	    int j = i;
	    while (j > 0 && before((ManagedObject)o, (ManagedObject)children.elementAt(j - 1))) {
		children.setElementAt(children.elementAt(j - 1), j);
		j--;
	    }
	    children.setElementAt(o, j);
	}
	for (int i = 0; i < children.size(); i++)
	    ((ManagedObject)children.elementAt(i)).deepSortChildren();
    }

    private static boolean before(ManagedObject a, ManagedObject b) {
	int ap = a.getObjectClass().getPriority();
	int bp = b.getObjectClass().getPriority();
	if (ap != bp)
	    return ap < bp;
	return SmsApplet.getCollator().compare(a.getName(), b.getName()) < 0;
    }

    // the shown children that are drawn or have drawn offspring; null for none
    public Vector getImportantChildren() {
	if (!showDescendent)
	    return null;
	Vector v = new Vector(children.size());
	for (int i = 0; i < children.size(); i++) {
	    ManagedObject c = (ManagedObject)children.elementAt(i);
	    if (c.affectsLayout())
		v.addElement(c);
	}
	return v.isEmpty() ? null : v;
    }

    public boolean affectsLayout() {
	return isVisible() || hasVisibleOffspring();
    }

    public boolean hasVisibleOffspring() {
	return getImportantChildren() != null;
    }

    public boolean hasBusDescendent() {
	if (isBus())
	    return true;
	Vector v = getImportantChildren();
	for (int i = 0; v != null && i < v.size(); i++)
	    if (((ManagedObject)v.elementAt(i)).hasBusDescendent())
		return true;
	return false;
    }

    public boolean hasVisibleBusDescendent() {
	if (isBus() && affectsLayout())
	    return true;
	Vector v = getImportantChildren();
	for (int i = 0; v != null && i < v.size(); i++)
	    if (((ManagedObject)v.elementAt(i)).hasVisibleBusDescendent())
		return true;
	return false;
    }

    public boolean isHost() {
	return objectClass != null && objectClass.isHost();
    }

    public boolean isPci() {
	return objectClass != null && objectClass.isPci();
    }

    public boolean isBusadapter() {
	return objectClass != null && objectClass.isBusadapter();
    }

    public boolean isBus() {
	return objectClass != null && objectClass.isChannel();
    }

    /* -------------------------------- tree ------------------------------- */

    public String getName() {
	return name;
    }

    public String getLabel() {
	return label;
    }

    public ManagedClass getObjectClass() {
	return objectClass;
    }

    public void setObjectClass(ManagedClass c) {
	objectClass = c;
	addNotify();
    }

    public Vector getChildren() {
	return (Vector)children.clone();
    }

    public Vector getParents() {
	return (Vector)parents.clone();
    }

    // link both ways
    public void addChild(ManagedObject c) {
	if (!children.contains(c))
	    children.addElement(c);
	if (!c.parents.contains(this))
	    c.parents.addElement(this);
    }

    public void removeChild(ManagedObject c) {
	children.removeElement(c);
    }

    public void removeParent(ManagedObject p) {
	parents.removeElement(p);
    }

    public boolean isGroupMember() {
	for (int i = 0; i < parents.size(); i++)
	    if (parents.elementAt(i) instanceof ManagedObjectGroup)
		return true;
	return false;
    }

    public boolean hasChildren() {
	return numberOfChildren > 0 || children.size() > 0;
    }

    public int getNumberOfChildren() {
	return numberOfChildren;
    }

    public void setNumberOfChildren(int n) {
	numberOfChildren = n;
    }

    public void setHasAllChildren(boolean b) {
	hasAllChildren = b;
    }

    public boolean showDescendent() {
	return showDescendent;
    }

    public void setShowDescendent(boolean b) {
	showDescendent = b;
    }

    public void setHidden(boolean b) {
	hidden = b;
    }

    public boolean hasHiddenOffspring() {
	for (int i = 0; i < children.size(); i++) {
	    ManagedObject c = (ManagedObject)children.elementAt(i);
	    if (c.hidden || c.hasHiddenOffspring())
		return true;
	}
	return false;
    }

    // a root, or a child of a parent that shows its descendants
    private boolean isOpen() {
	if (parents.isEmpty())
	    return true;
	for (int i = 0; i < parents.size(); i++) {
	    ManagedObject p = (ManagedObject)parents.elementAt(i);
	    if (p.showDescendent && p.isOpen())
		return true;
	}
	return false;
    }

    // show or hide the offspring as the flags say
    private void refreshOffspring() {
	for (int i = 0; i < children.size(); i++) {
	    ManagedObject c = (ManagedObject)children.elementAt(i);
	    c.setVisible(!c.hidden && c.isOpen());
	    c.refreshOffspring();
	}
    }

    public void hideObject() {
	hidden = true;
	setVisible(false);
    }

    public void unhideObject() {
	hidden = false;
	setVisible(isOpen());
    }

    public void contract() {
	showDescendent = false;
	refreshOffspring();
    }

    // show the children, fetching those not loaded yet
    public void expand(View view, Smc smc, SmsApplet applet) {
	if (!hasAllChildren && !(this instanceof ManagedObjectGroup)) {
	    ObjectInfo info = smc.getObjectInfo(name);
	    if (info != null && info.children != null && info.children.size() > 0) {
		Vector names = listener.getManyObjects((Vector)info.children.clone());
		window.addObjects(names, true, false, view, null);
	    }
	    hasAllChildren = children.size() >= numberOfChildren;
	}
	showDescendent = true;
	for (int i = 0; i < children.size(); i++)
	    ((ManagedObject)children.elementAt(i)).hidden = false;
	refreshOffspring();
	measureOffspring();
    }

    private void measureOffspring() {
	for (int i = 0; i < children.size(); i++) {
	    ManagedObject c = (ManagedObject)children.elementAt(i);
	    c.addNotify();
	    if (c.showDescendent)
		c.measureOffspring();
	}
    }

    public void expandAll(View view, Smc smc, SmsApplet applet) {
	expand(view, smc, applet);
	Vector v = getChildren();
	for (int i = 0; i < v.size(); i++)
	    ((ManagedObject)v.elementAt(i)).expandAll(view, smc, applet);
    }

    // the groups among the children are taken apart, their members take their place
    public void expandAllGroupChildren(View view, Smc smc, SmsApplet applet) {
	groupChildrenByClass(view, smc, applet, false);
    }

    /**
     * With group true, the leaf children of a class that has more than
     * GROUP_LIMIT of them are put in a group named after this object and the
     * class. With group false, the groups among the children are taken apart.
     */
    public void groupChildrenByClass(View view, Smc smc, SmsApplet applet, boolean group) {
	Vector v = getChildren();
	if (!group) {
	    for (int i = 0; i < v.size(); i++)
		if (v.elementAt(i) instanceof ManagedObjectGroup)
		    takeApart((ManagedObjectGroup)v.elementAt(i), view);
	    return;
	}
	while (!v.isEmpty()) {
	    ManagedObject c = (ManagedObject)v.elementAt(0);
	    Vector same = new Vector();
	    for (int i = v.size() - 1; i >= 0; i--) {
		ManagedObject o = (ManagedObject)v.elementAt(i);
		if (o.getObjectClass().equals(c.getObjectClass())) {
		    v.removeElementAt(i);
		    if (!(o instanceof ManagedObjectGroup) && !o.hasChildren())
			same.insertElementAt(o, 0);
		}
	    }
	    if (same.size() <= GROUP_LIMIT)
		continue;
	    String gName = label + " " + c.getObjectClass().getName();
	    for (int n = 2; !window.isNewGroupName(gName); n++)
		gName = label + " " + c.getObjectClass().getName() + " " + n;
	    Vector p = new Vector(1);
	    p.addElement(this);
	    window.createManagedObjectGroup(gName, c.getObjectClass(), same, p, view);
	}
    }

    // the group g among the children is taken apart, its members take its place; a root group
    // is taken apart on itself, as it has no parent
    public void takeApart(ManagedObjectGroup g, View view) {
	Vector m = g.getMembers();
	for (int j = 0; j < m.size(); j++)
	    g.extract((ManagedObject)m.elementAt(j));
	removeChild(g);
	g.removeParent(this);
	parentPanel.removeIcon(g);
	view.removeIcon(window, g);
	if (g.isSelected())
	    window.deselectObject(g);
    }

    /* ------------------------------- state ------------------------------- */

    public int getAccessState() {
	return accessState;
    }

    public void setAccessState(int s) {
	accessState = s;
    }

    public void setDisplayState(int s) {
	displayState = s;
    }

    public void setIndictment(boolean b) {
	indicted = b;
    }

    public void setLabelExtension(String s) {
	labelExtension = s;
    }

    public void setAccessStateLabel(String s) {
	accessStateLabel = s;
    }

    public void setIndictmentLabel(String s) {
	indictmentLabel = s;
    }

    public void setIncapableActions(Vector v) {
	incapableActions = (v == null) ? new Vector() : v;
    }

    /* ------------------------------- menus ------------------------------- */

    // the class actions for the state: groups of [name, [action, label]...]
    private Vector getStateActions() {
	switch (status) {
	case 2: return objectClass.getInactiveActions();
	case 3: return objectClass.getWarnActions();
	case 4: return objectClass.getTroubleActions();
	default: return objectClass.getNormActions();
	}
    }

    /**
     * Adds the class actions for the state of this object, ungrouped ones
     * first-level, the others in a submenu per group. The command of an item
     * is the action; the window's mouse handler runs it.
     */
    public void addActionItemsToMenu(Menu menu) {
	Vector groups = getStateActions();
	for (int i = 0; groups != null && i < groups.size(); i++) {
	    Vector group = (Vector)groups.elementAt(i);
	    String gName = (String)group.elementAt(0);
	    Menu to = gName.trim().length() == 0 ? menu : new Menu(gName);
	    for (int j = 1; j < group.size(); j++) {
		Vector pair = (Vector)group.elementAt(j);
		String action = (String)pair.elementAt(0);
		if (action.trim().length() == 0)
		    continue;
		MenuItem item = new MenuItem((String)pair.elementAt(1));
		item.setActionCommand(action);
		item.setEnabled(!incapableActions.contains(action));
		if (window != null && window.mouseHandler != null)
		    item.addActionListener(window.mouseHandler);
		to.add(item);
	    }
	    if (to != menu && to.getItemCount() > 0)
		menu.add(to);
	}
    }

    // this object is a further target of the items: disable those it cannot do
    public void addObjectToToolsMenu(Menu menu) {
	for (int i = 0; i < menu.getItemCount(); i++) {
	    MenuItem item = menu.getItem(i);
	    if (item instanceof Menu)
		addObjectToToolsMenu((Menu)item);
	    else if (incapableActions.contains(item.getActionCommand()))
		item.setEnabled(false);
	}
    }

    /* ------------------------------ dialogs ------------------------------ */

    // only groups are renamed
    public void rename() {
    }

    /**
     * A modal sheet with the name, class, state, access state and
     * indictment of the object; its label can be changed.
     */
    public void showProperties() {
	final Dialog d = new Dialog(window, messages.getString("SMS") + " " + label, true);
	Panel p = new Panel(new GridLayout(0, 2, 4, 2));
	final TextField labelField = new TextField(label, 20);
	p.add(new Label(messages.getString("NAME_TXT")));
	p.add(new Label(name));
	p.add(new Label(messages.getString("LABEL_TXT")));
	p.add(labelField);
	p.add(new Label(messages.getString("CLASS_TXT")));
	p.add(new Label(objectClass.getName()));
	p.add(new Label(messages.getString("STATE_TXT")));
	p.add(new Label(labelExtension.length() > 0 ? labelExtension : String.valueOf(status)));
	p.add(new Label(messages.getString("ACCESS_STATE_TXT")));
	p.add(new Label(accessStateLabel.length() > 0 ? accessStateLabel : String.valueOf(accessState)));
	p.add(new Label(messages.getString("INDICTMENT_TXT")));
	p.add(new Label(indictmentLabel.length() > 0 ? indictmentLabel : String.valueOf(indicted)));
	d.add("Center", p);
	Panel b = new Panel();
	Button ok = new Button(messages.getString("OK_TXT"));
	Button cancel = new Button(messages.getString("CANCEL_TXT"));
	b.add(ok);
	b.add(cancel);
	d.add("South", b);
	ok.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		String s = labelField.getText().trim();
		if (s.length() > 0 && !s.equals(label))
		    changeLabel(s);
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

    // show a new label and file it in the window's label list
    protected void changeLabel(String s) {
	label = s;
	setLabel(s);
	window.changeObjectName(this);
	window.viewChanged(true);
	window.redrawView();
    }
}
