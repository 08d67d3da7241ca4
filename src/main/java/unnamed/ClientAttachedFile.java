/*
 * Mutable holder with public fields and no behaviour; callers fill and read it directly.
 */
package unnamed;

import java.util.Date;

/**
 * Plain record holding an id, name, description and date.
 */
public final class ClientAttachedFile {
  public int entryId;
  public String name;
  public String description;
  public Date date;
}
