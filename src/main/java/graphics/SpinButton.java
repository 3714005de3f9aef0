package graphics;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.KeyListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

/**
 * <p>
 * The <code>SpinButton</code> class represents a SpinButton.
 * </p>
 * The SpinButton consists of a Textfield and a Helper which consists of two buttons (special to the spinbutton)
 * which you use to increase and decrease the value which in turn is displayed in the TextBox.
 *
 * @see SpinButtonHelper
 */

final class SpinButton extends DecRedrawablePanel implements TextListener {

   /**
    * Create a new SpinButton.
    * The SpinButton has a Helper with two buttons to increase and decrease the value.
    * The buttons can automatically set the value within limits.
    * <p>
    * @param value The value to display in the TextField.
    * @param begin The lowest value which can displayed.
    * @param end   The highest value which can be displayed.
    * @param increment The incremental value by which the value is increased/decreased.
    */
	public SpinButton(int begin, int end, int increment, int value, boolean align) {

     	this.begin     = begin;
     	this.end       = end;
		this.increment = increment;
		this.value     = value;
		this.align     = align;

        // The field width in columns follows the upper limit: up to 999 gives 3, 1000 to 9999
        // gives 4, and above that 5. With align set it is always 3.
        if(!align) {
            if (end <= 999) { width = 3; }
            if (end <= 9999 && end > 999) { width = 4; }
            if (end > 9999) { width = 5; }
        }
        else { width = 3; }

		// The start value is shown as given and is not clamped to begin and end.
		tf = new DecTextField(String.valueOf(this.value), width);

     	tf.setEditable(false);
		tf.addTextListener(this);

     	helper = new SpinButtonHelper(this);

		setFont(new Font("Dialog", Font.PLAIN, 12));

		setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

     	add(tf);
     	add(helper);

 	}

   private int width = 1 ;
   private boolean align;
   private boolean enable       = true;
   private boolean editable     = false;
   private boolean editablevalue = false;


    /**
     * Key listeners go to the text field and the helper, not to the panel itself.
     */
    public void addKeyListener(KeyListener lis) {
       tf.addKeyListener(lis);
       helper.addKeyListener(lis);
    }

   /**
    * This reports the own flag set by setEnabled, not the AWT enabled state.
    */
   public final boolean isEnabled() {
    return enable;
   }

    /**
     * Return the current value in the TextBox.
     *
     * @returns the current value in the TextBox.
     */
    public final int getValue() {
        return value;
    }

    public final String getText() {
        return  Integer.toString(value);
    }


    /**
     * Set the displayed value to the new value.
     *
     * @param newVal The new value given to the TextBox.
     */
    public final void setValue(int newVal) {
 		// The value is clamped to begin..end. With begin 0 and end 10, a value of 15 becomes 10.
 		// If begin exceeds end, begin wins.
 		value = Math.max(begin, Math.min(end, newVal));
        tf.setText(String.valueOf(value));
    }

    /**
     * Increase or decrease the value of the textbox with the
     * predefined increment, limiting the results to suit the limits.
     *
     * @param increase True if you want to increase the value, false if you want to decrese it.
     */

    public final void incrementValue(boolean increase) {
        int val = value;
        int incr = increase?increment:-increment;
        // Steps stop at the limits instead of wrapping. A value of 8 with increment 5 and end 10
        // gives 10.
        value = Math.max(begin, Math.min(end, val + incr));
        tf.setText(String.valueOf(value));
      }

    public void setText(String newText) { tf.setText(newText); }

  	public void setEnabled (boolean newEnabled){
     	if (newEnabled) { // enable the button, restoring its editable state
        	enable = true;
        	// Re-enabling restores the editability last chosen through setEditable.
        	tf.setEditable(editablevalue);
        	} else { // disable the button
        	enable = false;
        	tf.setEditable(false);
        	}
     	helper.repaint();
   }

    public void setEditable(boolean value){

        editable=value;
 		if (editable) {// enable the button
         	tf.setEditable(true); // make it editable
          	editablevalue = true;
         } else {// disable the button
          	tf.setEditable(false);   // not editable
          	editablevalue = false;
        }
     }

   public void textValueChanged(TextEvent e){
     // Typed text is handled only while the field is editable, and an out-of-range number is shown
     // in the trouble colour.
     if (editable) { // only react to typed input when editable
       try {
         int test = Integer.valueOf(tf.getText()).intValue();
         if (test <= end && test >= begin) {
         		tf.setForeground(ColorScheme.TEXTCOLOR);
         }  else {
         		tf.setForeground(ColorScheme.TROUBLE);
         }
         value = Math.min(end, Math.max(begin, test));
         if (value != test) {
             // The clamped value is written back. Any text event this raises carries an in-range
             // number, so it ends at the return below.
             setValue(value); // make sure value is within limits
          } else {
            return;
		  }
         } catch (NumberFormatException x) {
         // Text that is not a number restores the last valid value. An empty field is left empty
         // so the user can clear it and type again.
         if (tf.getText().length() > 0) {
             tf.setForeground(ColorScheme.TROUBLE);
             setValue(value);
             return;
   		 } else {
             return;
    	 }
      }
     }
  }

/** Variables used in the spin button
  */
  	private int begin;
  	private int end;
  	private int increment;
  	private int value;

  	private DecTextField tf;
	private SpinButtonHelper helper;
}
