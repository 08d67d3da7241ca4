/*
 * Named form node with a label and an ordered list of child nodes; addChild appends in insertion
 * order and accepts duplicates.
 */
package unnamed;

import java.util.Vector;

public final class FieldGroup extends FormNode {
	String label;
	Vector children = new Vector();

	public FieldGroup(String name, String enablePolicy, String label) {
		super(name, enablePolicy);
		this.label = label;
	}

	public final void addChild(FormNode child) {
		children.add(child);
	}
}
