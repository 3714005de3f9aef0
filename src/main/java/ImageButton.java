import java.awt.AWTEventMulticaster;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A button showing a view icon (imageName + ".s.gif" large, ".t.gif" small).
 * A press insets it and fires an action event; a sticky button stays inset
 * until raise() is called, another one comes back up on release.
 */
public class ImageButton extends BorderPanel {

    private String imageName;
    private ImageList images = new ImageList();
    private boolean sticky = false;
    private ActionListener actionListener;

    /**
     * @param size 0 large, 1 small
     */
    public ImageButton(String imageName, int size, DaemonListener listener) {
	super(RAISED);
	this.imageName = imageName;
	images.setLargeOkImage(listener.getImage(imageName + ".s.gif"));
	images.setSmallOkImage(listener.getImage(imageName + ".t.gif"));
	Image image = (size == 1) ? images.getSmallOkImage() : images.getLargeOkImage();
	ImagePanel imagePanel = new ImagePanel(image);
	// BorderPanel places its one child inside the border itself.
	setLayout(null);
	add(imagePanel);

	MouseAdapter mouse = new MouseAdapter() {
	    public void mousePressed(MouseEvent e) {
		inset();
		if (actionListener != null)
		    actionListener.actionPerformed(new ActionEvent(ImageButton.this,
			ActionEvent.ACTION_PERFORMED, ImageButton.this.imageName));
	    }

	    public void mouseReleased(MouseEvent e) {
		if (!sticky)
		    raise();
	    }
	};
	addMouseListener(mouse);
	imagePanel.addMouseListener(mouse);
    }

    public ImageList getImage() {
	return images;
    }

    public String getName() {
	return imageName;
    }

    public void setSticky(boolean sticky) {
	this.sticky = sticky;
    }

    public void inset() {
	setBorderType(INSET);
    }

    public void raise() {
	setBorderType(RAISED);
    }

    public void addActionListener(ActionListener l) {
	actionListener = AWTEventMulticaster.add(actionListener, l);
    }
}
