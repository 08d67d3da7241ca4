/*
 * Holds a dialog title and builds tag names: DEFAULT at index 0, then each PriceManager price tag
 * name in order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class TagValuesConfig {
   public String title;

   public TagValuesConfig(String title) {
      this.title = title;
   }

   public static List<String> getTagNames() {
      List<String> values = new ArrayList<String>();
      PriceManager.getInstance().getPriceTags().stream().forEach(tag -> values.add(tag.getName()) );
      values.add(0, "DEFAULT");
      return values;
   }

}
