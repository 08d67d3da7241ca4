/*
 * Captures ContractBillableItem as a Gson TypeToken for reflective deserialization.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import ro.ixsanix.contracte.ContractBillableItem;

public final class ContractBillableItemToken extends TypeToken<ContractBillableItem>{}
