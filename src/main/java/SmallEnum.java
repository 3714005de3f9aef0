/*
 * Lays out an enumerated widget as its label on the west of the given panel and a left-aligned row
 * of radio checkboxes, one for each display string. All the boxes share one CheckboxGroup, so at
 * most one is checked at a time. setValue selects a box by index, and sendValue writes the index
 * of the checked box to the stream.
 */
import graphics.DecRedrawablePanel;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.Vector;

/**
 * Radio style of an enumerated widget: its own label and one radio button per value. A click
 * reaches the EnumeratedWidget as an action event.
 */
class SmallEnum implements EnumeratedInterface {

    private CheckboxGroup group = new CheckboxGroup();
    private Checkbox[] boxes;

    public SmallEnum( DecRedrawablePanel panel, Comm stdio, String name, Component wdgtLabel,
                      Vector displayStrings ) {
        DecRedrawablePanel row = new DecRedrawablePanel();
        row.setLayout( new FlowLayout( FlowLayout.LEFT, 5, 0 ) );
        // Box i stands for display string i, so the indexes sent and received follow the order of
        // the vector.
        boxes = new Checkbox[ displayStrings.size() ];
        for ( int i = 0; i < boxes.length; i++ ) {
            boxes[ i ] = new Checkbox( ( String ) displayStrings.elementAt( i ), group, false );
            row.add( boxes[ i ] );
        }
        panel.add( "West", wdgtLabel );
        panel.add( "Center", row );
    }

    public void setValue( int i ) {
        group.setSelectedCheckbox( boxes[ i ] );
    }

    public void sendValue( Comm stdio ) {
        // If nothing is checked, -1 is sent; with the second of three boxes on, 1 is sent.
        int index = -1;
        for ( int i = 0; i < boxes.length; i++ ) {
            if ( boxes[ i ].getState() ) index = i;
        }
        stdio.sendLine( index );
    }

    public void enable() {
        for ( int i = 0; i < boxes.length; i++ ) boxes[ i ].enable();
    }

    public void disable() {
        for ( int i = 0; i < boxes.length; i++ ) boxes[ i ].disable();
    }
}
