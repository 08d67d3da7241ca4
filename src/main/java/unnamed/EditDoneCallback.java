/*
 * One-method interface for any object that reloads its own content on refresh.
 */
package unnamed;

/**
 * Something that can reload its own content.
 */
public interface EditDoneCallback {
    public abstract void refresh();
}
