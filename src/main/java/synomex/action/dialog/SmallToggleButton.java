package synomex.action.dialog;

import javax.swing.Icon;
import javax.swing.JToggleButton;

/**
 * A toggle button of the toolbar that shows its "on" icon when selected.
 */
public class SmallToggleButton extends JToggleButton {

  public SmallToggleButton(boolean selected, Icon iconOff, Icon iconOn, String tipText) {
    // The selected argument sets the starting state; iconOn shows only while selected.
    super(iconOff, selected);
    setSelectedIcon(iconOn);
    setToolTipText(tipText);
  }
}
