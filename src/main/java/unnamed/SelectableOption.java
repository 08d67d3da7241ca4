/*
 * Lets a toggle button show its state and label; FaraOption is one implementation.
 */
package unnamed;

import javax.swing.JButton;

interface SelectableOption {
    void setSelected(JButton button, boolean value);

    String getLabel();
}
