package synomex;

import synomex.action.RedoAction;
import synomex.action.UndoAction;
import synomex.data.DataBridge;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoManager;

/**
 * The undoable edit listener that is installed to listen for 
 * changes for the undoable and redoable actions for the 
 * document, as well as compound actions.
 */
public class SynoMexUndoableEditListener implements UndoableEditListener {
  private UndoManager undo;
  private UndoAction undoAction;
  private RedoAction redoAction;
  private CompoundEdit compoundEdit;
  private static int counter = 0;
  
  /**
   * Creates a new SynoMexUndoableEditListener object.
   */
  public SynoMexUndoableEditListener(UndoManager undo, UndoAction undoAction, RedoAction redoAction) {
    this.undo = undo;
    this.undoAction = undoAction;
    this.redoAction = redoAction;
  }
  
  /**
   * When a specified undoable edit event happened.
   *
   * @param undoableEditEvent the event of an undoable edit event. 
   */
  public void undoableEditHappened(UndoableEditEvent undoableEditEvent) {

    // in the compound editing session
    if(DataBridge.getDataByName("compoundedit").equals("yes")) {
      // in the very first place of compound editing
      if(DataBridge.getDataByName("initcompoundaction").equals("yes")) {
        // A new CompoundEdit is started only on the first edit of a session. Clearing the flag
        // lets later edits join the same one.
        compoundEdit = new CompoundEdit();
        DataBridge.addData("initcompoundaction", "no");
      }
      compoundEdit.addEdit(undoableEditEvent.getEdit());
    }
    // document change: every two edits are grouped into one undoable step
    else if(DataBridge.getDataByName("handleDocumentChange").equals("yes")) {
      // Document-change edits are paired. The counter runs 1 then 2, and at 2 the pair is ended
      // and added as one undo step. The counter is static, so all listener instances share it.
      if(counter == 0 && DataBridge.getDataByName("endcompoundedit") != null && 
    		  !DataBridge.getDataByName("endcompoundedit").equals("yes") ) {
        compoundEdit = new CompoundEdit();
      }
      if(compoundEdit == null) {
        compoundEdit = new CompoundEdit();
      }
      compoundEdit.addEdit(undoableEditEvent.getEdit());
      counter++;
      if(counter == 2) {
        compoundEdit.end();
        undo.addEdit(compoundEdit);
        counter = 0;
        if(DataBridge.getDataByName("endcompoundedit").equals("yes")) {
          DataBridge.addData("endcompoundedit", "no");
        }
      }
    }
    else {
      // Outside both modes, each edit is its own undo step.
      undo.addEdit(undoableEditEvent.getEdit());
    }
    // Refreshed after every event, even while edits are only being collected.
    undoAction.update();
    redoAction.update();
  }
  
  /**
   * When the compound edit finished.
   */
  public void endCompoundEdit() {
    // Expects compoundEdit to have been set by undoableEditHappened; with none yet this throws
    // NullPointerException.
    compoundEdit.end();
    undo.addEdit(compoundEdit);
    undoAction.update();
    redoAction.update();
    DataBridge.addData("endcompoundedit", "no");
  }
  
}
