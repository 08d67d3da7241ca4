/*
 * Mutable record of one run of a process template: its state, start and end times, description,
 * string attributes, parent id, sequence and priority. attributesToJson renders the attributes as
 * pretty-printed JSON with Gson.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;
import java.util.Hashtable;
import java.util.Map;

import ro.ixsanix.utils.productieprocess.ProductieProcessState;
import ro.ixsanix.utils.productieprocess.ProductieProcessTemplate;

/**
 * Runtime instance of a ProductieProcessTemplate.
 */
public final class ProcessInstance {

  public int id;

  public String name;

  /** the current state */
  public ProductieProcessState state;

  /** the start date/time */
  public java.util.Date startDate;

  /** the end date/time */
  public java.util.Date endDate;

  /** user description */
  public String description;

  /** a map of key,value pairs */
  public Map<String, String> attributes;

  /** parent id */
  public int parentId;

  public int sequence;

  public int priority;

  public ProductieProcessTemplate template;

  /**
   * New instances start in the NEW state with an empty description, an empty attribute table and
   * parentId -1.
   */
  public ProcessInstance() {
    state = ProductieProcessState.NEW;
    description = "";
    attributes = new Hashtable();
    parentId = -1;
  }

  public final String attributesToJson() {
    Gson gson = new GsonBuilder().setPrettyPrinting().create();
    // Null attributes serialize as an empty JSON object, {}.
    if (attributes != null) {
      return gson.toJson(attributes);
    }
    else {
      return gson.toJson(new Hashtable());
    }
  }
}
