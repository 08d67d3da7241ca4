package unnamed;

/**
 * Holds an integer code and its description, both set by the constructor.
 */
public final class CodeDescriptionPair
{
	public int code;
	public String description;

	public CodeDescriptionPair(int code, String description)
	{
		this.code = code;
		this.description = description;
	}
}
