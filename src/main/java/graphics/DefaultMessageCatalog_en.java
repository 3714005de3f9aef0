package graphics;

/**
 * This is the default English message catalog: as if our English was correct!
 * This catalog is used to display common messages in English.
 * Programmers should note that this catalog should be extended in
 * others for the benefit of all human languages!
 */
public class DefaultMessageCatalog_en extends DefaultMessageCatalog {
}
