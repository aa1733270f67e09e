/*
 * Stand-in for the browser and the web page that embed SynoMex: no browser
 * with a Java plug-in runs here. It hands the applet its parameters
 * (NAME=VALUE arguments), holds it in a window, calls init() and start(),
 * then plays the page's script: each line of standard input is METHOD or
 * METHOD ARGUMENT, a call of the applet's public method, whose result it prints.
 */
package browser;

import synomex.SynoMexApplet;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Hashtable;
import java.util.concurrent.FutureTask;

public class Browser implements AppletStub {
  private Hashtable parameters = new Hashtable();

  public Browser(String[] args) {
    for (String arg : args) {
      String[] pair = arg.split("=", 2);
      parameters.put(pair[0], pair[1]);
    }
  }

  public String getParameter(String name) { return (String)parameters.get(name); }
  /**
   * Always true, where a browser marks the applet active only between start and stop.
   */
  public boolean isActive() { return true; }
  /**
   * Null here, where a browser gives the page's URL; the code base and context below are null too.
   */
  public URL getDocumentBase() { return null; }
  public URL getCodeBase() { return null; }
  public AppletContext getAppletContext() { return null; }
  public void appletResize(int width, int height) { }

  /** Opens the page: the applet with these parameters, started, in a shown window. */
  public static SynoMexApplet open(final String[] args) throws Exception {
    final SynoMexApplet applet = new SynoMexApplet();
    EventQueue.invokeAndWait(() -> {
      applet.setStub(new Browser(args));
      Frame frame = new Frame("SynoMex");
      frame.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) { System.exit(0); }
      });
      frame.add(applet);
      frame.setSize(1000, 600);
      applet.init();
      applet.start();
      frame.setVisible(true);
    });
    return applet;
  }

  /** Calls the applet as the page's script does, on Swing's event thread: "METHOD [ARGUMENT]". */
  public static Object call(final SynoMexApplet applet, String line) throws Exception {
    final String[] words = line.split(" ", 2);
    final Method method = words.length == 1 ? SynoMexApplet.class.getMethod(words[0])
      : SynoMexApplet.class.getMethod(words[0], String.class);
    FutureTask<Object> task = new FutureTask<Object>(() ->
      method.invoke(applet, words.length == 1 ? new Object[0] : new Object[] { words[1] }));
    EventQueue.invokeAndWait(task);
    return task.get();
  }

  public static void main(String[] args) throws Exception {
    SynoMexApplet applet = open(args);
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    for (String line; (line = in.readLine()) != null; ) {
      try {
        System.out.println(call(applet, line));
      } catch (NoSuchMethodException e) {
        System.out.println("No such method of the applet: " + line);
      }
    }
  }
}
