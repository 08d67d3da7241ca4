package unnamed;

/**
 * The service whose administration panel the user service builds (see AddressPicker).
 */
public interface Cacheable {
}
