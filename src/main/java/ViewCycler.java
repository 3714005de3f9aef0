import java.awt.EventQueue;
import java.lang.reflect.InvocationTargetException;

/**
 * Shows the given views in turn in one ViewWindow, each for the given interval, until stopped.
 * An entry may be the monitor label.
 */
public class ViewCycler implements Runnable {

  private ViewWindow        window;
  private String[]          views;
  private int               interval;
  private Thread            thread;
  private volatile boolean  stopped = false;

  public ViewCycler(ViewWindow window, String[] views, int interval) {
    this.window = window;
    this.views = views;
    this.interval = interval;
  }

  public void setThread(Thread thread) {
    this.thread = thread;
  }

  public void stopIt() {
    stopped = true;
    if(thread != null) {
      thread.interrupt();
    }
  }

  public void run() {
    while(!stopped) {
      for(int v = 0; v < views.length && !stopped; v++) {
        final String view = views[v];
        try {
          // The switch runs on the event thread, where stopIt (also called there) cannot cut it
          // short; a switch still queued when the cycler is stopped is dropped.
          EventQueue.invokeAndWait(new Runnable() {
            public void run() {
              if(!stopped) {
                window.setView(view);
              }
            }
          });
          Thread.sleep(interval);
        } catch (InterruptedException e) {
          return;
        } catch (InvocationTargetException e) {
          e.getTargetException().printStackTrace();
          return;
        }
      }
    }
  }
}
