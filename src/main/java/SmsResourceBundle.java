import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The message catalogue of the console: a thin holder of the ResourceBundle named by
 * baseName (SmsMessageCatalog) for a locale. A missing key never ends a dialog:
 * getString returns the key itself and getObject returns null.
 */
public class SmsResourceBundle {

    private ResourceBundle bundle;

    public SmsResourceBundle(String baseName, Locale locale) {
	bundle = ResourceBundle.getBundle(baseName, locale);
    }

    public String getString(String key) {
	try {
	    return bundle.getString(key);
	} catch (MissingResourceException e) {
	    return key;
	}
    }

    public Object getObject(String key) {
	try {
	    return bundle.getObject(key);
	} catch (MissingResourceException e) {
	    return null;
	}
    }
}
