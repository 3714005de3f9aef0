import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.PopupMenu;

/**
 * A simple panel with a status image and a text label
 * for a group view.
 *
 * When selected, label text area is displayed in a highlight color.
 * <p>
 */
public class StatusLight extends Panel {
    // instance fields
    // ---------------
    private String name; 
    private String label;
    private Label groupLabel;
    private View groupView;
    private ImagePanel upperPanel;
    private SmcWindow window;
    public  int status;
    private int size = 0;
    private int panelHeight, panelWidth;
    private Dimension labelSize;
    private boolean selected = false;
    private PopupMenu popupMenu;
    private MenuItem hideItem;
    private MenuItem showEventsItem;
    private MenuItem resetObjStatesItem;
    private MenuItem clearEventsItem;
    private DaemonListener listener;
    private ImageList images = new ImageList();


    /**
     * Status light for use in a view
     * @param name the name of this StatusLight
     * @param label the label attached to this StatusLight
     * @param groupView the group view this StatusLight is attached to
     * @param mouseHandler the mouse listener for the image
     * @param listener supplies the images and messages
     * @param sourceWindow the window where this StatusLight is displayed
     */
    public StatusLight (String name, String label, View groupView,
			PointerMessagesHandler mouseHandler,
			DaemonListener listener, SmcWindow sourceWindow) {
	this.name = name;
	this.label = label;
	this.groupView = groupView;
	this.listener = listener;
	window = sourceWindow;

	// Starts at status 0 with the large OK image.
	status = 0;
	groupLabel = new Label(label, Label.CENTER);

        images.setLargeOkImage(listener.getImage("checkmark-128.gif"));
        images.setLargeWarningImage(listener.getImage("exclamation-128.gif"));
        images.setLargeTroubleImage(listener.getImage("error-128.gif"));
        images.setSmallOkImage(listener.getImage("checkmark-64.gif"));
        images.setSmallWarningImage(listener.getImage("exclamation-64.gif"));
        images.setSmallTroubleImage(listener.getImage("error-64.gif"));

	upperPanel = new ImagePanel(images.getLargeOkImage());
	upperPanel.addMouseListener(mouseHandler);

	setLayout(new GridBagLayout());
	SmcWindow.addComponent(this, upperPanel, 0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER,
			       new Insets(0, 0, 0, 0), 1.0, 1.0);
	SmcWindow.addComponent(this, groupLabel, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.SOUTH,
			       new Insets(5, 0, 0, 0), 0.0, 0.0);
	measure();
    }

    /**
     * The status of the iconic StatusLight
     * @return StatusLight status
     */
    public int getStatus () {return status;}

    /**
     * Returns the group view this StatusLight is attached to
     *
     * @see View
     */
    public View getGroupView () {return groupView;}

    /**
     * Set StatusLight to the given mode (0 = ok, 3 = warning, 4 = trouble)
     */
    public void setStatus (int newStatus) {
	if (newStatus == status)
	    return;
	// Only 0, 3 and 4 are accepted. Other values leave the status unchanged.
	if (newStatus != 0 
	    && newStatus != 3
	    && newStatus != 4)
	    return;
	status = newStatus;
	

	// The image is set again in the size chosen.
	int s = size;
	size = -1;
	setIconSize(s);
	measure();
	Graphics g = upperPanel.getGraphics();
	upperPanel.paint(g);
	if (g != null)
	    g.dispose();
	
    }

    /**
     * Set icon size to the given size (0 = large, 1 = small)
     */
    public void setIconSize (int size) {
	// Sizes other than 0 and 1 are stored but leave the image unchanged.
	if (this.size == size) return;
	if (size == 1) {
	    if (status == 0) 
		upperPanel.setImage(images.getSmallOkImage());
	    else if (status == 3) 
		upperPanel.setImage(images.getSmallWarningImage());
	    else if (status == 4) 
		upperPanel.setImage(images.getSmallTroubleImage());
	} else if (size == 0) {
	    if (status == 0) 
		upperPanel.setImage(images.getLargeOkImage());
	    else if (status == 3) 
		upperPanel.setImage(images.getLargeWarningImage());
	    else if (status == 4) 
		upperPanel.setImage(images.getLargeTroubleImage());
	}
	this.size = size;
	measure();
	// The image size may change, so the layout is redone right away.
	invalidate();
	validate();
    }

    /**
     * The name (or prefix) of the StatusLight. 
     */
    public String getName () {return name;}
    public String getLabel () {return label;}

    /**
     * Zero insets let the image and label fill the whole panel.
     */
    public Insets getInsets() {
	return new Insets(0, 0, 0, 0);
    }
    // ----------------------------------------------------------------------------------

    public final void select() {
	if(!selected) {
	    selected = true;
	    groupLabel.setBackground(SmsApplet.HIGHLIGHT);
	}
    }

    // ----------------------------------------------------------------------------------

    public final void deselect() {
	if(selected) {
	    selected = false;
	    groupLabel.setBackground(SmsApplet.BACKGROUND);
	}
    }

    // ----------------------------------------------------------------------------------

    public final boolean isSelected() {
	return selected;
    }
    
    /**
     * Returns the window this StatusLight belongs to
     *
     * @see SmcWindow
     */
    public final SmcWindow getSourceWindow() { return window; }

    // ----------------------------------------------------------------------------------

    public void showPopupMenu(int x, int y) {
	// The menu and its items are rebuilt and added to this panel on every call, in place of the
	// menu of the call before.
	remove(popupMenu);
	popupMenu = new PopupMenu();
        hideItem = new MenuItem(listener.getMessages().getString("HIDE_TXT"));
        hideItem.addActionListener(new PopupMenuActionHandler(PopupMenuActionHandler.HIDE, this, null));
	popupMenu.add(hideItem);
        popupMenu.addSeparator();
        showEventsItem = new MenuItem(listener.getMessages().getString("SHOW_EVENTS_TXT"));
        showEventsItem.addActionListener(new PopupMenuActionHandler(PopupMenuActionHandler.SHOW_EVENTS, this, null));
        popupMenu.add(showEventsItem);
	resetObjStatesItem = new MenuItem(listener.getMessages().getString("RESET_STATES_TXT"));
        resetObjStatesItem.addActionListener(new PopupMenuActionHandler(PopupMenuActionHandler.RESET_STATES, this, null));
        popupMenu.add(resetObjStatesItem);
	clearEventsItem = new MenuItem(listener.getMessages().getString("CLEAR_EVENTS_TXT"));
        clearEventsItem.addActionListener(new PopupMenuActionHandler(PopupMenuActionHandler.CLEAR_EVENTS, this, null));
        popupMenu.add(clearEventsItem);

        popupMenu.addSeparator();
        this.add(popupMenu);
        popupMenu.show(this, x, y);
    }

    /**
     * hideItem exists only after showPopupMenu() has run at least once.
     */
    public void setHideItem(boolean on) { hideItem.setEnabled(on); }

    /**
     * For set the minimum size of
     * the underlying shape
     */
    public final void setMinimumSize(Dimension d) {
	// measure() is needed first so that labelSize exists.
	if(labelSize == null) measure();
	panelWidth = d.width;
	labelSize.width = d.width;
	// The image gets what the label leaves, but at least 7 px. For example, d = 100x60 with a 20
	// px label gives 40 px for the image and 20 for the label. With d.height 25 it gives 7 and 18.
	panelHeight = Math.max(d.height - labelSize.height, 7);
	labelSize.height = d.height - panelHeight;
	groupLabel.setSize(labelSize); 	
    }

    /**
     * Returns the preferred size of the StatusLight
     */
    public final Dimension getPreferredSize() {
	// measure() overwrites panelWidth and panelHeight, so values set by setMinimumSize() only last
	// until the next size query.
	measure();
	// Adds 10 px of padding to the image's width and to the total height.
	return new Dimension(Math.max(labelSize.width,
				      panelWidth + 10),
			     labelSize.height + panelHeight + 10);
    } 

    /**
     * Returns the minimum size of the StatusLight
     */
    public final Dimension getMinimumSize() {
	measure();
	return new Dimension(Math.max(labelSize.width, panelWidth), 
			     labelSize.height + panelHeight);
    }

    /**
     * Protected utility method for evaluating
     * the space to be allocated to the different part
     * of the StatusLight element
     */
    protected void measure() {
	labelSize = groupLabel.getPreferredSize();
	// The preferred width can be 0 before the label has a peer, so the current width is used
	// instead.
	if(labelSize.width<=0)labelSize.width=groupLabel.getSize().width;
	Dimension upperPanelSize = upperPanel.getPreferredSize();
	panelHeight = upperPanelSize.height;
	panelWidth = upperPanelSize.width;
    }

    public void addNotify() {
	super.addNotify();
	measure();
    }

    public void setLabelColor(Color c) {
	groupLabel.setForeground(c);
    }

    public void setLabel (String text) {
	label = text;
	groupLabel.setText(label);
	measure();
    }
    public int getIconSize(){
	return size;
    }

    public void setSize(Dimension dim){
	super.setSize(dim);
    }
    /**
     * This overload listens on both the image and the label. The constructor's listener is only on
     * the image.
     */
    public void addMouseListener(StatusLightMouseHandler h) {
	upperPanel.addMouseListener(h);
	groupLabel.addMouseListener(h);
    }
}
