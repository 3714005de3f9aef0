/*
 * Checkbox widget whose state is read from stdio as 1 (checked) or anything else (unchecked) and
 * sent back as "1" or "0". A click disables the window under a wait cursor and sends the widget's
 * name with "changeCB".
 */
import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;

class BooleanWidget extends SuitWidget
{
    /*
     * Public
     */
    public BooleanWidget(Comm s, SuitWindow w)
    {
        super(s,w);
        wdgtLabel = null;
        setLayout(new BorderLayout());
        cbox = new Checkbox(label);
        add("West",cbox);

       	// Zero weights and no fill keep the checkbox at its own size inside its grid cell.
       	constraints.weightx = 0.0;
       	constraints.weighty = 0.0;
        constraints.fill = GridBagConstraints.NONE;
        setValue();
        // The value is read first and then the rest of the line, which leaves stdio at the start
        // of the next line.
        s.nextEOL();
        if(!isEnabled) disable();
    }

    public void setValue()
    {
        if(stdio.nextNumber() == 1) cbox.setState(true);
	else			    cbox.setState(false);
    }

    public void setLabel(String aLabel)
    {
        cbox.setLabel(aLabel);
        w.mustUpdateWindow();
    }

    public void sendValue()
    {
        if(cbox.getState()) stdio.sendLine("1");
        else		         stdio.sendLine("0");
    }

    public void    enable() { cbox.enable(); }

    public void    disable() { cbox.disable(); }

    public boolean handleEvent(Event evt)
    {
        if(evt.id == Event.ACTION_EVENT) 
	{
	    w.setCursor(Frame.WAIT_CURSOR);
	    w.disable();
	    stdio.sendLine(name + " changeCB");
	}
	return super.handleEvent(evt);
    }

    /*
     * Instance
     */
    private Checkbox cbox;
}
