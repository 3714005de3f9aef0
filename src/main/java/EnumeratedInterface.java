/**
 * Interface for the user interface of enumerated widgets.
 */
public interface EnumeratedInterface {

    /**
     * Set value of widget.
     */
    public void setValue (int i);

    /**
     * Send value back to SL.
     */
    public void sendValue (Comm stdio);

    /**
     * Start receiving user interaction.
     */
    public void enable ();

    /**
     * Stop receiving user interaction.
     */
    public void disable ();

}
