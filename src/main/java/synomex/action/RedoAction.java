package synomex.action;

import synomex.SynoMex;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.undo.UndoManager;

/**
 * Redoes the last undone edit of the editor's document.
 */
public class RedoAction extends AbstractAction {
  private UndoManager undo;
  private SynoMex synoMex;

  public RedoAction(UndoManager undo, SynoMex synoMex) {
    super("redo");
    this.undo = undo;
    this.synoMex = synoMex;
    // Sets the state at once, so the button starts disabled while there is nothing to redo.
    update();
  }

  public void actionPerformed(ActionEvent e) {
    // Redo throws CannotRedoException when there is nothing to redo; the disabled action guards
    // that.
    undo.redo();
    synoMex.documentChanged();
  }

  /**
   * Enables this action only when there is something to redo.
   */
  public void update() {
    setEnabled(undo.canRedo());
  }
}
