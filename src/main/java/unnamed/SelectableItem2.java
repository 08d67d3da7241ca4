/*
 * Serializable string value with a selection flag; it prints as its value.
 */
package unnamed;

import java.io.Serializable;

public final class SelectableItem2 implements Serializable {
	String value;
	boolean selected;

	private static final long serialVersionUID = 3773933388579508767L;

	public SelectableItem2(String value, boolean selected) {
		this.value = value;
		this.selected = selected;
	}

	@Override
	public final String toString() {
		return value;
	}

	/**
	 * Equal only when the other item has a non-null value equal to this one and the same selected
	 * flag, so ("a", true) and ("a", false) differ. An item with a null value equals nothing, not
	 * even itself.
	 */
	@Override
	public final boolean equals(Object obj) {
		if (obj == null) return false;
		if (obj instanceof SelectableItem2) {
			String value2;
			if ((value2 = ((SelectableItem2) obj).value) == null) return false;
			boolean c1 = value2.equals(value);
			boolean c2 = ((SelectableItem2) obj).selected == selected;
			return c1 && c2;
		} else {
			return false;
		}
	}
}
