import java.util.Vector;

/**
 * One object record of the repository, as Smc.parseObjectsInfo finds it in a daemon stream.
 * The record at stream[start] is: name, label, status, then six entries for a version 15
 * server (access state, display state, indicted, state label, access state label, indictment
 * label) or one (state label), the class name, for version 15 the count and names of the
 * incapable actions, the count and names of the children and the count and names of the parents.
 */
public class ObjectInfo {

  public String         name;
  public String         label;
  public ManagedClass   manClass;
  public Vector         children;
  public Vector         parents;
  public int            status;
  public int            accessState;
  public int            displayState;
  public boolean        indicted;
  public String         labelExtension = "";
  public String         accessStateLabel = "";
  public String         indictmentLabel = "";
  public Vector         incapableActions;

  public ObjectInfo(boolean serverIs15, int start, int numIncapable, int numKids,
                    int numPars, ManagedClass manClass, Vector stream) {

    int       nl = start;

    this.manClass = manClass;
    name = (String)stream.elementAt(nl++);
    label = (String)stream.elementAt(nl++);
    status = Integer.parseInt((String)stream.elementAt(nl++));

    if(serverIs15) {
      accessState = Integer.parseInt((String)stream.elementAt(nl++));
      displayState = Integer.parseInt((String)stream.elementAt(nl++));
      String ind = (String)stream.elementAt(nl++);
      indicted = ind.equals("1") || ind.equalsIgnoreCase("true");
      labelExtension = (String)stream.elementAt(nl++);
      accessStateLabel = (String)stream.elementAt(nl++);
      indictmentLabel = (String)stream.elementAt(nl++);
    }
    else {
      labelExtension = (String)stream.elementAt(nl++);
    }

    // the class name
    nl++;

    incapableActions = new Vector(numIncapable);
    if(serverIs15) {
      nl++;
      for(int i = 0; i < numIncapable; i++) {
        incapableActions.addElement(stream.elementAt(nl++));
      }
    }

    nl++;
    children = new Vector(numKids);
    for(int i = 0; i < numKids; i++) {
      children.addElement(stream.elementAt(nl++));
    }

    nl++;
    parents = new Vector(numPars);
    for(int i = 0; i < numPars; i++) {
      parents.addElement(stream.elementAt(nl++));
    }
  }

  public void addChild(String child) {
    if(!children.contains(child)) {
      children.addElement(child);
    }
  }

  public void removeChild(String child) {
    children.removeElement(child);
  }

  public void addParent(String parent) {
    if(!parents.contains(parent)) {
      parents.addElement(parent);
    }
  }

  public void removeParent(String parent) {
    parents.removeElement(parent);
  }
}
