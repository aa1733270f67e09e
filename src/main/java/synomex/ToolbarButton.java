package synomex;

import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JButton;

/**
 * A button of the toolbar, enabled while the action it is given is enabled.
 */
public class ToolbarButton extends JButton {

  public void addActionListener(ActionListener listener) {
    super.addActionListener(listener);
    // Only an Action links the button's state; any property change of it re-reads isEnabled.
    if (listener instanceof Action) {
      final Action action = (Action)listener;
      setEnabled(action.isEnabled());
      action.addPropertyChangeListener(new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent e) {
          setEnabled(action.isEnabled());
        }
      });
    }
  }
}
