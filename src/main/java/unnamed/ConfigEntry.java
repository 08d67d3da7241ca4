/*
 * One configuration row: its id, label and value, plus a selected flag that the cell renderer
 * highlights.
 */
package unnamed;

public final class ConfigEntry
{
	public int id;
	
	public String name;
	
	public String value;
	
	public boolean selected = false;
	
	public ConfigEntry(int id, String name, String value) {
		this.id = id;
		this.name = name;
		this.value = value;
	}
	
}
