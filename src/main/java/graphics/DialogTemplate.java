package graphics;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * This template class holds most of the machinery for our dialogs:
 * an upper panel for the controls, and a lower panel with the
 * OK, Apply, Cancel and (if available) Help buttons.
 */
public abstract class DialogTemplate extends Dialog
  implements ActionListener, KeyListener, WindowListener {

  /**
   * This constant defines the editing area in columns (size) for Dialogs.
   */
  public static int NUMBER_COLUMNS = 4;
  /**
   * This constant defines the space allocated for the text area.
   * It is used for most general small text areas.
   */
  public static int TEXT_COLUMNS = 50;
  /**
   * This constant defines the space allocated for the short area.
   * It is used for most general small areas.
   */
  public static int SHORT_COLUMNS = 25;
  /**
   * This constant defines the space allocated for the text area.
   * It is used for most general small text areas.
   */
  public static int TEXT_ROWS = 5;
  /**
   * This constant defines the space allocated for the inset area.
   * It is used for most general panels.
   */
  public static int INSET_WIDTH = 10;

  /**
   * The message catalog used for the dialog's strings.
   */
  protected ResourceBundle messages;

  /**
   * Panel holding the dialog's own controls.
   */
  protected DecRedrawablePanel upperPanel;
  protected DecRedrawablePanel lowerPanel;
  protected Button okButton;
  protected Button cancelButton;
  protected Button applyButton;
  protected Button helpButton;
  protected Separator separator;

  /**
   * Our current location on the screen.
   * It should be used at construction time to realize the dialog
   * in the location from which the dialog was previously found.
   */
  protected Point current;

  /**
   * Default constructor builds the framework but does not user configure.
   * Just add your controls to the panel named upperPanel!
   * @param frame the owner of the dialog.
   * @param messages the message catalog, or null for the default one.
   */
  public DialogTemplate(Frame frame, ResourceBundle messages) {
    // frame must not be null. Its colors and resizability are changed here as well as the
    // dialog's.
    super(frame);
    // This listener is registered on the dialog, the panels and each button, so Return acts as OK
    // wherever the focus is.
    this.addKeyListener(this); 
    this.addWindowListener(this); 
    // make the owner match our colors
    frame.setBackground(ColorScheme.BACKGROUND);
    frame.setForeground(ColorScheme.TEXTCOLOR);
    frame.setResizable(false);
    this.setResizable(false);

    upperPanel = new DecRedrawablePanel(INSET_WIDTH);
    upperPanel.setLayout(new BorderLayout());
    upperPanel.addKeyListener(this); 

    lowerPanel = new DecRedrawablePanel(INSET_WIDTH);
    lowerPanel.setLayout(new BorderLayout());
    separator = new Separator(Orientation.HORIZONTAL);
    lowerPanel.add("North", separator);
    lowerPanel.addKeyListener(this); 
    DecRedrawablePanel buttonPanel = new DecRedrawablePanel();
    buttonPanel.setLayout(new RowLayout(Orientation.CENTER, Orientation.CENTER,
				 20, RowLayout.EVEN));
    buttonPanel.addKeyListener(this); 
    // build the defaults!

    this.messages = messages;
    // With no catalog given, the default one for the current locale is used. Its _en and _en_US
    // variants inherit the same contents.
    if (this.messages == null) { // try and get it ourselves
      this.messages =
	ResourceBundle.getBundle("graphics.DefaultMessageCatalog",
				 Locale.getDefault());
    }
    // The catalog must hold OK_TXT, APPLY_TXT, CANCEL_TXT and HELP_TXT. getString throws
    // MissingResourceException for a missing key, and that exception is not caught here.
    okButton = new Button(this.messages.getString("OK_TXT"));
    buttonPanel.add(okButton);
    okButton.addActionListener(this); 
    okButton.addKeyListener(this); 

    applyButton = new Button(this.messages.getString("APPLY_TXT"));
    buttonPanel.add(applyButton);
    applyButton.addActionListener(this); 
    applyButton.addKeyListener(this); 

    cancelButton = new Button(this.messages.getString("CANCEL_TXT"));
    buttonPanel.add(cancelButton);
    cancelButton.addActionListener(this); 
    cancelButton.addKeyListener(this); 

    // Help is loaded by reflection so the dialog still builds when the handler cannot be created.
    // Any of the caught failures leaves helpButton null and adds no help button. Other exceptions
    // propagate from the constructor.
    try { // try and add help: it might fail in a restricted VM!
      Class helpCls = Class.forName("HelpActionHandler");
      Constructor helpCon = helpCls.getConstructor(Class.forName("java.lang.String"),
				      Class.forName("java.util.ResourceBundle"));
      Object args[] = { getClass().getName(), this.messages };
      ActionListener help = (ActionListener) helpCon.newInstance(args);
      // The button is created only after the handler exists, so there is never a help button
      // without a listener.
      helpButton = new Button(this.messages.getString("HELP_TXT"));
      buttonPanel.add(helpButton);
      helpButton.addActionListener(help); 
      helpButton.addKeyListener(this); 
    } catch (ClassNotFoundException caught) { // no help!
    } catch (NoSuchMethodException caught) { // no help!
    } catch (InvocationTargetException caught) { // no help!
    } catch (IllegalArgumentException caught) { // no help!
    } catch (IllegalAccessException caught) { // no help!
    } catch (InstantiationException caught) {	// no help!
    } catch (SecurityException caught) { // no help!
    }

    lowerPanel.add("South", buttonPanel);

    this.add("Center", upperPanel);
    this.add("South", lowerPanel);
  }

  /**
   * Method to indicate to the object that it should be displayed.
   * Usually the show was not of any consequence. However,
   * with the use of caching of containers, you can NOT use show or
   * setVisible since the dialog has already been shown once.
   * Unfortunently, the programmer is denied the access of any of the
   * useful methods that the class "inherits" from it's parent.
   * so here, I intercept the effect, and provide the action.
   */
  public final synchronized void showRepaint() {
    //we just pretend that we are going to show
    if (current != null) {
      // The dialog moves to where it was last recorded before it is shown. On the first showing
      // current is null, so the default placement is used.
      DecWindowManager.position(this, current);
    }
    show();
    // The button row is invalidated before validate so it is laid out again on each showing.
    lowerPanel.invalidate();
    validate();
    repaint();
  }

  /**
   * Implement the ActionListener interface.
   * This method is usually overridden, but we capture the location
   * of the dialog regardless of the children.
   * @param event the object that the user selected.
   */
  public void actionPerformed(ActionEvent event) {
    // I am trying to catch the button actions, but not the children!
    if (isVisible()) {
      // The location is recorded only while visible, because getLocationOnScreen requires the
      // dialog to be showing. Subclasses that override this should call it to keep the remembered
      // position.
      current = getLocationOnScreen();
    }
  }

  /**
   * Implement the KeyListener interface.
   * This handles the return key, as though the ok button was pushed.
   * @param evt the object that the user selected.
   */
  public void keyPressed(KeyEvent evt) {
    //This method is going to take care of the RETURN for us.
    if (evt.getKeyChar() == '\n') {
      // Return is routed through actionPerformed with okButton as the source, so overrides see it
      // exactly as an OK press.
      actionPerformed(new ActionEvent(okButton,
		ActionEvent.ACTION_PERFORMED, okButton.getActionCommand()));
    }
  }

  /**
   * Implement the KeyListener interface.
   * Not presently used!
   * @param evt the object that the user selected.
   */
  public final void keyTyped(KeyEvent evt) {
  }

  /**
   * Implement the KeyListener interface.
   * Not presently used!
   * @param evt the object that the user selected.
   */
  public final void keyReleased(KeyEvent evt) {
  }

  /**
   * Implement the WindowListener interface.
   * Gives the focus to the ok button.
   * @param evt the object that the user selected.
   */
  public void windowActivated(WindowEvent evt) {
    // Focus goes to OK on activation so that Return works at once.
    okButton.requestFocus();
    getFocusOwner();
  }

  /**
   * Implement the WindowListener interface.
   * Not presently used!
   * @param evt the object that the user selected.
   */
  public void windowClosed(WindowEvent evt) {
  }

  /**
   * Implement the WindowListener interface.
   * Not presently used!
   * @param evt the object that the user selected.
   */
  public void windowClosing(WindowEvent evt) {}
 
  /**
   * Implement the WindowListener interface.
   * Not presently used!
   * @param evt the object that the user selected.
   */
  public void windowDeactivated(WindowEvent evt) {}
 
  /**
   * Implement the WindowListener interface.
   * Not presently used!
   * @param evt the object that the user selected.
   */
  public void windowDeiconified(WindowEvent evt) {}
 
  /**
   * Implement the WindowListener interface.
   * Not presently used!
   * @param evt the object that the user selected.
   */
  public void windowIconified(WindowEvent evt) {}
 
  /**
   * Implement the WindowListener interface.
   * Not presently used!
   * @param evt the object that the user selected.
   */
  public void windowOpened(WindowEvent evt) {}
 

}
