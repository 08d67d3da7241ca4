/*
 * Builds a Swing form from a tree of field groups and fields, fills each input from a data source,
 * stored objects or a shared clipboard map, and records values as the user edits. Each input gets
 * a focus listener that copies its value into the shared maps when focus leaves it, so the maps
 * hold the latest value of every field the user left. The generator reads docMappingValues and the
 * save and print flags after the dialog closes. The button listeners set those flags and dispose
 * the parent dialog, so that dialog must be assigned before any button is used.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

import ro.ixsanix.docgen.DocGenDataSource;
import ro.prinezo.utils.noarch.Validators;

public final class DocumentFormPanel extends JPanel {

    private Vector<FieldGroup> topContainers = null;
    private Map<String, DocGenDataSource> datasources = null;
    /**
     * Every field built so far, by name, across all sections, so names must be unique in the whole
     * form, not just within one group.
     */
    private Hashtable<String, ReportParameters> docMappingItems = new Hashtable<String, ReportParameters>();
    /**
     * Values handed to the template: text for most fields, and name_true or name_false for
     * checkboxes.
     */
    Hashtable docMappingValues = new Hashtable();
    /**
     * Objects used to prefill fields whose printable flag is false; entries are updated with
     * current values as fields are built and edited.
     */
    Hashtable docMappingObjects = new Hashtable();
    /**
     * Shared values keyed by each field's language value; choice, date and text fields read from
     * it when built and write back to it on focus loss.
     */
    Hashtable clipboard = new Hashtable();
    JFrame frame = null;
    /**
     * Set by the print and save listeners; save must be true, or automode on, for the generator to
     * write anything.
     */
    boolean save = false;
    private boolean canPrint;
    boolean print = false;
    private boolean canSave;
    /**
     * A message that passes Validators.correctString triggers a confirmation before printing.
     */
    String printMessage = "";
    String saveMessage = null;
    /**
     * Dialog hosting this panel; the button listeners dispose it, so it must be set before a
     * button is clicked.
     */
    JDialog parent;

    public DocumentFormPanel(Vector<FieldGroup> topContainers, Map<String, DocGenDataSource> datasources, JFrame frame, Hashtable docMappingObjects, boolean canPrint, String printMessage, Hashtable clipboard, boolean canSave, String saveMessage) {
        super(new MigLayout());
        this.topContainers = topContainers;
        this.datasources = datasources;
        this.frame = frame;
        this.docMappingObjects = docMappingObjects;
        this.canPrint = canPrint;
        this.printMessage = printMessage;
        this.clipboard = clipboard;
        this.canSave = canSave;
        this.saveMessage = saveMessage;
        // buildLayout runs last so the maps and flags above are already in place when fields read
        // them.
        buildLayout();
    }

    // Returns null when two fields share the same name.
    private JPanel buildSection(FieldGroup parentContainer, JFrame frame) {
        JPanel panel = new JPanel();
        panel.setLayout(new MigLayout());
        // Walks the group's children in order, recursing into nested groups and adding a label and
        // an input for each field.
        Vector children = parentContainer.children;
        for (int i = 0; i < children.size(); i++) {
            FormNode child = (FormNode) children.elementAt(i);
            if (child instanceof FieldGroup) {
                panel.add(buildSection((FieldGroup) child, frame), child.constraints);
            } else {
                JComponent component = null;
                ReportParameters item = (ReportParameters) child;
                // The item's flag decides whether the input is enabled or editable and whether it
                // can take focus.
                boolean editable = item.flag;
                Hashtable docMappingLocal = item.parameters;
                boolean selectable = editable;
                ReportParameters item1 = item;
                DocumentFormPanel form = this;
                String sourceName = item1.subtitle;
                String fieldName = item1.footer;
                String language = item1.language;
                Object newValue = null;
                // A data source value is looked up only when the field names a source present in
                // the map, and its type must suit the field kind: Boolean for checkboxes, Vector
                // for choices, Date for date fields, any object for text areas.
                if (sourceName != null) {
                    DocGenDataSource ds = form.datasources.get(sourceName);
                    if (ds != null) {
                        newValue = ds.getValueForField(fieldName, docMappingLocal);
                    }
                }
                if (item1 instanceof CheckboxField) {
                    JCheckBox cb = new JCheckBox();
                    // Priority: the data source value, then the stored object when the field is
                    // not printable; otherwise the box stays unchecked.
                    if (newValue != null) {
                        boolean cbValue = (Boolean) newValue;
                        cb.setSelected(cbValue);
                    } else if (!item1.printable) {
                        Object cbStored = form.docMappingObjects.get(item1.name);
                        if (cbStored != null) {
                            // The stored value is read through toString, so a Boolean true and the
                            // string "true" both check the box.
                            cb.setSelected(Boolean.parseBoolean(cbStored.toString()));
                        }
                    }
                    CheckBoxFocusListener cblistener = new CheckBoxFocusListener(form, cb, item1);
                    cb.addFocusListener(cblistener);
                    boolean selected = cb.isSelected();
                    // The initial state is recorded now because the listener only fires after
                    // focus is lost, and an untouched box must still appear in the values.
                    form.docMappingValues.put((item1).name, (item1).name + "_" + selected);
                    cb.setEnabled(selectable);
                    cb.setFocusable(selectable);
                    component = cb;
                } else if (item1 instanceof MultiChoiceField) {
                    MultiChoiceField select = (MultiChoiceField) item1;
                    Vector choices = new Vector();
                    if (newValue != null) {
                        // The template's choices are appended to that same source Vector, so
                        // source entries come first in the list.
                        choices = (Vector) newValue;
                    }
                    choices.addAll(select.choices);
                    JComboBox combo = new JComboBox(choices);
                    Object valueFromClipboard = null;
                    // The clipboard is read only when the language key passes
                    // Validators.correctString.
                    if (Validators.correctString(language)) {
                        valueFromClipboard = form.clipboard.get(language);
                    }
                    if (!item1.printable) {
                        Object cboxVal = form.docMappingObjects.get((item1).name);
                        if (cboxVal != null) {
                            combo.setSelectedItem(cboxVal);
                        }
                    }
                    // The clipboard value is applied last, so it overrides the stored object; an
                    // item not in the list leaves the selection unchanged.
                    if (valueFromClipboard != null) {
                        combo.setSelectedItem(valueFromClipboard);
                    }
                    ComboBoxFocusListener cbfl = new ComboBoxFocusListener(form, combo, item1);
                    combo.addFocusListener(cbfl);
                    Object selectedItem = combo.getSelectedItem();
                    // Recorded at once so that a combo the user never touches still contributes
                    // its selection.
                    form.docMappingValues.put((item1).name, selectedItem.toString());
                    form.docMappingObjects.put((item1).name, selectedItem);
                    form.clipboard.put(item1.language, selectedItem);
                    combo.setEnabled(selectable);
                    combo.setFocusable(selectable);
                    component = combo;
                } else if (item1 instanceof FormattedField) {
                    String valueFromClipboard = null;
                    if (Validators.correctString(item1.language)) {
                        valueFromClipboard = (String) form.clipboard.get(item1.language);
                    }
                    FormattedField dtn = (FormattedField) item1;
                    JTextField dt = new JTextField(dtn.columns);
                    // When no stored or clipboard text was set, the field is filled below with the
                    // current date, or the data source date, formatted by the field's pattern.
                    Date d = new Date();
                    dt.setEditable(true);
                    // A data source date also applies the editable flag; on every other path
                    // except a stored value, the field stays editable and focusable.
                    if (newValue != null) {
                        Date value = (Date) newValue;
                        d = value;
                        dt.setEditable(selectable);
                        dt.setFocusable(selectable);
                    } else if (!item1.printable) {
                        Object inTable = form.docMappingObjects.get((item1).name);
                        if (inTable != null) {
                            dt.setText(inTable.toString());
                            dt.setEditable(selectable);
                            dt.setFocusable(selectable);
                        } else if (valueFromClipboard != null) {
                            dt.setText(valueFromClipboard);
                        }
                    }
                    // Clipboard text, when present, overrides even the stored text.
                    if (valueFromClipboard != null) {
                        dt.setText(valueFromClipboard);
                    }
                    String datePattern = dtn.format;
                    // The pattern comes from the field; for example, dd.MM.yyyy gives day, month
                    // and four-digit year separated by dots, while an invalid pattern makes
                    // SimpleDateFormat throw here.
                    SimpleDateFormat sdf = new SimpleDateFormat(datePattern);
                    String dateAsString = sdf.format(d);
                    // The date is used only when the field is still empty, so any stored or
                    // clipboard text is kept.
                    if (dt.getText().length() == 0) {
                        dt.setText(dateAsString);
                    }
                    TextFieldFocusListener dtfl = new TextFieldFocusListener(form, dt, item1);
                    dt.addFocusListener(dtfl);
                    // Both maps and the clipboard receive the field's text, not a Date object.
                    form.docMappingValues.put((item1).name, dt.getText());
                    form.docMappingObjects.put((item1).name, dt.getText());
                    form.clipboard.put(item1.language, dt.getText());
                    component = dt;
                } else if (item1 instanceof TextAreaField) {
                    String valueFromClipboard = null;
                    if (Validators.correctString(item1.language)) {
                        valueFromClipboard = (String) form.clipboard.get(item1.language);
                    }
                    TextAreaField inputNode = (TextAreaField) item1;
                    JTextArea input1 = new JTextArea(inputNode.rows, inputNode.columns);
                    // Text starts from the template default and is replaced in the same order as
                    // for date fields: source value, then stored object or clipboard for
                    // non-printable fields, and finally any clipboard value.
                    String defaultValue = inputNode.defaultValue;
                    input1.setText(defaultValue);
                    if (newValue != null) {
                        String value = newValue.toString();
                        input1.setText(value);
                    } else if (!item1.printable) {
                        Object inTable = form.docMappingObjects.get(item1.name);
                        if (inTable != null) {
                            input1.setText(inTable.toString());
                        } else if (valueFromClipboard != null) {
                            input1.setText(valueFromClipboard);
                        }
                    }
                    if (valueFromClipboard != null) {
                        input1.setText(valueFromClipboard);
                    }
                    TextAreaFocusListener tafl = new TextAreaFocusListener(form, input1, item1);
                    input1.addFocusListener(tafl);
                    form.docMappingValues.put((item1).name, input1.getText());
                    form.docMappingObjects.put((item1).name, input1.getText());
                    form.clipboard.put(item1.language, input1.getText());
                    input1.setEditable(selectable);
                    input1.setFocusable(selectable);
                    component = input1;
                }
                JComponent inputComponent = component;
                // Each field adds a plain label, then its input with the field's layout
                // constraints.
                JLabel label1 = new JLabel(item1.title);
                panel.add(label1);
                panel.add(inputComponent, child.constraints);
                String name = item1.name;
                // The duplicate check runs after both components are added, so the section is
                // already partly built when null is returned.
                if (docMappingItems.get(name) != null) {
                    LoggerFactory$1.errorDialog(frame, "camp name duplicat", InterfaceStrings.nuPotContinua);
                    return null;
                }
                docMappingItems.put(name, item1);
            }
        }
        String containerLabel = parentContainer.label;
        // A group label that passes Validators.correctString becomes a titled border around the
        // section.
        if (Validators.correctString(containerLabel)) {
            panel.setBorder(new TitledBorder(containerLabel));
        }
        return panel;
    }

    /**
     * Lays out the top groups inside a scroll pane, then adds the print and save buttons only when
     * they are allowed, and always a Cancel button.
     */
    private void buildLayout() {
        JPanel inputFormPanel = new JPanel();
        inputFormPanel.setLayout(new MigLayout());
        for (int i = 0; i < topContainers.size(); i++) {
            FieldGroup topContainer = (topContainers).elementAt(i);
            inputFormPanel.add(buildSection(topContainer, frame), topContainer.constraints);
        }
        JScrollPane containerScroll = new JScrollPane(inputFormPanel);
        JPanel buttonsPanel = new JPanel();
        buttonsPanel.setLayout(new MigLayout());
        // The scroll pane spans three columns and grows horizontally; wrap puts the buttons on the
        // row below it.
        buttonsPanel.add(containerScroll, "wrap, span 3, growx");
        if (canPrint) {
            JButton printButton = new JButton("Tipareste");
            PrintButtonListener pbl = new PrintButtonListener(this);
            printButton.addActionListener(pbl);
            buttonsPanel.add(printButton);
        }
        if (canSave) {
            JButton saveButton = new JButton("Salveaza");
            SaveButtonListener sbl = new SaveButtonListener(this);
            saveButton.addActionListener(sbl);
            buttonsPanel.add(saveButton);
        }
        JButton cancelButton = new JButton("Cancel");
        CancelButtonListener cbl = new CancelButtonListener(this);
        cancelButton.addActionListener(cbl);
        buttonsPanel.add(cancelButton);
        add(buttonsPanel);
    }
}
