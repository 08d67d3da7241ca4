package unnamed;

public abstract class EncodedBase
{
	// default character encoding
	protected String encoding = "8859_1";
}
