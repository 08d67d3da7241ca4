package unnamed;

import java.util.Date;

/**
 * One allocated number with its registry name, details and date.
 */
public final class RegistryEntry {
    String details;

    String registryName;

    int number;

    Date date;
}
