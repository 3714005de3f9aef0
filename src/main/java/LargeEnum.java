import graphics.DecRedrawablePanel;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Frame;
import java.awt.TextField;
import java.util.Vector;

class LargeEnum implements EnumeratedInterface {
	private final static int SizeOfTextField = 10;
	private final static String buttonText = new String("Choose...");
	private WindowStack ws;
	private Comm stdio;
	private String name;
	private int numEnums;
	private OptionList popUpList;
	private Vector displayStrings;
	private int curVal;
	private TextField txt;
	
	private Component wdgtLabel;  // the user sees this label
	private DecRedrawablePanel panel;
	private DecRedrawablePanel opts = new DecRedrawablePanel();

	public LargeEnum(DecRedrawablePanel panel, Comm stdio, String name, Component wdgtLabel,
		    Vector displayStrings, WindowStack ws) {
	Button button;
	this.ws = ws;
	this.stdio = stdio;
	this.name = name;
	this.displayStrings = displayStrings;
	this.wdgtLabel = wdgtLabel;
	this.panel = panel;
	button = new Button(buttonText);
	txt = new TextField(SizeOfTextField);
	txt.setEditable(false);
	// The field is read-only and takes the label's background, so the value reads as display text.
	txt.setBackground(wdgtLabel.getBackground());
	opts.setLayout(new BorderLayout(3, 0));
	opts.add("Center", txt);
	opts.add("East", button);
	panel.add("Center", opts);
	if (popUpList == null) {
	    popUpList = new OptionList(this, ws);
	}
	// The popup holds the same Vector as displayStrings, so indexes match between the two.
	popUpList.setList(displayStrings);
    }
    // send a value to the Daemon
    public void sendChangeCB() {
	// With an empty window stack only the message is sent.
	ColorFrame win = ws.peek();
	if (win != null) {
	    win.setCursor(Frame.WAIT_CURSOR);
	    win.disable();
	}
	// tell daemon that setVal has changed
	stdio.sendLine(name + " changeCB");
    }
	// actually popup the optionList
	public void showList() {
		popUpList.showWindow();
	}
    /**
     * curVal must be a valid index into displayStrings, or elementAt throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setValue(int curVal) {
	// record my current state
	this.curVal = curVal;

	// set the enumlabel to the appropriate label
	txt.setText((String) displayStrings.elementAt(curVal));
	 
	// set the default select string
	popUpList.select(curVal);
    }

    public void sendValue(Comm stdio) {
	// Sends the stored index, not its string, over the Comm passed in rather than the field.
	stdio.sendLine(curVal);
    }

    // enable this widget
    public void enable() {
	// Enables the panel holding the text field and button.
	opts.enable();
    }

    // disable this widget
    public void disable() {
	opts.disable();
    }
}
