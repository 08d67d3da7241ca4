/*
 * Stand-in for the kitchen display (KitchenDroid) app's item status, shared with the POS: the
 * status of a kitchen item as stored in productie_new.status, by its code.
 */
package ro.prinezo.android.kitchendroid;

public enum KitchenDroidStatus
{
	NEW( 1 ),
	IN_PROGRESS( 2 ),
	READY( 3 ),
	DELIVERED( 4 ),
	RETUR( 5 );

	private final int code;

	KitchenDroidStatus( int code )
	{
		this.code = code;
	}

	public int getCode()
	{
		return code;
	}

	/**
	 * The status with the code, or null for an unknown code.
	 */
	public static KitchenDroidStatus getByCode( int code )
	{
		for( KitchenDroidStatus s : values() )
		{
			if( s.code == code )
			{
				return s;
			}
		}
		return null;
	}
}
