package unnamed;

// contine o referinta la un SerialResponseReader


public final class ServiceRef
{
    /**
     * Package-private and mutable, so any class in the package can swap the reader in place.
     */
    SerialResponseReader service;

    ServiceRef(SerialResponseReader service)
    {
        this.service=service;
    }
}
