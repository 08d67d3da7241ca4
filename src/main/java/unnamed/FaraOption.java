package unnamed;

import javax.swing.JButton;

/**
 * Option shown with the label "FARA ..."; a selected (excluded) mode is drawn struck through by AddressPicker.
 */
final class FaraOption implements SelectableOption {
    @Override
    public final void setSelected(JButton button, boolean value) {
        AddressPicker.styleExcludeOption(button, value);
    }

    @Override
    public final String getLabel() {
        return "FARA ...";
    }
}
