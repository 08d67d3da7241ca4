/*
 * Plain holder with two raw List fields, both null until they are set.
 */
package unnamed;

import java.util.List;

/**
 * Root of one exported document in the robot (JSON) export: the header fields and the lines.
 */
public final class UipathExporterRoot {
    public List header;
    public List lines;
}
