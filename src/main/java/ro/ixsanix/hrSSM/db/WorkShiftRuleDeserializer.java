/*
 * Lets Gson build HrWorkShiftRule values through HrWorkShiftRule.buildFromJsonObject; findHistory
 * registers it for that type.
 */
package ro.ixsanix.hrSSM.db;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

import ro.ixsanix.hrSSM.HrWorkShiftRule;

class WorkShiftRuleDeserializer implements JsonDeserializer {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT,
                              JsonDeserializationContext context){
        // getAsJsonObject throws IllegalStateException when the element is not a JSON object, for
        // example a string or an array.
        return HrWorkShiftRule.buildFromJsonObject(json.getAsJsonObject());
    }
}
