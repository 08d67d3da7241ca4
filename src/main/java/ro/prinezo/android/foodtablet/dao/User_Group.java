/*
 * Links one user to one group as an ORMLite row, so a user in several groups has several rows;
 * both sides are loaded when a row is read.
 */
package ro.prinezo.android.foodtablet.dao;

import java.io.Serializable;

@unnamed.ComponentBinding(value = "user_group")
public class User_Group implements Serializable {
    @com.j256.ormlite.field.DatabaseField(unique = true, generatedId = true)
    private Integer id;
    @com.j256.ormlite.field.DatabaseField(foreign = true, foreignAutoRefresh = true)
    private User id_user;
    @com.j256.ormlite.field.DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Groups id_group;

    @Override
    public String toString() {
        return "User_Group{" +
                "id_user=" + id_user +
                ", id_group=" + id_group +
                '}';
    }
}
