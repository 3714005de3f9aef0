import static org.junit.jupiter.api.Assertions.*;

import java.awt.CheckboxMenuItem;
import org.junit.jupiter.api.Test;

/** Job 9: large and small icons; Text only shows labels without images and Grouping groups
 *  same-class siblings or takes the groups apart, each toggled back as it was. */
class ViewWindowIconsTest extends ViewWindowFixture {

    @Test
    void resizesShowsTextOnlyAndGroups() throws Exception {
	ViewWindow w = open("Hardware");
	ManagedObject host = w.findObject("host1");
	int large = host.getPreferredSize().height;
	onEdt(() -> w.setIconSize(1));
	int small = host.getPreferredSize().height;
	assertTrue(small < large);

	toggle((CheckboxMenuItem) w.textOnlyItem, true);
	assertTrue(host.getPreferredSize().height < small, "a label without an image");
	toggle((CheckboxMenuItem) w.textOnlyItem, false);
	assertEquals(small, host.getPreferredSize().height);
	onEdt(() -> w.setIconSize(0));
	assertEquals(large, host.getPreferredSize().height);

	// nine more disks under gamma make its disks many enough to group
	for (int i = 0; i < 9; i++)
	    daemon.command("add many" + i + " disk ws1");
	waitFor(() -> w.findObject("many8") != null, 10000);
	assertFalse(((CheckboxMenuItem) w.groupingItem).getState());
	toggle((CheckboxMenuItem) w.groupingItem, true);
	ManagedObject group = (ManagedObject) w.findObject("many0").getParents().firstElement();
	assertTrue(group instanceof ManagedObjectGroup);
	assertFalse(w.findObject("disk4").isVisible());
	toggle((CheckboxMenuItem) w.groupingItem, false);
	assertTrue(w.findObject("disk4").isVisible());
	assertFalse(w.findObject("many0").isGroupMember());
	assertNull(w.findObject(group.getName()));
    }
}
