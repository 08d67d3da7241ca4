/*
 * Swing file-chooser filter that holds a raw Vector of extension strings and a label. accept tests
 * each file against the list, and getDescription appends " files" to the label.
 */
package unnamed;

import java.io.File;
import java.util.Vector;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts directories so the chooser can still navigate, plus files whose name ends with any
 * listed extension, compared case-insensitively.
 */
public final class MultiExtensionFileFilter extends FileFilter {

  /**
   * Elements are cast to String in accept, so any other element type fails there with
   * ClassCastException. The Vector reference is stored as given, so later changes to it change
   * what is accepted.
   */
  private Vector extensions;
  private String description;

  public MultiExtensionFileFilter(Vector inExtensions,String inDescription) {
    this.extensions = inExtensions;
    this.description = inDescription;
  }

  public final boolean accept(File f) {
    if(f.isDirectory()) {return(true);}
    String name=f.getName().toLowerCase();
    for(int i=0;i<this.extensions.size();i++)
      {
        // Matching is a plain suffix test, so an entry without a leading dot also matches names
        // that merely end in those letters.
        if(name.endsWith(((String)this.extensions.elementAt(i)).toLowerCase()))
          {return(true);}
      }
    return(false);
  }

  /**
   * For a label of "Image" this returns "Image files".
   */
  public final String getDescription() {return this.description+" files";} 
  
}
