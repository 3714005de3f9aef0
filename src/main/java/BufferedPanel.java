import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/**
 * A panel painted from an off-screen buffer. getBgc hands out a new Graphics
 * on that buffer; the caller disposes it.
 */
public class BufferedPanel extends RedrawablePanel {

    private Image buffer;

    public Graphics getBgc() {
	Dimension d = getSize();
	if (buffer == null || buffer.getWidth(this) != d.width
	    || buffer.getHeight(this) != d.height)
	    buffer = createImage(Math.max(d.width, 1), Math.max(d.height, 1));
	return buffer.getGraphics();
    }

    public void paint(Graphics g) {
	if (buffer == null)
	    super.paint(g);
	else
	    g.drawImage(buffer, 0, 0, this);
    }
}
