/*
 * Supplies the fixed control sequences that this AsciiPrinter variant sends around a print job.
 * getJobStartSequence and getNotaStartFeed build the same string, ending in the inherited nota
 * feed string, and getJobEndSequence ends with a form feed.
 */
package ro.ixsanix.print.printers;

public class SlipPrinter extends AsciiPrinter {
  @Override
  protected final String getJobStartSequence() {
    String x = super.getNotaFeedString();
    StringBuilder sb = new StringBuilder();
    sb.append("\u001b@");
    sb.append("\u001bc4 ");
    sb.append("\u001bc1");
    sb.append("\u001bc0");
    sb.append(x);
    return sb.toString();
  }

  @Override
  protected final String getJobEndSequence() {
    StringBuilder sb = new StringBuilder();
    sb.append("\u001bF1");
    sb.append("\f");
    sb.append("\u001bq");
    return sb.toString();
  }

  @Override
  protected final String getNotaStartFeed() {
    String x = super.getNotaFeedString();
    StringBuilder sb = new StringBuilder();
    sb.append("\u001b@");
    sb.append("\u001bc4 ");
    sb.append("\u001bc1");
    sb.append("\u001bc0");
    sb.append(x);
    return sb.toString();
  }
}
