/*
 * Writes a checkbox's state into the form's value map each time the box loses focus, in the same
 * format the panel uses when it first builds the box.
 */
package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JCheckBox;

final class CheckBoxFocusListener extends FocusAdapter {

    private JCheckBox checkBox;
    private ReportParameters item;
    private DocumentFormPanel form;

    CheckBoxFocusListener(DocumentFormPanel d, JCheckBox box, ReportParameters a1) {
        super();
        this.form = d;
        this.checkBox = box;
        this.item = a1;
    }

    @Override
    public final void focusLost(FocusEvent e) {
        boolean selected = this.checkBox.isSelected();
        // The stored value joins the field name and the state, e.g. name "paid" checked gives
        // "paid_true", not a bare boolean; the object map and clipboard are not updated.
        this.form.docMappingValues.put(this.item.name, this.item.name + "_" + selected);
    }
}
