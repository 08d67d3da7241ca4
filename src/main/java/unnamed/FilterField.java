/*
 * Two filter attribute names as enum constants, with no data attached.
 */
package unnamed;

public enum FilterField {
	nume,
	exclude,
	
	
}
