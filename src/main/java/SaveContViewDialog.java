/*
 * Dialog that saves the current continuous view under a name chosen or typed by the user, together
 * with one icon picked from a row of image buttons. The constructor builds the view list, name
 * field and scrolling icon row, then calls reset, which fills them from smc's view list (only
 * views of type 1) and the listener's available image names. A selection in the list, an icon
 * click and the OK or Apply button all go through actionPerformed or itemStateChanged. These read
 * and update the shared fields currentViewInList and currentImageName, mostly through
 * isExistingView, and OK or Apply finally passes the name and icon to viewWindow.saveContView.
 */
import graphics.DecTextField;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dimension;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

/**
 ** SaveContViewDialog: A dialog for the SMS to save a continuous view
 ** under a name and with an icon.
 */

public class SaveContViewDialog extends SmsDialog implements ItemListener {
    private ViewWindow viewWindow;
    private Smc smc;
    private DaemonListener listener;
    /**
     * Name of the view shown as current; reset sets it, and isExistingView overwrites it whenever
     * a typed or selected name matches a listed view.
     */
    private String currentView;
    private DecTextField nameField;
    private List viewList;
    /**
     * Only the image buttons actually placed in iconListPanel, so the highlight loops never touch
     * images lacking a small OK image.
     */
    private Vector imageButtons;
    private Panel iconListPanel;
    private ScrollPane iconListScrollPane;
    /**
     * Icon name that OK or Apply will save; it is either the matching view's image or the button
     * the user last clicked.
     */
    private String currentImageName;
    /**
     * True while the name in the field (or the view passed to reset) matches a listed view of type
     * 1; it decides whether an icon click is honoured.
     */
    private boolean currentViewInList = false;

    /**
     *  The constructor. Create and initialize the dialog. 
     *  @param viewWindow    the root window.  
     *  @param smc           the SMC object.  
     *  @param currentView   the current view name
     *  @param listener      the daemon listener
     *  @param modal         true to make the dialog modal; false otherwise
     */
    public SaveContViewDialog(ViewWindow viewWindow, Smc smc, 
                      String currentView, DaemonListener listener, boolean modal) {
        // The message bundle is fetched twice, once for the superclass and once for the local
        // title and label lookups.
        super(viewWindow, listener.getMessages());
        SmsResourceBundle messages;
        this.smc = smc;
        this.viewWindow = viewWindow;
        this.listener = listener;
        messages = listener.getMessages();
        setTitle(messages.getString("SMS") + " " 
                         + messages.getString("SAVE_CONT_VIEW_DIALOG"));
	// The list gets both an item listener (single selection) and an action listener (double-click
	// or Enter), and the two handlers apply the same update.
	viewList = new List(TEXT_ROWS);
        viewList.addKeyListener(this);
        viewList.addItemListener(this);
	viewList.setMultipleMode(false);
        viewList.addActionListener(this);

        Panel upperUpperPanel = new Panel();

        upperUpperPanel.setLayout(new BorderLayout(10, 10));
        upperUpperPanel.add("Center", viewList);

        Panel newNamePanel = new Panel();
        newNamePanel.setLayout(new BorderLayout());
        Label newNameLabel = new Label(messages.getString("VIEW_NAME_TXT"));
        nameField = new DecTextField(TEXT_COLUMNS);
        nameField.addKeyListener(this);
        newNamePanel.add("West", newNameLabel);
        newNamePanel.add("Center", nameField);
        upperUpperPanel.add("South", newNamePanel);
        upperPanel.add("Center", upperUpperPanel);
        
        Panel lowerUpperPanel = new Panel();
        lowerUpperPanel.setLayout(new BorderLayout());
        // add a list of imagebuttons
        iconListScrollPane = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
        iconListPanel = new Panel();
        iconListPanel.addKeyListener(this);
        iconListPanel.setLayout(new RowLayout(Orientation.LEFT, 
                                              Orientation.CENTER, 10,
                                              RowLayout.EVEN));
        iconListScrollPane.add(iconListPanel);
        // reset must run before the icon row is added and pack is called, so the packed size
        // includes the buttons and the scroll pane height it sets.
        reset(currentView, modal);
        lowerUpperPanel.add("South", iconListScrollPane);
        lowerUpperPanel.add("West", new Label(messages.getString("VIEW_ICON_TXT")));
        upperPanel.add("South", lowerUpperPanel);
        pack();
    } //SaveContViewDialog()


   /**
    * Reset the fields in the dialog.
    * @param currentView  the current view name
    * @param modal        true to make the dialog modal; false otherwise
    */
    public void reset(String currentView, boolean modal) {
        Vector views;
        View view;
        Vector availableImageNames;
        String imageName;
        ImageButton button;
        Dimension dim;
        setModal(modal);
        // Clearing the list and both state fields lets the same dialog be reused for another
        // current view without stale selections.
        if (viewList.getItemCount() > 0) {
            viewList.removeAll();
        }
        currentViewInList = false;
        currentImageName = null;
        this.currentView = currentView;
        views = smc.getViewList();
        // Separate list index, because only type 1 views are added: with views [type 0, type 1
        // "A", type 1 "B"] and currentView "B", v is 2 but entry 1 is selected.
        int entry = 0;
	for (int v = 0; v < views.size(); v++) {
            view = (View)views.elementAt(v);
	    if (view.getType() == 1) {
                viewList.add(view.getLabel());
		if (currentView != null && currentView.equals(view.getLabel())) {
                    viewList.select(entry);
                    currentViewInList = true;
                    currentImageName = view.getImageName();
		}
                entry++;
	    }
	} //for
        nameField.setText("");
	// A current view that is not a listed type 1 view leaves the name field empty instead of
	// prefilling it.
	if (currentViewInList) {
            nameField.setText(currentView);
	}
        if (iconListPanel.getComponentCount() > 0) {
            iconListPanel.removeAll();
        }

        // Buttons are rebuilt from scratch on every reset, and images without a small OK image are
        // skipped entirely.
        availableImageNames = listener.getAllAvailImageNames();
        int listSize = availableImageNames.size();
        imageButtons = new Vector(listSize);
        for (int i = 0; i < listSize; i++) {
            imageName = (String)availableImageNames.elementAt(i);
            button = new ImageButton(imageName, 1,
					      listener);
            // only include images that have a small OK image
            if (button.getImage().getSmallOkImage() != null) {
                iconListPanel.add(button);
                button.addActionListener(this);
                button.setSticky(true);
                imageButtons.addElement(button);
                if (currentViewInList) {
                    //highlight the image button that is the image name of the view
		    if ((currentImageName != null)
                            && (imageName.equals(currentImageName))) {
                        button.inset();
                    }
		}
	    }
        }                
        iconListPanel.doLayout();
	// When no listed view matched, or the match has no image name, the first shown button is
	// highlighted and becomes the icon to save; with no buttons currentImageName stays null.
	if (!currentViewInList || currentImageName == null) {
            if (imageButtons.size() > 0) {
                button = (ImageButton)imageButtons.elementAt(0);
                button.inset();
                currentImageName = button.getName();
            }
        }
        dim = iconListScrollPane.getPreferredSize();
        // The scroll pane keeps its preferred width but its height is the icon row's preferred
        // height plus 20 pixels, so one row of buttons shows without vertical scrolling.
        dim.height = iconListPanel.getPreferredSize().height + 10 
                         + 10;
        iconListScrollPane.setSize(dim);
    } //reset()

    /**
     *  The standard AWT method.  
     */
    public void actionPerformed(ActionEvent e) {
        String saveName;
        String source;
        if (e.getSource() instanceof Button) {
	    Button button = (Button)e.getSource();
            // Apply saves and keeps the dialog open; OK saves and then falls through to the close
            // step below.
            if (button == okButton || button == applyButton) {
		saveName = nameField.getText();
		// An illegal name returns before the close step, so OK leaves the dialog open and nothing
		// is saved.
		if (!smc.isLegalNewViewName(saveName)) {
                    return;
		}
		viewWindow.saveContView(saveName, currentImageName);
	    }
	    if (button == okButton || button == cancelButton) {
                viewWindow.disposeContViewDialog();
                dispose();
                
	    }
	} else if (e.getSource() instanceof ImageButton) {
            source = ((ImageButton)e.getSource()).getName();
            // The typed name is checked first: if it names an existing view, that view's own icon
            // stays highlighted and the clicked one is ignored; otherwise the click becomes the
            // new icon.
            isExistingView(nameField.getText());
            if (currentViewInList) {
                source = currentImageName;
            } else {
                currentImageName = source;
            }
            for (int i=0; i<imageButtons.size(); i++) {
                ImageButton imageButton = (ImageButton)imageButtons.elementAt(i);
                if (imageButton.getName().equals(source)) {
                    imageButton.inset();
                } else {
                    imageButton.raise();
                }
            } //for
        } else if (e.getSource() instanceof List) {
            // Action events from the list come from a double-click or Enter on an item; a null
            // selection clears the name field.
            String selected = viewList.getSelectedItem();
            if (selected != null) {
                nameField.setText(selected);
                isExistingView(selected);
                for (int i=0; i<imageButtons.size(); i++) {
                    ImageButton imageButton = (ImageButton)imageButtons.elementAt(i);
                    if (imageButton.getName().equals(currentImageName)) {
                        imageButton.inset();
                    } else {
                        imageButton.raise();
                    }
                } //for
            } else {
                nameField.setText("");
            }
	}
    } //actionPerformed()


    /**
     *  When the dialog is made displayable, set the columns of the name field.
     */
    public void addNotify() {
        // Columns are set again once the peer exists, after the superclass has made the dialog
        // displayable.
        super.addNotify();
        nameField.setColumns(TEXT_COLUMNS);
    }
    
    /**
     * Is this an existing view?
     * @param viewName    the name of the view.
     * @return true if it's an existing view.
     */
    private boolean isExistingView(String viewName) {
        View view;
        Vector views;
        // Cleared on every call, so an empty or unknown name turns off the lock that keeps an
        // existing view's icon.
        currentViewInList = false;
        // An empty or null name returns early and leaves currentImageName as it was.
        if (viewName == null || viewName.length() == 0) {
            return false;
        }
        views = smc.getViewList();
	for (int v = 0; v < views.size(); v++) {
            view = (View)views.elementAt(v);
	    if (view.getType() == 1) {
		// The loop does not stop at a match, so if two type 1 views share a label the later one's
		// image name wins.
		if (viewName.equals(view.getLabel())) {
		    currentImageName = view.getImageName();
                    currentViewInList = true;
                    currentView = viewName;
		}
	    }
	} //for
	return currentViewInList;
    } //isExistingView
    

    /**
     * The standard listener method.
     */
    public void itemStateChanged(ItemEvent e) {
        // Deselection events are ignored; only a newly selected row updates the name field and
        // icon.
        if (e.getStateChange() != ItemEvent.SELECTED) {
            return;
        }
        // For an AWT List the item of an ItemEvent is the row index as an Integer, so the label is
        // looked up from the list.
        String selected = viewList.getItem((Integer)e.getItem());
        if (selected != null) {
            nameField.setText(selected);
            isExistingView(selected);
            for (int i=0; i<imageButtons.size(); i++) {
                ImageButton imageButton = (ImageButton)imageButtons.elementAt(i);
                if (imageButton.getName().equals(currentImageName)) {
                    imageButton.inset();
                } else {
                    imageButton.raise();                    
                }
            } //for
        }
    }
} //SaveContViewDialog
