/*
 * Builds a separator bar from words read off a Comm stream: a name, then an orientation, where
 * "vert" means vertical and any other word horizontal. The constructor sets GridBagConstraints
 * that stretch the bar along that axis. preferredSize and paint keep the other dimension at a
 * fixed thickness of 5 pixels, and paint draws the bar as a raised 3D rectangle. As a SuitUnit it
 * returns itself as its component, has no label and handles no commands.
 */
import java.awt.Canvas;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Insets;

class SeparatorWidget extends Canvas implements SuitUnit {

    protected Comm stdio;
    protected SuitWindow w;
    protected GridBagConstraints constraints;
    protected String name;
    protected String orientation;

    protected static final int thickness = 5;
    protected static final String vertical = "vert";
    protected static final String horizontal = "horz";
    
    public SeparatorWidget(
                Comm stdio, 
                SuitWindow w)
    {
        this.stdio = stdio;
        this.w = w;
        // Words are read in order, name then orientation, and the rest of the line is consumed so
        // the next reader starts on a fresh line.
        name = stdio.nextWord();
        orientation = stdio.nextWord();
        stdio.nextEOL();
        constraints = new GridBagConstraints();
        constraints.gridx = GridBagConstraints.RELATIVE;
        constraints.gridy = GridBagConstraints.RELATIVE;
        constraints.gridheight = 1;
        constraints.gridwidth = 1;
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.insets = new Insets(5,5,5,5);
        // The bar stretches only along its own axis, while the weights of 1.0 let its cell take
        // spare room in both directions.
        if(orientation.equals(vertical))
            constraints.fill = GridBagConstraints.VERTICAL;
        else 
            constraints.fill = GridBagConstraints.HORIZONTAL;
    }

    /**
     * Nothing is buffered or executed, so both methods are left empty.
     */
    public void flush() {}
    
    public void executeCmd() {}
    
    public String getName()
    {
        return name;
    }
    
    public Component uiRep()
    {
        return this;
    }
    public Component uiLabel()
    {
        return null;
    }
    public void placeLabel()
    {
    }

    public boolean mustBeAligned()
    {
        return false;
    }

    public GridBagConstraints getConstraints()
    {
        return constraints;
    }

    public Dimension preferredSize()
    {
        // Starts from the current size and replaces only the cross dimension: a horizontal bar
        // sized 200 by 40 prefers 200 by 5.
        Dimension dimension = size();
        if(orientation.equals(vertical))
        {
            dimension.width = thickness;
        }
        else 
        {
            dimension.height = thickness;
        }
        return dimension;
    }

    public Dimension minimumSize()
    {
        return new Dimension(thickness, thickness);
    }

    
    public void paint(Graphics graphics)
    {
        Dimension dimension = size();
        
        int x, y, width, height;
        
        if(orientation.equals(vertical))
        {
            width = thickness;
            height = dimension.height;
            // The bar's left edge sits at the centre, so in a 20 pixel wide area it covers x 10 to
            // 15 rather than being centred.
            x = dimension.width/2;
            y = 0;
        }
        else 
        {
            width = dimension.width;
            height = thickness;
            x = 0;
            y = dimension.height/2;
        }
        // The background colour makes the bar show only through fill3DRect's raised light and dark
        // edges; the foreground colour is restored afterwards.
        graphics.setColor(getBackground());
        graphics.fill3DRect(x, y, width, height, true);
        graphics.setColor(getForeground());
    
    }
}
