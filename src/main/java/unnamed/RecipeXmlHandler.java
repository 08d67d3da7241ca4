/*
 * Imports recipes from a SAX stream into the local catalog under a name prefix. A reteta start
 * element creates or updates the recipe product inside one transaction, adding its section and
 * category when they are missing, and records its document id. Each recipeentry start element
 * queues an ingredient line. The closing document element swaps the stored ingredient lines for
 * that document with the queued ones and then resets all state, so the state carries across
 * elements in that order.
 */
package unnamed;

import java.awt.Color;
import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.nomenclatura.Sectie;
import ro.ixsanix.stocks.Stock;
import ro.ixsanix.utils.tva.Tva;
import ro.prinezo.utils.noarch.Validators;

final class RecipeXmlHandler
   extends DefaultHandler
{
   private String lastValue = "";

   /**
    * Holds the ingredient lines queued by recipeentry elements until the closing document element
    * applies or drops them.
    */
   private Vector<ProductRecord2> pendingLines = new Vector<ProductRecord2>();
   /**
    * Stays at -1 until a reteta element resolves the product's cached id, and is reset to -1 after
    * each document.
    */
   private int documentId = -1;
   private Product product = null;
   private String prefix;
   private OrderManager importContext;

   RecipeXmlHandler( final OrderManager importContext, final String prefix )
   {
      this.importContext = importContext;
      this.prefix = prefix;
   }

   @Override
   public final void endElement( String uri, String localName, String qName )
   {
      if ( qName.equalsIgnoreCase( "document" ) )
      {
         // Queued lines are applied only when a recipe product was read and
         // dataSyncIgnoreRemoteRecipeItems is false; otherwise the reset below drops them.
         if ( product != null
         && AppConfig3.getInstance().dataSyncIgnoreRemoteRecipeItems == false )
         {
            // The existing lines for the document are removed before the queued ones are added, so
            // a re-sent recipe replaces its ingredient list.
            final java.util.List<ProductRecord2> existingLines = importContext.listStockLines( documentId, 1 );
            for( final ProductRecord2 line : existingLines )
            {
               importContext.removeIngredient( product.getName(), line.maximum, line.productName, line.unitPrice );
            }

            for( final ProductRecord2 line : pendingLines )
            {
               importContext.addIngredient( documentId, line.quantity, line.minimum, line.unitPrice, line.productName, product.getName() );
            }
         }

         // The reset runs for every document element, whether or not lines were applied, so no
         // state reaches the next document.
         pendingLines.clear();
         lastValue = "";
         product = null;
         documentId = -1;
      }
   }

   @Override
   public final void startElement( String uri,
                                   String localName,
                                   String qName,
                                   Attributes attributes )
   {
      if ( qName.equalsIgnoreCase( "recipeentry" ) )
      {
         final ProductRecord2 line = new ProductRecord2();

         final String stockUniqueId = attributes.getValue( "stock_unique_id" );
         final String productUniqueId = attributes.getValue( "product_unique_id" );
         final double quantityValue = AppUtils.parseNumber(attributes.getValue( "quantity" ));

         // A stock reference takes precedence: when Validators.correctString accepts
         // stock_unique_id, the line takes the stock's label and id; otherwise the prefixed
         // product is looked up.
         if ( Validators.correctString( stockUniqueId ) )
         {
            // cauta stock-ul
            final Stock stock = importContext.stockLogic.findStock( stockUniqueId );

            line.productName = stock.getLabel();

            // The stock id goes into quantity, while the product branch below fills minimum
            // instead. In both branches the quantity attribute ends up in unitPrice.
            line.quantity = stock.getId();
         }
         else
         {
            // The product unique id is the product's name (see OrderManager.sendRecipeXml), looked
            // up with the prefix its import gave it, and the result is used without a null check.
            final Product catalogProduct = importContext.catalog.findFirstProduct( prefix + productUniqueId );

            line.minimum = catalogProduct.getId();

            line.productName = catalogProduct.getName();
         }
         line.unitPrice = quantityValue;
         pendingLines.add( line );
      }


      if ( qName.equalsIgnoreCase( "reteta" ) )
      {
         // cream un produs
         product  = new Product();
         try
         {
            // Copies the element's attributes into the product. If this throws
            // IllegalAccessException or InvocationTargetException, the error is logged below and
            // all catalog work for this element is skipped.
            DiskLogic.populateFromAttributes(product,attributes);

            try
            {
               // Section and category names get the prefix before lookup: with prefix A_ and
               // categorie Pizza, the lookup is for A_Pizza.
               final String sectieName = prefix + attributes.getValue( "sectie" );
               final String categorieName = prefix + attributes.getValue( "categorie" );
               final double price = AppUtils.parseNumber(attributes.getValue( "price" ));
               final DoubleValues priceValue = new DoubleValues( price );

               // cautam sectia dupa nume, daca nu exista, se adauga
               Sectie sectie = importContext.catalog.getSectionByName( sectieName );

               // cauta categoria dupa nume, daca nu exista, se adauga.
               Categorie categorie = importContext.catalog.getCategoryByCode( categorieName );

               // A missing section is created and then reloaded by its new id, so the category
               // creation below has a section id to use.
               if ( sectie == null )
               {
                  final int sectionId = importContext.catalog.addSectionRecord( sectieName, "", "" );
                  sectie = importContext.catalog.getSectionById( sectionId );
                  AppLogger.logFine( this, "Added new sectie : " + sectieName );
               }
               if ( categorie == null )
               {
                  // The new category gets the first entry listTvas returns. An empty list makes
                  // get(0) throw IndexOutOfBoundsException, which this method does not catch.
                  final Tva tva = TvaManager.getInstance().listTvas().get(0);

                  categorie = importContext.catalog.createCategory( sectie.getId(),
                                                   categorieName,
                                                   Color.WHITE.getRGB(),
                                                   sectie.getId()+"",
                                                   tva.getId(),
                                                   false,
                                                   0d );
                  AppLogger.logFine( this, "Added new categ : " + categorie );
               }

               // Only the prefixed codSync decides between updating an existing product and
               // inserting a new one; the names are prefixed in both cases.
               product.setName( prefix + product.getName() );
               product.setNumeCasa( prefix + product.getNumeCasa() );
               product.setNumeSectie( prefix + product.getNumeSectie() );
               String codSync = prefix + product.getCodSync();

               Product existing;
               if ((existing = importContext.catalog.getProductByCode(codSync)) != null)
               {
                  // Update path: keeps the existing id, moves the product to the resolved
                  // category, saves it with the new price and replaces its barcodes with those in
                  // the comma-separated barcodes attribute.
                  product.setId(existing.getId());
                  product.setIdCategorie( categorie.getId() );

                  documentId = importContext.getCachedId(existing.getId());

                  importContext.catalog.saveProduct( product, null, priceValue );

                  final Vector barcodes = NumberParser.split( attributes.getValue( "barcodes" ), ',' );

                  importContext.catalog.replaceBarcodes( product.getId(), barcodes );

                  AppLogger.logFine(this,"Update product : "+product);
               }
               else
               {
                  // Insert path: stores the prefixed sync code and creates the product through
                  // persistOrder, using the next category number as its order. The product then
                  // takes the returned id and gains each barcode.
                  product.setCodSync(codSync);

                  final int orderNo = importContext.catalog.nextCategoryNumber();

                  final Vector lastValues;
                  (lastValues = new Vector<String>()).add(lastValue);

                  final int productId = importContext.persistOrder( categorie.getId(),
                                                       product.getName(),
                                                       priceValue,
                                                       new Vector(),
                                                       orderNo,
                                                       product.getNumeCasa(),
                                                       product.getNumeSectie(),
                                                       product.getLiber1(),
                                                       product.getLiber2(),
                                                       "",
                                                       product.isUzIntern(),
                                                       true,
                                                       product.isExportCantar(), new Vector(), null,
                                                       product.getCodSync(),
                                                       lastValues );

                  // On both paths documentId comes from getCachedId of the product id. endElement
                  // uses it to find and replace the ingredient lines.
                  documentId = importContext.getCachedId(productId);

                  product.setId(productId);

                  AppLogger.logFine( this, "Added new product : " + product );

                  final Vector barcodes = NumberParser.split(attributes.getValue("barcodes"), ',');

                  for( final Object o : barcodes )
                  {
                     final String barcode = (String) o;

                     importContext.catalog.addBarcode( productId, barcode );
                  }
               }
               // The commit covers any section, category and product writes made above. An
               // SQLException rolls them back, and end() runs either way.
               importContext.transactionManager.commit();
            }
            catch( SQLException s )
            {
               AppLogger.logException( this, s );
               try
               {
                  importContext.transactionManager.rollback();
               }
               catch( SQLException rollbackError )
               {
                  AppLogger.logException( this, rollbackError );
               }
            }
            finally
            {
               importContext.transactionManager.end();
            }
            if (false) {
                throw (IllegalAccessException) null;
            }
            if (false) {
                throw (java.lang.reflect.InvocationTargetException) null;
            }
         }
         catch( final IllegalAccessException itarg )
         {
            AppLogger.logException( this, itarg );
         }
         catch( final InvocationTargetException invinte )
         {
            AppLogger.logException( this, invinte );
         }
      }
   }
}
