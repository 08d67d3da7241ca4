/*
 * Holds two contracts together with their owning ContractService in package-visible fields.
 */
package unnamed;

import ro.ixsanix.contracte.Contract;

final class ContractPair
{
  Contract contract;
  Contract otherContract;
  ContractService owner;

  ContractPair( ContractService owner, Contract thisOneBroke, Contract close )
  {
    this.owner = owner;
    this.contract = thisOneBroke;
    this.otherContract = close;
  }
}
