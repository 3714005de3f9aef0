/*
 * Dialog for choosing several views to cycle through and the interval between them; OK or Apply
 * passes the list and an interval in milliseconds to the owning ViewWindow. The list holds one
 * label per View, followed by a final monitor-view entry. List index i therefore matches vList
 * index i, and the monitor entry always sits last. reset rebuilds the list from a new view set and
 * restores an earlier selection by label.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Label;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.util.Vector;

public class CycleViewsDialog extends SmsDialog {

  private Vector views;
  private Vector attnGroupViews;
  private List viewList;
  private SpinButton spinBox;

  private Checkbox secondsButton, minutesButton; 
  
  private ViewWindow viewWindow;

  public CycleViewsDialog(ViewWindow vWindow, 
                          Vector vList,
                          Vector agvList,
                          String currentlySelected,
                          SmsResourceBundle msgs
			 )
  {
    super(vWindow, msgs);

    views = vList;
    viewWindow = vWindow;

    setTitle(messages.getString("SMS") + " " +
             messages.getString("CYCLE_VIEWS_DIALOG"));
    
    viewList = new List(TEXT_ROWS);
    viewList.addKeyListener(this);
    // Multiple mode lets several views be picked; actionPerformed requires at least two.
    viewList.setMultipleMode(true);
    
    int i;
    
    // The loop leaves i at vList.size(), which is the index the monitor entry gets just below.
    for(i = 0; i < vList.size(); i++)
    {
      View tv = (View) vList.elementAt(i);
      viewList.add(tv.getLabel());
      if(currentlySelected.equals(tv.getLabel()))
      {
	viewList.select(i);
      }
    }

    viewList.add(messages.getString("MONITOR_VIEW_LABEL"));
    
    // An empty current label with monitor mode on selects the monitor entry at index i.
    if(currentlySelected.equals("") && vWindow.getMonitorMode())
    {
      viewList.select(i);
    }
        
    upperPanel.add("Center", viewList);

    spinBox = new SpinButton(1, 60, 1, 60, false);
    spinBox.addKeyListener(this);
    spinBox.setEditable(true);

    InsetPanel ipanel = new InsetPanel(10,0,0,0);
    ipanel.setLayout(new BorderLayout());
    Label ctl = new Label(messages.getString("TIME_INTERVAL_TXT"));
    ipanel.add("Center", spinBox);
    ipanel.add("West", ctl);

    secondsButton = new Checkbox(messages.getString("SECONDS_TXT"));
    RedrawablePanel rpanel = new RedrawablePanel();
    rpanel.setLayout(new FlowLayout());
    rpanel.add(secondsButton);
    minutesButton = new Checkbox(messages.getString("MINUTES_TXT"));
    rpanel.add(minutesButton);
    CheckboxGroup g = new CheckboxGroup();
    secondsButton.setCheckboxGroup(g);
    minutesButton.setCheckboxGroup(g);
    // Seconds is the default unit; the CheckboxGroup keeps exactly one unit chosen.
    secondsButton.setState(true);
    ipanel.add("East", rpanel);
    upperPanel.add("South", ipanel);
    pack();
    
  }

  public void reset(Vector vList, Vector agvList, String[] previouslySelected)
  {
    int i;
    
    views = vList;
    
  if(viewList.getItemCount() > 0)
  {
    viewList.removeAll();
  }
  
  for(i = 0; i < vList.size(); i++)
  {
    View tv = (View) vList.elementAt(i);
    viewList.add(tv.getLabel());
    
		boolean found = false;
		int j = 0;
		if (previouslySelected != null) {
      // Each view label is searched for in the earlier selection; a null array selects nothing,
      // and views sharing a selected label are all selected.
      while (j < previouslySelected.length && !found) {
        if (previouslySelected[j].equals(tv.getLabel())) {
		  found = true;
		} else {
		  j++;
		}
      }
		}

    if(found)
    {
      viewList.select(i);
    }
  }
  
  viewList.add(messages.getString("MONITOR_VIEW_LABEL"));

  boolean found = false;
  int j = 0;
  if (previouslySelected != null) {
    while (j < previouslySelected.length && !found) {
      if (previouslySelected[j].equals(messages.getString("MONITOR_VIEW_LABEL"))) {
		found = true;
      } else {
        j++;
      }
    }
  }

  if(found)
  {
    // The monitor entry was added last, so its index is getItemCount()-1.
    viewList.select(viewList.getItemCount()-1);
  }
  
  }


  public void actionPerformed(ActionEvent evt)
  {
    if(evt.getSource() instanceof Button)
    {
      Button control = (Button) evt.getSource();

      if (control == okButton || control == applyButton)
      {
	String[] viewSelection = new String[TEXT_ROWS];

	viewSelection = viewList.getSelectedItems();

	// Cycling needs two or more selections; with zero or one a message is shown, nothing is
	// applied and the dialog stays open.
	if(viewSelection.length <= 1)
	{
	  Vector my_strings = new Vector(1);
	  my_strings.addElement(messages.getString("SELECT_MORE_VIEW"));
	  MessageDialog dlg = new MessageDialog(0, 
					my_strings, messages, parentWindow
			       );
	  dlg.show();
	  return;
		  
	}
	
	if(!spinBox.isValueValid())
	{
	  Vector my_strings = new Vector(2);
	  my_strings.addElement(messages.getString("BAD_VALUE"));
	  my_strings.addElement(messages.getString("TIME_INTERVAL_TXT"));
	  MessageDialog dlg = new MessageDialog(0, 
					my_strings, messages, parentWindow
			       );
	  dlg.show();
	  return;
	}
	
	int time;
	
	time = spinBox.getValue();
	
	// Converts to milliseconds, e.g. 5 with seconds gives 5000, and 5 with minutes gives 5*60*1000
	// = 300000.
	if(secondsButton.getState()) // its seconds
	  {
	    time = time * 1000;
	  }
	else
	  {
	    time = time * 60 * 1000;
	  }

	// The whole List is passed, so the receiver reads the selection from it.
	viewWindow.setViewCycle(viewList, time);

      }

      // OK reaches here after applying, so it applies and closes; Apply only applies; Cancel only
      // closes.
      if (control == okButton || control == cancelButton)
      {
        setVisible(false);
      }
    
    }
  }
  
  public void addNotify() 
  {
    super.addNotify();

    /* Make the list pane large enough for the largest item in the list.
     */
    
    Font ft = getFont();
    // Without a font or its metrics the list keeps its current size.
    if (ft == null) return;
    FontMetrics fm = getFontMetrics(ft);
    if (fm == null) return;

    String[] tm = viewList.getItems();
    if ((tm == null) || (tm.length == 0)) return;
    
    // Only the width grows, to the widest item's pixel width; the height is kept.
    Dimension lsize = viewList.getSize();
    for (int i = 0; i < tm.length; i++) {
      lsize.width = Math.max(lsize.width, fm.stringWidth(tm[i]));
    }
    viewList.setSize(lsize);    
  }

  
}
