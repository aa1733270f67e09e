package synomex;

import javax.swing.event.DocumentEvent;
import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.StyleSheet;

/**
 * The editor's HTML document, which can add attributes to one of its elements.
 */
public class SynoMexHTMLDocument extends HTMLDocument {

  public SynoMexHTMLDocument(StyleSheet styles) {
    super(styles);
  }

  /**
   * Adds the attributes to the element, and tells the views of the change.
   */
  public void addAttributes(Element element, AttributeSet attributes) {
    // An element's attributes may only be changed while holding the write lock; AbstractElement
    // refuses the cast otherwise.
    writeLock();
    try {
      ((MutableAttributeSet)element.getAttributes()).addAttributes(attributes);
      // Spans the whole element: start 10, end 25 gives length 15. No undoable edit is fired, so
      // undo leaves this change.
      fireChangedUpdate(new DefaultDocumentEvent(element.getStartOffset(),
        element.getEndOffset() - element.getStartOffset(), DocumentEvent.EventType.CHANGE));
    } finally {
      writeUnlock();
    }
  }
}
