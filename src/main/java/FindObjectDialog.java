/*
 * Asks for an object label and passes it to ViewWindow.locateLabels. OK hides the dialog and
 * searches, Apply searches and leaves it open, and Cancel only hides it. An empty field never
 * starts a search.
 */
import graphics.DecTextField;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Label;
import java.awt.event.ActionEvent;

/**
 * Asks for an object label; ViewWindow.locateLabels selects and shows the objects that carry it,
 * or tells that there are none.
 */
public class FindObjectDialog extends SmsDialog {

  private ViewWindow    viewWindow;
  private DecTextField  labelField;

  public FindObjectDialog(ViewWindow viewWindow, SmsResourceBundle msgs) {
    super(viewWindow, msgs);
    this.viewWindow = viewWindow;

    setTitle(messages.getString("SMS") + " " + messages.getString("FIND_OBJECT_DIALOG"));
    labelField = new DecTextField(SHORT_COLUMNS);
    labelField.addKeyListener(this);
    upperPanel.add("West", new Label(messages.getString("FIND_LABEL_TXT")));
    upperPanel.add("Center", labelField);
    pack();
  }

  public void reset() {
    labelField.setText("");
  }

  public void actionPerformed(ActionEvent e) {
    // Ignores action events whose source is not a button.
    if(!(e.getSource() instanceof Button)) {
      return;
    }
    Button b = (Button)e.getSource();

    if(b == okButton || b == cancelButton) {
      setVisible(false);
    }
    // OK hides the dialog first and then searches; Apply searches with the dialog still open.
    if((b == okButton || b == applyButton) && labelField.getText().length() > 0) {
      viewWindow.locateLabels(labelField.getText());
    }
  }
}
