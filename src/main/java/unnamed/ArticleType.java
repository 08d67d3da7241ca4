/*
 * A plain data item identified by its numeric id and shown by its name. The label, the code and
 * the account fields are carried, but equals and toString ignore them.
 */
package unnamed;

/**
 * An item identified by its id and shown by its label.
 */
public final class ArticleType {
    public String account;
    public String debitAccount;

    public String description;
    public String code;
    public String name;
    public int id;
    public String label;

    /**
     * Returns the name, so the item shows by its name wherever it is displayed.
     */
    @Override
    public final String toString() {
        return name;
    }

    /**
     * Compares the id of two items.
     *
     * @param other the other object with which we compare.
     */
    @Override
    public final boolean equals(Object other) {
        if (other == null) {
            return false;
        } else if (other instanceof ArticleType) {
            // Example: two items with id 7 are equal even when their names or codes differ.
            return ((ArticleType) other).id == this.id;
        } else {
            return false;
        }
    }
}
