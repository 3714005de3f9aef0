import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Locale;

/**
 * SmsDialog
 * <p>
 * Base class for creating Dialog objects.  To see a simple example on how
 * to construct a Dialog object, refer to 
 * {@link NewConnectionDialog}
 * <p>
 *
 */
public abstract class SmsDialog
    extends Dialog
    implements ActionListener, KeyListener, WindowListener {
    
    /**
     * number of columns to set in the fields designated to store numbers such
     * as port_number 
     */
    public static int NUMBER_COLUMNS = 4;
    
    /** Text columns indicate a field that supports longer string values. */
    public static int TEXT_COLUMNS = 50;
    
    /** Short columns indicate a field that will never support lengthy values. */
    public static int SHORT_COLUMNS = 25;
    
    /** number of rows for multi-line TextArea */
    public static int TEXT_ROWS = 5;
    
    /** text, usually strings, specific to different locales */
    protected SmsResourceBundle messages;

    /** stores components of the dialox box */
    protected InsetPanel upperPanel;
    /** stores components of the dialox box */
    protected InsetPanel lowerPanel;

    /**
     * ok, apply, cancel and help buttons 
     */
    protected Button okButton, cancelButton, applyButton, helpButton;

    /**
     * Kept as a field so subclasses can reach the upper panel layout.
     */
    protected BorderLayout upperPanelLayout;

    /** The parent window of this dialog box. */
    protected SmcWindow parentWindow;
    /**
     * Constructs an empty SmsDialog object.
     */
	public SmsDialog(SmcWindow pW, SmsResourceBundle msgs) {

	// Create super dialog box with a new frame as parent.
	super(new Frame());

	// Subclasses override the window hooks below. The dialog receives its own events.
	this.addWindowListener(this);

	// Set the colors of the parent frame.
	((Frame)getParent()).setBackground(SmsApplet.BACKGROUND);
	((Frame)getParent()).setForeground(SmsApplet.TEXTCOLOR);

	// Place dialog box at default location.
	setLocation(SmsApplet.newTopCorner());

	// Create upper panel to hold the contents of the 
	// dialog box and configure the layout manager.
	upperPanel = new InsetPanel();
	upperPanelLayout = new BorderLayout();
	upperPanel.setLayout(upperPanelLayout);

	// Create lower panel which to hold the buttons
	// and configure the layout manager.
	lowerPanel = new InsetPanel();
	lowerPanel.setLayout(new BorderLayout());

	// Add a separator between the upper panel and buttons
	lowerPanel.add("North", new Separator(Separator.HORIZONTAL));

        // Create a panel to hold the buttons and assign
	// a RowLayout (equal valued).
	RedrawablePanel buttonPanel = new  RedrawablePanel();
        buttonPanel.setLayout(new RowLayout(Orientation.CENTER,
					    Orientation.CENTER,
					    20, RowLayout.EVEN)); 
	// Use the given resource bundle, or the default one.
	messages = msgs;
        this.parentWindow = pW;        
	// The fallback must come before the button labels below are read.
	if (messages == null) 
	    messages = 
		new SmsResourceBundle("SmsMessageCatalog", Locale.getDefault());

        // Add several buttons here and hook up the action listeners for each
	okButton = new Button(messages.getString("OK_TXT"));
	// Key listeners are added only to the buttons, so Enter is handled only while a button has
	// focus.
	okButton.addKeyListener(this);
	buttonPanel.add(okButton); 
	okButton.addActionListener(this);
	applyButton = new Button(messages.getString("APPLY_TXT"));
	applyButton.addKeyListener(this);
	buttonPanel.add(applyButton);
	applyButton.addActionListener(this);
	cancelButton = new Button(messages.getString("CANCEL_TXT"));
	cancelButton.addKeyListener(this);
	buttonPanel.add(cancelButton);
	cancelButton.addActionListener(this);
	helpButton = new Button(messages.getString("HELP_TXT"));
	helpButton.addKeyListener(this);
	buttonPanel.add(helpButton);
	// Uses the concrete subclass name, so each dialog type can have its own help.
	helpButton.addActionListener(new HelpActionHandler(this.getClass().getName(),
								  messages,parentWindow));


	
        // Add the buttons to the lower panel and
	// add both panels together in the dialog box.
	lowerPanel.add("South", buttonPanel);
	add("Center", upperPanel);
	add("South", lowerPanel);
    }


    /** Abstract callback for action listener */
    public abstract void
	actionPerformed(ActionEvent e);

    /** Callback function for the KeyListener interface */
    public final void
      keyTyped(KeyEvent e) {}
    /** Callback function for the KeyListener interface */
    public final void
	keyReleased(KeyEvent e) {}

    /** Callback function for the KeyListener interface */
    public void
	keyPressed(KeyEvent e) {
	// Enter triggers the focused button, or the OK button otherwise
	if(e.getKeyCode() == KeyEvent.VK_ENTER) {
	    Component comp = 
		this.getFocusOwner();
	    // Enter fires the focused button, or OK when the focus is elsewhere. Subclasses must
	    // therefore accept OK as the event source from either path.
	    if(comp instanceof Button)
	         comp.dispatchEvent(new ActionEvent(
		      comp, ActionEvent.ACTION_PERFORMED,   
		      ((Button)comp).getActionCommand()));
	    else 
		actionPerformed(new ActionEvent(
		       okButton, ActionEvent.ACTION_PERFORMED,
		       okButton.getActionCommand()));
	}
    }

    /**
     * Called by the WindowListener interface when the 
     * dialog box is made active. Default operation places the 
     * default focus on the okButton of the dialog box.
     */
    public void
	windowActivated(WindowEvent e) 
    {

	// Gives OK the focus each time the dialog becomes active, so Enter confirms by default.
	okButton.requestFocus();
	this.getFocusOwner();

    }

    /** Disposes the hidden frame made for this dialog once the dialog is disposed. */
    public void
	windowClosed(WindowEvent e) { ((Frame)getParent()).dispose(); }

    /** Called by the WindowListener interface. */
    public void
	windowClosing(WindowEvent e) {}

    /** Same as above. */
    public void
	windowDeactivated(WindowEvent e) {}
    
    /** Same as above. */
    public void
	windowDeiconified(WindowEvent e) {}

    /** Same as above. */
    public void
	windowIconified(WindowEvent e) {}
    
    /** Same as above. */
    public void
	windowOpened(WindowEvent e) {}
}
