/*
 * Lays child widgets out in one row of a grid bag. Each position call puts the next widget one
 * column to the right of the last, using the running counter cellndx, while replaceWdgt puts a
 * widget back at the column it already had. Words read from stdio are looked up in a shared
 * command table to hide or show the row, and the window is then marked for update.
 */
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.util.Hashtable;

public final class AcrossWidget extends SuitContainer
{
    public AcrossWidget(Comm s, SuitWindow w)
    {
        super(s,w);
        fillContents();
        constraints.fill = GridBagConstraints.BOTH;
        // The table is static, so only the first instance fills it and later instances reuse it.
        if(cmds == null)
        {
            cmds = new Hashtable();
            cmds.put("hide",    new Integer(HIDE));
            cmds.put("display", new Integer(DISPLAY));
        }
    }

    // Class Members
    protected static Hashtable cmds = null;

    protected static final int HIDE    = 0;
    protected static final int DISPLAY = 1;

    public void position(SuitUnit theWdgt)
    {
        Component wdgt = theWdgt.uiRep();
        GridBagConstraints gbc = theWdgt.getConstraints();
        // Post-increment: if cellndx is 0, this widget gets column 0 and the next one column 1.
        gbc.gridx = cellndx++;

        if(theWdgt.mustBeAligned()) theWdgt.placeLabel();
        gridbag.setConstraints(wdgt, gbc);
        add(wdgt);
    }

    public void removeWdgt(SuitUnit theWdgt) { remove(theWdgt.uiRep()); }

    public void replaceWdgt(SuitUnit theWdgt)
    {
        Component wdgt = theWdgt.uiRep();
        GridBagConstraints gbc = theWdgt.getConstraints();
        if(theWdgt.mustBeAligned()) theWdgt.placeLabel();
        gridbag.setConstraints(wdgt, gbc);
        add(wdgt);
    }

    public void display() { show(); }

    public void executeCmd() 
    {
        switch(((Integer)cmds.get(stdio.nextWord())).intValue())
        {
          case HIDE:
            hide();
            repaint();
            break;

          case DISPLAY:
            display();
            break;
     
          default:
            Assert.notFalse(false,"Unknown command on AcrossWidget");
            break;
        }
        winId.mustUpdateWindow();
    }

    public String getName() { return name; }
}
