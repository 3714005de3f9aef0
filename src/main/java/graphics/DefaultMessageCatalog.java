package graphics;

import java.awt.Color;
import java.util.ListResourceBundle;

/**
 * This is the default message catalog: as if our English was correct!
 * This catalog is used to display common messages in English.
 * Programmers should note that this catalog should be extended in
 * regional and dialect libraries for the benefit of all human languages!
 */
public class DefaultMessageCatalog extends ListResourceBundle {
  /**
   * Members of the package that can come from resources in English.
   */
  static public final Object[][] contents = {
    {"APPLY_TXT",		"Apply"},
    {"BACK_ITEM",		"Back"},
    {"CANCEL_TXT",		"Cancel"},
    {"COLOR_NORMAL",		Color.green},
    {"COLOR_TROUBLE",		Color.red},
    {"COLOR_WARNING",		Color.yellow},
    {"CLOSE_ITEM",		"Close"},
    {"ERROR_DIALOG",		"Error"},
    {"FILE_MENU",		"File"},
    {"FORWARD_ITEM",		"Forward"},
    {"HELP_ERROR",		"Can not display help."},
    {"HELP_TXT",                "Help"},
    {"INFORMATIONAL_DIALOG",	"Information"},
    {"OK_TXT",			"OK"},
    {"POSTER_TITLE",		"Working"},
    {"SYSMAN_HELP",		"SysMan Help"},
    {"WARNING_DIALOG",		"Warning"},
    {"YESNO_DIALOG",		"Confirm"}
  };

  /**
   * Return the defaults for this in English.
   * This is not presently loaded from a data file since these are
   * not external messages.
   */
  public Object[][] getContents() { return contents; };
}
