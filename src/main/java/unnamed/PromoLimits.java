package unnamed;

/**
 * Holds integer minimum and maximum values, their nullable ids, and a timestamp.
 */
public final class PromoLimits
{
	public int minValue;
	public int maxValue;
	public Integer minId;
	public Integer maxId;
	public long timestamp;
}
