/*
 * Turns each sale element of an XML stream into a stock adjustment. The product is looked up
 * locally, and a missing product brings an error dialog and is skipped. A name mismatch asks the
 * user to confirm before the ProductStockAdjuster receives the product, the raw quantity text and
 * the parsed price.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import ro.ixsanix.nomenclatura.Product;

public final class SaleXmlHandler extends DefaultHandler
{
   private ProductStockAdjuster sink;
   private Component parent;

   public SaleXmlHandler( final Component parent,
                           final ProductStockAdjuster sink )
   {
      this.sink = sink;
      this.parent = parent;
   }

   @Override
   public final void startElement( String s,
                                   String s2,
                                   String s3,
                                   Attributes attributes )
   {
      // Only the element named sale is handled, matched on qName ignoring case; every other
      // element is passed over.
      if ( s3.equalsIgnoreCase( "sale" ) )
      {
         final String barcode = attributes.getValue( "codBare" );
         final String product = attributes.getValue( "produs" );
         final String quantity = attributes.getValue( "cantitate" );
         final double productPrice = NumberParser.parse( attributes.getValue( "pret" ) );
         // The barcode attribute, not the produs name, is what findProductByName receives.
         final Product productRecord = ProductCatalog.getInstance()
            .findProductByName( barcode );

         if ( productRecord == null )
         {
            LoggerFactory$1.errorDialog( parent, "Produsul \"" + product
               + "\", cu codul \"" + barcode + "\"\n"
               + ", cantitate \"" + quantity + "\"\n" + " nu exista in baza de date locala", "Nu pot adauga" );
            return;
         }
         else
         {
            // Names are compared ignoring case, so a local Pizza and an imported PIZZA go straight
            // through without a dialog.
            final boolean mapeazaNumeManual =
               !productRecord.getName().equalsIgnoreCase( product );

            boolean confirmed = true;

            if ( mapeazaNumeManual )
            {
               confirmed = LoggerFactory$1.confirmDialog( parent, "Codul \"" + barcode + "\""
                     + " are denumire locala \""
                     + productRecord.getName() + "\"" + " si denumire importata \""
                     + product + "\"" + " ,\n cantitate = \""
                     + quantity + "\" .\nAdaugam", "Atentie!" );
            }

            if ( confirmed )
            {
               // adaugam operatia la stoc
               sink.adjustProductStock( productRecord, quantity, productPrice );
            }
         }
      }
   }

   /**
    * Closing tags need no handling, since each sale is complete from the attributes of its start
    * element.
    */
   @Override
   public final void endElement( String s,
                                 String s2,
                                 String s3 )
   {
   }
}
