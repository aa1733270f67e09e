package synomex.utils;

import synomex.SynoMex;

import java.util.StringTokenizer;

import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;

/**
 * Helpers of the editor and its toolbar.
 */
public class Tools {
  /**
   * @return the words of the string, split at white space; none for null
   */
  public static String[] tokenize(String str) {
    if (str == null)
      return new String[0];
    StringTokenizer tokenizer = new StringTokenizer(str);
    // Counted before reading, so the array fits: "8 10 12" gives three entries.
    String[] tokens = new String[tokenizer.countTokens()];
    for (int i = 0; i < tokens.length; i++)
      tokens[i] = tokenizer.nextToken();
    return tokens;
  }

  /**
   * Lets the document take HTML whose head names a charset: without this,
   * the editor kit throws ChangedCharSetException and reads nothing.
   */
  public static void PrepareSafeInsert(SynoMex synoMex) {
    synoMex.htmlDocument.putProperty("IgnoreCharsetDirective", Boolean.TRUE);
  }

  /**
   * @return the editor's HTML with the Content-Type and its charset in the head,
   *         which the editor ignores while editing, unless the head names one
   */
  public static String AddHeadProperties(SynoMex synoMex) {
    String html = synoMex.getHTMLDocument();
    String lower = html.toLowerCase();
    int headEnd = lower.indexOf("</head>");
    // Without a head the HTML comes back unchanged. Only a double-quoted http-equiv="content-type"
    // before </head> counts, in any letter case.
    if (headEnd < 0 || lower.lastIndexOf("http-equiv=\"content-type\"", headEnd) >= 0)
      return html;
    // "<head></head>" becomes "<head><meta ...>\n  </head>", with the meta just before the closing
    // tag.
    return html.substring(0, headEnd)
      + "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\n  "
      + html.substring(headEnd);
  }

  /**
   * Sets the attributes of the selected text, or of the text to be typed
   * when nothing is selected.
   */
  public static void setAttributeSet(SynoMex synoMex, AttributeSet attributes) {
    // False merges the attributes into those already there instead of replacing them.
    synoMex.jtpNormal.setCharacterAttributes(attributes, false);
  }

  /**
   * BIG and SMALL wrap the selected text; any other tag renames the paragraphs
   * at the caret or selection; null changes nothing.
   * @param replace whether the tag replaces all other attributes of the paragraphs
   */
  public static void insertStyleTag(SynoMex synoMex, HTML.Tag tag, boolean replace) {
    if (tag == null)
      return;
    SimpleAttributeSet attributes = new SimpleAttributeSet();
    if (tag == HTML.Tag.BIG || tag == HTML.Tag.SMALL) {
      // Kept as a character attribute keyed by the tag, the way the kit marks inline tags, so the
      // writer puts <big> or <small> around the text.
      attributes.addAttribute(tag, new SimpleAttributeSet());
      setAttributeSet(synoMex, attributes);
    } else {
      // Renames the paragraph element, e.g. P to H1; with replace, its other attributes are
      // dropped.
      attributes.addAttribute(StyleConstants.NameAttribute, tag);
      synoMex.jtpNormal.setParagraphAttributes(attributes, replace);
    }
  }
}
