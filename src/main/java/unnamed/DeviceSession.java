package unnamed;

public final class DeviceSession
{
    public static void initFiscalWire()
    {
        // Adds the fiscalWirePro feature set to the shared FeatureManager instance.
        FeatureManager tmpFeatures = FeatureManager.getInstance();
        tmpFeatures.addFeaturesFor(FiscalWireEdition.fiscalWirePro);
    }

    /**
     * The register session ended (link lost): the tax registration number read from it is
     * forgotten until the device is read again.
     */
    public static void close()
    {
        CrcCalculator.registrationNumber = null;
    }

    /**
     * Set by requestSerialNumber; the register driver reads the serial number (the series in the
     * register's status frame) into CrcCalculator.registrationNumber and clears it.
     */
    public static volatile boolean serialNumberRequested;

    public static void requestSerialNumber()
    {
        serialNumberRequested = true;
    }
}
