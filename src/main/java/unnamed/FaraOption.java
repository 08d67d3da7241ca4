package unnamed;

import javax.swing.JButton;

/**
 * Option shown with the label "FARA ..."; selection state is drawn by PosUtils.
 */
final class FaraOption implements SelectableOption {
    @Override
    public final void setSelected(JButton button, boolean value) {
        PosUtils.setButtonSelected(button, value);
    }

    @Override
    public final String getLabel() {
        return "FARA ...";
    }
}
