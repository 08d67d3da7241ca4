/*
 * Read-only description of a form field of type T. It exposes the field's value and default, typed
 * views of the value as numbers, bytes, a timestamp or a decimal, layout data such as index, size
 * and display order, colors, and flags such as required, editable, visible and nullable. getParent
 * links a field to an enclosing descriptor.
 */
package unnamed;

import java.awt.Color;
import java.math.BigDecimal;
import java.sql.Timestamp;

public interface FieldDescriptor<T> {
	T getValue();

	int getIndex();

	FieldDescriptor getParent();

	int getWidth();

	int getHeight();

	String[] getOptions();

	boolean isRequired();

	boolean isEditable();

	boolean isVisible();

	boolean isEnabled();

	int getDisplayOrder();

	String getLabel();

	boolean isReadOnly();

	char getMaskChar();

	byte getByteValue();

	byte[] getBytes();

	short getShortValue();

	int getLength();

	long getLongValue();

	float getFloatValue();

	double getDoubleValue();

	Timestamp getTimestamp();

	BigDecimal getDecimal();

	boolean isNullable();

	EntityCache getFieldType();

	T getDefaultValue();

	Color getForeground();

	Color getBackground();
}
