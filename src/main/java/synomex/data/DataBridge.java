package synomex.data;

import java.util.Hashtable;

/**
 * Named values shared by the parts of the editor,
 * such as the flags of a compound edit.
 */
public class DataBridge {
  /**
   * Static, so all editors in one JVM share one table; Hashtable throws on null names or values.
   */
  private static Hashtable data = new Hashtable();

  /**
   * Sets the value of the given name.
   */
  public static void addData(String name, String value) {
    data.put(name, value);
  }

  /**
   * @return the value of the given name, or null when it was never set
   */
  public static String getDataByName(String name) {
    return (String)data.get(name);
  }
}
