/*
 * Lists the seven fisa states, each with a display name and an integer code from 1 to 7. fromState
 * maps a code back to its state.
 */
package unnamed;

/**
 * The states a fisa can be in.
 */
public enum FisaState {
    TEMPORAR("Temporara", 1),
    PLATIT_AVANS("Platit avans", 2),
    CONTRACT_PRINTED("Contract tiparit", 3),
    DEPOZITATA("Depozitata", 4),
    PLATITA_INTEGRAL("Platita integral", 5),
    RESTITUIRE_PRINTED("Restituire tiparita", 6),
    DELETED("Stearsa", 7),;

    /**
     * This code is what fromState accepts, so each constant's value must match a case there.
     */
    public int state;
    String nume;

    FisaState(String nume, int valoare) {
        state = valoare;
        this.nume = nume;
    }

    /**
     * Any code outside 1..7 returns null. For example, fromState(4) gives DEPOZITATA and
     * fromState(0) gives null, so callers must handle null.
     */
    public static FisaState fromState(int i) {
        switch (i) {
            case 1:
                return TEMPORAR;
            case 2:
                return PLATIT_AVANS;
            case 3:
                return CONTRACT_PRINTED;
            case 4:
                return DEPOZITATA;
            case 5:
                return PLATITA_INTEGRAL;
            case 6:
                return RESTITUIRE_PRINTED;
            case 7:
                return DELETED;
            default:
                return null;
        }
    }
}
