/*
 * List entry for a code with its type and description, shown by its description.
 */
package unnamed;

public final class ScreenEntry {

	/**
	 * Components that render entries through toString show the name, which the constructor takes
	 * from descr.
	 */
	@Override
	public final String toString() {
		return name;
	}

	public String code;
	public String name;
	public int typeId;
	
	public boolean isDeleted;
	/**
	 * These flags are not set by the constructor and default to false.
	 */
	public boolean isSold, isRecipe;

	public ScreenEntry(String code, int type, String descr) {
		this.code = code;
		this.typeId = type;
		this.name = descr;
	}

}
