package unnamed;

public final class Group {

    public int id;
    
    public String name;

	public final String toString() {
		return name;
	}

	public final int hashCode() {
		return id;
	}

	/**
	 * Equality goes by id only; hashCode is overridden to match.
	 */
	public final boolean equals(Object obj) {
		if (obj == null) {
			return false;
		} else if (obj instanceof Group) {
			if (((Group)obj).id == this.id) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}    
}
