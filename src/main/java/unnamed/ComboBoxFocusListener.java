/*
 * Copies a combo box's current selection into the form's value, object and clipboard maps when it
 * loses focus, matching what the panel records when it first builds the box.
 */
package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JComboBox;

final class ComboBoxFocusListener extends FocusAdapter {

    private JComboBox comboBox;
    private ReportParameters item;
    private DocumentFormPanel form;

    ComboBoxFocusListener(DocumentFormPanel d, JComboBox box, ReportParameters a1) {
        super();
        this.form = d;
        this.comboBox = box;
        this.item = a1;
    }

    @Override
    public final void focusLost(FocusEvent e) {
        Object selectedItem = this.comboBox.getSelectedItem();
        this.form.docMappingValues.put(this.item.name, selectedItem.toString());
        this.form.docMappingObjects.put(this.item.name, selectedItem);
        // The clipboard is keyed by the item's language value rather than its name, so every field
        // with that key shares one entry.
        this.form.clipboard.put(this.item.language, selectedItem);
    }
}
