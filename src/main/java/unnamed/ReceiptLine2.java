package unnamed;

import java.util.Vector;

//Tree-like structure for a receipt line and its child lines
public final class ReceiptLine2 {
	public String name;
	public String quantity;
	public String value;
	public String description;
	/**
	 * getName prefers the alias when it is not null.
	 */
	private String alias; /* the name to be printed in the receipt instead of name */
	public int level;
	public Vector<Integer> codes;
	/**
	 * Children start as an empty list that is never null; addChild only appends to it.
	 */
	public Vector<ReceiptLine2> children = new Vector<ReceiptLine2>();
	
	public ReceiptLine2(final String name,
				 final String quantity,
				 final String value,
				 final String description,
				 final int level,
				 final Vector<Integer> codes,
				 final String alias) {
		this.name = name;
		this.quantity = quantity;
		this.value = value;
		this.description = description;
		this.level = level;
		this.codes = codes;
		this.alias = alias;
	}
	
	public final void addChild(final ReceiptLine2 child) {
		children.add(child);
	}
	
	public final String getName() {
		if (alias != null)
			return alias;
		return name;
	}

}
