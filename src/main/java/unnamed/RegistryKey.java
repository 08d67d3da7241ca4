package unnamed;

/**
 * Wraps the database id of a registry row.
 */
public final class RegistryKey {
    int id;
}
