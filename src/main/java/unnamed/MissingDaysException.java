/*
 * Checked exception that carries a list of day strings, zileLipsa, and a camera string for whoever
 * catches it.
 */
package unnamed;

import java.util.Vector;

public final class MissingDaysException extends Exception {

	public MissingDaysException(Vector<String> zileLipsa, String camera)
	{
		this.zileLipsa = zileLipsa;
		this.camera = camera;
	}

	Vector<String> zileLipsa;
	String camera;

}
