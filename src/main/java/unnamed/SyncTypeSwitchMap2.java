/*
 * Maps each SyncType constant's ordinal to a case number, 1 to 15 in the order listed, so that
 * code can branch on those numbers; unlisted constants read 0. Each assignment sits in its own try
 * block that swallows NoSuchFieldError. A constant that is absent at run time therefore leaves its
 * slot at 0 instead of breaking class initialization.
 */
package unnamed;

final class SyncTypeSwitchMap2
{
   /**
    * The array is sized from values().length when the class initializes, so every ordinal falls
    * inside it.
    */
   static final int[] syncTypeCases = new int[SyncType.values().length];

   static
   {
      try
      {
         // For example, SYNC_NOTA reads 1 and SYNC_TOMBOLA_TICKETS reads 15, whatever their
         // ordinals are.
         syncTypeCases[SyncType.SYNC_NOTA.ordinal()] = 1;
      }
      catch ( NoSuchFieldError e )
      {
      }
      try
      {
         syncTypeCases[SyncType.SYNC_PRODUCT.ordinal()] = 2;
      }
      catch ( NoSuchFieldError e )
      {
      }
      try
      {
         syncTypeCases[SyncType.SYNC_NIR.ordinal()] = 3;
      }
      catch ( NoSuchFieldError e )
      {
      }
      try
      {
         syncTypeCases[SyncType.SYNC_STOCK.ordinal()] = 4;
      }
      catch ( NoSuchFieldError e )
      {
      }
      try
      {
         syncTypeCases[SyncType.SYNC_MAT_PRIMA.ordinal()] = 5;
      }
      catch ( NoSuchFieldError e )
      {
      }
      try
      {
         syncTypeCases[SyncType.SYNC_RETETA.ordinal()] = 6;
      }
      catch ( NoSuchFieldError e )
      {
      }
      try
      {
         syncTypeCases[SyncType.SYNC_MENIU.ordinal()] = 7;
      }
      catch ( NoSuchFieldError e )
      {
      }
      try
      {
         syncTypeCases[SyncType.SYNC_CONTCLIENT.ordinal()] = 8;
      }
      catch ( NoSuchFieldError e )
      {
      }
      try
      {
         syncTypeCases[SyncType.SYNC_CARDURI.ordinal()] = 9;
      }
      catch ( NoSuchFieldError e )
      {
      }
      try
      {
         syncTypeCases[SyncType.SYNC_EV_DEF.ordinal()] = 10;
      }
      catch ( NoSuchFieldError e )
      {
      }
      try
      {
         syncTypeCases[SyncType.SYNC_EV_INSTANCE.ordinal()] = 11;
      }
      catch ( NoSuchFieldError e )
      {
      }
      try
      {
         syncTypeCases[SyncType.SYNC_EV_CLIENTS.ordinal()] = 12;
      }
      catch ( NoSuchFieldError e )
      {
      }
      try
      {
         syncTypeCases[SyncType.SYNC_PARTENER_NEW.ordinal()] = 13;
      }
      catch ( NoSuchFieldError e )
      {
      }
      try
      {
         syncTypeCases[SyncType.SYNC_CLIENTS_LOCATIONS.ordinal()] = 14;
      }
      catch ( NoSuchFieldError e )
      {
      }
      try
      {
         // A new case needs its own try block after this one with the next number, 16, so that the
         // case numbers stay distinct.
         syncTypeCases[SyncType.SYNC_TOMBOLA_TICKETS.ordinal()] = 15;
      }
      catch ( NoSuchFieldError e )
      {
      }
   }
}
