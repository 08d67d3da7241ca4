/*
 * Two contact kinds, email and telephone, as plain enum constants without data.
 */
package unnamed;

public enum ContactType {
	Email,
	Tel;
}
