import graphics.DecWorkingPoster;
import graphics.DialogTemplate;
import graphics.MessageDialog;
import graphics.Orientation;
import graphics.RowLayout;
import graphics.Separator;
import java.awt.Button;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

/**
 * Example of the graphics library: a row of buttons (RowLayout, with a Separator between the
 * groups) that open the four kinds of MessageDialog, a DecWorkingPoster and a dialog built on
 * DialogTemplate. Their Help buttons open the console's help page. Closing the frame ends it.
 *
 *   java -cp target/classes examples/GraphicsExample.java
 */
public class GraphicsExample {

    static DecWorkingPoster poster;

    public static void main(String[] args) {
        SmsApplet.application = true; // Help shows the page shipped in the class path
        Frame frame = new Frame("Graphics library");
        Panel row = new Panel(new RowLayout(Orientation.CENTER, Orientation.CENTER, 10, RowLayout.PACK));
        String[] kinds = {"Error", "Warning", "Information", "Yes/No"};
        for (int i = 0; i < kinds.length; i++) {
            int type = i;
            add(row, kinds[i], () -> new MessageDialog(frame, type, new Vector<>(java.util.List.of(
                kinds[type] + " message", "on two lines")), null).setVisible(true));
        }
        row.add(new Separator(Orientation.VERTICAL));
        add(row, "Working", () -> {
            if (poster == null)
                poster = new DecWorkingPoster("Working: press Working again to stop");
            else {
                poster.dispose();
                poster = null;
            }
        });
        add(row, "Dialog template", () -> new DialogTemplate(frame, null) {
            {
                setTitle("Dialog template");
                upperPanel.add("Center", new TextField("Your text", 20));
                pack();
            }

            public void actionPerformed(ActionEvent e) {
                super.actionPerformed(e);
                System.out.println(((Button) e.getSource()).getLabel() + ": " + ((TextField) upperPanel.getComponent(0)).getText());
                if (e.getSource() != applyButton)
                    setVisible(false);
            }
        }.showRepaint());
        frame.add(row);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
        frame.pack();
        frame.setVisible(true);
    }

    static void add(Panel row, String label, Runnable action) {
        Button b = new Button(label);
        b.addActionListener(e -> action.run());
        row.add(b);
    }
}
