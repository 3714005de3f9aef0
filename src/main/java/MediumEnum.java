import graphics.DecRedrawablePanel;

import java.awt.Choice;
import java.awt.Component;
import java.util.Vector;

/**
 * Option style of an enumerated widget: a choice menu. The container places the label. A
 * change reaches the EnumeratedWidget as an action event.
 */
class MediumEnum implements EnumeratedInterface {

    private Choice choice = new Choice();

    public MediumEnum( DecRedrawablePanel panel, Comm stdio, String name, Component wdgtLabel,
                       Vector displayStrings ) {
        for ( int i = 0; i < displayStrings.size(); i++ ) {
            choice.add( ( String ) displayStrings.elementAt( i ) );
        }
        panel.add( "Center", choice );
    }

    public void setValue( int i ) {
        choice.select( i );
    }

    public void sendValue( Comm stdio ) {
        stdio.sendLine( choice.getSelectedIndex() );
    }

    public void enable() {
        choice.enable();
    }

    public void disable() {
        choice.disable();
    }
}
