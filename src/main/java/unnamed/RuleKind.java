/*
 * Enumeration with exactly two constants, tip then valoare.
 */
package unnamed;

public enum RuleKind {
    tip, valoare
}
