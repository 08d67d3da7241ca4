/*
 * Names the fields of a contract record, in their declared order.
 */
package unnamed;

public enum ContractField
{
  NrCrt, Nume, CNP, Nationalitate, Adresa, Nr_Contract, Tip_Durata, COR, Stare,
  Salariu, EndContract, EndSuspendare, StartSuspendare, ArticolSuspendare,
  NrOre, ProgramLucru, DataIncepere;
}
