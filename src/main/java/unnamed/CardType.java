/*
 * Card type record that shows its name as text and whose equality depends on the id alone.
 */
package unnamed;

public final class CardType {
    public int id;
    public String name;
    public int sortOrder;

    public boolean equals(Object o) {
        if (o == null)
            return false;
        if (!(o instanceof CardType))
            return false;
        CardType gc = (CardType) o;
        // The name and sortOrder are ignored, so two types with the same id are equal.
        return gc.id == id;
    }

    public String toString() {
        return name;
    }
}
