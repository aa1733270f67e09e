package synomex;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The editor's settings: toolbars, tools and combo boxes,
 * read from synomex.properties beside this class.
 */
public class SynoMexConfig {
  private static SynoMexConfig instance;
  private Properties properties = new Properties();

  private SynoMexConfig() {
    try {
      InputStream in = SynoMexConfig.class.getResourceAsStream("synomex.properties");
      // The name is resolved against this class's package.
      properties.load(in);
      in.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Synchronized, so two threads can't each load the file into separate instances.
   */
  public static synchronized SynoMexConfig getInstance() {
    if (instance == null)
      instance = new SynoMexConfig();
    return instance;
  }

  /**
   * @return the setting of the given key, or null when there is none
   */
  public String getProperty(String key) {
    return properties.getProperty(key);
  }
}
