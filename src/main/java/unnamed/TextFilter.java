/*
 * Matches items by their lowercased full name against a lowercased filter text, either as a prefix
 * or, when matchAnywhere is set, anywhere in the name. Items must be FullNamed, and null is
 * rejected. An empty filter text accepts every non-null item.
 */
package unnamed;

import java.util.Date;

public final class TextFilter {

  public final synchronized boolean accepts(Object obj) {
    if (obj == null)
      return false;
    else {
      FullNamed componentaSuport = (FullNamed) obj;
      if (!matchAnywhere) //accepta doar text care incepe cu filterString
        return componentaSuport.getFullNameLowerCase().startsWith(filterText);
      else //accepta text care contine filterString
        return componentaSuport.getFullNameLowerCase().contains(filterText);
    }
  }

  private String filterText;
  private boolean matchAnywhere = true;

  public TextFilter(boolean matchAnywhere) {
    //Starea initiala
    filterText = "";
    this.matchAnywhere = matchAnywhere;
  }

  public final synchronized void setFilterText(String filterString) {
    String timeString = DateFormats3.timeFormat.format(
        new Date());
    // The text is lowercased to match getFullNameLowerCase; a null argument throws.
    filterText = filterString.toLowerCase();
    System.out.println("Date = " + timeString + " filter string : " +
                       filterText);
  }

}
