package unnamed;

/**
 * Explicitly sets the same values PortSettings2 already defaults to.
 */
public final class DefaultPortSettings extends PortSettings2
{
	public DefaultPortSettings()
	{
        portType = 1;
        dataBits = 8;
        stopBits = 1;
        parity = 0;
	}
}
