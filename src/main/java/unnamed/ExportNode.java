/*
 * Plain holder for the title and description of one exported record.
 */
package unnamed;

public final class ExportNode {

    String title;
    String description;

}
