/*
 * Plain bean with a string id and name. toString gives the name, so a list or combo of tags shows
 * names, or null when none is set.
 */
package ro.ixsanix.utils;

/**
 * A price tag (a named price list, e.g. per location or sales channel): its id and name.
 */
public class PriceTag {

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}

}
