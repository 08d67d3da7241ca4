/*
 * BaseEntity extended with free-text code, description and notes fields.
 */
package unnamed;

public final class DetailedEntity extends BaseEntity {
	public String code;
	public String description;
	public String notes;
}
