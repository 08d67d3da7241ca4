package unnamed;

/**
 * Explicitly sets the same values PortSettingsPureJava already defaults to.
 */
public final class DefaultPortSettings extends PortSettingsPureJava
{
	public DefaultPortSettings()
	{
        portType = 1;
        dataBits = 8;
        stopBits = 1;
        parity = 0;
	}
}
