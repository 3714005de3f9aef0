package graphics;

/**
 * This is the default USA message catalog: as if USAs English was correct!
 * This catalog is used to display common messages in English.
 */
public class DefaultMessageCatalog_en_US extends DefaultMessageCatalog_en {
}
