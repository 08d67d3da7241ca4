/*
 * Pairs an int code with the text shown for it: toString gives only the label, so lists and combo
 * boxes display the text, while equals and hashCode use both parts.
 */
package unnamed;

/**
 * Code and label value; equality and hash use both, so label must not be null.
 */
public final class CodeLabel {
    /**
     * Public and mutable; changing it while the object is a hash map key or set element breaks
     * lookup, because hashCode depends on it.
     */
    public int code;
    private String label;
    
    public CodeLabel(final int code, final String label) {
        this.code = code;
        this.label = label;
    }
    
    @Override
    public final String toString() {
        return this.label;
    }
    
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        o = (CodeLabel)o;
        return this.code == ((CodeLabel)o).code && this.label.equals(((CodeLabel)o).label);
    }
    
    @Override
    public final int hashCode() {
        final int hashCode = this.code;
        // Example: code 2, label "A" gives 2*31 + 65 = 127.
        return hashCode * 31 + this.label.hashCode();
    }
}
