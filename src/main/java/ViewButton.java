/**
 * Declared by ViewWindow.clearView as an unused local; nothing creates one.
 */
public class ViewButton {
}
