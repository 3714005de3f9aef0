import graphics.DecTextField;

import java.awt.Font;
import java.awt.event.KeyListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

/**
 * The <b>SpinButton</b> class is the code interface for a spin button, a
 * text-entry field with an additional element that increases or
 * decreases the numeric value in the text-entry field.
 *
 * @see DecTextField
 * @see SpinButtonHelper
 */
final class SpinButton extends RedrawablePanel implements TextListener {

    public void addKeyListener(KeyListener l) {
	tf.addKeyListener(l);
	helper.addKeyListener(l);
    }

    /**
     * Returns the enabled state of the value.
     * @return enabled state of the value
     */
    public final boolean isEnabled() {
	return enable;
    }

    /**
     * Returns the value of the spin button.
     * @return value of the spin button 
     */
    public final int getValue() {
	return value;
    }

    /**
     * Returns the value of the spin button.
     * @return value of the spin button 
     */
    public final String getText() {
	return Integer.toString(value);
    }

    /**
     * Sets the value of the spin button to new value.
     * @param newValue value to use for the spin button
     */
    public final void setValue(int newValue) {
	// Clamps into [begin, end]. For example, with 0..10, 15 gives 10 and -3 gives 0. If begin >
	// end, the result is always begin.
	value = Math.max(begin, Math.min(end, newValue));
	tf.setText(String.valueOf(value));
    }

    /**
     * Changes the value of the spin button by one step.
     * @param plus true if incrementing the value is going up, false otherwise 
     */
    public final void incrementValue(boolean plus) {
	// Stepping past a bound stops at the bound. For example, 9 + 5 in 0..10 gives 10.
	int tmp = value + (plus ? increment : -increment);
	value = Math.max(begin, Math.min(end, tmp));
	tf.setText(String.valueOf(value));
    }

    /**
     * Sets the text to use for the spin button.
     * @param text text to use for the spin button
     */
    public void setText(String text) { tf.setText(text); }

    /**
     * Sets the enabled state of the button.
     * @param value true if button is activated, false otherwise
     */
    public void setEnabled(boolean value) {
	// Disabling keeps editablevalue, so enabling again restores whatever setEditable() last chose.
	if(value) {
	    enable = true;
	    tf.setEditable(editablevalue);
	} else {
	    enable = false;
	    tf.setEditable(false);
	}
	helper.repaint();
    }

    /**
     * Sets the editable/non-editable state of the value.
     * @param flag true if value is editable, false otherwise
     */
    public void setEditable(boolean flag) {
	// editable also decides whether typed text is checked in textValueChanged(). A disabled
	// button's field becomes editable only when it is enabled again.
	editable = flag;
	if(flag) {
	    tf.setEditable(enable);
	    editablevalue = true;
	} else  {
	    tf.setEditable(false);
	    editablevalue = false;
	}
    }

    /**
     * Create a spin button.
     * @param    minValue minimum value for the spin button
     * @param    maxValue maximum value for the spin button
     * @param    step increment to use when scrolling up or down the current value
     * @param    initial initial value of the spin button
     * @param    flag true for a three-digit text field, false to size it from maxValue
     */
    public SpinButton(int minValue, int maxValue, int step, int initial, boolean flag) {
	begin = minValue;
	end   = maxValue;
	increment = step;
	value = initial;
	align = flag;
	// Field width in columns comes from maxValue: 999 gives 3, 5000 gives 4 and 20000 gives 5.
	// flag true always gives 3.
	if(!flag) {
	    if(maxValue<=999) width=3;
	    if (maxValue<=9999 && maxValue>999) width=4;
	    if (maxValue>9999) width=5; 
	} else {
	    width = 3;  
	}
	tf = new DecTextField(String.valueOf(value), width);
	// Registered after the field is built with its initial text.
	tf.addTextListener(this);
        helper = new SpinButtonHelper(this);
	setFont(new Font("Dialog", Font.PLAIN, 12));
	setLayout(new RowLayout(0));
	add(tf);
	add(helper);
    }


    /**
     * Only checked while editable. Text out of range is shown in the TROUBLE color and replaced by
     * the clamped value, so 20 in 1..12 becomes 12.
     */
    public void textValueChanged(TextEvent event) {
	if(editable) {
	    try {
		int a;
		Integer b;
		b = Integer.valueOf(tf.getText());
		a = b.intValue();
		if(a<=end && a>=begin) {
		    tf.setForeground(SmsApplet.TEXTTEXTCOLOR);
		} else {
		    tf.setForeground(SmsApplet.TROUBLE);
		}
		value = Math.min(end, Math.max(begin, a));
		if(value != a) setValue(value);
	    } catch(NumberFormatException e) {
		/* the text is not an integer */
		if(tf.getText().length()>0) {
		    tf.setForeground(SmsApplet.TROUBLE);
		    setValue(value);
		}
	    }
	}
    }

    /**
     * Checks the text currently shown, not value. Empty or non-numeric text is invalid.
     */
    public boolean isValueValid() {
	try {
	    Integer b = Integer.valueOf(tf.getText());
	    if(b.intValue()<=end && b.intValue()>=begin) {	
		return true; 
	    } else { return false; }
	} catch(NumberFormatException e) {
	    /* the text is not an integer */
	    return false;
	} 
    }

    // ----------------------------------------------------------------------------------

    // spin button specific fields ------------------------------------------------------
    // ----------------------------------------------------------------------------------

    /**
     * The SpinButton display part
     */
    private DecTextField tf;
    private int width = 1;
    private boolean align;

    /**
     * Spin button value
     */
    private int value;
    /**
     * State of the activation button, started enabled by default
     */
    private boolean enable = true;
    /**
     * The value is not editable at start up
     */
    private boolean editable = false;
    private boolean editablevalue = false;

    /**
     * Minimum value for the spin button
     */
    private int begin;
    /**
     * Maximum value for the spin button
     */
    private int end;
    /**
     * Increment used for scrolling the value
     */
    private int increment;

    /**
     * The SpinButton helper widget
     */
    private SpinButtonHelper helper;
}
