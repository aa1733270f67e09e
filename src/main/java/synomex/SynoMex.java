package synomex;

import synomex.action.RedoAction;
import synomex.action.UndoAction;
import synomex.data.DataBridge;
import synomex.utils.Tools;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GraphicsEnvironment;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.TextAction;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;
import javax.swing.text.html.parser.ParserDelegator;
import javax.swing.undo.UndoManager;

/////////////////////////////////////////////////////////////////////////
//
// SynoMex Class:
//      The HTML editor: a toolbar over a scrolled text pane,
//      with undo and redo.
//
/////////////////////////////////////////////////////////////////////////
public class SynoMex {
  public JTextPane jtpNormal;
  public HTMLEditorKit htmlEditorKit;
  public SynoMexHTMLDocument htmlDocument;
  public SynoMexUndoableEditListener aeueListener;
  /** the id the page gave this editor */
  public String instance;
  public String[] m_fontNames;
  public String m_fontName;
  public String[] m_fontSizes;
  public int m_fontSize;

  private SynoMexApplet aeApplet;
  private JPanel contentPane = new JPanel(new BorderLayout());
  private UndoAction undoAction;
  private RedoAction redoAction;

  /**
   * Creates the editor.
   * @param editable whether the text can be edited
   * @param strDocument the HTML to show, or null
   * @param applet the applet that holds the editor, or null
   */
  public SynoMex(boolean editable, String strDocument, SynoMexApplet applet) {
    aeApplet = applet;
    m_fontNames = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
    // An absent combobox.quickfontsize setting gives an empty array here, not null.
    m_fontSizes = Tools.tokenize(SynoMexConfig.getInstance().getProperty("combobox.quickfontsize"));

    // the document as the kit creates its own, with the kit's style sheet and parser
    htmlEditorKit = new HTMLEditorKit();
    // A new sheet that imports the kit's, so styles the document adds stay out of the kit's shared
    // default sheet.
    StyleSheet styles = new StyleSheet();
    styles.addStyleSheet(htmlEditorKit.getStyleSheet());
    htmlDocument = new SynoMexHTMLDocument(styles);
    // Without a parser, the document's own insert methods, such as insertBeforeEnd, throw
    // IllegalStateException.
    htmlDocument.setParser(new ParserDelegator());

    jtpNormal = new JTextPane();
    jtpNormal.setEditorKit(htmlEditorKit);
    // Must come after setEditorKit, which installs a new document of the kit's and would replace
    // this one.
    jtpNormal.setDocument(htmlDocument);
    jtpNormal.setEditable(editable);
    if (strDocument != null) {
      // Before setText, so a head that names a charset doesn't stop the read.
      Tools.PrepareSafeInsert(this);
      jtpNormal.setText(strDocument);
    }

    // DataBridge is static, so every new editor resets these flags for all editors.
    DataBridge.addData("compoundedit", "no");
    DataBridge.addData("handleDocumentChange", "no");
    UndoManager undo = new UndoManager();
    undoAction = new UndoAction(undo, this);
    redoAction = new RedoAction(undo, this);
    aeueListener = new SynoMexUndoableEditListener(undo, undoAction, redoAction);
    // Added only after the initial setText, so loading the document is no undoable edit and undo
    // starts disabled.
    htmlDocument.addUndoableEditListener(aeueListener);

    String strToolBar = null;
    if (applet != null) {
      strToolBar = applet.getParameter("toolbar");
      instance = applet.getParameter("instance");
    }
    contentPane.add(new ToolBar("main", this, strToolBar), BorderLayout.NORTH);
    contentPane.add(new JScrollPane(jtpNormal), BorderLayout.CENTER);
  }

  /**
   * @return the panel that shows the editor
   */
  public Container getContentPane() {
    return contentPane;
  }

  /**
   * @return the applet that holds the editor, or null
   */
  public SynoMexApplet getAEApplet() {
    return aeApplet;
  }

  /**
   * @return the action of the given name: undo, redo, InsertHR or one of the editor kit's
   */
  public Action getAction(String name) {
    // the kit's own InsertHR inserts nothing: it reads its <hr> for an implied paragraph
    Action insertRule = new HTMLEditorKit.InsertHTMLTextAction("InsertHR", "<hr>", HTML.Tag.BODY, HTML.Tag.HR);
    // augmentList lets later actions replace earlier ones of the same name, so these three win
    // over the pane's.
    Action[] actions = TextAction.augmentList(jtpNormal.getActions(),
      new Action[] { undoAction, redoAction, insertRule });
    // A null name throws NullPointerException; an unknown one falls through to null.
    for (int i = 0; i < actions.length; i++)
      if (name.equals(actions[i].getValue(Action.NAME)))
        return actions[i];
    return null;
  }

  /**
   * @return the HTML of the edited document
   */
  public String getHTMLDocument() {
    return jtpNormal.getText();
  }

  /**
   * Makes the pane show the document as it is now.
   */
  public void refresh() {
    jtpNormal.revalidate();
    jtpNormal.repaint();
  }

  /**
   * Tells the undo and redo actions that the document changed.
   */
  public void documentChanged() {
    undoAction.update();
    redoAction.update();
  }
}
