import java.awt.FlowLayout;
import java.awt.GridBagConstraints;

//
// Creates a robust non-editable text widget
//
class LabelWidget extends SuitWidget {
    public LabelWidget(Comm stdio, SuitWindow w) {
	super(stdio, w);

	// set the layout manager to a flow layout with left alignment
	setLayout(new FlowLayout(FlowLayout.LEFT));

	// add the label to this widget
	add(wdgtLabel);

	// we can assume that if this gets enabled, it should stay enabled 
	// permanently, so check to see if the widget is enabled
	if (!isEnabled)
	    disable();

	// tell GridBagLayout it should never stretch us
	constraints.weightx = 0.0;
	// Zero weights together with NONE fill keep the label at its own size.
	constraints.weighty = 0.0;
	constraints.fill = GridBagConstraints.NONE;
    }

    // internal method to update this widget's value
    public void setValue(){
	// The label comes from a single stream word and is then shrunk to its minimum size, which has
	// no margins.
	label = stdio.nextWord();
	wdgtLabel.setLabel(label);
	wdgtLabel.setSize(wdgtLabel.getMinimumSize());

	// force the width of the window to our new size is set
	w.mustUpdateWindow();
    }	

    // method to send this widget's value to the daemon
    public void sendValue(){
	// setVal is followed directly by the label in double quotes, with no space between them.
	stdio.sendLine(setVal + '"' + label + '"');
    }

    // enable this widget
    public void enable() {
	// Only the label is enabled or disabled.
	wdgtLabel.enable();
    }

    // disable this widget
    public void disable() {
	wdgtLabel.disable();
    }
}
