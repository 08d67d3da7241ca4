/*
 * SAX handler that turns a template description into a tree of form nodes plus template settings.
 * Each start tag reads a shared set of attributes. By tag name, it then sets the template path and
 * the print, save and register settings, opens a new container, or adds a field to the most recent
 * container. Option tags add choices to the last select seen. End tags are not handled, so a field
 * or option tag needs a container or select tag before it.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import ro.prinezo.utils.noarch.Validators;

public final class TemplateXmlHandler extends DefaultHandler {

    /**
     * Template file path, relative to the user directory, taken from the template tag's value
     * attribute.
     */
    String template;
    /**
     * Passed to the ValueFiller before the form is built; stays null when the attribute is absent.
     */
    String register;
    /**
     * Containers in document order, which the generator hands to the form panel as its top-level
     * groups.
     */
    Vector children = new Vector();
    private FieldGroup currentContainer = null;
    private MultiChoiceField currentSelect = null;
    /**
     * Empty by default; passed with the run index to DocumentContext.isNameTaken, whose result
     * enables the print button, as saveGroup does for the save button.
     */
    String printGroup = "";
    String printMessage = "";
    String saveGroup = "";
    String saveMessage = "";

    @Override
    public final void startElement(String nameSpaceUri, String localName, String qName, Attributes attributes) {
        String constraints = attributes.getValue("layout");
        String name = attributes.getValue("name");
        String displayedName = attributes.getValue("text");
        String value = attributes.getValue("value");
        String border = attributes.getValue("border");
        String editable = attributes.getValue("editable");
        String fromClipboard = attributes.getValue("volatile");
        // Fields are editable unless the editable attribute passes Validators.correctBoolean, e.g.
        // editable="false" makes the field read-only.
        boolean selectable = true;
        if (Validators.correctBoolean(editable)) {
            selectable = Boolean.parseBoolean(editable);
        }
        // The volatile attribute is read the same way but defaults to false.
        boolean clearable = false;
        if (Validators.correctBoolean(fromClipboard)) {
            clearable = Boolean.parseBoolean(fromClipboard);
        }
        String clipboardKey = attributes.getValue("clipboard");
        if (clipboardKey == null) {
            clipboardKey = "";
        }
        String dataUnitName = attributes.getValue("datasourcename");
        String dataFieldName = attributes.getValue("datasourcefield");
        // Every attribute of the tag, including those read above, is copied here and handed to the
        // field's constructor.
        Hashtable extraParams = new Hashtable();
        int length = attributes.getLength();
        for (int i = 0; i < length; i++) {
            String nodeName = attributes.getQName(i);
            String nodeValue = attributes.getValue(i);
            extraParams.put(nodeName, nodeValue);
        }

        // Tag names are compared ignoring case, so Checkbox and CHECKBOX also match.
        if (qName.equalsIgnoreCase("template")) {
            template = value;
            String printGroupAttr = attributes.getValue("printgroup");
            if (Validators.correctString(printGroupAttr)) {
                printGroup = printGroupAttr;
            }
            String printMessageAttr = attributes.getValue("printmessage");
            if (Validators.correctString(printMessageAttr)) {
                printMessage = printMessageAttr;
            }
            // The two local variables are reused for the save and register attributes.
            printGroupAttr = attributes.getValue("savegroup");
            if (Validators.correctString(printGroupAttr)) {
                saveGroup = printGroupAttr;
            }
            printMessageAttr = attributes.getValue("savemessage");
            if (Validators.correctString(printMessageAttr)) {
                saveMessage = printMessageAttr;
            }
            printGroupAttr = attributes.getValue("register");
            if (Validators.correctString(printGroupAttr)) {
                register = printGroupAttr;
            }
        } else if (qName.equalsIgnoreCase("container")) {
            // Containers are not nested: each becomes a new top-level entry and the target for the
            // fields that follow.
            FieldGroup inputContainerNode = new FieldGroup(constraints, name, border);
            currentContainer = inputContainerNode;
            children.add(currentContainer);
        } else if (qName.equalsIgnoreCase("checkbox")) {
            CheckboxField cfn = new CheckboxField(constraints, name, selectable, displayedName, dataUnitName, dataFieldName, extraParams, clearable, clipboardKey);
            currentContainer.addChild(cfn);
        } else if (qName.equalsIgnoreCase("select")) {
            MultiChoiceField sfn = new MultiChoiceField(constraints, name, selectable, displayedName, dataUnitName, dataFieldName, extraParams, clearable, clipboardKey);
            currentSelect = sfn;
            currentContainer.addChild(currentSelect);
        } else if (qName.equalsIgnoreCase("option")) {
            // A missing selected attribute parses as false.
            boolean selected = Boolean.parseBoolean(attributes.getValue("selected"));
            SelectableItem2 choice = new SelectableItem2(value, selected);
            // Choices go to the most recent select, even if other fields came in between.
            currentSelect.choices.add(choice);
        } else if (qName.equalsIgnoreCase("input")) {
            // An input tag produces a multi-line text area field.
            TextAreaField tfn = new TextAreaField(constraints, name, selectable, displayedName, dataUnitName, dataFieldName, extraParams, clearable, clipboardKey);
            currentContainer.addChild(tfn);
        } else if (qName.equalsIgnoreCase("date")) {
            // A date tag produces a text field that the panel fills with a formatted date when
            // nothing else is available.
            FormattedField dfn = new FormattedField(constraints, name, selectable, displayedName, dataUnitName, dataFieldName, extraParams, clearable, clipboardKey);
            currentContainer.addChild(dfn);
        }
    }

}
