/*
 * File-chooser filter that accepts only directories, so plain files are not listed, and describes
 * itself as "Folders".
 */
package unnamed;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class FolderFileFilter extends FileFilter
{
  public FolderFileFilter() {
  }
  
  public final boolean accept(File f) {
    if (f.isDirectory())
      return true;
    
    return false;
  }
  
  public final String getDescription()
  {
    return "Folders";
  }
}
