/*
 * Pair of a language id and a name; toString returns only the name, so a Swing list or combo that
 * shows it displays the name.
 */
package unnamed;

/**
 * A language of the program (languages table): its id, used as id_language of users and
 * messages, and its name.
 */
public final class MultilangRow {
  public int code;
  public String name;

  public MultilangRow(int code, String name) {
    this.code = code;
    this.name = name;
  }

  @Override
  public String toString() {
    return name;
  }
}
