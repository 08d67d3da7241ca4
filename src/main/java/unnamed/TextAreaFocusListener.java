/*
 * Keeps a text area's text in the form's value, object and clipboard maps each time it loses
 * focus, and selects the whole text when it gains focus.
 */
package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextArea;

final class TextAreaFocusListener extends FocusAdapter {

    private JTextArea textArea;
    private ReportParameters item;
    private DocumentFormPanel form;

    TextAreaFocusListener(DocumentFormPanel d, JTextArea area, ReportParameters a1) {
        super();
        this.form = d;
        this.textArea = area;
        this.item = a1;
    }

    @Override
    public final void focusLost(FocusEvent e) {
        String text = this.textArea.getText();
        this.form.docMappingValues.put(this.item.name, text);
        this.form.docMappingObjects.put(this.item.name, text);
        // The clipboard entry is keyed by the item's language value, so fields with the same key
        // that are built later read this text.
        this.form.clipboard.put(this.item.language, text);
    }

    @Override
    public final void focusGained(FocusEvent e) {
        // Selecting from 0 to the text length lets typing replace the whole content.
        this.textArea.setSelectionStart(0);
        int length = this.textArea.getText().length();
        this.textArea.setSelectionEnd(length);
    }
}
