package unnamed;

/**
 * An empty class without any methods or any state.
 */
public final class EmptyHolder {
    // does not contain anything
}
