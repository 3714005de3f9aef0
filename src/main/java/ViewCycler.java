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
        window.setView(views[v]);
        try {
          Thread.sleep(interval);
        } catch (InterruptedException e) {
          return;
        }
      }
    }
  }
}
