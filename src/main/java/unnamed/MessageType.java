/*
 * Kinds of register message, each carrying the label its toString returns; UNDEFIEND is
 * MessageData's default, and ERROR is labelled as a type that could not be read.
 */
package unnamed;

enum MessageType {

  TYPE_A("TYPE_A (nothing)"),
  TYPE_B("TYPE_B (sell deny)"),
  TYPE_0("TYPE_0"),
  TYPE_1("TYPE_1 (request sell from PLU code)"),
  TYPE_3("TYPE_3 (total)"),
  TYPE_7("TYPE_7 (reaquest sell from barcode)"),
  ERROR("ERROR while reading type"),
  UNDEFIEND("UNDEFIEND type");

  private String string;

  public final String toString() {
    return string;
  }

  MessageType(String string) {
    this.string = string;
  }
}
