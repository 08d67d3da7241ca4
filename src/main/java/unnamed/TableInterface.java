/*
 * Joins DiagramCallbacks with Serializable and adds no members.
 */
package unnamed;

import java.io.Serializable;

public interface TableInterface extends Serializable, DiagramCallbacks
{

}
