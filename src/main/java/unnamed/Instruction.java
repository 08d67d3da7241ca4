/*
 * Pairs an instruction code with its display name, both package-private.
 */
package unnamed;

public final class Instruction
{
    String code;
    String name;
}
