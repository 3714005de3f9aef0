import graphics.DecTextArea;

/**
 * Thread that, each time it is notified, shows the window's status
 * message in the text area, keeps the area locked for five seconds,
 * then unlocks it and waits for the next notification.
 */
public class StatusHandler extends Thread {
    // constructors
    // ------------

    public StatusHandler(SmcWindow smcWindow, DecTextArea textArea) {
	window = smcWindow;
	pfhArea = textArea;
	// One step below the creating thread's priority, but never below MIN_PRIORITY.
	setPriority(Math.max(getPriority() - 1, Thread.MIN_PRIORITY));
	// Started here. Callers trigger it with notify() on this object. A notify sent while it is not
	// waiting, such as during the five-second hold, is not remembered.
	start();
    }

    // operational methods
    // -------------------

    public void run(){
        while (true) {
            synchronized (this){
                try {
                    // An interrupt is treated like a notification and shows the message.
                    wait();
                } catch (InterruptedException ie){}
            }
            // Text and lock are set together under the area's monitor. The unlock after the hold
            // is done outside it.
            synchronized (pfhArea){
                pfhArea.setText(window.getStatusMessage());
                pfhArea.setLocked(true);
            }
            try {
                sleep(5000);
            } catch (InterruptedException ie){ }
            pfhArea.setLocked(false);
        }
    }

    // fields
    // ------
    private SmcWindow window;
    private DecTextArea pfhArea;
}
