/*
 * Holds the sixteen image slots of one class or status light as get/set pairs without logic of
 * their own. A setter replaces its slot and does not check the image, so null may be stored, and a
 * getter returns null for a slot never set. Callers choose the slot: ManagedObject.getImage picks
 * small or large by the icon size, the group or single variant by whether the object is a
 * ManagedObjectGroup, and the state by its status (2 inactive, 3 warning, 4 trouble, any other
 * ok). ImageButton fills only the large and small ok slots.
 */
import java.awt.Image;

/**
 * The sixteen images of a class or a status light: large and small, for the ok, inactive,
 * warning and trouble states, each for a single object and for a group. An unset slot is null.
 */
public class ImageList {

    /**
     * Large images for a single object, one per state.
     */
    private Image largeOk;
    private Image largeInactive;
    private Image largeWarning;
    private Image largeTrouble;
    /**
     * Small images for a single object; ManagedObject uses them when the icon size is SMALL.
     */
    private Image smallOk;
    private Image smallInactive;
    private Image smallWarning;
    private Image smallTrouble;
    /**
     * Large images for an object that is a group.
     */
    private Image largeOkGroup;
    private Image largeInactiveGroup;
    private Image largeWarningGroup;
    private Image largeTroubleGroup;
    /**
     * Small images for a group, in the same state order.
     */
    private Image smallOkGroup;
    private Image smallInactiveGroup;
    private Image smallWarningGroup;
    private Image smallTroubleGroup;

    /**
     * Accessors follow the field order: large then small, single then group, ok, inactive,
     * warning, trouble.
     */
    public Image getLargeOkImage() { return largeOk; }
    public void setLargeOkImage(Image i) { largeOk = i; }
    public Image getLargeInactiveImage() { return largeInactive; }
    public void setLargeInactiveImage(Image i) { largeInactive = i; }
    public Image getLargeWarningImage() { return largeWarning; }
    public void setLargeWarningImage(Image i) { largeWarning = i; }
    public Image getLargeTroubleImage() { return largeTrouble; }
    public void setLargeTroubleImage(Image i) { largeTrouble = i; }
    public Image getSmallOkImage() { return smallOk; }
    public void setSmallOkImage(Image i) { smallOk = i; }
    public Image getSmallInactiveImage() { return smallInactive; }
    public void setSmallInactiveImage(Image i) { smallInactive = i; }
    public Image getSmallWarningImage() { return smallWarning; }
    public void setSmallWarningImage(Image i) { smallWarning = i; }
    public Image getSmallTroubleImage() { return smallTrouble; }
    public void setSmallTroubleImage(Image i) { smallTrouble = i; }
    public Image getLargeOkGroupImage() { return largeOkGroup; }
    public void setLargeOkGroupImage(Image i) { largeOkGroup = i; }
    public Image getLargeInactiveGroupImage() { return largeInactiveGroup; }
    public void setLargeInactiveGroupImage(Image i) { largeInactiveGroup = i; }
    public Image getLargeWarningGroupImage() { return largeWarningGroup; }
    public void setLargeWarningGroupImage(Image i) { largeWarningGroup = i; }
    public Image getLargeTroubleGroupImage() { return largeTroubleGroup; }
    public void setLargeTroubleGroupImage(Image i) { largeTroubleGroup = i; }
    public Image getSmallOkGroupImage() { return smallOkGroup; }
    public void setSmallOkGroupImage(Image i) { smallOkGroup = i; }
    public Image getSmallInactiveGroupImage() { return smallInactiveGroup; }
    public void setSmallInactiveGroupImage(Image i) { smallInactiveGroup = i; }
    public Image getSmallWarningGroupImage() { return smallWarningGroup; }
    public void setSmallWarningGroupImage(Image i) { smallWarningGroup = i; }
    public Image getSmallTroubleGroupImage() { return smallTroubleGroup; }
    public void setSmallTroubleGroupImage(Image i) { smallTroubleGroup = i; }
}
