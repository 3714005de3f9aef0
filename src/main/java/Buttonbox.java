/*
 * Builds a row of push buttons from a brace-delimited list read off a Comm token stream, and keeps
 * them by name so callers can look one up or switch them all on or off together. The grid adds one
 * column per button, in reading order.
 */
import graphics.DecRedrawablePanel;

import java.awt.GridLayout;
import java.util.Hashtable;
import java.util.Vector;

  public class Buttonbox extends DecRedrawablePanel
  {

    private Comm stdio;
    private SuitWindow w;
    private Hashtable Buttons = new Hashtable();
    private Vector ButtonNames = new Vector();

    public Buttonbox(Comm stdio, SuitWindow w)
    {
      this.stdio = stdio;
      this.w = w;
      setLayout(new GridLayout(1, 0, 5, 5));  // expand horizontally
    }
    
    public void getButtons()
    {
      String nn;
      Pushbutton B;
      
      // If this first token is not a left brace, the method returns with no buttons added, and
      // that token stays consumed.
      int tt = stdio.nextToken();

      if(tt == Comm.TT_LBRACE)
      {
        tt = stdio.nextToken();
        while(tt != Comm.TT_RBRACE)
        {
          nn = stdio.nextWord();
          // Each Pushbutton is built from the same stream, so it reads its own definition; the key
          // comes from the button's name afterwards, not from the word read just before.
          B = new Pushbutton(stdio, w);
          add(B);
          nn = B.getName();
          ButtonNames.addElement(nn);
          Buttons.put(nn, B);
          tt = stdio.nextToken();
        }
      }
    }
    
    public boolean contains(String ss)
    {
      return(Buttons.containsKey(ss));
    }

    public Pushbutton getButton(String ss)
    {
      if(ss == null) return(null);
      if(Buttons.containsKey(ss))
      {
        return((Pushbutton) Buttons.get(ss));
      }
      return(null);
    }

    public void enable()
    {
      int N = ButtonNames.size();
      String nn;
      Pushbutton B;

      // Walks names in reading order; a duplicate name leaves two list entries pointing at the
      // last button stored under it, so that button is switched twice.
      for(int i = 0; i < N; i++)
      {
        nn = (String) ButtonNames.elementAt(i);
        B = (Pushbutton) Buttons.get(nn);
        B.enable();
      }
    }
    
    public void disable()
    {
      int N = ButtonNames.size();
      String nn;
      Pushbutton B;

      for(int i = 0; i < N; i++)
      {
        nn = (String) ButtonNames.elementAt(i);
        B = (Pushbutton) Buttons.get(nn);
        B.disable();
      }
    }
    
  }
