/*
 * Empty scale command that ScaleMessageReader dispatches when the scale sends byte 0x06.
 */
package unnamed;

public final class AckMessage extends ScaleCommand
{
}
