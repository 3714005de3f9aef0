import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/**
 * A label with an image above it, drawn into a BufferedGraphicsPanel.
 * The image comes from getImage(); the icon size chooses between the large
 * (0) and the small (1) image, or the label alone (2, text only).
 */
public class Icon extends LabelGraphics {

    public static final int LARGE = 0;
    public static final int SMALL = 1;
    public static final int TEXT_ONLY = 2;

    // space between the image and the label
    protected static final int GAP = 2;

    protected int iconSize;

    // size of the image as last measured, 0 when there is none
    protected int imageWidth;
    protected int imageHeight;

    public Icon(String label, BufferedGraphicsPanel panel) {
	super(label, panel);
    }

    // the image to draw; none here
    protected Image getImage() {
	return null;
    }

    // space above the image, for subclasses that draw something there
    protected int getTop() {
	return 0;
    }

    public void setIconSize(int s) {
	iconSize = s;
	addNotify();
    }

    // measure the label and the image
    protected void measure() {
	super.measure();
	Image i = (iconSize == TEXT_ONLY) ? null : getImage();
	imageWidth = imageHeight = 0;
	if (i != null) {
	    Util.waitForImage(parentPanel, i);
	    imageWidth = Math.max(0, i.getWidth(null));
	    imageHeight = Math.max(0, i.getHeight(null));
	}
    }

    public void addNotify() {
	measure();
	setSize(getMinimumSize());
    }

    public void setLabel(String s) {
	newLabel(s);
	addNotify();
    }

    // the size of image and label, without any stretching
    public Dimension getMinimumSize() {
	int h = getTop() + imageHeight + num_lines * line_height;
	if (imageHeight > 0 && num_lines > 0)
	    h += GAP;
	return new Dimension(Math.max(imageWidth, max_width), h);
    }

    public Dimension getPreferredSize() {
	return getMinimumSize();
    }

    public void paint(Graphics g) {
	if ((g == null) || !__visible__)
	    return;
	Color oldColor = g.getColor();
	draw(g, 1f);
	g.setColor(oldColor);
    }

    // print at scale f; the text in the font of g
    public void print(Graphics g, float f) {
	if (g == null || !__visible__)
	    return;
	draw(g, f);
    }

    // draw the image, the label with its selection highlight and the status
    // outline, every coordinate multiplied by f
    protected void draw(Graphics g, float f) {
	Dimension d = getMinimumSize();
	int x = location.x, y = location.y + getTop();
	Image i = (iconSize == TEXT_ONLY) ? null : getImage();
	if (i != null && imageWidth > 0)
	    g.drawImage(i, (int)(f * x), (int)(f * y), (int)(f * imageWidth),
			(int)(f * imageHeight), parentPanel);
	int ty = y + d.height - getTop() - num_lines * line_height;
	if (f == 1f) {
	    g.setColor(__selected__ ? SmsApplet.HIGHLIGHT : SmsApplet.BACKGROUND);
	    g.fillRect(x, ty, max_width, num_lines * line_height);
	}
	outline(g, (int)(f * location.x), (int)(f * location.y),
		(int)(f * (location.x + d.width - 1)), (int)(f * (location.y + d.height - 1)));
	g.setColor((f == 1f) ? SmsApplet.TEXTCOLOR : Color.black);
	for (int n = 0; n < num_lines; n++)
	    g.drawString(lines[n], (int)(f * x),
			 (int)(f * (ty + line_ascent + n * line_height)));
    }
}
