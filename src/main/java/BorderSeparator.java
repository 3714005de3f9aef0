/*
 * Panel that paints one 2-pixel line in SEPCOLOR along one edge. EAST draws it at the left edge
 * and WEST at the right edge. SOUTH and NORTH draw a horizontal line at the top and bottom edges,
 * kept 10 pixels from each end.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;

class BorderSeparator extends Panel {
    public static final int EAST   = 1;
    public static final int SOUTH  = 2; 
    public static final int WEST   = 3;
    public static final int NORTH  = 4;

    public static final Color SEPCOLOR = new Color(225,225,225);
    private int orient = EAST;

    public BorderSeparator(int orient){
      this.orient = orient;
    }

    public void paint(Graphics gr){
      Dimension size = getSize();

      int   x = 0, y = 0, width = 0, height = 0;
      int dist = 10; // margin at both ends of a horizontal line

      switch (orient) {
          case WEST:
            width = 2; height = size.height;
            x = size.width - width; y = 0;
          break ;
          case EAST:
            width = 2; height = size.height;
            x = 0; y = 0;
          break ;
          case SOUTH:
            // On a 100-pixel-wide panel the line starts at x = 10 and runs for 80 pixels.
            width = size.width-2*dist; height = 2;
            x = dist; y =  0;
          break ;
          case NORTH:
            width = size.width-2*dist; height = 2;
            x = dist; y =  size.height - height;
      }

      gr.setColor(SEPCOLOR);
      gr.fillRect(x,y,width,height);
    }
  }
