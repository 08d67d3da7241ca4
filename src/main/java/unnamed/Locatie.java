/*
 * Mutable record of a location: id, name, label, flags, display order and description. All fields
 * are public and are set together by the constructor.
 */
package unnamed;

public final class Locatie {
  public String name;
  public String label;
  public boolean visible;
  public boolean enabled;
  public int order;
  public boolean selected;
  public int id;
  public String description;

  public Locatie(int id, String name, int order, boolean visible, String label, boolean enabled, boolean selected, String description) {
    this.id = id;
    this.name = name;
    this.order = order;
    this.visible = visible;
    this.label = label;
    this.enabled = enabled;
    this.selected = selected;
    this.description = description;

  }

  @Override
  public boolean equals(Object o) {
    // Equality depends on id alone.
    if (!(o instanceof Locatie)) return false;
    // Example: two Locatie objects with id 3 and different names are equal, so a HashSet keeps
    // only one.
    if (((Locatie) o).id == this.id) {
      return true;
    } else {
      return false;
    }
  }

  @Override
  public String toString() {
    // A default Swing list or combo renderer therefore shows the name.
    return name;
  }

  /**
   * The hash depends on id alone, matching equals.
   */
  @Override
  public int hashCode() {
    return id;
  }
}
