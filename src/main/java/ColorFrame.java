/*
 * A Frame in the shared colour scheme that records itself on a shared WindowStack while shown, so
 * each new window can be centred over the one shown before it. showWindow pushes and hideWindow
 * pops only on a real change of visibility, so the calls must pair up for the stack to stay
 * matched. An optional status widget mirrors the wait cursor as text.
 */
import graphics.ColorScheme;
import graphics.DecWindowManager;

import java.awt.Frame;
import java.awt.Point;

/**
 * Extends 'Frame' for custom colouring.
 **/

public class ColorFrame extends Frame {

  /**
   * Set by mustUpdateWindow and cleared once updateWindow repacks a visible frame; a request made
   * while hidden waits until the frame is showing.
   */
  private boolean doUpdate = false;
  private pfhWidget pfh;
  private WindowStack windowStack;
  
  public ColorFrame(WindowStack windowStack) {
    super();
    this.windowStack = windowStack;
    setBackground(ColorScheme.BACKGROUND);
    setForeground(ColorScheme.TEXTCOLOR);
  }

  public ColorFrame(WindowStack windowStack, String s) {
    super(s);
    this.windowStack = windowStack;
    setBackground(ColorScheme.BACKGROUND);
    setForeground(ColorScheme.TEXTCOLOR);
  }

  public ColorFrame(WindowStack windowStack, String s, pfhWidget pfh_) {
    super(s);
    pfh = pfh_;
    this.windowStack = windowStack;
    setBackground(ColorScheme.BACKGROUND);
    setForeground(ColorScheme.TEXTCOLOR);
  }
  
  public void hideWindow()
  {
    if(isShowing())
      {
	windowStack.pop();
	hide();
      }
  }
  
  public void showWindow()
  {
    if(!isShowing())
      {
      pack();
      Point pt;
      // Peeked before this frame is pushed, so it is the window shown before this one; with none,
      // the frame is centred without a parent.
      ColorFrame myParent = windowStack.peek();
      if (myParent == null) {
	pt = DecWindowManager.getCenteredLocation(this, true);
      } else {
	pt = DecWindowManager.getCenteredLocation(this, myParent, true);
      }
      move(pt.x, pt.y);
      windowStack.push(this);
      show();
      }
  }

  public void mustUpdateWindow() { doUpdate = true; }

  public void updateWindow() {
    if(isShowing() && doUpdate)
      {
      pack();
      doUpdate = false;
      }
  }

  public void setPfhArea(pfhWidget pfh_) {
    pfh = pfh_;
  }

  public void setCursor(int cursorType)
  {
    super.setCursor(cursorType);

    // Only the wait cursor sets the status text; any other cursor type clears it.
    if (pfh != null) {
      if (cursorType == Frame.WAIT_CURSOR) pfh.setString("Working...");
      else pfh.setString("");
    }
  }

}
