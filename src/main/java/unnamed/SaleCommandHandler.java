/*
 * Runs a configured shell command whenever a SALE_ADDED event arrives. A file name is built from
 * the sale's creation time, its type and the configured extension, and is then placed into the
 * MessageFormat command pattern. The process's output and error streams are drained on daemon
 * threads while onEvent blocks until the process exits. With exit code 0 the file name is stored
 * as the item's reference, and other event types do nothing.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Date;

import org.apache.commons.io.IOUtils;

public final class SaleCommandHandler implements EventListener
{
    /**
     * the shell command to execute when a sale is added
     */
    private String commandPattern;

    /**
     * the output file extension
     */
    private String fileExtension;

    public SaleCommandHandler(final String commandPattern,
                              final String fileExtension)
    {
        this.commandPattern = commandPattern;
        this.fileExtension = fileExtension;
    }

    public final void onEvent(final EventMessage ub)
    {
        Runtime rt;
        // The pattern is parsed on every event, and an invalid pattern throws
        // IllegalArgumentException here, before the event type is checked.
        MessageFormat mf = new MessageFormat(commandPattern);

        switch (ub.type)
        {
            case SALE_ADDED:
            {
                PromoItem item = (PromoItem) ub.obj;
                Date createdAt =
                new Date(item.createdAt);

                String timeString =
                DateFormats3.underscoreDateTimeFormat.format(createdAt);

                // For a sale of type X with extension pdf, this gives <time>_X.pdf, where <time>
                // is createdAt formatted by underscoreDateTimeFormat.
                String invoiceFileName = timeString + "_" +
                                         item.type + "." +
                                         fileExtension;

                // The file name is the only format argument, so in a MessageFormat pattern it is
                // argument {0}.
                String cmdString =
                AppUtils.formatMessage(mf, new String[] {invoiceFileName});

                // now execute the command pattern
                try
                {
                    rt = Runtime.getRuntime();
                    // Runtime.exec(String) splits the command on whitespace and starts no shell,
                    // so quotes, pipes and redirections in the pattern are not interpreted.
                    Process proc = rt.exec(cmdString);
                    // Closing stdin at once tells the command that no input will arrive.
                    proc.getOutputStream().close();

                    // The command's output and errors are read and dropped on threads of their own,
                    // so a command that writes much cannot stop on a full pipe.
                    for (final InputStream output : new InputStream[] {proc.getInputStream(), proc.getErrorStream()})
                    {
                        Thread reader = new Thread(() -> {
                            try (InputStream in = output)
                            {
                                IOUtils.consume(in);
                            }
                            catch (IOException ex)
                            {
                                ex.printStackTrace();
                            }
                        });
                        // Daemon threads do not keep the JVM running if the command never
                        // finishes.
                        reader.setDaemon(true);
                        reader.start();
                    }

                    // Blocks the caller of onEvent until the command exits, with no timeout.
                    int exitVal = proc.waitFor();

                    AppLogger.logFine(this, "Command exitValue: " + exitVal);

                    System.out.println("Command exitValue: " + exitVal);

                    // Only exit code 0 sets the reference, and any other code leaves it unchanged.
                    if (exitVal == 0)
                    {
                        item.reference =
                        invoiceFileName;
                    }
                }

                catch (IOException ex)
                {
                    // If exec fails or the wait is interrupted, the stack trace is printed and the
                    // item is left unchanged.
                    ex.printStackTrace();
                }
                catch (InterruptedException iex)
                {
                    iex.printStackTrace();
                }

                break;
            }
            default:
                break;
        }
    }
}
