/*
 * Writes a single-line text field's text into the form's value, object and clipboard maps each
 * time it loses focus; the panel uses it for date fields.
 */
package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

final class TextFieldFocusListener extends FocusAdapter {

    private JTextField textField;
    private ReportParameters item;
    private DocumentFormPanel form;

    TextFieldFocusListener(DocumentFormPanel d, JTextField field, ReportParameters a1) {
        super();
        this.form = d;
        this.textField = field;
        this.item = a1;
    }

    @Override
    public final void focusLost(FocusEvent e) {
        String text = this.textField.getText();
        this.form.docMappingValues.put(this.item.name, text);
        this.form.docMappingObjects.put(this.item.name, text);
        // Clipboard entries are keyed by the item's language value, not by its name.
        this.form.clipboard.put(this.item.language, text);
    }
}
