import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Label;
import java.util.Vector;
import org.junit.jupiter.api.Test;

/** Job 5: the properties of an object show its class, state, access state and indictment labels;
 *  a label changed there shows in the view. */
class ViewWindowPropertiesTest extends ViewWindowFixture {

    @Test
    void showsPropertiesAndTakesANewLabel() throws Exception {
	ViewWindow w = open("Hardware");
	ManagedObject tape = w.findObject("tape0");
	onEdt(() -> { w.deselectAllObjects(); w.selectObject(tape); });
	assertTrue(w.propertiesItem.isEnabled());
	EventQueue.invokeLater(() -> w.showProperties());
	Dialog d = (Dialog) window(x -> x instanceof Dialog && ((Dialog) x).getTitle().endsWith("Tape 0"),
				   10000);
	Vector<String> texts = new Vector<String>();
	for (Component c : parts(d, Label.class, new Vector<Component>()))
	    texts.add(((Label) c).getText());
	assertTrue(texts.contains("tape") && texts.contains("no access"), texts.toString());

	type(d, "Tape drive");
	click(d, messages.getString("OK_TXT"));
	waitFor(() -> "Tape drive".equals(tape.getLabel()), 10000);
	// the label list knows it under the new label: Find locates it without the daemon
	ManagedObject[] found = new ManagedObject[1];
	EventQueue.invokeLater(() -> found[0] = w.locateLabels("Tape drive"));
	waitFor(() -> found[0] == tape, 10000);
    }
}
