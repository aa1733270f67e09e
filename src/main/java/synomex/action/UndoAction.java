package synomex.action;

import synomex.SynoMex;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.undo.UndoManager;

/**
 * Undoes the last edit of the editor's document.
 */
public class UndoAction extends AbstractAction {
  private UndoManager undo;
  private SynoMex synoMex;

  public UndoAction(UndoManager undo, SynoMex synoMex) {
    super("undo");
    this.undo = undo;
    this.synoMex = synoMex;
    // Sets the state at once, so the button starts disabled while there is nothing to undo.
    update();
  }

  public void actionPerformed(ActionEvent e) {
    // Undo throws CannotUndoException when there is nothing to undo; the disabled action guards
    // that.
    undo.undo();
    synoMex.documentChanged();
  }

  /**
   * Enables this action only when there is something to undo.
   */
  public void update() {
    setEnabled(undo.canUndo());
  }
}
