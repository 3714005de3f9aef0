import java.util.Hashtable;
import java.util.IdentityHashMap;
import java.util.Vector;

/**
 * A Vector of ManagedObjects with an index by key. The key is the object's name, which is
 * unique: adding an object displaces the one with the same name. Or it is the label, which
 * several objects may share: the vector is then kept sorted by label.
 */
public class VectorMap extends Vector {

  private boolean       byLabel;
  private Hashtable     index = new Hashtable();
  // The key each element was indexed under, so a changed label is still found on removal.
  private IdentityHashMap keys = new IdentityHashMap();

  public VectorMap(boolean byLabel) {
    super(10, 10);
    this.byLabel = byLabel;
  }

  private String keyOf(Object o) {
    ManagedObject mo = (ManagedObject)o;
    return byLabel ? mo.getLabel() : mo.getName();
  }

  public synchronized Object findObject(String key) {
    Vector v = (Vector)index.get(key);
    if(v == null || v.size() == 0) {
      return null;
    }
    return v.firstElement();
  }

  public synchronized Vector findObjects(String key) {
    Vector v = (Vector)index.get(key);
    if(v == null || v.size() == 0) {
      return null;
    }
    return (Vector)v.clone();
  }

  /**
   * Adds and indexes o. Returns the element it displaced under the same name, or null.
   */
  public synchronized Object vm_addElement(Object o) {
    Object  displaced = null;
    String  key = keyOf(o);

    if(keys.containsKey(o)) {
      removeElement(o);
    }
    if(!byLabel) {
      displaced = findObject(key);
      if(displaced != null) {
        removeElement(displaced);
      }
      addElement(o);
    }
    else {
      int i = 0;
      while(i < elementCount && keyOf(elementData[i]).compareTo(key) <= 0) {
        i++;
      }
      insertElementAt(o, i);
    }

    Vector v = (Vector)index.get(key);
    if(v == null) {
      v = new Vector(1);
      index.put(key, v);
    }
    v.addElement(o);
    keys.put(o, key);
    return displaced;
  }

  public synchronized boolean vm_removeElement(Object o) {
    return removeElement(o);
  }

  public synchronized boolean removeElement(Object o) {
    String key = (String)keys.remove(o);
    if(key != null) {
      Vector v = (Vector)index.get(key);
      v.removeElement(o);
      if(v.size() == 0) {
        index.remove(key);
      }
    }
    return super.removeElement(o);
  }
}
