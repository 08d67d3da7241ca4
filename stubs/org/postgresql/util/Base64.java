// Stand-in for org.postgresql.util.Base64, the base64 helper that older PostgreSQL JDBC drivers shipped
// and the current driver no longer has. Only the member the project calls.
package org.postgresql.util;

public class Base64
{
	/**
	 * Decodes base64 text; line breaks and other non-alphabet characters are skipped, as the
	 * driver's helper did.
	 */
	public static byte[] decode (String s)
	{
		return java.util.Base64.getMimeDecoder().decode(s);
	}
}
