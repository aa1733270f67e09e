/*
 * Opens the editor through Browser.open with a document, an instance id and a toolbar parameter,
 * then finds the toolbar and text pane by their places in the applet's content pane. Page calls go
 * through Browser.call, which runs the named public method on Swing's event thread. Clicks,
 * selections and caret moves also go through invokeAndWait, so each assertion reads the document
 * after the edit has finished. Each test disposes the frame it opened.
 */
package synomex;

import static org.junit.Assert.*;

import browser.Browser;

import java.awt.Container;
import java.awt.EventQueue;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The jobs of SynoMex, through the applet as the page (browser.Browser) runs it.
 */
public class SynoMexAppletTest {
  private SynoMexApplet applet;
  private ToolBar toolBar;
  private JTextPane pane;

  @Before
  public void openPage() throws Exception {
    applet = Browser.open(new String[] { "document=<p>Hello world</p>", "instance=editor1",
      "toolbar=undo redo | bold rule open nosuch quickfont quickfontsize quickformat" });
    // SynoMex adds its toolbar before its scroll pane, so the toolbar is component 0 and the
    // scroll pane is component 1.
    Container editor = (Container)applet.getContentPane().getComponent(0);
    toolBar = (ToolBar)editor.getComponent(0);
    pane = (JTextPane)((JScrollPane)editor.getComponent(1)).getViewport().getView();
  }

  @After
  public void closePage() {
    applet.findParentFrame().dispose();
  }

  private String call(String line) throws Exception {
    return (String)Browser.call(applet, line);
  }

  private void onEdt(Runnable runnable) throws Exception {
    EventQueue.invokeAndWait(runnable);
  }

  private void click(String id) throws Exception {
    onEdt(() -> toolBar.getButtonByName(id).doClick());
  }

  @Test
  public void startShowsDocumentInFrameAndCallsPage() throws Exception {
    assertTrue(call("getHTMLDocument").contains("Hello world"));
    assertTrue(applet.findParentFrame().isAncestorOf(applet));
    // System.out is swapped so that what start prints can be searched for initApplet. It is
    // restored in finally, so a failing start still leaves later output going to the console.
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed));
    try {
      applet.start();
    } finally {
      System.setOut(out);
    }
    assertTrue(printed.toString().contains("initApplet"));
  }

  @Test
  public void htmlOutAfterSetHtmlContent() throws Exception {
    call("setHtmlContent <html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">"
      + "</head><body><p>charset page</p></body></html>");
    String content = call("getHtmlContent");
    assertTrue(content.contains("charset page") && content.contains("charset=utf-8"));
    // charset= occurs only once, so no second Content-Type meta was added to a head that already
    // names one.
    assertEquals(content.indexOf("charset="), content.lastIndexOf("charset="));

    call("setHtmlContent <p>plain page</p>");
    // A plain page gains the charset only in getHtmlContent's output; the edited document itself
    // keeps none.
    assertTrue(call("getHtmlContent").contains("charset=utf-8"));
    String document = call("getHTMLDocument");
    assertTrue(document.contains("plain page") && !document.contains("charset="));
  }

  @Test
  public void insertHtmlUndoneInOneStep() throws Exception {
    String before = call("getHTMLDocument");
    call("insertHtml <b>bold text</b>");
    assertTrue(call("getHTMLDocument").contains("<b>bold text</b>"));
    click("undo");
    assertEquals(before, call("getHTMLDocument"));

    // Offset 1 is the H of Hello, so offset 7 falls just before "world".
    onEdt(() -> pane.setCaretPosition(7));
    call("insertHtml <img src=\"a.gif\">");
    assertTrue(call("getHTMLDocument").contains("Hello <img src=\"a.gif\">world"));
    click("undo");
    assertEquals(before, call("getHTMLDocument"));

    // Called directly, off the event thread; a null insert must leave the document unchanged.
    applet.insertHtml(null);
    assertEquals(before, call("getHTMLDocument"));
  }

  @Test
  public void insertTextUndoneInOneStep() throws Exception {
    String before = call("getHTMLDocument");
    call("insertText Typed text");
    assertTrue(call("getHTMLDocument").contains("Typed text"));
    click("undo");
    assertEquals(before, call("getHTMLDocument"));

    applet.insertText(null);
    assertEquals(before, call("getHTMLDocument"));
  }

  @Test
  public void selectedTextAndInstanceId() throws Exception {
    onEdt(() -> pane.select(7, 12));
    assertEquals("world", call("getSelectedText"));
    assertEquals("editor1", call("getInstanceId"));
  }

  @Test
  public void toolbarFromParameter() throws Exception {
    assertNull(toolBar.getButtonByName("nosuch"));
    assertFalse(toolBar.getButtonByName("open").isEnabled());
    onEdt(() -> pane.requestFocusInWindow());
    // Waits at most 100 × 20 ms = 2 s for focus. The kit's text actions, fired from a button, find
    // their pane through the focused text component.
    for (int i = 0; i < 100 && !pane.isFocusOwner(); i++)
      Thread.sleep(20);
    onEdt(() -> pane.select(1, 6));
    click("bold");
    assertTrue(call("getHTMLDocument").contains("<b>Hello</b>"));
    click("rule");
    assertTrue(call("getHTMLDocument").contains("<hr>"));
  }

  @Test
  public void undoRedoFollowEdits() throws Exception {
    AbstractButton undo = toolBar.getButtonByName("undo");
    AbstractButton redo = toolBar.getButtonByName("redo");
    // SynoMex sets the start text before adding the undo listener, so a fresh editor has nothing
    // to undo or redo.
    assertFalse(undo.isEnabled() || redo.isEnabled());
    onEdt(() -> { pane.setCaretPosition(1); pane.replaceSelection("Oh "); });
    assertTrue(undo.isEnabled());
    click("undo");
    assertFalse(call("getHTMLDocument").contains("Oh "));
    // There was only one edit, so after undoing it only redo stays enabled.
    assertTrue(redo.isEnabled() && !undo.isEnabled());
    click("redo");
    assertTrue(call("getHTMLDocument").contains("Oh Hello"));
    assertFalse(redo.isEnabled());
  }

  @Test
  public void quickBoxesStyleSelection() throws Exception {
    JComboBox format = toolBar.getComboBoxByName("quickformat");
    onEdt(() -> {
      pane.select(1, 6);
      toolBar.getComboBoxByName("quickfont").setSelectedItem("Monospaced");
      toolBar.getComboBoxByName("quickfontsize").setSelectedItem("24");
    });
    String styled = call("getHTMLDocument");
    assertTrue(styled.contains("face=\"Monospaced\"") && styled.contains("size=\"6\""));
    // A size that is not among the numbers must leave the styled HTML exactly as it was.
    onEdt(() -> toolBar.getComboBoxByName("quickfontsize").setSelectedItem("large"));
    assertEquals(styled, call("getHTMLDocument"));

    onEdt(() -> format.setSelectedItem("heading1"));
    assertTrue(call("getHTMLDocument").contains("<h1>"));
    // Big wraps the selected text, while heading1 renamed the whole paragraph.
    onEdt(() -> { pane.select(7, 12); format.setSelectedItem("Big"); });
    assertTrue(call("getHTMLDocument").contains("<big>world</big>"));
    // Index 0 must take the heading away again.
    onEdt(() -> format.setSelectedIndex(0));
    assertFalse(call("getHTMLDocument").contains("<h1>"));
  }
}
