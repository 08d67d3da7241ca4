/*
 * Seventeen constants; ordinal() follows declaration order, from NrCrt at 0 to DataIncepere at 16.
 */
package unnamed;

/**
 * Columns of an employment contract row in the contracts import sheet.
 */
public enum ContractColumn {
    NrCrt,
    Nume,
    CNP,
    Nationalitate,
    Adresa,
    Nr_Contract,
    Tip_Durata,
    COR,
    Stare,
    Salariu,
    EndContract,
    StartSuspendare,
    EndSuspendare,
    ArticolSuspendare,
    NrOre,
    ProgramLucru,
    DataIncepere
}
