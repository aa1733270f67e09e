/*
 * Stand-in for the browser Java plug-in's bridge to the page's JavaScript
 * (netscape.javascript.JSObject): no browser runs here. getWindow gives a
 * window with no page behind it; call prints the call and returns null.
 */
package netscape.javascript;

import java.applet.Applet;

public class JSObject {

  public static JSObject getWindow(Applet applet) throws JSException {
    return new JSObject();
  }

  /**
   * Unlike the plug-in's JSObject, this runs no script and always returns null.
   */
  public Object call(String methodName, Object[] args) throws JSException {
    String call = "page script call: " + methodName + "(";
    for (int i = 0; i < args.length; i++)
      call += (i > 0 ? ", " : "") + args[i].getClass().getName();
    System.out.println(call + ")");
    return null;
  }
}
