/*
 * Stateless option: the label never changes and setSelected only restyles the given button through
 * AddressPicker.styleAddOption, passing the flag along.
 */
package unnamed;

import javax.swing.JButton;

/**
 * Preparation modes added to the product ("CU ..."): a selected mode is shown in the add style.
 */
final class AddPrefixOption implements SelectableOption {
    @Override
    public final void setSelected(JButton button, boolean value) {
        AddressPicker.styleAddOption(button, value);
    }

    @Override
    public final String getLabel() {
        return "CU ...";
    }
}
