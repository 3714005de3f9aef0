/*
 * Drives HelpBrowser in two ways. As an application it opens a titled window on a local HTML page,
 * follows a link, moves Back and Forward through the File menu with the items enabled to match,
 * and closes. Once a browser has been given an AppletContext, a later help page goes to that
 * context's showDocument with the target _blank instead of to a window.
 */
package utils;

import static graphics.Screen.*;
import static org.junit.jupiter.api.Assertions.*;

import java.applet.AppletContext;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.geom.Rectangle2D;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JEditorPane;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HelpBrowserTest {

	/**
	 * Searches the component tree depth first for the first JEditorPane; returns null when there
	 * is none.
	 */
	private static JEditorPane pane(Component c) {
		if (c instanceof JEditorPane)
			return (JEditorPane) c;
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				if (pane(child) != null)
					return pane(child);
		return null;
	}

	/**
	 * Any failure to read the document counts as not showing the words, so waitFor keeps polling.
	 */
	private static boolean shows(JEditorPane pane, String words) {
		try {
			return pane.getDocument().getText(0, pane.getDocument().getLength()).contains(words);
		} catch (Exception e) {
			return false;
		}
	}

	private static void choose(MenuItem item) {
		item.dispatchEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getActionCommand()));
	}

	@Test
	void helpOpensInTheHelpWindowInAnApplicationAndGoesToTheAppletContextInAnApplet(@TempDir Path dir)
			throws Exception {
		Path first = dir.resolve("first.html"), second = dir.resolve("second.html");
		Files.writeString(first, "<html><body><p>Getting started</p><a href=\"second.html\">Views</a></body></html>");
		Files.writeString(second, "<html><body><p>Working with views</p></body></html>");

		// The created browser is not kept, so its window is found afterwards among all frames by
		// its title.
		EventQueue.invokeAndWait(() -> new HelpBrowser(first.toString(), "Console help"));
		Frame window = null;
		for (Frame f : Frame.getFrames())
			if (f.isShowing() && "Console help".equals(f.getTitle()))
				window = f;
		assertNotNull(window);
		JEditorPane pane = pane(window);
		waitFor(() -> shows(pane, "Getting started") && pane.isShowing());
		Menu file = window.getMenuBar().getMenu(0);
		MenuItem back = file.getItem(0), forward = file.getItem(1), close = file.getItem(2);
		assertEquals(List.of("Back", "Forward", "Close"), List.of(back.getLabel(), forward.getLabel(), close.getLabel()));
		assertFalse(back.isEnabled() || forward.isEnabled());

		// Points two characters into the link text, so the click lands inside the link rather than
		// on its edge.
		int link = pane.getDocument().getText(0, pane.getDocument().getLength()).indexOf("Views");
		Rectangle2D at = pane.modelToView2D(link + 2);
		click(pane, (int) at.getCenterX(), (int) at.getCenterY());
		waitFor(() -> shows(pane, "Working with views"));
		assertTrue(back.isEnabled() && !forward.isEnabled());
		choose(back);
		waitFor(() -> shows(pane, "Getting started"));
		assertTrue(!back.isEnabled() && forward.isEnabled());
		choose(forward);
		waitFor(() -> shows(pane, "Working with views"));
		Frame shown = window;
		choose(close);
		waitFor(() -> !shown.isDisplayable());

		List<Object> shownDocuments = new ArrayList<>();
		// A proxy AppletContext whose showDocument records its arguments and whose other methods
		// return null.
		AppletContext context = (AppletContext) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { AppletContext.class }, (proxy, method, args) -> {
					if (method.getName().equals("showDocument"))
						shownDocuments.addAll(List.of(args));
					return null;
				});
		new HelpBrowser(context);
		// Expects exactly one showDocument call, with the page's URL and the target _blank.
		new HelpBrowser(first.toUri().toString(), "Console help");
		assertEquals(List.of(first.toUri().toURL(), "_blank"), shownDocuments);
	}
}
