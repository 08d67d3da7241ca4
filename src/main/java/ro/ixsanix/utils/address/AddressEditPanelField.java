/*
 * Holds the settings for one field of an address edit panel: the AddressField it edits, its label
 * and layout, its visibility, focus and mandatory flags, optional enumerated choices, a button
 * class name and the fields it updates. It has only getters and no constructor arguments, so its
 * values are either the defaults declared here or are assigned to the package-private fields
 * directly.
 */
package ro.ixsanix.utils.address;

import java.io.Serializable;
import java.util.List;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

import unnamed.AddressField;

public class AddressEditPanelField implements Serializable, ProguardKeepMethods, ProguardKeepNames {

    /**
     * Left null unless assigned, so callers of getEnumeratedValues must handle null as well as an
     * empty list.
     */
    List<String> enumeratedValues;
    /**
     * Defaults to an empty string, so getLayout never returns null unless the field is set to
     * null.
     */
    String layout = "";
    String label;
    /**
     * Together these defaults describe a plain field: optional, visible, focusable, not a focus
     * cycle root and not a separator.
     */
    boolean mandatory = false;
    boolean visible = true;
    boolean focusable = true;
    boolean focusCycleRoot = false;
    boolean separator = false;
    boolean visibleIfNoInitialValue = true;
    AddressField field;
    /**
     * Only a class name string; nothing in this class loads or checks it.
     */
    String buttonClassname;
    List<AddressField> updateOtherFields;
    int editableClickCount = 0;

    public String getLayout() {
        return layout;
    }

    public String getLabel() {
        return label;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public AddressField getField() {
        return field;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isFocusable() {
        return focusable;
    }

    public boolean isFocusCycleRoot() {
        return focusCycleRoot;
    }

    public List<String> getEnumeratedValues() {
        return enumeratedValues;
    }

    public int getEditableClickCount() {
        return editableClickCount;
    }

    public String getButtonClassname() {
        return buttonClassname;
    }

    public List<AddressField> getUpdateOtherFields() {
        return updateOtherFields;
    }

    public boolean isSeparator() {
        return separator;
    }

    @Override
    public String toString() {
        // Includes every field except visibleIfNoInitialValue; string values are wrapped in
        // quotes, so an unset label prints as 'null'.
        return "AddressEditPanelField{" +
                "enumeratedValues=" + enumeratedValues +
                ", layout='" + layout + '\'' +
                ", label='" + label + '\'' +
                ", mandatory=" + mandatory +
                ", visible=" + visible +
                ", focusable=" + focusable +
                ", focusCycleRoot=" + focusCycleRoot +
                ", separator=" + separator +
                ", field=" + field +
                ", buttonClassname='" + buttonClassname + '\'' +
                ", updateOtherFields=" + updateOtherFields +
                ", editableClickCount=" + editableClickCount +
                '}';
    }

    public boolean isVisibleIfNoInitialValue() {
        return visibleIfNoInitialValue;
    }
}
