import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * The layout of a view panel: places the icons of a BufferedGraphicsPanel
 * and draws the connections between them.
 */
public abstract class ViewLayout {

    public abstract Dimension minimumLayoutSize(Component target);

    public abstract void layoutContainer(Component target);

    public abstract void redrawConnections(Graphics g);

    public abstract void printConnections(Graphics g, float scale);

    public abstract void clearConnections();
}
