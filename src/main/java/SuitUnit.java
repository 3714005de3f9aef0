import java.awt.Component;
import java.awt.GridBagConstraints;

/**
 * A unit read from the suitlet stream: a window, a container or a widget.
 */
public interface SuitUnit {

    public String getName();

    public Component uiRep();

    public Component uiLabel();

    public GridBagConstraints getConstraints();

    public boolean mustBeAligned();

    public void placeLabel();

    public void flush();

    public void executeCmd();
}
