/*
 * One user line for the table, where selectedUserId holds the chosen column number and 0 means
 * none.
 */
package unnamed;

public final class UsersRow
{
    public int userId;
    public String userName;
    public int selectedUserId;

}
