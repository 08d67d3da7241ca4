package unnamed;

/**
 * A module screen whose actions are allowed by the user's add, modify and manage rights
 * (canAdd, canModify, canManage).
 */
public abstract class PermissionPanel extends ModulePanel {
}
