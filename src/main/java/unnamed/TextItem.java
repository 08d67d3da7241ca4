/*
 * Serializable holder for one text line; toString gives "null" when text is null.
 */
package unnamed;

import java.io.Serializable;

public final class TextItem implements Serializable {	
	
	String text;
	
	
	public TextItem( String textLine) {
		text=textLine;
		
	}


	public final String toString() {			
			return ""+text;	
		}
	
	
	
}
