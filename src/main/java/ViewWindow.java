/*
 * Shows one managed-object view at a time in an AWT window: either a tree of object icons in a
 * scrollable panel, or, in monitor mode, a row of status lights with one light per attention-group
 * view. A view is loaded by setView, which asks about unsaved changes, clears the old lists and
 * calls populateView. populateView fetches object names from the listener, turns them into
 * ManagedObject icons with addObjects and createManagedObject, builds groups, hides excluded
 * objects, finds the roots and pushes states up into groups. The icon, label and root lists belong
 * to the view for this window, and the methods here read and change them through iconList,
 * iconListByLabel and rootList. The selectedObjects vector drives which menu items are enabled
 * (setGroupMenu, setActionMenu), and editing methods set viewChanged so that a later switch, close
 * or monitor change first offers to save. addObjects, removeObject and moveObject take object
 * names and apply the change to every view that this window uses.
 */
import graphics.DecWindowManager;

import java.awt.Button;
import java.awt.CheckboxMenuItem;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.List;
import java.awt.Panel;
import java.awt.Point;
import java.awt.PrintJob;
import java.awt.Rectangle;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.Vector;

public class ViewWindow extends SmcWindow implements ItemListener {

  //////////////////////////////////////////////////////////////
  //                                                          //
  //  The ViewWindow class.                                   //
  //                                                          //
  //////////////////////////////////////////////////////////////

  private BufferedGraphicsPanel   viewPanel;
  /**
   * Always the only child of the scroll pane; it holds viewPanel alone in a one-cell GridLayout,
   * or the status lights in a RowLayout while monitorMode is true.
   */
  private Panel                   monitorPanel;
  /**
   * True while the status lights are shown; currentView is null for that whole time, and several
   * methods test one or the other to choose their monitor branch.
   */
  private boolean                 monitorMode = false;
  /**
   * Written by SaveViewDialog's buttons and read as soon as that dialog's show returns; every
   * reader puts it back to false after acting on it.
   */
  private boolean                 saveView;
  /**
   * Set by expand, contract, hide, group and show operations; cleared whenever a view is freshly
   * loaded, saved, restored or cleared, and tested before the view is left.
   */
  private boolean                 viewChanged;
  /**
   * Every object icon of the current view, looked up by name with findObject; taken from
   * currentView.getIcons(this) and null between clearView and the next populateView.
   */
  private VectorMap               iconList;
  /**
   * The same objects looked up by label, used by locateLabels; changeObjectName files an object
   * here again after its label changes.
   */
  private VectorMap               iconListByLabel;
  /**
   * Objects with no parent in the current view; setGroupMenu uses it to keep roots from being
   * hidden, and unhideAll and showAll walk down from it.
   */
  private Vector                  rootList;
  /**
   * Rebuilt from the attention-group views on each setMonitorView and handed to smc; removeGroup,
   * locateLabels, unhideAll and setIconSize work through it in monitor mode.
   */
  private Vector                  statusLights = new Vector();
  /**
   * Holds ManagedObjects in a normal view and StatusLights in monitor mode; it starts with room
   * for 5 and grows 5 at a time.
   */
  private Vector                  selectedObjects = new Vector(5,5);
  /**
   * Null before the first view is set, after clearView and during monitor mode.
   */
  private View                    currentView;
  /**
   * Both are set together by setViewCycle and cleared together; a non-null viewCycler is what
   * viewsAreBeingCycled reports as cycling.
   */
  private Thread                  cycleViewThread;
  ViewCycler                      viewCycler;
  /**
   * The labels last picked in the cycle dialog; the dialog gets them back on reset, and
   * stopCyclingViews cuts them down to the one view kept.
   */
  private String[]                cycledViews;
  /**
   * Its two scrollbars report to the hardware layout, and getViewScrollPane hands it out.
   */
  private ScrollPane              viewScrollPane;

  /**
   * Each dialog is built on first use, reset and shown again later, and the first four are
   * disposed in dispose; setDialogWaitCursor reaches all seven.
   */
  private GroupNameDialog       groupNameDialog;
  private FindObjectDialog      findObjectDialog;
  private CycleViewsDialog      cycleViewsDialog;
  private SaveContViewDialog    saveContViewDialog;
  private SaveViewDialog        saveViewDialog;
  private NewViewDialog         newViewDialog;
  private SwitchViewDialog      switchViewDialog;

  /**
   * Pointer-help listener for the object panel; it writes messages into pfhArea as the mouse moves
   * over it.
   */
  private PanelPointerMessagesHandler viewPanelPFHListener;
  private PointerMessagesHandler objectPFHListener, snapViewListPanelPFHListener;
  /**
   * Pointer-help listener for the monitor panel, which is the surface under the status lights.
   */
  private PointerMessagesHandler monitorPanelPFHListener;
  /**
   * Selection and drag handler for the icon panel; giveMouseHandler attaches it to other
   * components and does nothing while this is still null.
   */
  ObjectMouseHandler mouseHandler;

  private Vector          childrenNames;


  ///////////////////////////////////////////////////////////////////
  //  ViewWindow(String, DaemonListener, Smc, SmsResourceBundle)   //
  //                                                               //
  ///////////////////////////////////////////////////////////////////

  public ViewWindow(String host, DaemonListener listener, Smc smc, 
                    SmsApplet smsApplet, SmsResourceBundle messages)
                throws InvalidViewException
  {
    // The listener's default view may be a View or a label String; the second constructor accepts
    // either.
    this(host, listener, smc, smsApplet, listener.getDefaultView(), messages);
  }


  ///////////////////////////////////////////////////////////////////
  //  ViewWindow(String, DaemonListener, Smc, Object,              //
  //        SmsResourceBundle)                                     //
  //                                                               //
  ///////////////////////////////////////////////////////////////////

  public ViewWindow(String host, DaemonListener listener, Smc smc, 
                    SmsApplet sA, Object view, SmsResourceBundle messages)
                throws InvalidViewException
  {
    // SmcWindow sets up the inherited window state that is used below, such as pfhArea, the menu
    // items, viewChooser, viewsPanel and workingThread.
    super(VIEW_WINDOW, host, smc, sA, listener, messages);

    View        initialView = null;
    String      initialViewName = null;

    // A View is shown as it is, while a String is looked up by label (or, failing that, by
    // smc.findView).
    if(view instanceof View) {
      initialView = (View)view;
    }
    else if(view instanceof String) {
      initialViewName = (String)view;
    }
    else {
      // Any other argument ends construction at this point, before menus or panels are built and
      // without showing the window.
      return;
    }

    // The menu bar has to exist before setGroupMenu and setActionMenu, which enable and fill items
    // on it.
    createMenubar(VIEW_WINDOW, pfhArea);

    setMenuBar(mbar);

    // Nothing is selected yet, so setGroupMenu turns every selection item off and setActionMenu
    // empties and disables the Tools menu; rootList is not touched while the selection is empty.
    setGroupMenu();
    setActionMenu();

    //...........................................................
    // Create the views...
    //

    viewScrollPane = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);

    // monitorPanel wraps viewPanel, so that monitor mode can swap the icon panel for the lights
    // without changing the scroll pane.
    monitorPanel = new Panel();

    // The icon panel is laid out by a HardwareLayout that is tied to this window.
    viewPanel = new BufferedGraphicsPanel();
    HardwareLayout hardwareLayout = new HardwareLayout(this);
    viewPanel.setLayout(hardwareLayout);

    // The handler is built before giveMouseHandler, which would skip a null handler and leave the
    // panel without selection or drag support.
    mouseHandler = new ObjectMouseHandler(viewPanel, this, smc, sA);
    giveMouseHandler(viewPanel);

    // Pointer help for the icon panel uses two message keys, one for the bare panel and one for
    // objects on it.
    viewPanelPFHListener = new PanelPointerMessagesHandler(pfhArea, viewPanel,
                                      this, messages, "VIEW_PANEL_PFH", "OBJECT_PFH_MESSAGE");
    viewPanel.addMouseListener(viewPanelPFHListener);
    viewPanel.addMouseMotionListener(viewPanelPFHListener);


    // The monitor panel needs its own pointer help, since status lights replace the icon panel
    // during monitor mode.
    monitorPanelPFHListener = new PointerMessagesHandler(pfhArea, messages,
                                                         "MONITOR_PANEL_PFH");
    monitorPanel.addMouseListener(monitorPanelPFHListener);

    // Nesting is scroll pane, then monitorPanel, then viewPanel; the GridLayout(1,1) makes
    // viewPanel fill monitorPanel completely.
    viewScrollPane.add(monitorPanel);
    monitorPanel.setLayout( new GridLayout(1,1) );
    monitorPanel.add(viewPanel);
                            
    // The window always starts out of monitor mode; the setView call below can switch it on if the
    // initial label is the monitor label.
    monitorMode = false;

    // A single handler serves both scrollbars, so the hardware layout is told whenever the view
    // scrolls in either direction.
    ViewAdjustmentHandler viewAdjustmentHandler = 
                    new ViewAdjustmentHandler(hardwareLayout);
    viewScrollPane.getHAdjustable().addAdjustmentListener(viewAdjustmentHandler);
    viewScrollPane.getVAdjustable().addAdjustmentListener(viewAdjustmentHandler);

    // The scroll pane fills the centre of the inherited views panel.
    viewsPanel.add("Center", viewScrollPane);


    //...........................................................
    // ...show the initial view
    //
    if(initialView != null) {
      // A View object is shown directly and cannot fail at this step.
      setView(initialView);
    }
    else if(!setView(initialViewName)) {
      // The window has already been built but is not yet visible when this exception leaves the
      // constructor.
      throw new InvalidViewException();
    }

    //...........................................................
    // Set the location for this window and display it...
    //

    setLocation(SmsApplet.newTopCorner());
    // 700 by 500 is the normal size; setView also forces it each time a view is loaded.
    setSize(700, 500);

    // monitorMode can only be true at this point when the initial label was the monitor label, and
    // then the window is made shorter and cascaded from a corner.
    if(monitorMode) {
      setSize(700, 350);
      DecWindowManager.cornerCascade(this, true);
    }
    else {
      DecWindowManager.centerCascade(this, true);
    }

    // The window is shown and brought to the front before the inherited working thread starts.
    setVisible(true);
    toFront();

    // Started last, after the view is populated and the window is on screen.
    workingThread.start();
  }


  ///////////////////////////////////////////////////////////////////
  //  public void addNotify()                                      //
  //                                                               //
  ///////////////////////////////////////////////////////////////////

  public void addNotify() {
    super.addNotify();
    viewScrollPane.getHAdjustable();
    viewScrollPane.getVAdjustable();
  }


  ///////////////////////////////////////////////////////////////////
  //  public void close()                                          //
  //                                                               //
  //  Closes this window, making sure that no bad exceptions will  //
  //  be thrown.                                                   //
  //                                                               //
  ///////////////////////////////////////////////////////////////////

  public void close() {

    //...........................................................
    // If the view has changed since the last save, make sure
    // the user wants to throw away those changes.
    //

    if(viewChanged) {
      // The save prompt carries a single VIEW_CHANGED line; the same prompt is used by setView and
      // setMonitorView.
      Vector      warningMessage = new Vector(2);

      warningMessage.addElement(messages.getString("VIEW_CHANGED"));

      // A new dialog is built each time; its Yes and No buttons set saveView on this window.
      saveViewDialog = 
        new SaveViewDialog(this, 4, warningMessage, messages);
      saveViewDialog.show();
      // saveView is read right after show returns; on Yes the save dialog opens with modal true,
      // which skips the check for a running cycle.
      if(saveView) {
        popupSaveContViewDialog(true);
        saveView = false;
      }
    }

    // Unsaved changes are dropped at this point whether the user chose Yes or No.
    super.close();

    // smc refreshes its view menus after this window has closed.
    smc.updateViewMenus();
  }


  ///////////////////////////////////////////////////////////////////
  //  private void populateView()                                  //
  //                                                               //
  //  Creates a new view.                                          //
  //                                                               //
  ///////////////////////////////////////////////////////////////////

  private void populateView() {

    boolean                 found = false;

    // The three lists are fetched from the view for this window, filled below, and written back
    // into the view near the end of this method.
    iconList = currentView.getIcons(this);
    iconListByLabel = currentView.getIconsByLabel(this);
    rootList = currentView.getRoots(this);

    // The view supplies the classes it shows, plus names of objects and of classes to leave out.
    Vector      viewClasses = currentView.getObjectClasses();
    Vector      viewExcludedObjects = currentView.getExcludedObjects();
    Vector      viewExcludedClasses = currentView.getExcludedClasses();
    // A view without classes shows only its named objects; no classes asks the listener for all.
    Vector      classVector = (viewClasses.size() > 0) ? listener.getManagedClasses(viewClasses)
                                                       : null;
    // The result is a vector of object names, or null; with a class vector it holds the objects of
    // those classes.
    Vector      objectBuffer = listener.getClassObjects(classVector);
    // Objects the view names explicitly; the listener turns those names into the objects it knows,
    // or null.
    Vector      viewObjects = currentView.getObjects();

    if(viewObjects != null) {
      viewObjects = listener.getManyObjects(viewObjects);
    }

    // The explicit names are added to the class results; when the class query gave null they make
    // up the whole buffer. For example class results [a, b] and named [b, c] give [a, b, b, c],
    // and the second b is simply found again in addObjects and put back on the panel.
    if(viewObjects != null) {
      if(objectBuffer != null) {
        int viewObjectsSize = viewObjects.size();

        for(int obj = 0; obj < viewObjectsSize; obj++) {
          objectBuffer.addElement(viewObjects.elementAt(obj));
        }
      }
      else {
        objectBuffer = viewObjects;
      }
    }

    // Objects are added visible (hide false) without redrawing; populateView redraws once when
    // everything is done.
    addObjects(objectBuffer, false, false, currentView, null);

    //
    // Create the object groups.
    //              
    Vector      viewGroups = currentView.getGroups();

    // Each saved group is rebuilt from its member names; a group with no members is skipped.
    for(int group = 0; group < viewGroups.size(); group++) {
      String    groupName = (String)viewGroups.elementAt(group);
      Vector    viewGroupMembers = currentView.getGroupMembers(groupName);
      int       vgms = viewGroupMembers.size();

      if(vgms > 0) {
        Vector            groupMembers = new Vector(vgms);
        ManagedObject     object;

        // Members the listener no longer knows are dropped; null here means none of them could be
        // fetched, and the group is skipped.
        objectBuffer = listener.getManyObjects(viewGroupMembers);
        if(objectBuffer != null) {
          // Members are added hidden, and groupMembers is cleared and then filled only with
          // objects created by this call, so a member already in the list from the class query is
          // not collected again.
          addObjects(objectBuffer, true, false, currentView, groupMembers);

          // The group takes its class and its parents from its first collected member; if nothing
          // was collected, no group is made.
          if(groupMembers.size() > 0) {
            object = (ManagedObject)groupMembers.firstElement();
            createManagedObjectGroup(groupName, object.getObjectClass(),
                                     groupMembers, object.getParents(), currentView);
          }
        }
      }
    }

    //
    // Get rid of excluded objects...
    //

    int               iconListSize = iconList.size();
    ManagedObject     object;

    // Exclusion is by exact object name or by exact class name, and an excluded object is hidden
    // rather than taken out of the list.
    for(int obj = 0; obj < iconListSize; obj++) {
      object = (ManagedObject)iconList.elementAt(obj);

      if(nameFoundInList(object.getName(), viewExcludedObjects) ||
         nameFoundInList(object.getObjectClass().getName(), viewExcludedClasses)) {
        object.hideObject();
      }
    }
            
    //
    // Collect the root objects.
    //

    iconListSize = iconList.size();
    // Any object left with no parents becomes a visible root, even one hidden by the exclusion
    // step above.
    for(int obj = 0; obj < iconListSize; obj++) {
      object = (ManagedObject)iconList.elementAt(obj);
      if(object.getParents().size() == 0) {
        // The root list is locked while it is checked and extended; the contains test keeps each
        // root in it once.
        synchronized(rootList) {
          object.setVisible(true);
          object.setHidden(false);
          if(!rootList.contains(object)) {
            rootList.addElement(object);
          }
        }
      }

    }
            
    //
    // and set the hasAllChildren and showDescendent flags.
    //

    iconListSize = iconList.size();
    // These flags drive setGroupMenu: showDescendent enables Contract, hasAllChildren reports
    // whether every child the object reports is in the view.
    for(int obj = 0; obj < iconListSize; obj++) {
      object = (ManagedObject)iconList.elementAt(obj);
      Vector      objectChildren = object.getChildren();
      // Groups always start collapsed, with all of their members known.
      if(object instanceof ManagedObjectGroup) {
        object.setHasAllChildren(true);
        object.setShowDescendent(false);
      }
      else {
        // A plain object is drawn open when at least one child is in the view.
        if(objectChildren.size() > 0) {
          object.setShowDescendent(true);
        }
        else {
          object.setShowDescendent(false);
        }

        // For example an object that reports 3 children with only 2 of them in the view gets
        // hasAllChildren false.
        if(object.getNumberOfChildren() == objectChildren.size()) {
          object.setHasAllChildren(true);
        }
        else {
          object.setHasAllChildren(false);
        }
      }
    }


    //...........................................................
    // Propagate any non-null object states...
    //

    iconListSize = iconList.size();
    // Status 0 is skipped; every other status is pushed up into the groups that hold the object,
    // which take the worst value.
    for(int obj = 0; obj < iconListSize; obj++) {
      object = (ManagedObject)iconList.elementAt(obj);

      int objState = object.getStatus();
      if(objState != 0){
        propagateState(object, objState);
      }
    }


    //...........................................................
    // Now set the screen into a known state so that we know what
    // to do the next time the user asks us to do something.
    //

    viewChanged = false;

    // The filled lists are stored back into the view under this window.
    currentView.setIcons(this, iconList);
    currentView.setIconsByLabel(this, iconListByLabel);
    currentView.setRoots(this, rootList);

    // Only views of types 0 and 3 are grouped by class on loading; the same test sets the Grouping
    // check box in setView.
    if ( currentView.getType() == 0 ||
      currentView.getType() == 3) {
      for ( int obj = 0 ; obj < rootList.size(); obj++ ) {
        object = (ManagedObject) rootList.elementAt(obj);
        // groupChildren groups each subtree from the bottom up, and then the root's own children
        // are grouped by class.
        groupChildren(currentView,object);
        object.groupChildrenByClass(currentView,smc,smsApplet,true);
      }
    } 
            

    iconListSize = iconList.size();
    for(int obj = 0; obj < iconListSize; obj++) {
      object = (ManagedObject)iconList.elementAt(obj);
          // If any managed list groups in a view had not arrived before
          // we will consider them of collapsed state
      if ( object.getAccessState() == 4 ) {
        object.contract();

      }
    }

    // The panel is redrawn first, and then the frame validates its whole layout again.
    redrawView();

    invalidate();
    validate();
  }


  /**
   * Walks depth-first from object; an object whose loaded children match its reported count is
   * flagged complete and open, and each child's subtree is handled before that child's own
   * children are grouped by class. populateView calls it on each root of a type 0 or type 3 view.
   */
  public void groupChildren(View view, ManagedObject object) {
    boolean     hasAllChildren;
    ManagedObject child;
    Vector actualChildren = object.getChildren();
    // The count is read once before the loop, so the loop runs over the children present when the
    // object was reached.
    int actualNumChildren = actualChildren.size();

    hasAllChildren = actualNumChildren == object.getNumberOfChildren();
    if (hasAllChildren) {
      object.setHasAllChildren(true);
      object.setShowDescendent(true);
    }
    for ( int chld = 0 ; chld < actualNumChildren ; chld ++ ) {
      child = (ManagedObject) actualChildren.elementAt(chld);
      groupChildren(view, child);
      child.groupChildrenByClass(view,smc,smsApplet,true);
    }
  }

    
  
  ///////////////////////////////////////////////////////////////////
  //  public final boolean nameFoundInList                         //
  //    (String name, Vector list)                                 //
  //                                                               //
  //  Is "name" in "list"?                                         //
  //                                                               //
  ///////////////////////////////////////////////////////////////////

  public final boolean nameFoundInList(String name, Vector list) {
    // Vector.contains compares with equals, so this needs a vector of name strings and is an
    // exact, case-sensitive match; list must not be null.
    return list.contains(name);
  }


  ///////////////////////////////////////////////////////////////////
  //  public boolean nameFoundInListOfObjects                      //
  //    (String name, Vector list)                                 //
  //                                                               //
  //  Is "name" in "list"?                                         //
  //                                                               //
  ///////////////////////////////////////////////////////////////////

  public boolean nameFoundInListOfObjects(String name, Vector list) {

    // Scans list linearly and stops at the first object whose name equals name; an empty list
    // gives false.
    ManagedObject object;
    int     curObject = 0;
    boolean found = false;
    
    object = null;

    // On a match the index is not advanced, so the loop ends through found without reading another
    // element.
    while(curObject < list.size() && !found) {

      object = (ManagedObject)list.elementAt(curObject);

      if(name.equals(object.getName())) {
        found = true;
      }
      else {
        curObject++;
      }
    }
    return found;
  }


  ///////////////////////////////////////////////////////////////////
  //  public final boolean objectFoundInList                       //
  //    (ManagedObject object, Vector list)                        //
  //                                                               //
  //  Is "object" in "list"?                                       //
  //                                                               //
  ///////////////////////////////////////////////////////////////////

  public final boolean objectFoundInList(ManagedObject object, Vector list) {

    // Unlike its name suggests, list holds names, not objects: the object's name is looked up with
    // equals.
    String    name = object.getName();
    return list.contains(name);
  }


  ///////////////////////////////////////////////////////////////////
  //  public final boolean getMonitorMode()                        //
  //                                                               //
  //  Are we in monitor mode?                                      //
  //                                                               //
  ///////////////////////////////////////////////////////////////////

  public final boolean getMonitorMode() {
    // Any caller can use this to learn whether selectedObjects currently holds status lights.
    return monitorMode;
  }


  ///////////////////////////////////////////////////////////////////
  //  public final void addIcon(ManagedObject)                     //
  //                                                               //
  //  Puts an icon for ManagedObject "object" on this view.        //
  //                                                               //
  ///////////////////////////////////////////////////////////////////

  public final void addIcon(ManagedObject object) {
    // The panel and the name-keyed icon list are updated together, so the two stay in step.
    viewPanel.addIcon(object);
    iconList.vm_addElement(object);
  }


  ///////////////////////////////////////////////////////////////////
  //  public final void removeIcon(ManagedObject)                  //
  //                                                               //
  //  Removes an icon for ManagedObject "object" from this view.   //
  //                                                               //
  ///////////////////////////////////////////////////////////////////

  public final void removeIcon(ManagedObject object) {
    // Taken off the panel and out of iconList together; the label list and the root list are not
    // changed here.
    viewPanel.removeIcon(object);
    iconList.vm_removeElement(object);
  }


  ///////////////////////////////////////////////////////////////////
  //  public final Vector getRootList()                            //
  //                                                               //
  //  Returns the vector of rootObjects for this view.             //
  //                                                               //
  ///////////////////////////////////////////////////////////////////

  public final Vector getRootList() {
    // The live vector is returned, not a copy, and it is null after clearView and before the next
    // populateView.
    return rootList;
  }


  ///////////////////////////////////////////////////////////////////
  //  public void contractObject(ManagedObject)                    //
  //                                                               //
  //  Contract the children of "object".                           //
  //                                                               //
  ///////////////////////////////////////////////////////////////////

  public void contractObject(ManagedObject object) {
    // A plain object with no children has nothing to hide, so nothing happens and the view is not
    // marked changed; a group is always contracted.
    if(!object.hasChildren() && !(object instanceof ManagedObjectGroup)) {
      return;
    }
      
    // After contracting, the menus are refreshed because Contract and Expand depend on the
    // object's open state.
    object.contract();

    setGroupMenu();
    redrawView();
    viewChanged = true;
  }


  ///////////////////////////////////////////////////////////////////
  //  public void hideObject(ManagedObject)                        //
  //                                                               //
  //  Hide "object".                                               //
  //                                                               //
  ///////////////////////////////////////////////////////////////////

  public void hideObject(ManagedObject object) {
    // The object hides itself; the frame is then packed to fit what is still showing, and the view
    // is marked changed.
    object.hideObject();

    setGroupMenu();
    redrawView();
    pack();
    viewChanged = true;
  }


  ///////////////////////////////////////////////////////////////////
  //  public void expandObject(ManagedObject)                      //
  //                                                               //
  //  Recursively draws all children of ManagedObject "object".    //
  //                                                               //
  ///////////////////////////////////////////////////////////////////

  public void expandObject(ManagedObject object) {
    boolean                 found = false;

    // The same guard as contractObject: a leaf that is not a group has nothing to expand.
    if(!object.hasChildren() && !(object instanceof ManagedObjectGroup)) {
      return;
    }
    
    // The working indicators bracket the expand, which can create children for the current view.
    smc.startWorkingWidgets();

    object.expand(currentView, smc, smsApplet);

    setGroupMenu();
    redrawView();
    smc.stopWorkingWidgets();
    viewChanged = true;
  }


  ///////////////////////////////////////////////////////////////////
  //  public void expandAllObject(ManagedObject)                   //
  //                                                               //
  //  Draws all children of ManagedObject "object".                //
  //                                                               //
  ///////////////////////////////////////////////////////////////////

  public void expandAllObject(ManagedObject object) {

    boolean                 found = false;

    // Unlike expandObject there is no leaf check; the object itself decides what expanding all
    // means for it.
    smc.startWorkingWidgets();

    object.expandAll(currentView, smc, smsApplet);

    setGroupMenu();
    redrawView();
    smc.stopWorkingWidgets();
    viewChanged = true;
  }


  ///////////////////////////////////////////////////////////////////
  //  public void expandSelected()                                 //
  //                                                               //
  //  Expands all children of any objects that are selected.       //
  //                                                               //
  ///////////////////////////////////////////////////////////////////

  public void expandSelected() {

    ManagedObject object;

    // expandObject does not change selectedObjects, so a plain index walk is enough here.
    for(int obj = 0; obj < selectedObjects.size(); obj++) {

      object = (ManagedObject)selectedObjects.elementAt(obj);

      expandObject(object);
    } 
  }


  ///////////////////////////////////////////////////////////////////
  //  public void expandAllSelected()                              //
  //                                                               //
  //  Expands all children of any objects that are selected.       //
  //                                                               //
  ///////////////////////////////////////////////////////////////////

  public void expandAllSelected() {

    ManagedObject object;

    // Each selected object is expanded all the way down, one after another, in selection order.
    for(int obj = 0; obj < selectedObjects.size(); obj++) {

      object = (ManagedObject)selectedObjects.elementAt(obj);

      expandAllObject(object);
    } 
  }


  ///////////////////////////////////////////////////////////////////
  //  public void renameSelected()                                 //
  //                                                               //
  //  Renames any objects that are selected.                       //
  //                                                               //
  ///////////////////////////////////////////////////////////////////

  public void renameSelected() {

    ManagedObject   object;

    // While views are being cycled a warning is shown and nothing is renamed.
    if(viewsAreBeingCycled()) {
      Vector      warningMessage = new Vector(2);

      warningMessage.addElement(messages.getString("VIEW_BEING_CYCLED"));
      MessageDialog dialog = new MessageDialog(1, warningMessage, messages, this);
      dialog.show();
      return;
    }

    for(int obj = 0; obj < selectedObjects.size(); obj++) {

      object = (ManagedObject)selectedObjects.elementAt(obj);

      // Only groups can be renamed; any plain objects in the selection are passed over.
      if(object instanceof ManagedObjectGroup)  {
        object.rename();
      }
    } 
  }


  ///////////////////////////////////////////////////////////////////
  //  public void changeObjectName()                               //
  //                                                               //
  //  Called after a label has possibly been changed in the object //
  //  property sheet.                                              //
  //                                                               //
  ///////////////////////////////////////////////////////////////////

  public void changeObjectName(ManagedObject mo) {

    // The object is removed and then added again so that it is filed under its current label.
    iconListByLabel.removeElement(mo);
    iconListByLabel.vm_addElement(mo);
  }


  ///////////////////////////////////////////////////////////////////
  //  public void contractSelected()                               //
  //                                                               //
  //  Contracts any objects that are selected.                     //
  //                                                               //
  ///////////////////////////////////////////////////////////////////

  public void contractSelected() {

    ManagedObject   object;

    // Contracting an object hides its descendants, which can leave some selected objects
    // invisible.
    for(int obj = 0; obj < selectedObjects.size(); obj++) {

      object = (ManagedObject)selectedObjects.elementAt(obj);

      contractObject(object);
    }

    // Walks the selection backwards so removing an entry does not shift the entries still to be
    // visited. For example with [A, B, C] where B is a child of A, contracting A hides B, and the
    // scan from index 2 down removes B without skipping C.
    for(int obj = selectedObjects.size() - 1; obj >= 0; obj--) {
      object = (ManagedObject)selectedObjects.elementAt(obj);
      if(!object.isVisible()) {
        object.deselect();
        if(selectedObjects.contains(object)) {
          selectedObjects.removeElement(object);
        }
      }
    }
  }


  ///////////////////////////////////////////////////////////////////
  //  public void hideSelected()                                   //
  //                                                               //
  //  Hides the selected objects.                                  //
  //                                                               //
  ///////////////////////////////////////////////////////////////////

  public void hideSelected() {

    ManagedObject   object;
    StatusLight     l;

    // In monitor mode selectedObjects holds status lights, and each one is hidden and taken off
    // the panel by its label through removeGroup.
    if ( monitorMode ) {
      for(int obj = 0; obj < selectedObjects.size(); obj++) {
        l = (StatusLight) selectedObjects.elementAt(obj);
        removeGroup(l.getLabel(), false);
      }
      // The lights are no longer shown, so Hide is switched off.
      hideItem.setEnabled(false);
    } else {
      // In a normal view each selected object is hidden with hideObject, which packs and redraws
      // each time.
      for(int obj = 0; obj < selectedObjects.size(); obj++) {
        object = (ManagedObject)selectedObjects.elementAt(obj);

        hideObject(object);
      }
      // Hidden objects do not stay selected; clearing the selection also refreshes the menus.
      deselectAllObjects();
    }
  }


  ///////////////////////////////////////////////////////////////////
  //  public void groupSelected()                                  //
  //                                                               //
  //  Groups any objects that are selected.                        //
  //                                                               //
  ///////////////////////////////////////////////////////////////////

  public void groupSelected() {

    Vector                  groupList;
    ManagedObject           object;

    // Grouping is refused while views are being cycled, with a warning.
    if(viewsAreBeingCycled()) {
      Vector      warningMessage = new Vector(2);

      warningMessage.addElement(messages.getString("VIEW_BEING_CYCLED"));
      MessageDialog dialog = new MessageDialog(1, warningMessage, messages, this);
      dialog.show();
      return;
    }

    //...........................................................
    // Group similar selected children in groups of at least two.
    //

    while(selectedObjects.size() > 1) {
      groupList = new Vector(5, 5);

      // A group as the pattern is not collected itself, but it still sets the parent and the class
      // that others must match.
      object = (ManagedObject)selectedObjects.firstElement();
      if(!(object instanceof ManagedObjectGroup)) {
        groupList.addElement(object);
      }

      // The pattern's parents are read before object is reused below for the other selected
      // objects.
      Vector          parents  = object.getParents();
      // A pattern object without parents (a root) is grouped with the other roots of its class.
      ManagedObject   parent   = parents.isEmpty() ? null : (ManagedObject)parents.firstElement();
      ManagedClass    objectClass = object.getObjectClass();

      // Starts from index 1, because index 0 is the pattern.
      for(int obj = 1; obj < selectedObjects.size(); obj++) {
        object = (ManagedObject)selectedObjects.elementAt(obj);

        if((parent == null ? object.getParents().isEmpty() : object.getParents().contains(parent)) &&
           (object.getObjectClass().compareTo(objectClass) == 0) && 
           !(object instanceof ManagedObjectGroup)) {
          groupList.addElement(object);
        }
      }

      // Collected objects leave the selection before the name dialog opens; deselectObject also
      // clears their highlight and refreshes the menus.
      for(int obj = 0; obj < groupList.size(); obj++) {
        object = (ManagedObject)groupList.elementAt(obj);
        selectedObjects.removeElement(object);
        deselectObject(object);
      }

      // A set of one is not grouped; it is only deselected.
      if(groupList.size() > 1)  {
        // The name dialog is built once and after that reset with the new members and class.
        if(groupNameDialog == null) {
          groupNameDialog =
            new GroupNameDialog(this, smc,  groupList, objectClass, messages);
        }
        else {
          groupNameDialog.reset(groupList, objectClass);
        }
        groupNameDialog.show();
      }
    }
  }


  ///////////////////////////////////////////////////////////////////
  //  public void createGroup                                      //
  //    (Vector ms, String gName)                                  //
  //                                                               //
  //  Given a Vector of ManagedObjects "ms", creates a             //
  //  ManagedObjectGroup called "gName" out of them.               //
  //                                                               //
  ///////////////////////////////////////////////////////////////////

  public void createGroup(Vector ms, String gName) {

    String                  childName = null;
    ManagedObject           object;
    // ms must not be empty: firstElement throws on an empty vector, and the first member's parents
    // become the group's parents.
    Vector                  parents = ((ManagedObject)ms.firstElement()).getParents();
    Vector                  groupMembers;
    ManagedClass            objectClass;

    //...........................................................
    // Collect the members that are not groups themselves.
    //

    int ps = parents.size();
    int gls = ms.size();
    groupMembers = new Vector(gls);
    Vector  members = new Vector(gls);
    // Groups inside ms are left out, so a group is never nested by this path.
    for (int obj = 0; obj < gls; obj++) {
      object = (ManagedObject)ms.elementAt(obj);
      if(!(object instanceof ManagedObjectGroup)) {
        groupMembers.addElement(object.getName());
        members.addElement(object);
      }
    }

    //...........................................................
    // Create and add the new group to the current view.
    //
    objectClass = ((ManagedObject) ms.firstElement()).getObjectClass();


    // Members are hidden, unlinked from the shared parents, and replaced under those parents by
    // the new group.
    createManagedObjectGroup(gName, objectClass, members, parents, 
                                   currentView);

    // Redraw and pack fit the frame to the smaller set of icons.
    redrawView();
    pack();


    viewChanged = true;
  }





  ///////////////////////////////////////////////////////////////////
  //  public final void stopCyclingViews(String)                   //
  //                                                               //
  ///////////////////////////////////////////////////////////////////

  public final void stopCyclingViews(String view) {

    // Only a running cycle is stopped; the view passed in becomes the only entry of cycledViews,
    // so the cycle dialog opens with just that view picked.
    if(cycleViewThread != null) {

      // The cycler is told to stop and both references are dropped, so viewsAreBeingCycled reports
      // false from now on.
      viewCycler.stopIt();
      cycleViewThread = null;

      //...........................................................
      // Create the new cycledViews vector ...
      //

      cycledViews = new String[1];
      cycledViews[0] = view;
      viewCycler = null;
    }

    // Stop cycling is disabled whether or not a cycle was running.
    cycleViewsStopItem.setEnabled(false);
  }


  /**
   * Switches this window to the status lights of the attention-group views, first offering to save
   * unsaved changes to the current view. It always returns true.
   */
  public final boolean setMonitorView() {

    // The working indicators are turned off while the save prompt waits for the user and on again
    // afterwards.
    smc.startWorkingWidgets();

    // The same Yes or No save prompt as close and setView; on Yes the save dialog opens as a modal
    // dialog.
    if(viewChanged) {

      smc.stopWorkingWidgets();

      Vector      warningMessage = new Vector(2);

      warningMessage.addElement(messages.getString("VIEW_CHANGED"));

      saveViewDialog = 
        new SaveViewDialog(this, 4, warningMessage, messages);
      saveViewDialog.show();
      if(saveView) {
        popupSaveContViewDialog(true);
        saveView = false;
      }

      smc.startWorkingWidgets();
    }

    // On the first switch the view is cleared (currentView becomes null) and the panel changes to
    // a centred row layout; if already in monitor mode only the old lights are removed.
    if(!monitorMode) {
      clearView();
      monitorPanel.removeAll();
      monitorPanel.setLayout( new RowLayout(Orientation.CENTER, Orientation.CENTER, true));
      monitorMode = true;
    }
    else {
      monitorPanel.removeAll();
    }

    // Lights are rebuilt from the attention-group views that smc holds now, with each status
    // looked up by the group's view name.
    Vector                  attnGroupViewList = smc.getAttnGroupViewList();
    int                     attnGroupViewListSize = attnGroupViewList.size();
    Hashtable               attnGroupsStatus = smc.getAttnGroupsStatus();
    StatusLight             statusLight;
    String                  groupName, groupLabel;
    View                    view;
    Integer                 hostStatus;

    // The old lights are dropped before new ones are made for every attention-group view.
    statusLights.removeAllElements();

    // The window is reset to the normal size on each switch.
    setSize(700, 500);

    // One pointer-help listener is shared by all of the lights.
    PointerMessagesHandler  statusLightPFHListener = 
      new PointerMessagesHandler(pfhArea, messages, "OBJECT_PFH_MESSAGE");

    // Each light takes the view's name and label, and its own mouse handler selects it and reacts
    // to clicks.
    for(int group = 0; group < attnGroupViewListSize; group++) {
      view = (View)attnGroupViewList.elementAt(group);
      groupName = view.getName();
      groupLabel = view.getLabel();
      statusLight = new StatusLight(groupName, groupLabel, view,
                                    statusLightPFHListener, listener, this);
      statusLight.addMouseListener(new StatusLightMouseHandler(statusLight,
                                                               this, smc, smsApplet));

      // The status comes from smc's table by group name; a name missing from the table gives null,
      // and that is what the light receives.
      hostStatus = (Integer)attnGroupsStatus.get(groupName);
      statusLight.setStatus(hostStatus);

      // Lights go onto the panel and into statusLights in the same order, so index i of the list
      // matches the i-th light added.
      monitorPanel.add(statusLight);
      statusLights.addElement(statusLight);
    }

    // Set to null once more, since a null currentView is how other methods detect monitor mode.
    currentView = null;

    // smc receives the same live vector that this window keeps.
    smc.setStatusLights(statusLights);

    invalidate();
    validate();

    smc.updateViewMenus();

    // The view chooser shows the monitor entry, selected by its label.
    viewChooser.select(messages.getString("MONITOR_VIEW_LABEL"));

    // Editing items that need an object view are switched off while the lights are showing.
    saveViewItem.setEnabled(false);
    textOnlyItem.setEnabled(false);

    groupingItem.setEnabled(false);
    contractItem.setEnabled(false);
    hideItem.setEnabled(false);
    showAllItem.setEnabled(false);

    // Tools stays disabled until setMonitorTools turns it on with the three monitor items.
    toolsMenu.setEnabled(false);
    // The Tools items are wired at the first switch to the monitor view only, so that a pick acts
    // once however often the window comes back to it.
    if(showEventsItem.getActionListeners().length == 0) {
      showEventsItem.addActionListener(
        new MenuActionHandler(MenuActionHandler.SHOW_EVENTS,
                              showEventsItem, this, smc, smsApplet, null));

      resetObjStatesItem.addActionListener(
        new MenuActionHandler(MenuActionHandler.RESET_STATES,
                              resetObjStatesItem, this, smc, smsApplet, null));

      clearEventsItem.addActionListener(
        new MenuActionHandler(MenuActionHandler.CLEAR_EVENTS,
                              clearEventsItem, this, smc, smsApplet, null));
    }

    // The old selection refers to objects that are no longer shown; the menus follow.
    deselectAllObjects();

    // The lights cannot be saved as a view, so nothing counts as changed.
    viewChanged = false;

    smc.stopWorkingWidgets();

    // The return value is always true; callers cannot use it to detect failure.
    return true;
  }


  /**
   * The live vector is returned; it is replaced on each setMonitorView and is empty until the
   * first one.
   */
  public final Vector getStatusLights() {
    return statusLights;
  }


  /**
   * Fills Tools with the three monitor items when on is true and empties it when on is false;
   * their listeners were attached once in setMonitorView.
   */
  public final void setMonitorTools(boolean on) {

    if(on) {
      toolsMenu.removeAll();
      toolsMenu.add(showEventsItem);
      toolsMenu.add(resetObjStatesItem);
      toolsMenu.add(clearEventsItem);
      toolsMenu.setEnabled(true);
    }
    else {
      toolsMenu.removeAll();
      toolsMenu.setEnabled(false);
    }
  }


  /**
   * Every light whose label equals groupLabel is changed: on shows it again, otherwise it is
   * hidden and taken off the panel with a relayout.
   */
  public void removeGroup(String groupLabel, boolean on) {

    StatusLight     statusLight = null;
    int             light = 0;
    int             vis = 0;
    // The count is read once, before lights are hidden, but hiding a light does not remove it from
    // statusLights.
    int             nl = statusLights.size();

    for(light = 0; light < nl ; light++) {
      statusLight = ((StatusLight)statusLights.elementAt(light));
      if(statusLight.getLabel().equals(groupLabel)) {
        // Showing only makes the light visible; it is not put back on the panel here, unlike
        // locateLabels and unhideAll, which add it again.
        if ( on ) {
          statusLight.setVisible(true);
        } else {
          statusLight.setVisible(false);
          monitorPanel.remove(statusLight);
          invalidate();
          validate();
        }
      }
    }

    // Counts the lights still visible; both branches below lay the panel out in the same way.
    for(light = 0; light < nl; light++) {
      statusLight = (StatusLight)statusLights.elementAt(light);
      if ( statusLight.isVisible() ) {
        vis ++;
      }
    }
    if ( vis == 0 ) {
      doLayout();
    } else {
      doLayout();
    }
  }


  ///////////////////////////////////////////////////////////////////
  //  public final boolean setView(String)                         //
  //                                                               //
  //  Sets the view in this window to the new View "viewName".     //
  //                                                               //
  ///////////////////////////////////////////////////////////////////

  public final boolean setView(String viewLabel) {

    // The localised monitor label is a reserved name: choosing it always switches to monitor mode,
    // and this method returns true.
    if(viewLabel.equals(messages.getString("MONITOR_VIEW_LABEL"))) {
      setMonitorView();
      return true;
    }
    else {
      // Leaving monitor mode puts the icon panel back as the only cell of monitorPanel; the lights
      // stay in statusLights.
      if(monitorMode) {
        monitorPanel.removeAll();
        monitorPanel.setLayout( new GridLayout(1,1) );
        monitorPanel.add(viewPanel);
        monitorMode = false;
      }
    }


    // The chooser, cycling and saving pass labels; the default view may be a name.
    View newView = null;
    // Labels are matched first, in smc's view-list order, and the first view with that label wins.
    Vector views = smc.getViewList();
    for(int v = 0; v < views.size() && newView == null; v++) {
      if(viewLabel.equals(((View)views.elementAt(v)).getLabel())) {
        newView = (View)views.elementAt(v);
      }
    }
    // Only when no label matches is smc asked to find the view in its own way.
    if(newView == null) {
      newView = smc.findView(viewLabel);
    }


    // A found view is loaded through setView(View), which also runs the save prompt.
    if(newView != null) {
      setView(newView);
      return true;
    }
    else {


      // An unknown view gives an INVALID_VIEW message and false; the window then stays as it was,
      // apart from having left monitor mode.
      Vector      
        failedMessage = new Vector(2);

      failedMessage.addElement(messages.getString("INVALID_VIEW"));

      MessageDialog failedDialog =
        new MessageDialog(2, failedMessage,
                          messages, this);
      failedDialog.show();

      return false;
    }
  }


  ///////////////////////////////////////////////////////////////////
  //  public void setView(View)                                    //
  //                                                               //
  //  Sets the view in this window to the new View "newView".      //
  //                                                               //
  ///////////////////////////////////////////////////////////////////

  public void setView(View newView) {

    boolean                 found = false;
    int                     v = 0;

    //...........................................................
    // Return if they didn't really pick a new view...
    //

    if(newView == currentView) {
      // Picking the view already shown only redraws it, as long as the view still records this
      // window; otherwise it is loaded again.
      if(currentView.contains(this)) {
        redrawView();
        return;
      }
    }

    // The working indicators stay on through populating, except while the save prompt is showing.
    smc.startWorkingWidgets();

    if(currentView != null) {
      for(v = 0; v < viewChooser.getItemCount() && !found; v++) {
        if(currentView.getLabel().equals(viewChooser.getItem(v))) {
          found = true;
        }
      }
    }

    //...........................................................
    // If the view has been changed, see if they really want to 
    // lose the changes.
    //

    if(viewChanged) {

      // Indicators are turned off for the length of the Yes or No prompt and turned back on once
      // the answer is in.
      smc.stopWorkingWidgets();


      Vector      warningMessage = new Vector(2);

      warningMessage.addElement(messages.getString("VIEW_CHANGED"));

      saveViewDialog = 
        new SaveViewDialog(this, 4, warningMessage, messages);
      saveViewDialog.show();
      // On Yes the modal save dialog is opened before the view is cleared, so it still sees the
      // current icons and label.
      if(saveView) {
        popupSaveContViewDialog(true);
        saveView = false;
      }

      smc.startWorkingWidgets();
    }

    // The old selection (objects, or lights in monitor mode) goes with the old view.
    deselectAllObjects();

    // clearView empties this window's lists in the old view and sets currentView and the three
    // list fields to null.
    clearView();

    // The icon panel is also emptied through its own clear.
    viewPanel.clear();

    //...........................................................
    // Put up the new view.
    //

    currentView = newView;

    // Tools stays disabled until a selection rebuilds it through setActionMenu.
    toolsMenu.setEnabled(false);

    // Every view is loaded at the normal window size.
    setSize(700, 500);

    // populateView depends on currentView having been set to newView just above.
    populateView();

    found = false;
    // The chooser is only set when it lists the view's label; a view that is not listed leaves the
    // chooser as it was.
    for(v = 0; v < viewChooser.getItemCount() && !found; v++) {
      if(currentView.getLabel().equals(viewChooser.getItem(v))) {
        found = true;
      }
    }

    if(found) {
      viewChooser.select(currentView.getLabel());
    }

    // smc is told so that its view menus show the new view.
    smc.updateViewMenus();

    // The editing items turned off by monitor mode are enabled again, and Grouping shows the
    // view's grouping state.
    saveViewItem.setEnabled(true);
    textOnlyItem.setEnabled(true);
    groupingItem.setEnabled(true);
    // Views of types 0 and 3 come grouped by class (populateView); the toggle shows it.
    if(groupingItem instanceof CheckboxMenuItem) {
      ((CheckboxMenuItem)groupingItem).setState(currentView.getType() == 0 ||
                                                currentView.getType() == 3);
    }
    showAllItem.setEnabled(true);

    smc.stopWorkingWidgets();
  }


  ///////////////////////////////////////////////////////////////////
  //  public void resetView(View)                                  //
  //                                                               //
  //  Resets the view in this window to the new View "newView".    //
  //                                                               //
  ///////////////////////////////////////////////////////////////////

  public void resetView(View newView) {

    // Loads newView without a save prompt, without clearing the selection and without clearView;
    // saveContView calls it right after its own clearView.
    boolean     found = false;
    int         v = 0;

    //...........................................................
    // Remove the old view.
    //

    if(currentView != null) {
      for(v = 0; v < viewChooser.getItemCount() && !found; v++) {
        if(currentView.getLabel().equals(viewChooser.getItem(v))) {
          found = true;
        }
      }

      // Only the icon panel is emptied here; the old view's lists for this window are left as they
      // are.
      viewPanel.clear();
    }

    // populateView, which comes next, reads this field.
    currentView = newView;

    //...........................................................
    // Put up the new view.
    //

    populateView();

    // As in setView, the chooser is only changed when it lists the label.
    found = false;
    for(v = 0; v < viewChooser.getItemCount() && !found; v++) {
      if(currentView.getLabel().equals(viewChooser.getItem(v))) {
        found = true;
      }
    }

    if(found) {
      viewChooser.select(currentView.getLabel());
    }

    // smc refreshes its view menus for the reloaded view.
    smc.updateViewMenus();
  }


  ///////////////////////////////////////////////////////////////////
  //  public void restoreView()                                    //
  //                                                               //
  //  Restores the saved view in this window.                      //
  //                                                               //
  ///////////////////////////////////////////////////////////////////

  public void restoreView() {

    ManagedObject           object, member;

    Vector      groupList = currentView.getGroups();

    //...........................................................
    // Load the saved icon, label and root lists and put the
    // icons back on the panel.
    //

    iconList = currentView.getIcons(this);
    // The saved lists for this window are used as they are; nothing is fetched from the listener.
    iconListByLabel = currentView.getIconsByLabel(this);
    rootList = currentView.getRoots(this);

    // Every saved icon goes back onto the panel, together with the members of each group, which
    // are put back hidden behind their group.
    for(int i = 0; i < iconList.size(); i++) {
      object = (ManagedObject)iconList.elementAt(i);
      viewPanel.addIcon(object);

      if(object instanceof ManagedObjectGroup) {
        ManagedObjectGroup  groupObject = (ManagedObjectGroup)object;
        Vector              memberList = groupObject.getMembers();
        
        for(int m = 0; m < memberList.size(); m++) {
          member = (ManagedObject)memberList.elementAt(m);
          viewPanel.addIcon(member);
          member.setVisible(false);
        }
      }
    }

    // The frame is packed to the restored icons and the view counts as unchanged.
    pack();
    
    viewChanged = false;
  }  


  ///////////////////////////////////////////////////////////////////
  //  public void clearView()                                      //
  //                                                               //
  //  Clears out this view.                                        //
  //                                                               //
  ///////////////////////////////////////////////////////////////////

  public void clearView() {

    boolean     found = false;
    int         v;
    ViewButton  viewButton = null;

    // The view forgets this window's icon, label and root lists, and after that the window no
    // longer has a current view.
    if(currentView != null) {
      for(v = 0; v < viewChooser.getItemCount() && !found; v++) {
        if(currentView.getLabel().equals(viewChooser.getItem(v))) {
          found = true;
        }
      }

      currentView.clearIcons(this);
      currentView.clearIconsByLabel(this);
      currentView.clearRoots(this);

      currentView = null;
    }

    // The panel loses all of its components and is redrawn and repainted empty.
    viewPanel.removeAll();
    redrawView();
    repaint();
    // iconList and rootList stay null until the next populateView. rubberbandSelect and
    // saveContView and findObject test for this.
    iconList = null;
    // rootList is set to null together with iconList; setGroupMenu, unhideAll and showAll expect
    // it to be set again by the next populateView.
    rootList = null;
    // A cleared window has no view left whose changes could be saved.
    viewChanged = false;
  }


  /**
   * Resizes every icon, or in monitor mode every light, to sizeSelected. Icon.TEXT_ONLY is the
   * size used by the Text only check box.
   */
  public void setIconSize(int sizeSelected) {
    
    int             numIcons;
    int             buttonHeight = 0, height = 0;
    int             numLights;
    Icon            icon;

    // Lights are resized under a lock on statusLights, and the method returns without touching
    // iconSizes or the Text only box.
    if ( monitorMode ) {
      StatusLight   l;
      synchronized ( statusLights ) {
        numLights = statusLights.size();
        for ( int k=0; k < numLights; k++ ) {
          l = ( StatusLight ) statusLights.elementAt( k );
          l.setIconSize( sizeSelected );
        }
        redrawView();
        return;
      }
    }

    // An icon size chosen from the menu unticks Text only; it is the size Text only returns to.
    if(sizeSelected != Icon.TEXT_ONLY) {
      ((CheckboxMenuItem)textOnlyItem).setState(false);
    }
    // iconSizes is the inherited current size that createManagedObject and
    // createManagedObjectGroup give to new icons, so later objects match.
    iconSizes = sizeSelected;
    // iconList must be set: this path is only for a loaded view, and every element is treated as
    // an Icon.
    numIcons = iconList.size();
    synchronized(iconList) {
      for(int i = 0; i < numIcons; i++) {
        icon = (Icon)iconList.elementAt(i);
        icon.setIconSize(iconSizes);
      }
    }

    // One redraw after all icons have been resized, rather than one for each icon.
    redrawView();
  }


  ///////////////////////////////////////////////////////////////////
  //  public void selectObject(ManagedObject)                      //
  //                                                               //
  //  Selects ManagedObject obj and adds it to the selectedObject  //
  //  Vector.                                                      //
  //                                                               //
  ///////////////////////////////////////////////////////////////////

  public void selectObject(ManagedObject obj) {

    // No check for an entry already there: selecting an already selected object adds it to
    // selectedObjects a second time.
    obj.select();
    selectedObjects.addElement(obj);
    setGroupMenu();
    setActionMenu();
  }


  ///////////////////////////////////////////////////////////////////
  //  public void rubberbandSelect(Point, Point)                   //
  //                                                               //
  //  Selects any objects within the rubberband.                   //
  //                                                               //
  ///////////////////////////////////////////////////////////////////

  public void rubberbandSelect(Point anchor, Point curSelected) {

    // Nothing to select in monitor mode or after clearView, when there are no icons.
    if(iconList == null) {
      return;
    }

    // The corners are put in order so the drag direction does not matter: anchor (100, 80) and
    // current point (20, 30) give x from 20 to 100 and y from 30 to 80.
    int             minX = Math.min(anchor.x, curSelected.x);
    int             minY = Math.min(anchor.y, curSelected.y);
    int             maxX = Math.max(anchor.x, curSelected.x);
    int             maxY = Math.max(anchor.y, curSelected.y);

    Rectangle       bounds;
    ManagedObject   object;

    for(int obj = 0; obj < iconList.size(); obj++) {

      object = (ManagedObject)iconList.elementAt(obj);

      // Hidden icons are skipped and keep whatever selection state they already had.
      if(object.isVisible()) {

        // An icon must lie wholly inside the box: in the box above, one at (30, 40) sized 50 by 30
        // ends at (80, 70) and is selected, while one 80 wide ends at x 110 and is deselected.
        bounds = object.getBounds();
        if((bounds.x >= minX) && (bounds.y >= minY) &&
           ((bounds.x + bounds.width) <= maxX) &&
           ((bounds.y + bounds.height) <= maxY)) {
          // Only icons whose state actually changes are touched, and the contains checks keep the
          // vector free of duplicates.
          if(!object.isSelected()) {
            object.select();
            if(!selectedObjects.contains(object)) {
              selectedObjects.addElement(object);
            }
          }
        }
        else {
          if(object.isSelected()) {
            object.deselect();
            if(selectedObjects.contains(object)) {
              selectedObjects.removeElement(object);
            }
          }
        }
      }
    }

    // Menus are refreshed once at the end, after the whole sweep.
    setGroupMenu();
    setActionMenu();
  }


  ///////////////////////////////////////////////////////////////////
  //  void selectObjects(Vector objs)                              //
  //                                                               //
  //  selects all objects in the vector                            //
  //                                                               //
  //  deselects all other objects                                  //
  //                                                               //
  ///////////////////////////////////////////////////////////////////

  public void selectObjects(Vector objs) {

    ManagedObject           object = null;
    int                     numObjects = objs.size();

    // An empty vector leaves the current selection as it was.
    if(numObjects <= 0) {
      return;
    }

    //...........................................................
    // First deselect all others...
    //
    deselectAllObjects();

    //...........................................................
    // Then select the objects specified.
    //
    for(int obj = 0; obj < numObjects; obj++) {

      object = (ManagedObject)objs.elementAt(obj);

      // Objects already selected are skipped, and the contains check keeps the vector free of
      // duplicates.
      if(!object.isSelected()) {
        object.select();
        if(!selectedObjects.contains(object)) {
          selectedObjects.addElement(object);
        }
      }
    }
  }


  ///////////////////////////////////////////////////////////////////
  //  public void deselectObject(ManagedObject)                    //
  //                                                               //
  //  Removes this object from the selected object list.           //
  //                                                               //
  ///////////////////////////////////////////////////////////////////

  public void deselectObject(ManagedObject obj) {

    // Removes one occurrence from the vector and refreshes both menus for what is left.
    obj.deselect();
    selectedObjects.removeElement(obj);
    setGroupMenu();
    setActionMenu();
  }


  ///////////////////////////////////////////////////////////////////
  //  public void deselectAllObjects()                             //
  //                                                               //
  //  Deselects any objects that are selected.                     //
  //                                                               //
  ///////////////////////////////////////////////////////////////////

  public void deselectAllObjects() {

    // With nothing selected the method returns early, without refreshing the menus.
    int       numSelected = selectedObjects.size();
    Object    object = null;

    if(numSelected <= 0) {
      return;
    }

    // Entries may be status lights or managed objects, depending on the mode, so each is
    // deselected as its own type.
    for(int obj = 0; obj < numSelected; obj++) {
      object = selectedObjects.elementAt(obj);
      if ( object instanceof StatusLight ) {
        ((StatusLight)object).deselect();
      } else if ( object instanceof ManagedObject ) {
        ((ManagedObject)object).deselect();
      }
    }

    // The vector is emptied after every highlight has been cleared, and then the menus follow the
    // empty selection.
    selectedObjects.removeAllElements();
    setGroupMenu();
    setActionMenu();
  }


  ///////////////////////////////////////////////////////////////////
  //  public final ManagedObject findObject(String)                //
  //                                                               //
  //  Returns the ManagedObject for the object with the specified  //
  //  name in this view or null.                                   //
  //                                                               //
  ///////////////////////////////////////////////////////////////////

  public final ManagedObject findObject(String name) {

    // Gives null in monitor mode or after clearView, and null when the name is not in the view.
    ManagedObject obj = null;

    if(iconList != null) {
      obj = (ManagedObject)iconList.findObject(name);
    }
    return obj;
  }


  ///////////////////////////////////////////////////////////////////
  //  public final void setHideMenuItem(boolean)                   //
  //                                                               //
  //  Turns the hide menu item on or off.                          //
  //                                                               //
  ///////////////////////////////////////////////////////////////////

  public final void setHideMenuItem(boolean hide) {
    // Lets callers outside this class, such as the light handlers, switch Hide directly.
    hideItem.setEnabled(hide);
  }


  ///////////////////////////////////////////////////////////////////
  //  public void setGroupMenu()                                   //
  //                                                               //
  //  Turns menu items on or off depending upon what is selected.  //
  //                                                               //
  ///////////////////////////////////////////////////////////////////

  public void setGroupMenu() {

    boolean                 groups = false;
    ManagedObject           object;

    //...........................................................
    // Prevent them from doing anything they're not allowed
    // to do.
    //

    contractItem.setEnabled(false);
    // Every selection item starts off, and each one is switched on only when some selected object
    // allows it.
    expandItem.setEnabled(false);
    expandAllItem.setEnabled(false);
    renameItem.setEnabled(false);
    groupItem.setEnabled(false);
    propertiesItem.setEnabled(false);
    hideItem.setEnabled(false);

    // Entries are cast to ManagedObject below, so this method assumes a normal view whenever the
    // selection is not empty.
    int size = selectedObjects.size();

    // Hide is enabled only if no selected object is a root: the loop enables it for each non-root
    // and stops at the first root, turning it off. For example [child, root] ends with Hide off.
    if(size > 0) {
      for(int obj = 0; obj < size; obj++) {
        object = (ManagedObject)selectedObjects.elementAt(obj);

        if(rootList.contains(object)) {
          hideItem.setEnabled(false);
          break;
        }
        else {
          hideItem.setEnabled(true);
        }
      }
    }

    // Grouping needs at least two selected objects that areSelectedGroupable accepts.
    if((size > 1) && areSelectedGroupable()) {
      groupItem.setEnabled(true);
    }

    for(int obj = 0; obj < size; obj++) {
      object = (ManagedObject)selectedObjects.elementAt(obj);

      if(object instanceof ManagedObjectGroup) {
        groups = true;
      }

      // An open object with children can be contracted; a closed one with children can be
      // expanded, unless its access state is 4.
      if ( object.showDescendent() &&
           ( object.getNumberOfChildren() > 0)) {
        contractItem.setEnabled(true);
      }
      else {
        if ( ( object.getNumberOfChildren() > 0 ) &&
           (object.getAccessState() != 4) ) {
          expandItem.setEnabled(true);
          expandAllItem.setEnabled(true);
        }
      }

      // Expand all is also offered for an object whose hidden offspring would become visible.
      if ( (object.getNumberOfChildren() > 0) && (!expandAllItem.isEnabled()) ) {
        if ( object.hasHiddenOffspring() ) {
          expandAllItem.setEnabled(true);
        }
      }
    }

    // Properties applies to a single plain object only.
    if((size == 1) &&
       !(selectedObjects.elementAt(0) 
                           instanceof ManagedObjectGroup)) {
      propertiesItem.setEnabled(true);
    }

    // Rename is offered when any selected object is a group, since only groups are renamed.
    if(groups) {
      renameItem.setEnabled(true);
    }
  }


  /**
   * True when every selected object is a plain object with the same class as the first and the
   * same number of parents, including the first one's first parent if it has any. The selection
   * must not be empty, since firstElement throws on an empty vector.
   */
  public boolean areSelectedGroupable() {

    boolean                 doMoreWork = false;
    Vector                  parents;
    Vector                  objectParents;
    ManagedObject           parent;
    ManagedObject           object = (ManagedObject)selectedObjects.firstElement();
    ManagedClass            objectClass;

    parents = object.getParents();
    objectClass = object.getObjectClass();

    //...........................................................
    // If the object is already grouped, that's no good...
    //
    if(object instanceof ManagedObjectGroup) {
      return false;
    }

    //...........................................................
    // For the remaining selected objects, make sure that they
    // all have the same parents and that they are all the same class.
    //
    if(!parents.isEmpty()) {
      parent = (ManagedObject)parents.firstElement();
    }
    else {
      parent = null;
    }

    for(int obj = 1; obj < selectedObjects.size(); obj++) {
      object = (ManagedObject)selectedObjects.elementAt(obj);
      objectParents = object.getParents();

      // && binds tighter than ||, so the test is: a different parent count, or (a first parent
      // exists and this object lacks it), or another class, or a group. For example first parents
      // [P] against [Q]: the counts are equal, but Q lacks P, so the selection cannot be grouped.
      if( (objectParents.size() != parents.size()) 
             ||
          ( parent != null ) &&
          !object.getParents().contains(parent)  
             ||
          (object.getObjectClass().compareTo(objectClass) != 0)
             ||
          ( object instanceof ManagedObjectGroup)
         ) {
        doMoreWork = true;
        break;
      }
    }

    if(doMoreWork) {
      return false;
    }

    return true;
  }


  /**
   * Empty gives false and a single object gives true; classes are compared with equals here, while
   * grouping uses compareTo.
   */
  public boolean selectedAllTheSameClass() {
    ManagedObject object;

    if ( selectedObjects.size() <= 0 ) {
      return false;
    }

    object = (ManagedObject) selectedObjects.firstElement();
    ManagedClass manClass = object.getObjectClass();

    for ( int obj = 1; obj < selectedObjects.size(); obj++) {
      object = (ManagedObject)  selectedObjects.elementAt(obj);
      if ( !object.getObjectClass().equals(manClass) ) {
        return false;
      }
    }
    return true;
  }


  ///////////////////////////////////////////////////////////////////
  //  public void setActionMenu()                                  //
  //                                                               //
  ///////////////////////////////////////////////////////////////////

  public void setActionMenu() {

    boolean                 groups = false;
    ManagedObject           object;

    // The Tools menu is rebuilt under its own lock, so two rebuilds cannot mix their items.
    synchronized(toolsMenu) {

      //...........................................................
      // Remove all of the old menu items.
      //

      toolsMenu.removeAll();
      toolsMenu.setEnabled(false);

      //...........................................................
      // Build up a new tools menu based on what is selected...
      //

      int numSelected = selectedObjects.size();
      // Action items exist for one object, or for several objects that all have the same class; a
      // mixed selection leaves Tools empty and disabled.
      if((numSelected == 1) || 
           (numSelected > 1 && selectedAllTheSameClass())) {

        object = (ManagedObject)selectedObjects.firstElement();
        // The first object supplies the action items, and the other selected objects are added to
        // the same menu so they can be included.
        object.addActionItemsToMenu(toolsMenu);

        toolsMenu.setEnabled(true);

        if(selectedObjects.size() > 1) {
          for(int obj = 1; obj < numSelected; obj++) {
            object = (ManagedObject)selectedObjects.elementAt(obj);
            object.addObjectToToolsMenu(toolsMenu);
          }
        }
      }
    }
  }


  public void findItem() {

    // The find dialog is built once and reset on every later use.
    if(findObjectDialog == null) {
      findObjectDialog = new FindObjectDialog(this, messages);
    }
    else {
      findObjectDialog.reset();
    }
    findObjectDialog.show();
  }


  ///////////////////////////////////////////////////////////////////
  //  public void popupCycleDialog()                               //
  //                                                               //
  ///////////////////////////////////////////////////////////////////

  public void popupCycleDialog() {

    //...........................................................
    // Get the system and views attention lists.
    //

    if(cycleViewsDialog == null) {
      // The first dialog is built with the current view's label as the starting choice, or an
      // empty label in monitor mode.
      if(currentView != null) {
        cycleViewsDialog =
          new CycleViewsDialog(this, smc.getViewList(), smc.getAttnGroupViewList(),
                               currentView.getLabel(), messages);
      }
      else {
        cycleViewsDialog =
          new CycleViewsDialog(this, smc.getViewList(), smc.getAttnGroupViewList(),
                               "", messages);
      }
    }
    else {
      // Later uses reset the kept dialog with the current view lists and the last picked labels.
      cycleViewsDialog.reset(smc.getViewList(), smc.getAttnGroupViewList(),
                             cycledViews);
    }

    cycleViewsDialog.show();
  }


  ///////////////////////////////////////////////////////////////////
  //  public ManagedObject locateObject(String)                    //
  //                                                               //
  //  Shows an object on the DECmcc screen.                        //
  //                                                               //
  ///////////////////////////////////////////////////////////////////

  public ManagedObject locateObject(String objectName) {

    Vector                  objectBuffer;
    // Looks first in this view; if the name is not there the listener is asked, the result is
    // filtered to classes this view shows, added, and then located again.
    ManagedObject           object = findObject(objectName);

    if ( object == null ) {

      //...........................................................
      // If we don't have it, try to ask the agent to see
      // if it has it for us.
      //
      objectBuffer = new Vector(1);
      objectBuffer.addElement(objectName);
      // The listener gives back the names it could supply, or null.
      objectBuffer = listener.getManyObjects(objectBuffer);

      //...........................................................
      // If we couldn't get it, just return.
      //

      if((objectBuffer == null) || 
         (objectBuffer.size() == 0)) {
        return null;
      }

      //...........................................................
      // If we got it, see if it belongs in this view.
      //

      int classType = currentView.getViewType();
      int nob = objectBuffer.size();
      // Walks backwards so removeElementAt does not shift the entries still to be checked.
      for(int n = nob-1; n >= 0; n--) {

        String name = (String)objectBuffer.elementAt(n);
        ObjectInfo objectInfo = smc.getObjectInfo(name);

        if(objectInfo == null) {
          //...........................................................
          // Serious error.  They want us to display an object and then
          // when we consulted the agent, it didn't get created for us.
          //
          objectBuffer.removeElementAt(n);
          continue;
        }

        // Objects whose class this view does not show are dropped.
        if(!objectInfo.manClass.inView(classType)) {
          objectBuffer.removeElementAt(n);
        }
      }

      //...........................................................
      // If we got it, but it doesn't belong in this view, just return.
      //

      if((objectBuffer == null) ||
         (objectBuffer.size() == 0)) { 
        return null;
      }

      //...........................................................
      // If we got it, and it belongs in this view, add it.
      //

      addObjects(objectBuffer, false, false, currentView, null);
      // Calling again looks the name up anew; once addObjects has put it in the view's list, the
      // branch below pulls it out of any group and shows it.
      object = locateObject((String)objectBuffer.firstElement());
      return object;
    }

    //...........................................................
    // If we got it, extract it from it's group, if it's in one,
    // and show it.
    //

    if(object.isGroupMember()) {
      extractObjectFromGroup(object);
    }
    // The object is shown and its ancestors opened; the returned object is the one found in the
    // view.
    showObject(object);

    return object;
  }


  ///////////////////////////////////////////////////////////////////
  //  public void showObject(ManagedObject)                        //
  //                                                               //
  //  Shows "object" on the screen.                                //
  //                                                               //
  ///////////////////////////////////////////////////////////////////

  public void showObject(ManagedObject object) {

    // A null object is ignored, which lets callers pass the result of locateObject without
    // checking it.
    if(object == null) {
      return;
    }

    object.setVisible(true);
    object.setHidden(false);
    // Selecting and then clearing the selection leaves nothing selected, this object included, and
    // resets the menus.
    selectObject(object);
    deselectAllObjects();
    // Every ancestor is made visible and open, so the path from a root down to the object can be
    // seen.
    showObjectParents(object.getParents());
    pack();

    viewChanged = true;

    // Centring is deferred until after layout; the redraw that follows lays the panel out.
    object.centerOnMeLater(true);
    redrawView();
  }

  ///////////////////////////////////////////////////////////////////
  //  public void extractObjectFromGroup(ManagedObject)            //
  //                                                               //
  //  Removes "object" from any groups they might be in.           //
  //                                                               //
  ///////////////////////////////////////////////////////////////////

  public void extractObjectFromGroup(ManagedObject object) {

    // An object without parents is in no group, so there is nothing to extract.
    Vector        objectParents = object.getParents();
    ManagedObject parent;

    if((objectParents == null) || (objectParents.size() == 0)) {
      return;
    }

    parent = (ManagedObject)objectParents.firstElement();

    // If the first parent is a plain object, the search goes up the tree instead: each parent is
    // extracted from its own groups. For example object X under H, where H sits in group G: H is
    // not a group, so H is extracted from G.
    if(!(parent instanceof ManagedObjectGroup)) {
      for(int p = 0; p < objectParents.size(); p++) {
        parent = (ManagedObject)objectParents.elementAt(p);
        extractObjectFromGroup(parent);
      }
    }
    else {
      // When the first parent is a group, the object is extracted from each of its parents, all
      // treated as groups.
      for(int p = 0; p < objectParents.size(); p++) {
        parent = (ManagedObject)objectParents.elementAt(p);
        ((ManagedObjectGroup)parent).extract(object);
      }
      // A member of a group of roots goes back among the roots.
      if(object.getParents().size() == 0) {
        // No check for an entry already there; this runs only when the extract has left the object
        // without parents.
        rootList.addElement(object);
      }
    }
  }


  /**
   * Finds objects by label, asking the listener when none are in the view, and shows and selects
   * them; in monitor mode it selects the light with that label. Returns the object it centred on,
   * or null.
   */
  public ManagedObject locateLabels(String labelName) {

    ManagedObject   object = null;
    Vector          objects, messages;
    MessageDialog   messageDialog;
    Vector          objectBuffer, addObjectBuffer;
    String          name;
    boolean         foundLight = false;
    StatusLight     light;

    // In monitor mode every light with a matching label is shown (put back on the panel if it was
    // hidden) and selected, and all the others are deselected.
    if ( monitorMode ) {
      for (int i = 0; i < statusLights.size(); i++) {
        light = (StatusLight) statusLights.elementAt(i);
        if ( labelName.equals(light.getLabel()) ) {
          if ( ! light.isVisible() ) {
            light.setVisible(true);
            monitorPanel.add(light);
            invalidate();
            validate();
          }
          light.select();
          // Each match replaces the whole selection, so with several lights of one label only the
          // last stays in selectedObjects.
          selectedObjects.removeAllElements();
          selectedObjects.addElement(light);
          foundLight = true;
        } else {
          light.deselect();
        }
      }
      // Monitor mode always returns null; only a missing label shows DOES_NOT_EXIST.
      if ( foundLight ) {
        return null;
      } else {
        messages = new Vector(2);
        messages.addElement(this.messages.getString("DOES_NOT_EXIST"));
        messages.addElement(labelName);

        messageDialog =
        new MessageDialog(0, messages, this.messages, this);
        messageDialog.show();
        return null;
      }
    } 

    //...........................................................
    // Try to get the object from our list.
    //

    objects = iconListByLabel.findObjects(labelName);

    // No object in the view has this label, so the listener is asked for objects with it.
    if(objects == null) {

      //...........................................................
      // If we didn't find it, there are currently no objects by that
      // name.   Ask the agent for objects by that name.
      //
      objectBuffer = new Vector(1);
      // addObjectBuffer will keep only the names whose class this view shows.
      addObjectBuffer = new Vector(1);
      objectBuffer.addElement(labelName);
      // The result holds object names, or null when the listener has none.
      objectBuffer = listener.getManyObjectsByLabel(objectBuffer);

      //...........................................................
      // If we couldn't get any, let them know about it.
      //

      if((objectBuffer == null) || 
         (objectBuffer.size() == 0)) {

        messages = new Vector(2);
        messages.addElement(this.messages.getString("DOES_NOT_EXIST"));
        messages.addElement(labelName);
        
        messageDialog = 
          new MessageDialog(0, messages, this.messages, this);
        messageDialog.show();
        return null;
      }

      //...........................................................
      // If we got them, get rid of the ones that don't belong
      // in this view.
      //
      int size = objectBuffer.size();
      // Names without known object info, or whose class this view does not show, are left out.
      int classType = currentView.getViewType();

      for(int i = 0; i < size; i++) {

        name = (String)objectBuffer.elementAt(i);
        ObjectInfo objectInfo = smc.getObjectInfo(name);

        if( (objectInfo != null) &&
            objectInfo.manClass.inView(classType) ) {
          addObjectBuffer.addElement(name);
        }
      }

      //...........................................................
      // If we don't have any objects that belong in this view,
      // let them know about it.
      //

      if (addObjectBuffer.size() > 0) {
        //...........................................................
        // Add the objects.
        //
        addObjects(addObjectBuffer, false, false, currentView, null);

        // Adding objects counts as a change to the view.
        viewChanged = true;

        // Goes over every name the listener gave, including the ones filtered out; those come back
        // null from locateObject, which showObject ignores, and are not collected.
        int objs = objectBuffer.size();
        objects = new Vector(objs);

        for(int obj = 0; obj < objs; obj++) {
          object = locateObject((String)(objectBuffer.elementAt(obj)));
          showObject(object);
          if ( object != null ) {
            objects.addElement(object);
          }
        }

        // showObject clears the selection each time, so the found objects are selected only after
        // all of them have been shown; the last one is returned.
        objs = objects.size();
        if (objs > 0) {
          for ( int obj = 0; obj < objs; obj++ ) {
            object = (ManagedObject) objects.elementAt(obj);
            selectObject(object);
          }
          return object;
        } else {
          //...........................................................
          // If we got nothin, let them know about it.
          //

          messages = new Vector(2);
          messages.addElement(this.messages.getString("DOES_NOT_EXIST"));
          messages.addElement(labelName);
          
          messageDialog = 
            new MessageDialog(0, messages, this.messages, this);
          messageDialog.show();
          return null;
        }
      } else {
        // None of the listener's objects belong to this view, which gets the same message.
        messages = new Vector(2);
        messages.addElement(this.messages.getString("DOES_NOT_EXIST"));
        messages.addElement(labelName);
        
        messageDialog = 
          new MessageDialog(0, messages, this.messages, this);
        messageDialog.show();
        return null;
      }
    } else {
      //...........................................................
      // Show the objects.
      //

      int numObjs = objects.size();
      // Objects already in the view are pulled out of groups, made visible, and have their
      // ancestors opened.
      for(int obj = 0; obj < numObjs; obj++) {

        object = (ManagedObject)objects.elementAt(obj);

        if(object.isGroupMember()) {
          extractObjectFromGroup(object);
          viewChanged = true;
        }
        object.setVisible(true);
        object.setHidden(false);
        showObjectParents(object.getParents());
      }

      // Then the selection becomes exactly the objects found for the label.
      deselectAllObjects();
      for(int obj = 0; obj < numObjs; obj++) {

        object = (ManagedObject)objects.elementAt(obj);

        //...........................................................
        // Select each one.
        //

        selectObject(object);
      }

      // Packed to fit, with the first match centred and returned.
      pack();

      object = (ManagedObject)objects.firstElement();
      object.centerOnMeLater(true);
      redrawView();
      return object;
    }
  }


  /**
   * Shows and opens each parent and then, recursively, that parent's own parents, up to the roots;
   * redrawView runs once at each level.
   */
  public void showObjectParents(Vector parents) {

    ManagedObject       parent;
    Vector              objectParents;

    for(int p = 0; p < parents.size(); p++) {
      parent = (ManagedObject)parents.elementAt(p);
      parent.setVisible(true);
      parent.setHidden(false);
      // The parent is measured once it is visible, so that its size is known before layout.
      parent.measure();

      parent.setShowDescendent(true);

      objectParents = parent.getParents();
      showObjectParents(objectParents);
    }
    redrawView();
  }


  /**
   * Creates the object named objectName from listener queries and links it under its parents,
   * creating any parent not yet in the view by recursion; the recursion ends at objects with no
   * parents. Returns the new, visible object.
   */
  public ManagedObject backfillTree(String objectName) {

    ManagedObject           parent, object;
    ManagedClass            objectClass = listener.getObjectClass(objectName);
    String                  objectLabel = listener.getObjectLabel(objectName);
    String                  parentName;

    // Only for server version 15 are access state, display state, indictment and their labels and
    // incapable actions fetched; otherwise they get 0, false and empty labels, which
    // createManagedObject leaves unset.
    if(listener.serverVersion == 15) {    
      object = createManagedObject(objectName, objectLabel, objectClass,
                                   listener.getNumberOfChildren(objectName),
                                   listener.getObjectState(objectName),
                                   listener.getObjectAccessState(objectName),
                                   listener.getObjectDisplayState(objectName),
                                   listener.getObjectIndictment(objectName),
                                   listener.getObjectStateLabel(objectName),   
                                   listener.getObjectAccessStateLabel(objectName),   
                                   listener.getObjectIndictmentLabel(objectName),   
                                   currentView);
      Vector      objectIncapableActions = 
                    listener.getObjectIncapableActions(objectName);
      object.setIncapableActions(objectIncapableActions);
    }
    else {
      object = createManagedObject(objectName, objectLabel, objectClass,
                                   listener.getNumberOfChildren(objectName),
                                   listener.getObjectState(objectName), 
                                   0,
                                   0,
                                   false,
                                   listener.getObjectStateLabel(objectName),
                                   "",
                                   "",
                                   currentView);
    }

    // The new object is marked open, so that the children linked under it are drawn.
    object.setShowDescendent(true);
    Vector       objectParents = listener.getParents(objectName);


    // Every other entry is a parent name.
    for(int p = 0; p < objectParents.size(); p += 2) {
      parentName = (String)objectParents.elementAt(p);
      // A parent already in the view is reused; otherwise the recursive call creates it, together
      // with its own missing ancestors.
      parent = findObject(parentName);  

      if(parent == null) {
        parent = backfillTree(parentName);
      }

      // The completeness flag of each parent is updated after the new child is linked.
      parent.addChild(object);

      if(parent.getNumberOfChildren() == parent.getChildren().size()) {
        parent.setHasAllChildren(true);
      }
      else {
        parent.setHasAllChildren(false);
      }
    }

    //...........................................................
    // Finally, make the new tree's root visible and return it.
    //

    object.setVisible(true);

    // Compares the reported child count with the children linked so far, which is none for a newly
    // created object unless the number of children reported is 0.
    if(object.getNumberOfChildren() == object.getChildren().size()) {
      object.setHasAllChildren(true);
    }
    else {
      object.setHasAllChildren(false);
    }

    return object;
  }


  /**
   * The same as backfillTree, except that every object it creates, missing ancestors included, is
   * hidden and not marked open.
   */
  public ManagedObject backfillTreeAndHide(String objectName) {

    ManagedObject           parent, object;
    ManagedClass            objectClass = listener.getObjectClass(objectName);
    String                  objectLabel = listener.getObjectLabel(objectName);
    String                  parentName;

    // The same server version test and defaults as in backfillTree.
    if(listener.serverVersion == 15) {    
      object = createManagedObject(objectName, objectLabel, objectClass,
                                   listener.getNumberOfChildren(objectName),
                                   listener.getObjectState(objectName),
                                   listener.getObjectAccessState(objectName),
                                   listener.getObjectDisplayState(objectName),
                                   listener.getObjectIndictment(objectName),
                                   listener.getObjectStateLabel(objectName),   
                                   listener.getObjectAccessStateLabel(objectName),   
                                   listener.getObjectIndictmentLabel(objectName),   
                                   currentView);
      Vector      objectIncapableActions = 
                    listener.getObjectIncapableActions(objectName);
      object.setIncapableActions(objectIncapableActions);
    }
    else {
      object = createManagedObject(objectName, objectLabel, objectClass,
                                   listener.getNumberOfChildren(objectName),
                                   listener.getObjectState(objectName), 
                                   0,
                                   0,
                                   false,
                                   listener.getObjectStateLabel(objectName),
                                   "",
                                   "",
                                   currentView);
    }
    // Hidden straight after creation, before it is linked under any parent.
    object.hideObject();
    Vector       objectParents = listener.getParents(objectName);


    // Every other entry is a parent name.
    for(int p = 0; p < objectParents.size(); p += 2) {
      parentName = (String)objectParents.elementAt(p);
      // A parent that already exists is kept as it is; only missing parents are created, hidden,
      // by recursion.
      parent = findObject(parentName);  

      if(parent == null) {
        parent = backfillTreeAndHide(parentName);
      }

      parent.addChild(object);

      if(parent.getNumberOfChildren() == parent.getChildren().size()) {
        parent.setHasAllChildren(true);
      }
      else {
        parent.setHasAllChildren(false);
      }
    }

    // The same completeness test as in backfillTree.
    if(object.getNumberOfChildren() == object.getChildren().size()) {
      object.setHasAllChildren(true);
    }
    else {
      object.setHasAllChildren(false);
    }

    return object;
  }


  ///////////////////////////////////////////////////////////////////
  //  public void itemStateChanged(ItemEvent)                      //
  //                                                               //
  //  Handles events sent by CheckBoxMenuItems and other UI elem.   //
  //                                                               //
  ///////////////////////////////////////////////////////////////////

  private int sizeBeforeTextOnly;

  /**
   * Reacts to the Text only and Grouping check boxes; on is true when the item has just been
   * ticked.
   */
  public void itemStateChanged(ItemEvent e) {
    boolean on = (e.getStateChange() == ItemEvent.SELECTED);

    // Both items are disabled in monitor mode.
    if(currentView == null) {
      return;
    }
    if(e.getSource() == textOnlyItem) {
      // Text only draws the objects as labels without images; turned off, the size in use before
      // comes back.
      if(on) {
        // The size in use is remembered, and unticking Text only returns to it.
        sizeBeforeTextOnly = iconSizes;
        setIconSize(Icon.TEXT_ONLY);
      }
      else {
        setIconSize(sizeBeforeTextOnly);
      }
    }
    else if(e.getSource() == groupingItem) {
      // Grouping groups the same-class children of every object; turned off, the groups among
      // them are taken apart and their members take their place.
      Vector icons = new Vector(iconList);
      // The loop runs over a copy, since groupChildrenByClass may add group icons to iconList or
      // remove them while the loop runs; groups themselves are skipped.
      for(int i = 0; i < icons.size(); i++) {
        if(!(icons.elementAt(i) instanceof ManagedObjectGroup)) {
          ((ManagedObject)icons.elementAt(i)).groupChildrenByClass(currentView, smc, smsApplet,
                                                                   on);
        }
      }
      // A grouping change counts as a change to the view.
      viewChanged = true;
      redrawView();
    }
  }

  ///////////////////////////////////////////////////////////////////
  //  public void setViewCycle(List, int)                          //
  //                                                               //
  //  Cycles through the view list.                                //
  //                                                               //
  ///////////////////////////////////////////////////////////////////

  public void setViewCycle(List cycleList, int interval) {

    // Any running cycle is stopped first, so a new choice always replaces the old one.
    cycleViewsStopItem.setEnabled(false);

    if(cycleViewThread != null) {
      viewCycler.stopIt();

      cycleViewThread = null;
      viewCycler = null;
    }

    //...........................................................
    // Create the new cycledViews vector ...
    //

    cycledViews = cycleList.getSelectedItems();

    // No views picked leaves cycling stopped; one view is simply switched to and not cycled.
    if(cycledViews.length == 0) {
      return;
    }
    else if(cycledViews.length == 1) {
      setView(cycledViews[0]);
      return;
    }

    if(viewCycler != null) {
      viewCycler.stopIt();
    }
    // Two or more labels start a cycler on its own thread, which is given its thread; Stop cycling
    // is enabled for it.
    viewCycler = new ViewCycler(this, cycledViews, interval);

    cycleViewThread = new Thread(viewCycler);
    viewCycler.setThread(cycleViewThread);
    cycleViewThread.start();
    cycleViewsStopItem.setEnabled(true);
  }


  ///////////////////////////////////////////////////////////////////
  //  public boolean viewsAreBeingCycled()                         //
  //                                                               //
  ///////////////////////////////////////////////////////////////////

  public boolean viewsAreBeingCycled() {

    // A cycler is kept only while cycling runs, so its presence is the test.
    if(viewCycler != null) {
      return true;
    }
    return false;
  }


  public void popupSaveContViewDialog(boolean modal) {

    // Only a non-modal request is refused while cycling; the modal one from a save prompt always
    // goes ahead.
    if(!modal && viewsAreBeingCycled()) {
      Vector      warningMessage = new Vector(2);

      warningMessage.addElement(messages.getString("VIEW_BEING_CYCLED"));
      MessageDialog dialog = new MessageDialog(1, warningMessage, messages, this);
      dialog.show();
      return;
    }

    smc.startWorkingWidgets();

    String      currentViewName = null;

    // The dialog is given the current label, or null in monitor mode.
    if(currentView != null) {
      currentViewName = currentView.getLabel();
    }
    // The dialog is built once and kept until disposeContViewDialog or dispose drops it.
    if(saveContViewDialog == null) {
      saveContViewDialog = 
        new SaveContViewDialog(this, smc, currentViewName, listener, modal);
    }
    else if(saveContViewDialog.isModal() != modal) {
      // A kept dialog takes the modality of this call. One still shown is hidden first, since a
      // dialog takes a new modality only when it is shown again.
      saveContViewDialog.setVisible(false);
      saveContViewDialog.setModal(modal);
    }
    // Indicators are off before show, which may block when the dialog is modal.
    smc.stopWorkingWidgets();
    saveContViewDialog.show();
  }


  /**
   * Dropping the reference makes the next popup build a fresh dialog.
   */
  public void disposeContViewDialog() { saveContViewDialog = null; }


  public void updateViewDialogs() {

    // The save dialog is reset whether or not it is showing, so it follows the current view; the
    // other three are refreshed only while they are visible.
    if(saveContViewDialog != null) {
      if(currentView != null) {
        saveContViewDialog.reset(currentView.getLabel(), false);
      }
      else {
        saveContViewDialog.reset(null, false);
      }
    }
    if(newViewDialog != null && newViewDialog.isVisible()) {
      newViewDialog.reset(smc);
    }
    if(switchViewDialog != null && switchViewDialog.isVisible()) {
      switchViewDialog.reset(smc);
    }
    if(cycleViewsDialog != null && cycleViewsDialog.isVisible()) {
      cycleViewsDialog.reset(smc.getViewList(), smc.getAttnGroupViewList(),
                             cycledViews);
    }
  }


  public void popupNewViewDialog() {

    // Built once, and reset with smc's current views on later uses.
    if(newViewDialog == null) {

      newViewDialog = new NewViewDialog(this, smc, listener, messages);
    }
    else {
      newViewDialog.reset(smc);
    }
    newViewDialog.show();
  }


  public void popupSwitchViewDialog() {

    // Built once, and reset with smc's current views on later uses.
    if(switchViewDialog == null) {

      switchViewDialog = new SwitchViewDialog(this, smc, listener, messages);
    }
    else {
      switchViewDialog.reset(smc);
    }
    switchViewDialog.show();
  }


  /**
   * Saves the visible icons and groups of this window as a view of type 1 labelled toViewLabel,
   * then reloads it here and in every other window showing that label, and hands it to the
   * listener.
   */
  public synchronized void saveContView(String toViewLabel, 
                                        String backgroundImageName) {

    // A null label or image name means the dialog was cancelled, and nothing is saved.
    if((toViewLabel == null) || (backgroundImageName == null)) {
      return;
    }

    // With no icons loaded (monitor mode or a cleared window) an EMPTY_VIEW message is shown
    // instead.
    if(iconList == null) {
      Vector      failedMessage = new Vector(2);

      failedMessage.addElement(messages.getString("EMPTY_VIEW"));

      MessageDialog failedDialog =
        new MessageDialog(0, failedMessage, messages, this);
      failedDialog.show();

      return;
    }


    //...........................................................
    // Check to see if the view already exists.
    //
    View            workingView = null;

    // A continuous view with this label is reused, the current one first; other views are matched
    // by name. A view created here gets a name equal to its label.
    if(currentView != null && currentView.getType() == 1 &&
       toViewLabel.equals(currentView.getLabel())) {
      // Saving again under the current type 1 view's own label overwrites that view.
      workingView = currentView;
    } else {
      Vector  viewList = smc.getViewList(); 
      int     listSize;

      listSize = viewList.size();
      // The first view whose name equals the label, or which is type 1 with an equal label, is
      // reused.
      for(int i = 0; i < listSize; i++) {
        View                  work = (View) viewList.elementAt(i);

        if(work.getName().equals(toViewLabel) ||
           (work.getType() == 1 && work.getLabel().equals(toViewLabel))) {
          //...........................................................
          // If it already exists, just use the old view and show it
          // on the screen.
          //
          workingView = work;
          break;
        }
      }
    }

    // A new view uses the label as both name and label, has type 1, the current icon size and this
    // view's type, and is registered with smc.
    if(workingView == null) {
      //...........................................................
      // Create the new view.
      //
  
      workingView = new View(listener,
                             backgroundImageName,
                             toViewLabel,
                             toViewLabel,
                             1,
                             iconSizes, currentView.getViewType());
      smc.addView(workingView);
    }
    else {
      // A reused view is emptied and takes the current view's type before the new contents are
      // written.
      workingView.clear();
      workingView.setViewType(currentView.getViewType());
    }

    //...........................................................
    // Get the object names and groupings.
    //

    int numIcons = iconList.size();
    // Only visible icons are saved; groups are kept apart so their members can be saved by name.
    Vector    objectNames = new Vector(numIcons);
    Vector    groupName = new Vector(5, 5);
    Vector    groupObjects = new Vector(5, 5);

    for(int obj = 0; obj < numIcons; obj++) {
      ManagedObject   object = (ManagedObject)iconList.elementAt(obj);

      // Hidden objects and hidden groups are not part of the saved view.
      if(object.isVisible()) {
        if(object instanceof ManagedObjectGroup) {
          groupName.addElement(object.getName());
          groupObjects.addElement(object);
        }
        else {
          objectNames.addElement(object.getName());      
        }
      }
    }

    //...........................................................
    // Set up the objects and groups in the new view.
    //

    workingView.setObjects(objectNames);
    // Group names are stored together with the plain object names.
    workingView.setGroups(groupName);

    numIcons = groupObjects.size();
    // Each group's member names are stored, whether or not the members are visible.
    for(int group = 0; group < numIcons; group++) {
      ManagedObjectGroup  groupObject = 
                (ManagedObjectGroup)groupObjects.elementAt(group);
      Vector      groupMembers = groupObject.getMembers();
      int gmSize = groupMembers.size();
      Vector  groupMemberNames = new Vector(gmSize);

      for(int mem = 0; mem < gmSize; mem++) {
        groupMemberNames.addElement( 
          ((ManagedObject)groupMembers.elementAt(mem)).getName()); 
      }

      workingView.setGroupMembers(groupObject.getName(), groupMemberNames);
    }

    //...........................................................
    // Remove the old view.
    //

    clearView();

    //...........................................................
    // Reset the view to show the new view.
    //
    
    resetView(workingView);

    //...........................................................
    // Reset any other windows that are showing this view.
    //

    ViewWindow      tmpWin;
    // Other windows whose current view has this label are set to it again, so they show the saved
    // contents.
    Vector          otherWindows = smc.getViewWindows();

    for(int w = 0; w < otherWindows.size(); w++) {
      tmpWin = (ViewWindow)otherWindows.elementAt(w);

      // This window is skipped, since it was reloaded above through resetView.
      if((tmpWin.getCurrentView() != null) && 
         (tmpWin != this) &&
         (tmpWin.getCurrentView().getLabel().equals(toViewLabel))) {
        tmpWin.setView(toViewLabel);
      }
    }

    //...........................................................
    // Hand the view to the listener.
    //

    listener.createContView(workingView);
    // The frame is packed to the reloaded view, which now matches what was saved.
    pack();
    viewChanged = false;
  }


  /**
   * Lets other classes, such as the mouse handler, mark the view as changed or unchanged.
   */
  public void viewChanged(boolean yesOrNo) {
    viewChanged = yesOrNo;
  }


  /**
   * In monitor mode every hidden light goes back on the panel; Hide then follows whether the last
   * light restored is selected.
   */
  final void unhideAll() {
    StatusLight   light;
    if ( monitorMode ) {
      for ( int j = 0; j < statusLights.size(); j ++ ) {
        light = ( StatusLight ) statusLights.elementAt(j);
        if ( ! light.isVisible() ) {
          light.setVisible(true);
          monitorPanel.add(light);
          if ( light.isSelected() ) {
            hideItem.setEnabled(true);
          } else {
            hideItem.setEnabled(false);
          }
        }
      }
      invalidate();
      validate();
    }
    else {
      // In a normal view every root and its whole subtree are unhidden; rootList must be set.
      for(int r = 0; r < rootList.size(); r++) {
         ManagedObject              root = (ManagedObject)rootList.elementAt(r);
         root.unhideObject();
         unhideTree(root);
      }
      redrawView();
    }
  }


  /**
   * Depth-first: each child is unhidden before its own children.
   */
  private final void unhideTree(ManagedObject root) {
    Vector              c;
    int                 cise;
    ManagedObject       child;

    c = root.getChildren();
    cise = c.size();
    for(int j = 0; j < cise; j++) {
      child = (ManagedObject)c.elementAt(j);
      child.unhideObject();
      unhideTree(child);
    }
  }


  /**
   * Null in monitor mode and after clearView.
   */
  public View getCurrentView() { return currentView; }


  public String toString() {

    // The class name followed by the icon list, which prints as null when no view is loaded.
    String      out = getClass().getName();

    out += " iconList="+ iconList;

    return out;
  }


  /**
   * Does nothing for a null component, or before the handler exists.
   */
  public void giveMouseHandler(Component comp) {
    if ( comp != null && mouseHandler != null ) {
      comp.addMouseListener(mouseHandler);
      comp.addMouseMotionListener(mouseHandler);
    }
  }

  /**
   * The mirror of giveMouseHandler, with the same null checks.
   */
  public void removeMouseHandler(Component comp) {
    if ( comp != null && mouseHandler != null ) {
      comp.removeMouseListener(mouseHandler);
      comp.removeMouseMotionListener(mouseHandler);
    }
  }


  /**
   * Only parents that are groups receive the state; plain parents keep their own state.
   */
  public void propagateState(ManagedObject object, int inputState) {

    Vector        parents = object.getParents();

    //...........................................................
    // Each group holding the object shows the worst state of its
    // members, and passes it on to the groups holding the group.
    //
    for(int p = 0; p < parents.size(); p++) {
      // Each group holding the object takes the worst state, and passes it on upwards.
      if(parents.elementAt(p) instanceof ManagedObjectGroup) {
        showWorstState((ManagedObject)parents.elementAt(p), inputState);
      }
    }
  }


  // The group shows the worst of worstState and its members' states, and passes it on to the
  // groups holding it.
  public void showWorstState(ManagedObject group, int worstState) {

    // A larger status number counts as worse. For example worstState 2 with member states 1 and 3
    // gives the group 3, which is then passed on to the groups above it.
    Vector        members = group.getChildren();

    for(int m = 0; m < members.size(); m++) {
      worstState = Math.max(worstState,
                            ((ManagedObject)members.elementAt(m)).getStatus());
    }
    // The group's new state is passed up to the groups that hold it in turn.
    group.setStatus(worstState);
    propagateState(group, worstState);
  }


  /**
   * The icon panel is repainted along with the window.
   */
  public void repaint() {
    super.repaint();
    viewPanel.repaint();
  }


  public void dispose() {

    // Each of these four dialogs is hidden, disposed and dropped.
    if(groupNameDialog != null) {
      groupNameDialog.setVisible(false);
      groupNameDialog.dispose();
      groupNameDialog = null;
    }
    if(findObjectDialog != null) {
      findObjectDialog.setVisible(false);
      findObjectDialog.dispose();
      findObjectDialog = null;
    }

    if(cycleViewsDialog != null) {
      cycleViewsDialog.setVisible(false);
      cycleViewsDialog.dispose();
      cycleViewsDialog = null;
    }

    if(saveContViewDialog != null) {
      saveContViewDialog.setVisible(false);
      saveContViewDialog.dispose();
      saveContViewDialog = null;
    }

    // The cycler is stopped and both references are cleared, so viewsAreBeingCycled reports false.
    if(viewCycler != null) {
      viewCycler.stopIt();
    }

    viewCycler = null;
    cycleViewThread = null;


    // The superclass dispose runs last, after the dialogs and the cycler are gone.
    super.dispose();
  }


  ///////////////////////////////////////////////////////////////////
  //  public void addObjects(Vector)                               //
  //                                                               //
  //  adds objects specified by object name to every view used     //
  //  by this window                                               //
  //                                                               //
  ///////////////////////////////////////////////////////////////////

  public void addObjects(Vector objectNames) {
    // Both lists of views are searched: pass 0 covers smc's views and pass 1 the attention-group
    // views.
    int objectNamesSize = objectNames.size();
    for(int vv = 0; vv < 2; vv++) {
      Vector viewList;
      if(vv == 0) {
        viewList = smc.getViewList();
      }
      else {
        viewList = smc.getAttnGroupViewList();
      }
      int viewListSize = viewList.size();
      for(int i = 0; i < viewListSize; i++) {
        View view = (View) viewList.elementAt(i);
        // Only views that record this window are updated.
        if (view.contains(this)) {
          VectorMap list = view.getIcons(this);
          // Collects only the names that are not already in that view's icon list.
          Vector objectBuffer = new Vector(objectNamesSize);
          for(int j = 0; j < objectNamesSize; j++) {
            //...........................................................
            // If we didn't find it, it isn't in the view.  Ask the agent
            // if it has it.
            //
            if(list.findObject((String) objectNames.elementAt(j)) == null) {
              objectBuffer.addElement(objectNames.elementAt(j));
            }
          }
          // Missing names are added hidden. Those under a parent that shows its children, and new
          // roots, are shown at once.
          Vector created = new Vector();
          // The missing names are added hidden with screen updates on; created receives the newly
          // made objects.
          addObjects(objectBuffer, true, true, view, created);
          // Each new object is then shown or hidden according to its first parent, through
          // showIfOpen.
          for(int c = 0; c < created.size(); c++) {
            showIfOpen((ManagedObject)created.elementAt(c));
          }
        }
      }
    }
    // One redraw after all views have been updated.
    redrawView();
  }


  /**
   * Adds each named object to view, creating it when it is new and linking it to children and
   * parents already in the view. objects, when given, is cleared and then receives only the newly
   * created objects. The return value is always null.
   */
  public synchronized Vector addObjects(Vector objectNames, boolean hide, 
                                        boolean updateScreen, 
                                        View view, Vector objects) {
    // Cleared before the early returns, so a caller's vector is always empty or fresh.
    if(objects != null) {
      objects.removeAllElements();
    }

    if(objectNames == null) {
      return null;
    }

    // An empty name list does nothing.
    int nob = objectNames.size();
    if(nob == 0) {
      return null;
    }

    if( objects!= null) {
      objects.ensureCapacity(objects.size() + nob);
    }

    ManagedObject   mo;
    // The view's icon list for this window, used for all lookups below.
    VectorMap       list = view.getIcons(this);
    ObjectInfo objectInfo;

    // The view type decides which classes may appear in this view.
    int classType = view.getViewType();
    for(int n = 0; n < nob; n++) {
      String name = (String)objectNames.elementAt(n);

      //...........................................................
      // See if we already have the object.
      //
      if((mo = (ManagedObject)list.findObject(name)) != null) {
	// An existing object whose class the view shows is made visible unless hide is set, and put
	// back on the icon panel.
	if (mo.getObjectClass().inView(classType)) {
	  if(!hide) {
	    mo.setVisible(true);
	    mo.setHidden(false);
	  } 
	  viewPanel.addIcon(mo);
	}   
      }
      else if((objectInfo = smc.getObjectInfo(name)) != null &&
	      objectInfo.manClass.inView(classType)) {

        //...........................................................
        // Presumably if the view could understand the object class,
        // it will understand the object.  Create the object.
        //
        int numKids = 0;
        // The number of children comes from the object info and may be larger than the number of
        // children linked in the view.
        if ( objectInfo.children != null ) {
          numKids = objectInfo.children.size();
        }

        // createManagedObject puts the new object into the view's name and label lists, and onto
        // the panel when view is the current view.
        mo = 
          createManagedObject(name, objectInfo.label, objectInfo.manClass, numKids,
                              objectInfo.status, 
                              objectInfo.accessState, 
                              objectInfo.displayState, 
                              objectInfo.indicted,   
                              objectInfo.labelExtension, 
                              objectInfo.accessStateLabel, 
                              objectInfo.indictmentLabel, 
                              view);
        mo.setIncapableActions(objectInfo.incapableActions);
        // Newly created objects are hidden when requested.
        if(hide) {
          mo.setVisible(false);
          mo.setHidden(true);
        }

        if(objects != null) {
          objects.addElement(mo);
        }
      
        //...........................................................
        // Add the object's children.  mo.addChild(... will add parents.
        // if the objects existing children don't yet know yet about this
        // object.
        //
        if(numKids > 0) {

          ManagedObject           tmo;

          // Only children already in the view are linked; the others are linked when they arrive
          // later.
          for(int i = 0; i < numKids; i++) {
            tmo = (ManagedObject)list.findObject((String)objectInfo.children.elementAt(i));
            if(tmo != null) {
              mo.addChild(tmo);
            }
          }
        }

        //...........................................................
        // ...add the object's parentage.
        //
	if (objectInfo.parents != null) {
	  // Copied because grandparents are appended to the copy while the loop runs.
	  int numPars = objectInfo.parents.size();
	  Vector parents = new Vector(numPars);
	  for(int i = 0; i < numPars; i++) {
	    parents.addElement(objectInfo.parents.elementAt(i));
	  }
          String         tms;
          ManagedObject  tmo;
	  // numPars can grow inside the loop, so grandparents appended below are visited too. For
	  // example parents [S], where S's class is not shown and its parents are [R], become [S, R],
	  // and R is then tried.
	  for(int i = 0; i < numPars; i++) {
	    tms = (String)parents.elementAt(i);
	    if((tmo = (ManagedObject)list.findObject(tms)) != null) {

	      //...........................................................
	      // If the parent is already in the view, set it.
	      //
	      tmo.addChild(mo);
	    }
	    else {
	      // Wait until the parent's info has arrived.
	      ObjectInfo parentObjectInfo = smc.getObjectInfo(tms);
	      // Waits for the parent's info and class by polling every 10 milliseconds; the calling
	      // thread waits that whole time, while holding the lock of this synchronized method.
	      while (parentObjectInfo == null || parentObjectInfo.manClass == null) {
		try {
		  Thread.currentThread().sleep(10);
		} catch (InterruptedException e) {
		}
		parentObjectInfo = smc.getObjectInfo(tms);
	      }

	      // A parent of a class that is not shown is skipped over, and its parents are tried
	      // instead.
	      if (!parentObjectInfo.manClass.inView(classType)) {
		//...........................................................
		// The parent doesn't belong in this view; try its parents
		// instead.
		//
		
		int numGrandPars = parentObjectInfo.parents.size();
		for (int p = 0; p < numGrandPars; p++) {
		  parents.addElement(parentObjectInfo.parents.elementAt(p));
		}
		numPars += numGrandPars;
	      } else {
		//...........................................................
		// The parent belongs in this view; add it hidden.
		//
		Vector lostDads = new Vector();
		// A parent of a class that is shown is fetched and added hidden by recursion, then looked
		// up again and linked.
		lostDads.addElement(tms);
		lostDads = listener.getManyObjects(lostDads);
		lostDads = addObjects(lostDads, true, false, view, null);

		tmo = (ManagedObject)list.findObject(tms);
		if (tmo != null) {
		  tmo.addChild(mo);
		}
	      }
	    }
	  }
	}
      }
    }
    // Objects without parents in the view are its roots, however they were added.
    Vector roots = view.getRoots(this);
    // After all adds, every object without parents joins the view's roots once.
    for(int n = 0; n < list.size(); n++) {
      mo = (ManagedObject)list.elementAt(n);
      if(mo.getParents().size() == 0 && !roots.contains(mo)) {
        roots.addElement(mo);
      }
    }
    // Redrawn only when objects are visible, updates were asked for, and the view is the one on
    // screen.
    if(!hide && updateScreen && view == currentView) {
      redrawView();
    }
    return null;
  }


  /**
   * For each view that this window uses and that holds the object, the object leaves the roots and
   * is unlinked and removed.
   */
  public void removeObject(String name) {
    int n, vv;
    View tmpView;

    // Both lists of views are searched, as in addObjects.
    for (vv = 0; vv < 2; vv++) {
      Vector viewList;
      if (vv == 0) {
        viewList = smc.getViewList();
      } 
      else {                      
        viewList = smc.getAttnGroupViewList();  
      } 
      
      n = viewList.size();
      for (int i = 0; i < n; i++) {
	tmpView = (View) viewList.elementAt(i);
	if (tmpView.contains(this)) {
	  
	  VectorMap list = tmpView.getIcons(this);
	  ManagedObject mo = (ManagedObject) list.findObject(name);
	  
	  if (mo != null) {
	    Vector roots = tmpView.getRoots(this);
	    roots.removeElement(mo);

	    removeObject(mo, tmpView);
	  }
	}
      }
    }
    // One redraw after every view has been handled.
    redrawView();
  }


  /**
   * Unlinks mo from its groups and parents, frees its children, removes children left without
   * parents recursively, and drops mo from the lists, the panel and the view.
   */
  private final void removeObject(ManagedObject mo, View tmpView) {
    ManagedObject po, child;
    Vector  p, c;
    String  tms;
    int     i, n;
    ObjectInfo  objectInfo;


    // Repeats: extracts mo from the first group parent found and reads its parents again, until a
    // scan finds no group among them.
    if ((p = mo.getParents()) != null) {
      while(true) {
	n = p.size();
	for (i = 0; i < n; i++) {
	  po = (ManagedObject) p.elementAt(i);
	  if (po instanceof ManagedObjectGroup) {
	    ((ManagedObjectGroup)po).extract(mo);
	    break;
	  }
	}
        p = mo.getParents();
	// No group was found, so mo is detached from each remaining plain parent, and the parent's
	// object info forgets the child's name.
	if (i >= n) {
	  n = p.size();
	  for (i = 0; i < n; i++) {
	    po = (ManagedObject) p.elementAt(i);
	    tms = po.getName();
	    po.removeChild(mo);
	    objectInfo = smc.getObjectInfo(tms);
	    if (objectInfo != null) {
	      objectInfo.removeChild(mo.getName());
	    }
	  }
	  p = null;
	  break;
	}
      }
    }

    // A group's members stand in for its children, so deleting a group releases its members.
    if(mo instanceof ManagedObjectGroup) {
      c = ((ManagedObjectGroup)mo).getMembers();
    }
    else {
      c = mo.getChildren();
    }

    // Each child loses mo as a parent, on the object and in its info; a child left with no parents
    // is removed too, so a whole orphaned subtree leaves the view.
    n = c.size();
    for (i = 0; i < n; i++) {
      child = (ManagedObject) c.elementAt(i);
      tms = child.getName();
      child.removeParent(mo);
      objectInfo = smc.getObjectInfo(tms);
      if (objectInfo != null) {
	objectInfo.removeParent(mo.getName());
      } 
      
      if(child.getParents().size() == 0) {
	removeObject(child, tmpView);
      }
    }
    // mo leaves the current name and label lists before the panel and the view drop it.
    iconList.vm_removeElement(mo);
    iconListByLabel.vm_removeElement(mo);

    // Only the current view has mo's icon on the panel; every view drops its own record.
    if ( tmpView  == currentView ) {
      removeIcon(mo);
    }
    tmpView.removeIcon(this, mo);

    // Deleting a group also removes its name from the view's saved groups.
    if (mo instanceof ManagedObjectGroup) {
      //...........................................................
      // If we are deleting a group, remove it.
      //
      tmpView.removeGroup(mo.getName());

    }
  }
  

  /**
   * For each view that this window uses and that holds the object, the object is moved to the
   * parents its info now records.
   */
  public void moveObject(String name) {
    int n, vv;
    View tmpView;

    for (vv = 0; vv < 2; vv++) {
      Vector viewList;
      if (vv == 0) {
        viewList = smc.getViewList();
      } 
      else {                       
        viewList = smc.getAttnGroupViewList();
      } 
      
      n = viewList.size();
      for (int i = 0; i < n; i++) {
	tmpView = (View) viewList.elementAt(i);
	if (tmpView.contains(this)) {
	  
	  VectorMap list = tmpView.getIcons(this);
	  ManagedObject mo = (ManagedObject) list.findObject(name);
	  
	  if (mo != null) {
	    moveObject(mo, tmpView, list);
	  }
	}
      }
    }
    // One redraw after every view has been handled.
    redrawView();
  }


  private final void moveObject(ManagedObject mo, View tmpView, VectorMap list) {
    ManagedObject po;
    Vector  p;
    String  tms;
    int     i, n;
    ObjectInfo  objectInfo;


    // As in removeObject, the object leaves the view's root list before it is unlinked.
    tmpView.getRoots(this).removeElement(mo);

    // Same unlinking loop as removeObject, but both sides of each link are cut, and the children
    // are kept.
    if ((p = mo.getParents()) != null) {
      while(true) {
	n = p.size();
	for (i = 0; i < n; i++) {
	  po = (ManagedObject) p.elementAt(i);
	  if (po instanceof ManagedObjectGroup) {
	    ((ManagedObjectGroup)po).extract(mo);
	    break;
	  }
	}
        p = mo.getParents();
	if (i >= n) {
	  n = p.size();
	  for (i = 0; i < n; i++) {
	    po = (ManagedObject) p.elementAt(i);
	    tms = po.getName();
	    po.removeChild(mo);
            mo.removeParent(po);
	    objectInfo = smc.getObjectInfo(tms);
	    if (objectInfo != null) {
	      objectInfo.removeChild(mo.getName());
	    }
	  }
	  p = null;
	  break;
	}
      }
    }

    // Reattach the object to the parents now recorded for it.
    objectInfo = smc.getObjectInfo(mo.getName());
    // Every parent recorded in the object info must already be in this view's list, since the
    // found parent is used without a null check.
    for(int par = 0; par < objectInfo.parents.size(); par++) {
      String parentName = (String)objectInfo.parents.elementAt(par);
      po = (ManagedObject)list.findObject(parentName);
      po.addChild(mo);
    }

    // As addObjects does: shown under a parent that shows its children, or as a root, else hidden.
    showIfOpen(mo);
    // An object left without parents becomes a root of that view.
    if(mo.getParents().size() == 0) {
      tmpView.getRoots(this).addElement(mo);
    }
  }


  // Shows mo when it is a root or its first parent is shown with its children; hides it otherwise.
  private void showIfOpen(ManagedObject mo) {
    // Only the first parent decides: the object shows when it is a root, or when that parent is
    // visible and open; otherwise it is hidden.
    Vector ps = mo.getParents();
    boolean open = ps.size() == 0 || (((ManagedObject)ps.firstElement()).isVisible() &&
                                      ((ManagedObject)ps.firstElement()).showDescendent());
    mo.setVisible(open);
    mo.setHidden(!open);
  }


  ///////////////////////////////////////////////////////////////////
  //  void showAll()                                               //
  //                                                               //
  //  Shows all object heirarchies.                                //
  //                                                               //
  ///////////////////////////////////////////////////////////////////

  synchronized void showAll() {

    // The groups among the roots are taken apart, as showTree takes apart those among the
    // children: their members take their place among the roots.
    Vector    roots = new Vector(rootList);
    // Iterates over a copy, because rootList is extended inside the loop.
    for(int r = 0; r < roots.size(); r++) {
      if(roots.elementAt(r) instanceof ManagedObjectGroup) {
        ManagedObjectGroup  group = (ManagedObjectGroup)roots.elementAt(r);
        // The members are added to the roots before the group is taken apart, so none of them is
        // lost.
        rootList.addAll(group.getMembers());
        group.takeApart(group, currentView);
      }
    }
    // The count is taken after the groups are gone, so the new roots are included.
    int       vectorSize = rootList.size();
    smc.startWorkingWidgets();
    for(int r = 0; r < vectorSize; r++) {
      // Each root's subtree is shown and expanded between the working indicators.
      showTree((ManagedObject)rootList.elementAt(r));
    }
    
    redrawView();
    smc.stopWorkingWidgets();
  }


  ///////////////////////////////////////////////////////////////////
  //  private void showtree(ManagedObject)                         //
  //                                                               //
  //  Recursively shows the children of object "root".             //
  //                                                               //
  ///////////////////////////////////////////////////////////////////

  private synchronized void showTree(ManagedObject root) throws IllegalArgumentException  {

    ManagedObject           child;
    Vector                  children;
    int                     vectorSize;

    // A group reaching this point would be a usage error, since showAll and the expand steps below
    // take groups apart first.
    if(root instanceof ManagedObjectGroup) {
      throw new IllegalArgumentException("ManagedGroup must have been already expanded");
    }

    // A hidden root is unhidden and measured before it is made visible, so its size is known for
    // layout.
    if(!root.isVisible()) {
      root.setHidden(false);
      root.measure();
      root.setVisible(true);
    }

    // The object is opened and groups among its children are taken apart, so the recursion below
    // meets only plain objects.
    root.expand(currentView, smc, smsApplet);
    root.expandAllGroupChildren(currentView, smc, smsApplet);

    //...........................................................
    // Expand all of root's children...
    //

    children = root.getChildren();
    vectorSize = children.size();
    // Children are shown recursively; a leaf whose class objects have not arrived yet asks the
    // listener for the objects of every class.
    if(vectorSize > 0) {
      for(int c = 0; c < vectorSize; c++) {
        child = (ManagedObject)children.elementAt(c);
        showTree(child);
      }
    }
    else{
      if(!root.getObjectClass().getObjectsArrived()) {
        //...........................................................
        // Ask the agent to try to give us these objects...
        //
        Vector  objectClasses = listener.getObjectClasses();
        // The call asks the listener for the objects; the returned vector is not used here.
        listener.getClassObjects(objectClasses);
      }
    }
  }


  ///////////////////////////////////////////////////////////////////
  //  synchronized void showProperties()                           //
  //                                                               //
  //                                                               //
  ///////////////////////////////////////////////////////////////////

  synchronized void showProperties() {

    ManagedObject           obj;
    int                     size = selectedObjects.size();

    // Each plain selected object opens its own property sheet; groups are skipped.
    for(int o = 0; o < size; o++) {
      obj = ((ManagedObject)selectedObjects.elementAt(o));
      if(!(obj instanceof ManagedObjectGroup))  {  
        obj.showProperties();
      }
    }
  }


  ///////////////////////////////////////////////////////////////////
  //  public synchronized void redrawView()                        //
  //                                                               //
  //  Redraws this view.                                           //
  //                                                               //
  ///////////////////////////////////////////////////////////////////

  public final synchronized void redrawView() {

    // Invalidating the panel and then validating the frame lays the icons out again before the
    // repaint.
    viewPanel.invalidate();
    validate();
    viewPanel.repaint();
  }



  ///////////////////////////////////////////////////////////////////
  //  public ManagedObject createManagedObject(...)                //
  //                                                               //
  //  Creates a ManagedObject and adds it to "view".               //
  //                                                               //
  ///////////////////////////////////////////////////////////////////

  public ManagedObject createManagedObject(String name, String label,
                                           ManagedClass objectClass,
                                           int numberOfChildren,
                                           int objectState, 
                                           int accessState,
                                           int displayState,
                                           boolean indictment,
                                           String stateLabel,
                                           String accessStateLabel,
                                           String indictmentLabel,
                                           View view) {

    // The object is built with the current icon size and linked to this window and its panel.
    ManagedObject   object = new ManagedObject(null, messages, name, label,
	                                       objectClass, iconSizes,
                                               listener, this, viewPanel);
    object.setNumberOfChildren(numberOfChildren);
    object.setStatus(objectState);
    object.setAccessState(accessState);
    object.setDisplayState(displayState);
    object.setIndictment(indictment);
    // The three label strings must not be null; an empty one leaves the matching label unset.
    if(stateLabel.length() > 0) {
      object.setLabelExtension(stateLabel);
    }
    if(accessStateLabel.length() > 0) {
      object.setAccessStateLabel(accessStateLabel);
    }
    if(indictmentLabel.length() > 0) {
      object.setIndictmentLabel(indictmentLabel);
    }
    object.setObjectClass(objectClass);
    
    VectorMap   list;
    ManagedObject   tmo;

    //...........................................................
    // Add the object to the list of all objects.
    //

    list = view.getIcons(this);
    // The name-keyed list gives back an earlier object filed under the same name, if any, so that
    // it can be taken off the panel.
    tmo = (ManagedObject)list.vm_addElement(object);

    //
    // Toss it if it's already in the view.
    //
    if ( tmo != null ) {
      // Only the current view has icons on the panel.
      if(view == currentView) {
        viewPanel.removeIcon(tmo);
      }
    } 

    //...........................................................
    // Add the object to the list of icons sorted by label.
    //

    list = view.getIconsByLabel(this);
    // The label-keyed list receives the object as well.
    list.vm_addElement(object);

    //...........................................................
    // This is the current view so add the object's icon to the
    // view.
    //
    if(view == currentView) {
      // The new icon appears only when view is the current view.
      viewPanel.addIcon(object);
    }

    return object;
  }


  ///////////////////////////////////////////////////////////////////
  //  public ManagedObjectGroup createManagedObjectGroup(          //
  //         String groupName, ManagedClass objectClass,           //
  //         Vector groupMembers, Vector groupParents, View view)  //
  //                                                               //
  //  Given a Vector of ManagedObjects "groupMembers", creates a   //
  //  ManagedObjectGroup called "groupName" out of them and        //
  //  returns it.                                                  //
  //                                                               //
  ///////////////////////////////////////////////////////////////////

  public ManagedObjectGroup createManagedObjectGroup(String groupName,
					             ManagedClass objectClass,
					             Vector groupMembers,
					             Vector groupParents, View view) {

      ManagedObject           member;
      ManagedObjectGroup      groupObject;

      // The group's name doubles as its label, and it takes the current icon size.
      groupObject = new ManagedObjectGroup(null, messages, groupName, groupName,
				           objectClass, iconSizes, listener, 
                                           this, viewPanel);
      int parentsSize = groupParents.size();
      int membersSize = groupMembers.size();
      // A group's reported child count is the number of its members.
      groupObject.setNumberOfChildren(membersSize);

      //...........................................................
      // Now add the members to the group & create them and their 
      // children (if any).
      //

      for(int i = 0; i < membersSize; i++) {
        // Each member is hidden, contracted, and unlinked from every shared parent; a group parent
        // loses it as a member.
        member = (ManagedObject) groupMembers.elementAt(i);

        member.setVisible(false);
        member.contract();

        //...........................................................
        // Remove the member from its parents.
        //
        for (int p = 0; p < parentsSize; p++) {
          Object  parent1 = groupParents.elementAt(p);
          if (parent1 instanceof ManagedObjectGroup) {
            ((ManagedObjectGroup) parent1).removeMember(member);
          } else {
            ((ManagedObject)parent1).removeChild(member);
          }
        }

      }

      // Members are set first, so the state pass below can reach the group through each member's
      // parents.
      groupObject.setMembers(groupMembers);
      // The group shows the worst state of its members.
      for(int i = 0; i < membersSize; i++) {
        // The group and the groups above it take the worst state of the members.
        member = (ManagedObject) groupMembers.elementAt(i);
        propagateState(member, member.getStatus());
      }

      parentsSize = groupParents.size();
      // The group takes the members' place under the same parents.
      for(int p = 0; p < parentsSize; p++) {
          Object  parent1 = groupParents.elementAt(p);
        if (parent1 instanceof ManagedObjectGroup) {
          ((ManagedObjectGroup) parent1).addMember(groupObject);
        } else {
          ((ManagedObject)parent1).addChild(groupObject);
        }

      }
      // A group of roots takes their place among the roots.
      if(parentsSize == 0) {
        // A group of roots replaces its members in the view's root list.
        view.getRoots(this).removeAll(groupMembers);
        view.getRoots(this).addElement(groupObject);
      }

      VectorMap  list;

      list = view.getIcons(this);
      ManagedObject tmo;
      // As in createManagedObject, an earlier object with the same name is taken off the panel.
      tmo = (ManagedObject) list.vm_addElement(groupObject);

      //
      // Toss it if it's already in the view.
      //
      if ( tmo != null ) {
        if(view == currentView) {
          viewPanel.removeIcon(tmo);
        }
      }

      list = view.getIconsByLabel(this);
      list.vm_addElement(groupObject);

      // The group icon appears only when view is the current view.
      if(view == currentView) {
        viewPanel.addIcon(groupObject);
      }

      return groupObject;
  }


  ///////////////////////////////////////////////////////////////////
  //  public void printWindow()                                    //
  //                                                               //
  //                                                               //
  ///////////////////////////////////////////////////////////////////

  public void printWindow() {

    // The print job is titled with the view's label, or the monitor label; Toolkit.getPrintJob
    // gives null when the user cancels.
    PrintJob pjob = null;

    if(currentView != null) {
      pjob = getToolkit().getPrintJob(this, currentView.getLabel(), null);
    }
    else {
      pjob = getToolkit().getPrintJob(this, 
                             messages.getString("MONITOR_VIEW_LABEL"), null);
    }

    boolean		didIt = false;

    if(pjob != null) {
      // The page is clipped to the page size, so printViewPanel can read the page size from the
      // clip.
      Graphics		pg = pjob.getGraphics();
      if(pg != null) {
	Dimension	psz = pjob.getPageDimension();
	pg.setClip(0,0, psz.width, psz.height);
	printViewPanel(pg);
	pg.dispose();
	didIt = true;
      }
      // The job is ended whenever one was started, even if no graphics could be obtained.
      pjob.end();
    }
    // A cancelled job or a missing page graphics shows PRINT_CANCELED.
    if(!didIt) {
      Vector      failedMessage = new Vector(2);

      failedMessage.addElement(messages.getString("PRINT_CANCELED"));

      MessageDialog failedDialog =
	new MessageDialog(0, failedMessage, messages, this);
      failedDialog.show();
    }
  }

  /**
   * Standard AWT printing of the window is routed to the same scaled drawing.
   */
  public void printAll(Graphics g) { printViewPanel(g); }

  public void print(Graphics g) { printViewPanel(g); }  

  /**
   * Draws the icon panel, or the lights in monitor mode, scaled and centred within 18-point
   * margins of the clip; does nothing for a null graphics or an empty panel.
   */
  public void printViewPanel(Graphics g) {

    if(g == null) {
      return;
    }      

    // In monitor mode the status lights are printed.
    Component	panel = monitorMode ? (Component)monitorPanel : viewPanel;
    Dimension	winsize = panel.getSize();
    // An empty panel prints nothing.
    if(winsize.height > 0 && winsize.width > 0) {
      // The clip gives the page area set by printWindow.
      Rectangle	clip = g.getClipBounds();
      int	margin = 18;

      //...........................................................
      // The clip rectangle has the maximum dimensions. Scale the
      // panel to the largest size that fits inside the margins,
      // and translate the x and y origins so that the drawing will
      // be centered.
      //
      int	printWin_w =  clip.width - 2 * margin;
      // Example: clip 612 by 792 gives 576 by 756 inside the margins; a panel 800 by 600 gives d =
      // min(0.72, 1.26) = 0.72, a print of 576 by 432, and offsets dx = 18 and dy = 180.
      int	printWin_h =  clip.height - 2 * margin;
      float	d = Math.min((float) printWin_w / winsize.width, 
		     (float) printWin_h / winsize.height);
      int	dx = Math.max(0, (int)(0.5 * (clip.width - d * winsize.width)));
      int	dy = Math.max(0, (int)(0.5 * (clip.height - d * winsize.height)));
      // The origin moves so the scaled panel is centred; it is moved back at the end.
      g.translate(dx, dy);

      //...........................................................
      // For the screen, the font is used to compute the size of
      // the graphical items. To get the same size as they had on
      // the screen, we need to scale the font.
      //


      Font      ft = g.getFont();
      //...........................................................
      // Some versions of PrintGraphics return a null for
      // the font with g.getFont()
      //
      if(ft == null) {
	// Falls back to the panel's own font when the print graphics gives none.
	ft = viewPanel.getGraphics().getFont();
      }

      Font scaledFt = ft;

      if(ft != null) {
	// The font is scaled like the panel, and the size is truncated: a 12-point font at d = 0.72
	// becomes 8 points.
	scaledFt = 
	new Font(ft.getName(), ft.getStyle(), 
		 (int) (d * ft.getSize()));
	if(scaledFt == null) {
	  scaledFt = ft;
	}
      }

      // Without any font nothing is drawn, and the origin was already moved.
      if(ft == null || scaledFt == null) {
	return;
      }

      else {
	// The panel is printed at the scale d, in the scaled font.
	g.setFont(scaledFt);
	// A frame is drawn around the scaled panel area.
	g.drawRect(0, 0, (int)(d * winsize.width), (int)(d * winsize.height));

	if(monitorMode) {
	  // The lights are drawn off screen and the picture is put on the page at the scale d.
	  Image	lights = createImage(winsize.width, winsize.height);
	  // The lights are drawn at full size into an off-screen image, which is then scaled onto the
	  // page.
	  Graphics	lg = lights.getGraphics();
	  monitorPanel.printAll(lg);
	  lg.dispose();
	  g.drawImage(lights, 0, 0, (int)(d * winsize.width), (int)(d * winsize.height), this);
	}
	else {
	  // The icon panel draws itself at the scale d.
	  viewPanel.print(g, d);
	}

	// The translation is undone so the caller's graphics are left as they were.
	g.translate(-dx, -dy);
      }
    }
  }


  ///////////////////////////////////////////////////////////////////
  //  public void setDialogWaitCursor(boolean)                     //
  //                                                               //
  //  Turn the dialog wait cursors on or off.                      //
  //                                                               //
  ///////////////////////////////////////////////////////////////////

  public void setDialogWaitCursor(boolean on) {

    // Each dialog that has been built gets the wait cursor when on is true and the default cursor
    // otherwise.
    if(on) {
      if(groupNameDialog != null) {
        groupNameDialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      }
      if(findObjectDialog != null) {
        findObjectDialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      }
      if(cycleViewsDialog != null) {
        cycleViewsDialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      }
      if(saveContViewDialog != null) {
        saveContViewDialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      }
      if(saveViewDialog != null) {
       saveViewDialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      }
      if(newViewDialog != null) {
        newViewDialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      }
      if(switchViewDialog != null) {
        switchViewDialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      }
    }
    else {
      if(groupNameDialog != null) {
        groupNameDialog.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      }
      if(findObjectDialog != null) {
        findObjectDialog.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      }
      if(cycleViewsDialog != null) {
        cycleViewsDialog.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      }
      if(saveContViewDialog != null) {
        saveContViewDialog.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      }
      if(saveViewDialog != null) {
        saveViewDialog.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      }
      if(newViewDialog != null) {
        newViewDialog.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      }
      if(switchViewDialog != null) {
        switchViewDialog.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      }
    }
  }

  
  ///////////////////////////////////////////////////////////////////
  //  public final boolean isNewGroupName(String)                  //
  //                                                               //
  //  Checks the name of a new group to see if it is already in    //
  //  use in the system or a view managed by this instance of SMC. //
  //                                                               //
  ///////////////////////////////////////////////////////////////////

  public final boolean isNewGroupName(String tryName) {

    // Needs a loaded view: iconList is read first.
    int                   numIcons = iconList.size();
    ManagedObject         object;

    // smc checks names in use across the system before the groups of this window are checked.
    if(!smc.isNewGroupName(tryName)) {
      return false;
    }

    for(int obj = 0; obj < numIcons; obj++) {
      object = (ManagedObject)iconList.elementAt(obj);

      //...........................................................
      // If it's a group with the same name we have a problem.
      //
      if(object instanceof ManagedObjectGroup) {
        // Only groups count: a plain object with the same name does not block the group name.
        if(tryName.equals(object.getName())) {
          return false;
        }
      }
    }
    return true;
  }


  /**
   * Callers get the live scroll pane, so they can read or change its scrolling.
   */
  public ScrollPane getViewScrollPane() { return viewScrollPane;}


  /**
   * The live vector is returned, so callers see, and can change, the window's selection.
   */
  public Vector   getSelectedObjects() { return selectedObjects;} 


  ///////////////////////////////////////////////////////////////////
  //  public void setSelectedObjects(Vector)                       //
  //                                                               //
  //  Set the Vector of currently selected objects.                //
  //                                                               //
  ///////////////////////////////////////////////////////////////////

  public void     setSelectedObjects(Vector v) { selectedObjects = v;}


  /**
   * A Yes or No prompt whose answer is written into saveView of the window that owns it; callers
   * read saveView after show returns.
   */
  public static final class SaveViewDialog extends MessageDialog {
    private ViewWindow    viewWindow;

    public SaveViewDialog(ViewWindow viewWindow, int type, 
                          Vector strings, SmsResourceBundle messages) {

      // The confirm button is labelled Yes, and the cancel button is relabelled No just below.
      super(type, strings, messages.getString("YES_TXT"), null, messages);

      this.viewWindow = viewWindow;
      cancelButton.setLabel(messages.getString("NO_TXT"));
    }

    public void actionPerformed(ActionEvent e) {
      Button      source = (Button)e.getSource();
      // The cancel button means No; any other button counts as Yes.
      if(source == cancelButton) {
        viewWindow.saveView = false;
      }
      else {
        viewWindow.saveView = true;
      }
      // Hidden whatever the answer, which lets the caller go on.
      setVisible(false);
    }
  }
}
