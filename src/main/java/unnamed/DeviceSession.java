package unnamed;

public final class DeviceSession
{
    public static void initFiscalWire()
    {
        // Adds the fiscalWirePro feature set to the shared FeatureManager instance.
        FeatureManager tmpFeatures = FeatureManager.getInstance();
        tmpFeatures.addFeaturesFor(FiscalWireEdition.fiscalWirePro);
    }
}
