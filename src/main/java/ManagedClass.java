import java.awt.Image;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The class <code>ManagedClass</code> provides 
 * information about each class in the SMS GUI hierarchy.<p> 
 *
 * There is one ManagedClass object which represents each type
 * of class which appears in the SMS GUI tree.  All instances of a 
 * particular class will point to the same ManagedLayout.
 *
 * This class contains information common to all instances of a particular 
 * class. Information such as its GUI/Tree layout type, class priority, 
 * and cached actions.
 */

public class ManagedClass {
    /**
     * HOST through PCI form the contiguous range 1..5 that the six-argument constructor accepts as
     * a layout type; any value outside it is stored as LOCAL.
     */
    public static final int HOST=1;
    public static final int LOCAL=2;
    public static final int BUSADAPTER=3;
    public static final int CHANNEL=4;
    public static final int PCI=5;
    /**
     * Each drop entry from the listener is one source class name followed by this many strings, so
     * the list is read in strides of 1 + 3 = 4.
     */
    public static final int NUM_DROP_ACTION_TYPES=3;	// drop action strings per source class

    private String name;
    private int type;

    private int priority;
    private int viewMask;

    private boolean objectsArrived=false;

    private ImageList imageList;


    // Action vectors are vectors of groups.  Each group is a vector whose
    // first element is the group name, followed by (action name, action
    // label) pair vectors.
    private Vector normActions;
    private Vector inactiveActions;
    private Vector warnActions;
    private Vector troubleActions;

    private Vector availableActions;
    private Vector limitedActions;
    private Vector unavailableActions;
    private Vector brokenActions;
    private Vector offActions;
    private Vector testingActions;

    /**
     * Keyed by source class name; each value is a Vector of NUM_DROP_ACTION_TYPES strings. The
     * getter, isDropSite and setDropActions all fill this same table.
     */
    private Hashtable dropActions;

    private Vector operationalActions;
    private Vector frozenActions;
    private Vector offlineActions;
    private Vector disabledActions;
    private Vector poweredOffActions;
    private Vector unassignedActions;
    private Vector futureDisabledActions;
    private Vector futureUnassignedActions;
    private Vector indictedActions;

    private String imageName;

    private DaemonListener listener;

    /**
     * Construct a <code>ManagedClass</code> whose type and priority are copied
     * from the listener's existing class of the same name, if there is one.
     */
    public ManagedClass(String className, DaemonListener daemonListener) {
    	// The image name defaults to the class name, the layout type to LOCAL, and a mask of -1 has
    	// every bit set, so inView is true for any nonzero view type.
    	this(className, className, LOCAL, 0, -1, daemonListener);
    	// When the listener already holds a class of this name, its type and priority replace the
    	// ones set by the delegated constructor. This keeps same-named instances equal in
    	// priority, which hashCode relies on.
    	ManagedClass mc = daemonListener.getManagedClass(className);
    	if (mc != null) {
	    type = mc.type;
	    priority = mc.priority;
    	}
    }

    /**
     * Construct a <code>ManagedClass</code> object.
     *
     * The GUI type is extracted and stored.
     *
     * @param className the name of the class
     * @param imageName the string used to display images
     * @param classType the type of GUI tree placement for this class 
     * @param classPriority the priority of this class
     * @param mask the view mask of this class
     * @param daemonListener the listener used to query the server
     */
    public ManagedClass(String className, String imageName, int classType, int classPriority, int mask, DaemonListener daemonListener) {
	// Only values from HOST to PCI inclusive are kept. For example, 0 or 6 falls through to the
	// else branch.
	if ((classType >= HOST) && (classType <= PCI))
	    this.type=classType;
	else {
	    // Out-of-range types still produce a usable object laid out as LOCAL, and the dialog
	    // reports the problem.
	    this.type=LOCAL;
	    // The dialog receives three strings in order: the message text, the rejected type as a
	    // decimal string, and the class name.
	    Vector strings=new Vector(3);
	    strings.addElement(daemonListener.getMessages().getString("ILLEGAL_LAYOUT_TYPE"));
	    strings.addElement(new Integer(classType).toString());
	    strings.addElement(className);
	    new MessageDialog(1, strings, 
	    daemonListener.getMessages());
	}

	name = className;
	priority= classPriority;

	listener = daemonListener;

	// Each instance starts with an empty image list; the getters below fill it on first use.
	imageList = new ImageList();

	this.imageName=imageName;

	viewMask = mask;
    }

    
    /**
     * Retrieve the class name.
     *
     * @return a <code>String</code> value
     */
    final public String getName(){
	return name;
    }

    /**
    *  A toString operator for the class.
    *  
    *  @return a <code>String</code> value
    */
    public String toString(){
		// Produces, for example, "ManagedClass n=disk t=2 p=0" for a LOCAL class named disk with
		// priority 0.
		StringBuffer s = new StringBuffer();
		s.append("ManagedClass n=");
		s.append(name);
		s.append(" t=");
		s.append(type);
		s.append(" p=");
		s.append(priority);
		return s.toString();
    }

    /**
     * @return the GUI layout type of the class.
     */
    public int getType(){
	return this.type;
    }

    /**
     * Set the GUI layout type of the class.
     *
     * @param newType the type of class to be set
     */
    public void setType(int newType){
	this.type=newType;
    }

    /**
     * Get the class priority.
     *
     * @return the priority
     */
    public int getPriority(){
	return this.priority;
    }

    /**
     *
     * Set the class priority.
     *
     * @param newPriority the new class priority
     */
    public void setPriority(int newPriority){
	this.priority=newPriority;
    }

    /**
     * Return hashCode.
     * @return hashCode
     */
    public int hashCode() {  
	    // Equal objects share a name, while the hash comes from priority. Same-named instances
	    // must therefore carry the same priority, and changing the priority of an object held in a
	    // hashed collection leaves it filed under its old hash.
	    return priority;
    }
  
    /**
     * Compares classes by priority, then by name.
     *
     * @param cls <code>ManagedClass</code> object to compare
     * @return -1, 0, 1 depending on whether current class is less, equal to, or greater than passed class
     */
    public int compareTo(ManagedClass cls) {  
	    // Lower priority sorts first. Only equal priorities fall through to the locale-aware name
	    // comparison.
	    if (this.priority < cls.priority) {
		    return -1;
	    }
	    else if (this.priority > cls.priority) {
			    return 1;
	    }
	    else return SmsApplet.getCollator().compare(this.name, cls.name);
    }
  
    /**
     * Compares this class name with a class name.
     *
     * @param cls the class name to compare
     * @return negative, zero or positive depending on whether current class name is less, equal to, or greater than passed name
     */
    public int compareTo(String cls) {  
        // Compares names only, using the applet's collator, so the result follows locale ordering
        // rather than String.compareTo.
        return SmsApplet.getCollator().compare(this.name, cls);
    }

    /**
     * Test class for equality.
     *
     * If the names of two object's classes are identical, then the two objects
     * are equals.
     *
     * @param cls  the <code>ManagedClass</code> to be tested
     * @return true is the objects are the same. otherwise, false.
     */
    public boolean equals(Object cls){

        // A null argument fails the instanceof test and yields false. Priority and type play no
        // part in equality.
        if (!(cls instanceof ManagedClass))
            return false;

	if(((ManagedClass)cls).getName().equals(this.name))
	    return true;
	else
	    return false;
    }


    /**
     * Is this ManagedClass a Host class.
     * @return <code>true</code> is this is a Host class.
     */
    public boolean isHost(){
	return type==HOST;
    }


    /**
     * Is this ManagedClass a Local class.
     * @return <code>true</code> is this is a Local class.
     */
    public boolean isLocal(){
	return type==LOCAL;
    }


    /**
     * Is this ManagedClass a Busadapter Class.
     * @return <code>true</code> is this is a Busadapter class.
     */
    public boolean isBusadapter(){
	return type==BUSADAPTER;
    }


    /**
     * Is this ManagedClass a Channel class.
     * @return <code>true</code> is this is a Channel class.
     */
    public boolean isChannel(){
	return type==CHANNEL;
    }


    /**
     * Is this ManagedClass a Pci class.
     * @return <code>true</code> is this is a Pci Class.
     */
    public boolean isPci(){
	return type==PCI;
    }


    /**
     * Take an action list of triplets and construct the action vector.
     *
     * @param actionList a <code>Vector</code> containing triplets where
     *                   each element contains a) action name b) action label
     *                   c) action group.
     * @param actions a <code>Vector</code> of action groups.  Each group
     *                is a <code>Vector</code> holding the group name followed
     *                by (action name, action label) pair Vectors.
     */
    private void getActions(Vector actionList, Vector actions) {
        // Each element of the action list should be a triplet that consists of an action name,
        // a label and a group.
        Vector groupActions = null;
        boolean found;

        // The list is read as (action, label, group) triplets. A size that is not a multiple of 3
        // makes the last elementAt calls go past the end and throw.
        for (int actionIndex = 0; actionIndex < actionList.size(); actionIndex+=3) {
            // Get the next triplet
            String action = (String)actionList.elementAt(actionIndex);
            String label = (String)actionList.elementAt(actionIndex + 1);
            String group = (String)actionList.elementAt(actionIndex + 2);
			Vector actionPair = new Vector(2);
			actionPair.addElement(action);
			actionPair.addElement(label);

            // See if there is already an action vector with this group name
            found = false;
            // The loop stops as soon as a match is found, leaving groupActions pointing at the
            // matching group for the add below. If none matches, groupActions holds the last group
            // examined and is replaced before use.
            for (int groupIndex = 0; (groupIndex < actions.size()) && !found; groupIndex++) {
                groupActions = (Vector)actions.elementAt(groupIndex);
                String groupName = (String)groupActions.firstElement();
                if (groupName.equals(group)) found = true;
            }
			
			
			// If existing group action vector found, add this item to it.  Otherwise, create a
			// new one and add it to the list of groups.
			if (found) {
				// Groups keep the order in which their names first appear, and actions keep list
				// order within a group. Repeated triplets are appended again, not merged.
				groupActions.addElement(actionPair);
			} 
		    else {
				groupActions = new Vector(10);
				groupActions.addElement(group);
				groupActions.addElement(actionPair);
				actions.addElement(groupActions);
			}
			
            // Below server version 15, every group name other than " " is also recorded as a (" ",
            // group) pair inside the " " group. The " " group then lists group names for a flat
            // menu.
            if (listener.serverVersion < 15) {
				// For older servers, add each group name to the special ungrouped category 
				// for use in a flat list
				if (!group.equals(" ")) {
					// The pair has the form (" ", groupName), so index 1 of each pair in the " "
					// group holds a group name.
					actionPair = new Vector(2);
					actionPair.addElement(" ");
					actionPair.addElement(group);
					// See if there is already an ungrouped action vector
					found = false;
					// This search looks for the " " group itself, which may already exist from a
					// blank-group triplet or an earlier pass.
					for (int groupIndex = 0; (groupIndex < actions.size()) && !found; groupIndex++) {
						groupActions = (Vector)actions.elementAt(groupIndex);
						String groupName = (String)groupActions.firstElement();
						if (groupName.equals(" ")) found = true;
					}
					if (found) {
						found = false;
						// Index 0 of a group is its name, so pair scanning starts at 1. Each group
						// name is added to the " " group at most once, however many actions it
						// has.
						for (int pairIndex = 1; (pairIndex < groupActions.size()) && !found; pairIndex++) {
							Vector pair = (Vector)groupActions.elementAt(pairIndex);
							String pairGroup = (String)pair.elementAt(1);
							if (group.equals(pairGroup)) found = true;
						}
						if (!found) groupActions.addElement(actionPair);
					} else {
						// The " " group is created on demand and appended after any groups already
						// present.
						groupActions = new Vector(10);
						groupActions.addElement(" ");
						groupActions.addElement(actionPair);
						actions.addElement(groupActions);
					}
				}
			}
        }
    }
    
    /**
     * Obtain the actions for the normal state of this class.
     * @return a <code>Vector</code> of action groups.
     */
    public Vector getNormActions() {
		// The result is cached after the first call, including an empty result, so the listener is
		// asked only once per class. The field is assigned before the fetch, so if the fetch
		// throws, the empty Vector stays cached and later calls return it without retrying. The
		// other state getters below follow the same pattern with their own codes.
		if (normActions == null) {
			normActions = new Vector();
			Vector actionList = new Vector(10);
			actionList = listener.getClassActions(3, name);
			getActions(actionList, normActions);
		}
		return normActions;
    }

    /**
     * Obtain the actions for the inactive state of this class.
     * @return a <code>Vector</code> of action groups.
     */
    public Vector getInactiveActions() {
		if (inactiveActions == null) {
			inactiveActions = new Vector();
			Vector actionList = new Vector(10);
			actionList = listener.getClassActions(10, name);
			getActions(actionList, inactiveActions);
		}
		return inactiveActions;
    }

    /**
     * Obtain the actions for the warning state of this class.
     * @return a <code>Vector</code> of action groups.
     */
    public Vector getWarnActions() {
		if (warnActions == null) {
			warnActions = new Vector();
			Vector actionList = new Vector(10);
			actionList = listener.getClassActions(5, name);
			getActions(actionList, warnActions);
		}
		return warnActions;
    }

    /**
     * Obtain the actions for the trouble state of this class.
     * @return a <code>Vector</code> of action groups.
     */
    public Vector getTroubleActions() {
		if (troubleActions == null) {
			troubleActions = new Vector();
			Vector actionList = new Vector(10);
			actionList = listener.getClassActions(4, name);
			getActions(actionList, troubleActions);
		}
		return troubleActions;
    }

    /**
     * Obtain the actions for the available state of this class.
     * @return a <code>Vector</code> of action groups.
     */
    public Vector getAvailableActions() {
		if (availableActions == null) {
			availableActions = new Vector();
			Vector actionList = new Vector(10);
			actionList = listener.getClassActions(12, name);
			getActions(actionList, availableActions);
		}
		return availableActions;
    }

    /**
     * Obtain the actions for the limited state of this class.
     * @return a <code>Vector</code> of action groups.
     */
    public Vector getLimitedActions() {
		if (limitedActions == null) {
			limitedActions = new Vector();
			Vector actionList = new Vector(10);
			actionList = listener.getClassActions(13, name);
			getActions(actionList, limitedActions);
		}
		return limitedActions;
    }

    /**
     * Obtain the actions for the unavailable state of this class.
     * @return a <code>Vector</code> of action groups.
     */ 
    public Vector getUnavailableActions() {
		if (unavailableActions == null) {
			unavailableActions = new Vector();
			Vector actionList = new Vector(10);
			actionList = listener.getClassActions(14, name);
			getActions(actionList, unavailableActions);
		}
		return unavailableActions;
    }

    /**
     * Obtain the actions for the broken state of this class.
     * @return a <code>Vector</code> of action groups.
     */
    public Vector getBrokenActions() {
		if (brokenActions == null) {
			brokenActions = new Vector();
			Vector actionList = new Vector(10);
			actionList = listener.getClassActions(15, name);
			getActions(actionList, brokenActions);
		}
		return brokenActions;
    }

    public Vector getOffActions() {
		if (offActions == null) {
			offActions = new Vector();
			Vector actionList = new Vector(10);
			actionList = listener.getClassActions(16, name);
			getActions(actionList, offActions);
		}
		return offActions;
    }

    /**
     * Obtain the actions for the testing state of this class.
     * @return a <code>Vector</code> of action groups.
     */
    public Vector getTestingActions() {
		if (testingActions == null) {
			testingActions = new Vector();
			Vector actionList = new Vector(10);
			actionList = listener.getClassActions(17, name);
			getActions(actionList, testingActions);
		}
		return testingActions;
    }

    public Vector getOperationalActions() {
		if (operationalActions == null) {
			operationalActions = new Vector();
			Vector actionList = new Vector(10);
			actionList = listener.getClassActions(50, name);
			getActions(actionList, operationalActions);
		}
		return operationalActions;
    }
	
    public Vector getFrozenActions() {
		if (frozenActions == null) {
			frozenActions = new Vector();
			Vector actionList = new Vector(10);
			actionList = listener.getClassActions(51, name);
			getActions(actionList, frozenActions);
		}
		return frozenActions;
    }
	
    public Vector getOfflineActions() {
		if (offlineActions == null) {
			offlineActions = new Vector();
			Vector actionList = new Vector(10);
			actionList = listener.getClassActions(52, name);
			getActions(actionList, offlineActions);
		}
		return offlineActions;
    }
	
    public Vector getDisabledActions() {
		if (disabledActions == null) {
			disabledActions = new Vector();
			Vector actionList = new Vector(10);
			actionList = listener.getClassActions(53, name);
			getActions(actionList, disabledActions);
		}
		return disabledActions;
    }
	
    public Vector getPoweredOffActions() {
		if (poweredOffActions == null) {
			poweredOffActions = new Vector();
			Vector actionList = new Vector(10);
			actionList = listener.getClassActions(54, name);
			getActions(actionList, poweredOffActions);
		}
		return poweredOffActions;
    }
	
    public Vector getUnassignedActions() {
		if (unassignedActions == null) {
			unassignedActions = new Vector();
			Vector actionList = new Vector(10);
			actionList = listener.getClassActions(55, name);
			getActions(actionList, unassignedActions);
		}
		return unassignedActions;
    }
	
    public Vector getFutureDisabledActions() {
		if (futureDisabledActions == null) {
			futureDisabledActions = new Vector();
			Vector actionList = new Vector(10);
			actionList = listener.getClassActions(56, name);
			getActions(actionList, futureDisabledActions);
		}
		return futureDisabledActions;
    }
	
    public Vector getFutureUnassignedActions() {
		if (futureUnassignedActions == null) {
			futureUnassignedActions = new Vector();
			Vector actionList = new Vector(10);
			actionList = listener.getClassActions(57, name);
			getActions(actionList, futureUnassignedActions);
		}
		return futureUnassignedActions;
    }
	
    public Vector getIndictedActions() {
		if (indictedActions == null) {
			indictedActions = new Vector();
			Vector actionList = new Vector(10);
			actionList = listener.getClassActions(58, name);
			getActions(actionList, indictedActions);
		}
		return indictedActions;
    }
	
    /**
     * Get the drop actions for this class.
     * 
     * @param sourceClass the class dropped on this class
     * @return a <code>Vector</code> of the drop action strings for the source
     * class, or null if there are none.
     */
    public Vector getDropActions(String sourceClass) {
        if (dropActions == null) {
            dropActions = new Hashtable();
            Vector actionList = new Vector(10);
            actionList = listener.getClassActions(11, name);

            // Each element of the action list should be a quad that consists of a 
            // class to be dropped followed by its drop action strings.
            for (int actionIndex = 0; actionIndex < actionList.size(); actionIndex+=4) {
                // Get the next quad
				String actionClass = (String)actionList.elementAt(actionIndex);
                // For example, a list of eight elements yields two entries: elements 0 and 4 are
                // class names, and 1–3 and 5–7 are their strings.
                Vector actions = new Vector(NUM_DROP_ACTION_TYPES+1);
                for (int i = 0; i < NUM_DROP_ACTION_TYPES; i++) {
                    actions.addElement(actionList.elementAt(actionIndex+i+1));
                }
                // A source class listed twice keeps only its last set of strings. A null class
                // name or string makes Hashtable.put throw NullPointerException.
                dropActions.put(actionClass, actions);
            }
        }
        // Returns null when the source class has no entry. The table is built only once, on the
        // first call to this method or to isDropSite.
        return (Vector)dropActions.get(sourceClass);
    }
	
    /**
     * Validate a drop site.
     * 
     * @param sourceClass the class being dropped
     * @return true if this class accepts drops of the source class.
     */
    public boolean isDropSite(String sourceClass) {
        // This builds the same table as getDropActions, so whichever of the two is called first
        // does the single fetch.
        if (dropActions == null) {
            dropActions = new Hashtable();
            Vector actionList = new Vector(10);
            actionList = listener.getClassActions(11, name);

            // Each element of the action list should be a quad that consists of a 
            // class to be dropped followed by its drop action strings.
            for (int actionIndex = 0; actionIndex < actionList.size(); actionIndex+=4) {
                // Get the next quad
                String actionClass = (String)actionList.elementAt(actionIndex);
                Vector actions = new Vector(NUM_DROP_ACTION_TYPES+1);
                for (int i = 0; i < NUM_DROP_ACTION_TYPES; i++) {
                    actions.addElement(actionList.elementAt(actionIndex+i+1));
                }
                dropActions.put(actionClass, actions);
            }
        }
        // An empty table means this class accepts no drops at all.
        if (dropActions.isEmpty())
            return false;
        else if (dropActions.get(sourceClass) != null)
            return true;
        else return false;
    }
	 
    /**
    * Sets the image name.
    * 
    * @param iName the image name
    */
    public void setImageName(String iName) {
	    imageName = iName;
    }
	
    /**
    * Gets the ok large image, loading it on first use.
    * @return ok large image
    */
    public Image getLargeOkImage() {
        // A null image is not cached as a miss, so a load that returns null is retried on the next
        // call. The other image getters work the same way.
        if (imageList.getLargeOkImage() == null) {
		// Names follow imageName + state suffix + size suffix, where ".s.gif" is large and
		// ".t.gif" is small. For example, "disk" gives "disk_warn.t.gif" for the small warning
		// image.
		imageList.setLargeOkImage(listener.getImage(imageName+".s.gif"));
        }
        return imageList.getLargeOkImage();
    }
	
    /**
    * Gets the inactive large image, loading it on first use.
    * @return inactive large image
    */
    public Image getLargeInactiveImage() {
        if (imageList.getLargeInactiveImage() == null) {
		imageList.setLargeInactiveImage(listener.getImage(imageName+"_inactive.s.gif"));
        }
        return imageList.getLargeInactiveImage();
    }
	
    /**
    * Gets the warning large image, loading it on first use.
    * @return warning large image
    */
    public Image getLargeWarningImage() {
        if (imageList.getLargeWarningImage() == null) {
		imageList.setLargeWarningImage(listener.getImage(imageName+"_warn.s.gif"));
        }
        return imageList.getLargeWarningImage();
    }
	
    /**
    * Gets the trouble large image, loading it on first use.
    * @return trouble large image
    */
    public Image getLargeTroubleImage() {
        if (imageList.getLargeTroubleImage() == null) {
		imageList.setLargeTroubleImage(listener.getImage(imageName+"_err.s.gif"));
        }
        return imageList.getLargeTroubleImage();
    }
	
    /**
    * Gets the ok small image, loading it on first use.
    * @return ok small image
    */
    public Image getSmallOkImage() {
        if (imageList.getSmallOkImage() == null) {
		imageList.setSmallOkImage(listener.getImage(imageName+".t.gif"));
        }
        return imageList.getSmallOkImage();
    }
	
    /**
    * Gets the inactive small image, loading it on first use.
    * @return inactive small image
    */
    public Image getSmallInactiveImage() {
        if (imageList.getSmallInactiveImage() == null) {
		imageList.setSmallInactiveImage(listener.getImage(imageName+"_inactive.t.gif"));
        }
        return imageList.getSmallInactiveImage();
    }
	
    /**
    * Gets the warning small image, loading it on first use.
    * @return warning small image
    */
    public Image getSmallWarningImage() {
        if (imageList.getSmallWarningImage() == null) {
		imageList.setSmallWarningImage(listener.getImage(imageName+"_warn.t.gif"));
        }
        return imageList.getSmallWarningImage();
    }
	
    /**
    * Gets the trouble small image, loading it on first use.
    * @return trouble small image
    */
    public Image getSmallTroubleImage() {
        if (imageList.getSmallTroubleImage() == null) {
		imageList.setSmallTroubleImage(listener.getImage(imageName+"_err.t.gif"));
        }
        return imageList.getSmallTroubleImage();
    }
	
    /**
    * Gets the ok large group image, loading it on first use.
    * @return ok group large image
    */
    public Image getLargeOkGroupImage() {
        if (imageList.getLargeOkGroupImage() == null) {
		imageList.setLargeOkGroupImage(listener.getImage(imageName+"_group.s.gif"));
        }
        return imageList.getLargeOkGroupImage();
    }
	
    /**
    * Gets the inactive large group image, loading it on first use.
    * @return inactive large group image
    */
    public Image getLargeInactiveGroupImage() {
        if (imageList.getLargeInactiveGroupImage() == null) {
		imageList.setLargeInactiveGroupImage(listener.getImage(imageName+"_group_inactive.s.gif"));
        }
        return imageList.getLargeInactiveGroupImage();
    }
	
    /**
    * Gets the warning large group image, loading it on first use.
    * @return warning group large image
    */
    public Image getLargeWarningGroupImage() {
        if (imageList.getLargeWarningGroupImage() == null) {
		imageList.setLargeWarningGroupImage(listener.getImage(imageName+"_group_warn.s.gif"));
        }
        return imageList.getLargeWarningGroupImage();
    }
	
    /**
    * Gets the trouble large group image, loading it on first use.
    * @return trouble group large image
    */
    public Image getLargeTroubleGroupImage() {
        if (imageList.getLargeTroubleGroupImage() == null) {
		imageList.setLargeTroubleGroupImage(listener.getImage(imageName+"_group_err.s.gif"));
        }
        return imageList.getLargeTroubleGroupImage();
    }
	
    /**
    * Gets the ok small group image, loading it on first use.
    * @return ok group small image
    */
    public Image getSmallOkGroupImage() {
        if (imageList.getSmallOkGroupImage() == null) {
		imageList.setSmallOkGroupImage(listener.getImage(imageName+"_group.t.gif"));
        }
        return imageList.getSmallOkGroupImage();
    }
	
    /**
    * Gets the inactive small group image, loading it on first use.
    * @return inactive small group image
    */
    public Image getSmallInactiveGroupImage() {
        if (imageList.getSmallInactiveGroupImage() == null) {
		imageList.setSmallInactiveGroupImage(listener.getImage(imageName+"_group_inactive.t.gif"));
        }
        return imageList.getSmallInactiveGroupImage();
    }
	
    /**
    * Gets the warning small group image, loading it on first use.
    * @return warning group small image
    */
    public Image getSmallWarningGroupImage() {
        if (imageList.getSmallWarningGroupImage() == null) {
		imageList.setSmallWarningGroupImage(listener.getImage(imageName+"_group_warn.t.gif"));
        }
        return imageList.getSmallWarningGroupImage();
    }
	
    /**
    * Gets the trouble small group image, loading it on first use.
    * @return trouble group small image
    */
    public Image getSmallTroubleGroupImage() {
        if (imageList.getSmallTroubleGroupImage() == null) {
		imageList.setSmallTroubleGroupImage(listener.getImage(imageName+"_group_err.t.gif"));
        }
        return imageList.getSmallTroubleGroupImage();
    }
	
    public final void setObjectsArrived(boolean b) {
    	objectsArrived = b;
    }
		
    public final boolean getObjectsArrived() {
    	return objectsArrived;
    }
	
    /**
     * Checks for view mask.
     * @param viewType view type
     * @return true if set (false otherwise)
     */
    public final boolean inView(int viewType) {
    	// Passes when any bit is shared. For example, with a mask of 6 (binary 110), view type 2
    	// passes and 1 fails; view type 0 always fails.
    	return (viewType & viewMask) != 0;
    }

    /**
     * Set the normal actions for this class
     */ 
    public final void setNormActions(Vector actionList) {
        // Appends to whatever is already cached instead of replacing it. Calling twice with the
        // same list doubles every action, and a list set before the first getter call stops that
        // getter from fetching. All the setters below behave the same way.
        if (normActions == null) normActions = new Vector();
		getActions(actionList, normActions);
    }

    /**
     * Set the inactive actions for this class
     */
    public final void setInactiveActions(Vector actionList) {
        if (inactiveActions == null) inactiveActions = new Vector();
		getActions(actionList, inactiveActions);
    }

    /**
     * Set the warning actions for this class
     */
    public final void setWarnActions(Vector actionList) {
        if (warnActions == null) warnActions = new Vector();
		getActions(actionList, warnActions);
    }

    /**
     * Set the trouble actions for this class
     */
    public final void setTroubleActions(Vector actionList) {
        if (troubleActions == null) troubleActions = new Vector();
		getActions(actionList, troubleActions);
    }

    /**
     * Set the available actions for this class
     */ 
    public final void setAvailableActions(Vector actionList) {
        if (availableActions == null) availableActions = new Vector();
		getActions(actionList, availableActions);
    }

    /**
     * Set the limited actions for this class
     */ 
    public final void setLimitedActions(Vector actionList) {
        if (limitedActions == null) limitedActions = new Vector();
		getActions(actionList, limitedActions);
    }

    /**
     * Set the unavailable actions for this class
     */ 
    public final void setUnavailableActions(Vector actionList) {
        if (unavailableActions == null) unavailableActions = new Vector();
		getActions(actionList, unavailableActions);
    }

    /**
     * Set the broken actions for this class
     */ 
    public final void setBrokenActions(Vector actionList) {
        if (brokenActions == null) brokenActions = new Vector();
		getActions(actionList, brokenActions);
    }

    public final void setOffActions(Vector actionList) {
        if (offActions == null) offActions = new Vector();
		getActions(actionList, offActions);
    }

    /**
     * Set the testing actions for this class
     */
    public final void setTestingActions(Vector actionList) {
        if (testingActions == null) testingActions = new Vector();
		getActions(actionList, testingActions);
    }

    public final void setOperationalActions(Vector actionList) {
        if (operationalActions == null) operationalActions = new Vector();
		getActions(actionList, operationalActions);
    }

    public final void setFrozenActions(Vector actionList) {
        if (frozenActions == null) frozenActions = new Vector();
		getActions(actionList, frozenActions);
    }
	
    public final void setOfflineActions(Vector actionList) {
        if (offlineActions == null) offlineActions = new Vector();
		getActions(actionList, offlineActions);
    }
	
    public final void setDisabledActions(Vector actionList) {
        if (disabledActions == null) disabledActions = new Vector();
		getActions(actionList, disabledActions);
    }
	
    public final void setPoweredOffActions(Vector actionList) {
        if (poweredOffActions == null) poweredOffActions = new Vector();
		getActions(actionList, poweredOffActions);
    }
	
    public final void setUnassignedActions(Vector actionList) {
        if (unassignedActions == null) unassignedActions = new Vector();
		getActions(actionList, unassignedActions);
    }
	
    public final void setFutureDisabledActions(Vector actionList) {
        if (futureDisabledActions == null) futureDisabledActions = new Vector();
		getActions(actionList, futureDisabledActions);
    }
	
    public final void setFutureUnassignedActions(Vector actionList) {
        if (futureUnassignedActions == null) futureUnassignedActions = new Vector();
		getActions(actionList, futureUnassignedActions);
    }
	
    public final void setIndictedActions(Vector actionList) {
        if (indictedActions == null) indictedActions = new Vector();
		getActions(actionList, indictedActions);
    }
	
    public void setDropActions(Vector actionList) {
        // Entries merge into any existing table, and a repeated source class replaces its earlier
        // strings. Once the table exists, getDropActions and isDropSite no longer fetch from the
        // listener.
        if (dropActions == null) dropActions = new Hashtable();

        // Each element of the action list should be a quad that consists of a 
        // class to be dropped followed by its drop action strings.
        for (int actionIndex = 0; actionIndex < actionList.size(); actionIndex+=4) {
            // Get the next quad
            String actionClass = (String)actionList.elementAt(actionIndex);
            // The list uses the same four-element stride as in getDropActions, and a trailing
            // partial entry throws from elementAt.
            Vector actions = new Vector(NUM_DROP_ACTION_TYPES+1);
            for (int i = 0; i < NUM_DROP_ACTION_TYPES; i++) {
                actions.addElement(actionList.elementAt(actionIndex+i+1));
            }
            dropActions.put(actionClass, actions);
	}
    }
}
