/*
 * A text field showing a price-tag value for a target object, with pending tag edits kept in
 * updatedValues. A middle or right click reaches showTagDialog through TagFieldMouseAdapter and
 * TagDialogTask. showTagDialog merges a Product target's stored tag values with the pending edits,
 * shows one input per tag name and records each returned value that differs from the one shown. It
 * disables the field, and only loadTarget, directly or through loadValue, enables it again and
 * clears pending edits.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTextField;

import ro.ixsanix.nomenclatura.Product;

public final class TagValueField extends JTextField {
   Object targetObject;
   /**
    * Maps tag name to new value. showTagDialog fills it and loadTarget empties it, and its DEFAULT
    * entry also becomes the field text.
    */
   public Map<String, Object> updatedValues = new Hashtable<String, Object>();
   TagValuesConfig tagValuesInterface;
   String usecasePrefix;

   public TagValueField(TagValuesConfig tagValuesInterface, String usecasePrefix) {
      super(10);

      this.usecasePrefix = usecasePrefix;
      this.tagValuesInterface = tagValuesInterface;

      addMouseListener(new TagFieldMouseAdapter(this));
   }

   public void loadTarget(Object target) {
      this.targetObject = target;

      // Un nou target : resetam nodifficatiile
      updatedValues.clear();
      setEnabled(true);
      setEditable(true);
   }
   
   public void loadValue(String value, Product p) {
      setText(value);
      loadTarget(p);
   }

   @Deprecated
   @Override
   public void setText(String value) {
      super.setText(value);
   }


   void showTagDialog() {
      setEnabled(false);
      setEditable(false);

      Map<String, Map<String, Object>> fieldsMap = Collections.synchronizedMap(new LinkedHashMap<>());
      
      Map tagValuesMap = new HashMap<String, Object>();
      Object targetObj = targetObject;
      // Only Product targets give stored tag values; any other target starts from an empty map.
      if (targetObj != null && targetObj instanceof Product) {
         Product product = (Product) targetObj;
         tagValuesMap = PriceManager.getInstance().getPriceTagValues(product, PriceManager.singleTagMap(null));
      }
      // A doua sursa : modificarile efectuate in acest camp.

      for (String tagName : updatedValues.keySet()) {
         tagValuesMap.put(tagName, updatedValues.get(tagName));
      }

      List<String> tagNames = TagValuesConfig.getTagNames();

      for (String tagName : tagNames) {
         // Each input is prefilled with its merged value, or an empty string when the tag has
         // none.
         Map<String, Object> tagFieldMap = LoggerFactory$1.buildMultiInputField(usecasePrefix + "-" + tagName, "", "wrap", null,
               tagValuesMap.getOrDefault(tagName, ""), true, FieldType2.INPUT_TEXT_STRING);
         fieldsMap.put("value_" + tagName, tagFieldMap);
      }

      Map<String,String> mif = new HashMap<>();
      LoggerFactory$1.buildMultiInputDialog(fieldsMap, mif, tagValuesInterface.title, true,SwingUtils.mainFrame);

      // Values are compared only when the dialog filled the result map; otherwise updatedValues
      // stays as it was.
      if(mif.size()>0) {
         for (String tagName : tagNames) {
            String fieldName = "value_" + tagName;
            String newValue = mif.get(fieldName);
            // Modified?
            if (!newValue.equals(fieldsMap.get(fieldName).get(FieldProperty.DEFAULT_VALUE))) {
               updatedValues.put(tagName, newValue);
            }
         }
      }

      System.out.println("Must modify in DB : " + updatedValues);
      // Only the DEFAULT tag is mirrored into the visible text.
      if (updatedValues.get("DEFAULT") != null) {
         this.setText(updatedValues.get("DEFAULT").toString());
      }

   }

}
