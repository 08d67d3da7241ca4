/*
 * Holds an id, name and code, compared by all three fields and shown as "name (code)".
 */
package unnamed;

import java.util.Objects;

public final class NamedItem {

  public int id;

  private String name;

  public String code;

  public NamedItem(final int newId, final String newName, final String newCode) {
    id = newId;
    name = newName;
    code = newCode;
  }

  public NamedItem() {
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    final NamedItem namedItem = (NamedItem) o;
    // Objects.equals treats two nulls as equal, so two items built by the no-argument constructor
    // are equal and share a hash code.
    return id == namedItem.id && Objects.equals(name, namedItem.name) && Objects.equals(code, namedItem.code);
  }

  @Override
  public int hashCode() {
    return Objects.hash(id, name, code);
  }

  @Override
  public String toString() {
    return name + " (" + code + ")";
  }
}
