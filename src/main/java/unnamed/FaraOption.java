package unnamed;

import javax.swing.JButton;

/**
 * Option shown with the label "FARA ..."; selection state is drawn by AddressPicker.
 */
final class FaraOption implements SelectableOption {
    @Override
    public final void setSelected(JButton button, boolean value) {
        AddressPicker.setButtonSelected(button, value);
    }

    @Override
    public final String getLabel() {
        return "FARA ...";
    }
}
