package unnamed;

/**
 * Something that can reload its own content.
 */
public interface Refreshable2 {
    public abstract void refresh();
}
