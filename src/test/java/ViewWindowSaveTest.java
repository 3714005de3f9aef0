import static org.junit.jupiter.api.Assertions.*;

import java.awt.Choice;
import java.awt.Component;
import java.awt.EventQueue;
import java.util.Vector;
import org.junit.jupiter.api.Test;

/** Job 8: Save view as a continuous view with a name and an icon: it appears in every window's
 *  chooser and in the daemon; leaving a changed view asks whether to save it first. */
class ViewWindowSaveTest extends ViewWindowFixture {

    static boolean chooserHas(ViewWindow w, String label) {
	Choice c = (Choice) parts(w, Choice.class, new Vector<Component>()).firstElement();
	for (int i = 0; i < c.getItemCount(); i++)
	    if (c.getItem(i).equals(label))
		return true;
	return false;
    }

    @Test
    void savesAContinuousViewAndAsksBeforeLeavingChanges() throws Exception {
	ViewWindow w = open("Hardware");
	EventQueue.invokeLater(() -> w.popupSaveContViewDialog(false));
	SaveContViewDialog d = (SaveContViewDialog) window(x -> x instanceof SaveContViewDialog, 10000);
	type(d, "Saved");
	click(d, messages.getString("OK_TXT"));
	waitFor(() -> view("Saved") != null && w.getCurrentView() == view("Saved"), 10000);
	assertEquals(1, view("Saved").getType());
	assertNotNull(view("Saved").getImageName());
	for (Object o : smc.getViewWindows())
	    assertTrue(chooserHas((ViewWindow) o, "Saved"));
	// the window shows the view before the daemon is told of it
	waitFor(() -> !listener.getViewInfo("Saved").isEmpty(), 10000);
	assertEquals("Saved", listener.getViewInfo("Saved").firstElement(), "the daemon has it");

	onEdt(() -> { w.selectObject(w.findObject("cpu0")); w.hideSelected(); });
	EventQueue.invokeLater(() -> w.setView("Storage devices"));
	ViewWindow.SaveViewDialog ask = (ViewWindow.SaveViewDialog)
	    window(x -> x instanceof ViewWindow.SaveViewDialog, 10000);
	click(ask, messages.getString("NO_TXT"));
	waitFor(() -> w.getCurrentView() == view("storage"), 10000);

	// Yes saves first, in a modal save dialog, then leaves
	onEdt(() -> { w.selectObject(w.findObject("disk0")); w.hideSelected(); });
	EventQueue.invokeLater(() -> w.setView("Hardware"));
	click(window(x -> x instanceof ViewWindow.SaveViewDialog, 10000), messages.getString("YES_TXT"));
	SaveContViewDialog first = (SaveContViewDialog) window(x -> x instanceof SaveContViewDialog, 10000);
	assertTrue(first.isModal());
	type(first, "Saved first");
	click(first, messages.getString("OK_TXT"));
	waitFor(() -> w.getCurrentView() == view("Hardware"), 10000);
	assertFalse(view("Saved first").getObjects().contains("disk0"), "saved without the hidden disk");
    }
}
