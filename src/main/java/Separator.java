/*
 * Canvas that draws a single line through the middle of its area, vertical or horizontal, with a
 * starting size of 10 by 50 or 50 by 10.
 */
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;

/**
  **********************************************************************
  * class Separator
  **********************************************************************
***/

public class Separator extends Canvas {
    public static final int VERTICAL = 1;
    public static final int HORIZONTAL = -1;

    private int orientation;


/**********************************************************************
  * Constructor. 
****/

public Separator(int orient){
    orientation = orient;
    // Any value other than HORIZONTAL gets the tall 10 by 50 size.
    if (orientation == HORIZONTAL) {
        setSize(50, 10);
    } else {
        setSize(10, 50);
    }
}

/**********************************************************************
  * paint(). Called by the AWT. 
****/

public void paint(Graphics g){
    Dimension dim;
    dim = getSize();
    // Here any value other than VERTICAL draws a horizontal line, at half the current height.
    if (orientation == VERTICAL) {
        g.drawLine(dim.width/2, 0, dim.width/2, dim.height);
    } else {
        g.drawLine(0, dim.height/2, dim.width, dim.height/2);
    }
}

} // class Separator
