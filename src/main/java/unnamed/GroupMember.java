/*
 * One group row in a selector: display name, group id and whether it is ticked.
 */
package unnamed;

public final class GroupMember {

    public String name;

    public int groupId;

	public boolean selected;
    
}
