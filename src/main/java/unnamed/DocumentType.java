/*
 * Lists the kinds of document, each carrying a short lowercase key and a display name.
 */
package unnamed;

public
enum DocumentType
{
   NIR ( "nir" , "NIR" ),
   BON_CONSUM_INTERN     ( "bon_consum_intern" , "Bon Consum" ),
   BON_TRANSFER_INTERN   ( "bon_transfer_intern" , "Bon Transfer" ),
   CHITANTA_INTERN       ( "chitanta_intern" , "Chitanta" ),
   LOT_NR_AUTOMAT        ( "lot" , "Lot" ),
   PRODUCTIE             ( "proces_productie" , "Raport productie" ),
   CONTRACT_INTERN       ( "contract" , "Contract" );

   /**
    * Both fields are public and not final, so any code can reassign them at run time.
    */
   public String key;
   public String nume;

   DocumentType(
         final String key ,
         final String nume)
   {
      this.key = key;
      this.nume = nume;
   }
}
