/*
 * Holds one accounting line: its amounts, text fields and the ids linking it to a document, line
 * and source, with -1 meaning none. The constructor settles the direction once, from the caller's
 * value or from which amount is present and nonzero, and nothing recomputes it when debit or
 * credit change later. formatDate renders the date with the shared dash pattern.
 */
package unnamed;

import java.util.Date;

/**
 * Line of an accounting document. The direction is either supplied or derived from which of debit
 * and credit is set and nonzero.
 */
public final class RegCasaEntry
{

   /**
    * Direction examples: debit 5.0 and credit null give DEBIT; debit 0.0 and credit 7.0 give
    * CREDIT; debit 3.0 and credit 2.0 give DEBIT, since debit is tested first; debit 0.0 and
    * credit 0.0, or both null, give NONE.
    */
   public RegCasaEntry(int documentId, String reference, String description,
         String unit, Double debit, Double credit, Date date, int quantityKind,
         String note, String batchNumber, int direction, int lineId, int sourceId,
         int lineNumber)
   {
      // The instance initializer's -1 defaults for sourceId and lineId run before this body, so
      // the passed values always win.
      this.reference = reference;
      this.description = description;
      this.unit = unit;
      this.debit = debit;
      this.credit = credit;
      this.documentId = documentId;
      this.date = date;
      this.quantityKind = quantityKind;
      this.note = note;
      this.batchNumber = batchNumber;
      this.lineId = lineId;
      this.sourceId = sourceId;
      this.lineNumber = lineNumber;
      // an explicit direction wins; otherwise it is derived from the debit/credit amounts
      if (direction != 0)
         this.direction = direction;
      else
       if (debit != null && credit == null)
         this.direction = Direction.DEBIT;
      else if (credit != null && debit == null)
         this.direction = Direction.CREDIT;
      else if (credit != null || debit != null)
       if (Math.abs(debit.doubleValue()) > 0.0D)
         this.direction = Direction.DEBIT;
       else if (Math.abs(credit.doubleValue()) > 0.0D)
         this.direction = Direction.CREDIT;
       else
         this.direction = Direction.NONE;
      else
      this.direction = Direction.NONE;
   }
   
   /**
    * Used for lines with no document, line or source: documentId, quantityKind, lineId, sourceId
    * and lineNumber are all -1.
    */
   public RegCasaEntry(String ref, String desc, String um, Double db, Double cr, Date date, String note,
         String batchNumber, int direction)
   {
      // All four ids and quantityKind become -1, so an entry built here never points at a
      // document, line or source.
      this(-1, ref, desc, um, db, cr, date, -1, note, batchNumber, direction, -1, -1, -1);
   }

   /**
    * Formats the date with the shared dash pattern; date must be non-null.
    */
   public final String formatDate()
   {
      return DateFormats3.dashDateFormat.format(date);
   }

   public String reference;
   public String description;
   public String unit;
   public String note;
   public Double debit;
   public Double credit;
   public int documentId;
   int lineNumber;
   /**
    * May be null when the caller passes null; formatDate then cannot be used.
    */
   Date date;
   int quantityKind;
   int sourceId;
   int lineId;
   String batchNumber;
   /**
    * Either the caller's nonzero value, kept even if it is not a Direction constant, or one of
    * DEBIT, CREDIT and NONE derived from the amounts.
    */
   public int direction;
   {
      sourceId = -1;
      lineId = -1;
   }
}
