package unnamed;

/**
 * A stock document type: its code (as stored in fisa_magazie.type_document) and its label.
 * Two are equal when code and label are equal; the label is what is shown.
 */
public final class CodeLabel {
	public int code;
	public String label;

	public CodeLabel(int code, String label) {
		this.code = code;
		this.label = label;
	}

	@Override
	public String toString() {
		return label;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof CodeLabel)) {
			return false;
		}
		CodeLabel other = (CodeLabel) o;
		return code == other.code && (label == null ? other.label == null : label.equals(other.label));
	}

	@Override
	public int hashCode() {
		return code;
	}
}
