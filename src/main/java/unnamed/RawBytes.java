package unnamed;

// un fel de alias pentru bytes[].


public final class RawBytes
    {
    /**
     * The array is stored without copying, so changes made by the caller show up here.
     */
    byte[] data;
    public RawBytes(byte[] data)
    {
        this.data=data;
    }
    public final String toString()
    {
        // Decodes the bytes with the platform default charset.
        return new String(data);
    }
}
