/*
 * Keys of the per-field property maps that MessageReporter.showMultiInputDialog takes.
 */
package unnamed;

public enum FieldProperty {
	  
	LABEL_LAYOUT,FIELD_LAYOUT,LABEL,DEFAULT_VALUE,TYPE, ALLOW_NULL, POSSIBLE_VALUES
}
