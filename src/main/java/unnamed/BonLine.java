/*
 * Builds receipt lines as a tree, each line keeping its text fields and child lines. The receipt
 * shows the alias when there is one, otherwise the name.
 */
package unnamed;

import java.util.Vector;

//Tree-like structure for a receipt line and its child lines
public final class BonLine {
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
	public Vector<BonLine> children = new Vector<BonLine>();
	
	/**
	 * Children are not passed in. The tree is built afterwards with addChild, and nothing checks
	 * that level agrees with a line's depth in the tree.
	 */
	public BonLine(final String name,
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
	
	public final void addChild(final BonLine child) {
		children.add(child);
	}
	
	public final String getName() {
		if (alias != null)
			return alias;
		return name;
	}

}
