/*
 * Lets the user name a new group of selected objects, and reuses one instance for batch after
 * batch through reset. reset stores the objects to group and shows their class and count. On OK
 * the trimmed name must be non-empty and pass viewWindow.isNewGroupName, or a message dialog
 * explains and the form stays open. A valid name hides the dialog and hands the stored list and
 * name to viewWindow.createGroup.
 */
import graphics.DecTextField;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.util.Vector;

/**
 * Asks for the name of a new group of selected objects. It is modal: ViewWindow.groupSelected
 * shows it once per batch of siblings and waits for each answer.
 */
public class GroupNameDialog extends SmsDialog {

  private ViewWindow    viewWindow;
  private Vector        groupList;
  private Label         classLabel;
  private DecTextField  nameField;

  public GroupNameDialog(ViewWindow viewWindow, Smc smc, Vector groupList,
                         ManagedClass objectClass, SmsResourceBundle msgs) {
    super(viewWindow, msgs);
    this.viewWindow = viewWindow;

    setTitle(messages.getString("SMS") + " " + messages.getString("GROUP_NAME_DIALOG"));
    setModal(true);
    // Only OK and cancel are offered; there is nothing to apply half-way.
    applyButton.setVisible(false);

    classLabel = new Label();
    Panel namePanel = new Panel();
    namePanel.setLayout(new BorderLayout());
    namePanel.add("West", new Label(messages.getString("GROUP_NAME_TXT")));
    nameField = new DecTextField(SHORT_COLUMNS);
    nameField.addKeyListener(this);
    namePanel.add("Center", nameField);
    upperPanel.add("North", classLabel);
    upperPanel.add("Center", namePanel);

    reset(groupList, objectClass);
    pack();
  }

  /**
   * Call before each showing: it swaps in the next batch, and clearing the field keeps the
   * previous name from being offered again.
   */
  public void reset(Vector groupList, ManagedClass objectClass) {
    this.groupList = groupList;
    // A class named Disk with three objects gives the heading "Disk (3)".
    classLabel.setText(objectClass.getName() + " (" + groupList.size() + ")");
    nameField.setText("");
  }

  public void actionPerformed(ActionEvent e) {
    // Key and other non-button events that reach this listener are ignored.
    if(!(e.getSource() instanceof Button)) {
      return;
    }
    Button b = (Button)e.getSource();

    if(b == okButton) {
      String name = nameField.getText().trim();
      Vector strings = new Vector(2);

      // The checks are exclusive: a blank name reports only BAD_VALUE, so isNewGroupName is never
      // asked about an empty string.
      if(name.length() == 0) {
        strings.addElement(messages.getString("BAD_VALUE"));
      }
      else if(!viewWindow.isNewGroupName(name)) {
        strings.addElement(messages.getString("GROUP_NAME_USED"));
      }
      if(strings.size() > 0) {
        // The rejected name follows the reason in the message, and the return keeps the dialog up
        // for a corrected entry.
        strings.addElement(name);
        new MessageDialog(1, strings, messages, viewWindow).show();
        return;
      }
      // The dialog is hidden first, so it is already off screen while createGroup runs.
      setVisible(false);
      viewWindow.createGroup(groupList, name);
    }
    else if(b == cancelButton) {
      setVisible(false);
    }
  }
}
