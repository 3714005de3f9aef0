import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The items of a status light's popup menu: 0 hides the light, 8 shows the
 * group's events, 9 resets the group's states, 10 clears its events.
 */
public class PopupMenuActionHandler implements ActionListener {

    public static final int HIDE = 0;
    public static final int SHOW_EVENTS = 8;
    public static final int RESET_STATES = 9;
    public static final int CLEAR_EVENTS = 10;

    private int action;
    private StatusLight light;

    public PopupMenuActionHandler(int action, StatusLight light, ManagedObject object) {
	this.action = action;
	this.light = light;
    }

    public void actionPerformed(ActionEvent e) {
	if (light == null)
	    return;
	SmcWindow window = light.getSourceWindow();
	Smc smc = window.smc;
	switch (action) {
	    case HIDE:
		((ViewWindow) window).removeGroup(light.getLabel(), false);
		break;
	    case SHOW_EVENTS:
		smc.showAttnGroupEvent(window, light.getName());
		break;
	    case RESET_STATES:
		smc.resetGroupStates(light.getName());
		break;
	    case CLEAR_EVENTS:
		smc.clearGroupEvents(light.getName());
		break;
	}
    }
}
