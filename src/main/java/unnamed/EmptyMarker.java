package unnamed;

/**
 * Empty class, used as the value type of {@link KitchenOrderState#statusInfo}.
 */
public final class EmptyMarker {
}
