/*
 * Pairs a label with an address that is either structured or plain text. Each constructor sets
 * only one of the two forms and leaves the other null.
 */
package unnamed;

import java.util.Objects;

import ro.ixsanix.utils.address.StructuredAddress;

public class LabeledAddress {
	public StructuredAddress structured;
	public String plainText;
	public String label;
	
	public LabeledAddress(StructuredAddress addr,String lbl) {
		structured = addr;
		label = lbl;
	}
	
	public LabeledAddress(String addr,String lbl) {
		plainText = addr;
		label = lbl;
	}
	
  /**
   * Equality and hashing use all three fields, so entries with the same label but different
   * address forms are not equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    LabeledAddress that = (LabeledAddress) o;
    return Objects.equals(structured, that.structured) &&
        Objects.equals(plainText, that.plainText) &&
        Objects.equals(label, that.label);
  }
	
  @Override
  public int hashCode() {
    return Objects.hash(structured, plainText, label);
  }

	/**
	 * Returns the structured address text when present, otherwise the plain text, which may be
	 * null.
	 */
	@Override
	public String toString() {
		if (structured!=null) { 
			return structured.toString();
		} else {
			return plainText;
		}
	}
}
