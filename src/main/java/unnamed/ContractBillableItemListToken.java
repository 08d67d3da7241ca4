/*
 * Captures the generic type Vector<ContractBillableItem> so Gson can deserialize a list of
 * billable items.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Vector;

import ro.ixsanix.contracte.ContractBillableItem;

public final class ContractBillableItemListToken extends TypeToken<Vector<ContractBillableItem>>{}
