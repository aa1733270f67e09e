package synomex.utils;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Creates the editor's icons from the images under synomex/images.
 */
public class ImageIconFactory {
  private static ImageIconFactory instance = new ImageIconFactory();

  public static ImageIconFactory getInstance() {
    return instance;
  }

  /**
   * @param path the image's path under synomex/images
   * @return the icon, or null when there is no such image
   */
  public ImageIcon createImageIcon(String path) {
    // The leading slash makes the path absolute on the class path: "bold.gif" is looked up as
    // /synomex/images/bold.gif.
    URL url = ImageIconFactory.class.getResource("/synomex/images/" + path);
    return url == null ? null : new ImageIcon(url);
  }
}
