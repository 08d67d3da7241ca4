/*
 * Exposes one static check that passes the group and user id unchanged to
 * NameUniquenessValidator.isNameTaken and returns its answer.
 */
package unnamed;

/**
 * Context of one document generation; decides which form buttons a user gets.
 */
public final class DocumentContext {

    /**
     * True when the user belongs to the department named by group (the print or save group of a
     * form).
     */
    public static boolean isNameTaken(String group, int userId) {
        return NameUniquenessValidator.isNameTaken(group, userId);
    }
}
