import java.util.Hashtable;
import java.util.Vector;

/**
 * A view as the daemon stores it: the object classes, excluded classes, objects, excluded
 * objects and named groups it shows. Each ViewWindow showing the view keeps its own icon,
 * label and root lists in it.
 */
public class View {

  private String            imageName;
  private String            name;
  private String            label;
  private int               type;
  private int               viewType;

  private Vector            objectClasses = new Vector();
  private Vector            excludedClasses = new Vector();
  private Vector            objects = new Vector();
  private Vector            excludedObjects = new Vector();
  private Vector            groups = new Vector();
  private Hashtable         groupMembers = new Hashtable();

  // Per window: the name-keyed icons, the label-keyed icons and the roots.
  private Hashtable         icons = new Hashtable();
  private Hashtable         iconsByLabel = new Hashtable();
  private Hashtable         roots = new Hashtable();

  /**
   * @param type     1 for a saved (continuous) view, 3 for an attention group
   * @param viewType the class mask, tested by ManagedClass.inView
   */
  public View(DaemonListener l, String imageName, String name, String label,
              int type, int iconSize, int viewType) {
    this.imageName = imageName;
    this.name = name;
    this.label = label;
    this.type = type;
    this.viewType = viewType;
  }

  public String getName() { return name; }

  public String getLabel() { return label; }

  public String getImageName() { return imageName; }

  public int getType() { return type; }

  public int getViewType() { return viewType; }

  public void setViewType(int viewType) { this.viewType = viewType; }

  public Vector getObjectClasses() { return objectClasses; }

  public void setObjectClasses(Vector v) { objectClasses = v; }

  public Vector getExcludedClasses() { return excludedClasses; }

  public void setExcludedClasses(Vector v) { excludedClasses = v; }

  public Vector getObjects() { return objects; }

  public void setObjects(Vector v) { objects = v; }

  public Vector getExcludedObjects() { return excludedObjects; }

  public void setExcludedObjects(Vector v) { excludedObjects = v; }

  public Vector getGroups() { return groups; }

  public void setGroups(Vector v) { groups = v; }

  public Vector getGroupMembers(String group) {
    Vector v = (Vector)groupMembers.get(group);
    return (v == null) ? new Vector() : v;
  }

  public void setGroupMembers(String group, Vector members) {
    groupMembers.put(group, members);
  }

  public void removeGroup(String group) {
    groups.removeElement(group);
    groupMembers.remove(group);
  }

  /**
   * Empties the definition and drops every window's lists, so each window showing the view
   * loads it again.
   */
  public synchronized void clear() {
    objectClasses = new Vector();
    excludedClasses = new Vector();
    objects = new Vector();
    excludedObjects = new Vector();
    groups = new Vector();
    groupMembers.clear();
    icons.clear();
    iconsByLabel.clear();
    roots.clear();
  }

  public synchronized VectorMap getIcons(ViewWindow w) {
    VectorMap m = (VectorMap)icons.get(w);
    if(m == null) {
      m = new VectorMap(false);
      icons.put(w, m);
    }
    return m;
  }

  public synchronized VectorMap getIconsByLabel(ViewWindow w) {
    VectorMap m = (VectorMap)iconsByLabel.get(w);
    if(m == null) {
      m = new VectorMap(true);
      iconsByLabel.put(w, m);
    }
    return m;
  }

  public synchronized Vector getRoots(ViewWindow w) {
    Vector v = (Vector)roots.get(w);
    if(v == null) {
      v = new Vector();
      roots.put(w, v);
    }
    return v;
  }

  public synchronized void setIcons(ViewWindow w, VectorMap m) { icons.put(w, m); }

  public synchronized void setIconsByLabel(ViewWindow w, VectorMap m) { iconsByLabel.put(w, m); }

  public synchronized void setRoots(ViewWindow w, Vector v) { roots.put(w, v); }

  public synchronized void clearIcons(ViewWindow w) { icons.remove(w); }

  public synchronized void clearIconsByLabel(ViewWindow w) { iconsByLabel.remove(w); }

  public synchronized void clearRoots(ViewWindow w) { roots.remove(w); }

  /** Whether window w has lists in this view. */
  public synchronized boolean contains(ViewWindow w) { return icons.containsKey(w); }

  public synchronized void removeIcon(ViewWindow w, ManagedObject mo) {
    if(icons.get(w) != null) {
      ((VectorMap)icons.get(w)).vm_removeElement(mo);
    }
    if(iconsByLabel.get(w) != null) {
      ((VectorMap)iconsByLabel.get(w)).vm_removeElement(mo);
    }
    if(roots.get(w) != null) {
      ((Vector)roots.get(w)).removeElement(mo);
    }
  }
}
