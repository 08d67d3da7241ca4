/*
 * Holds lookup tables that turn an enum constant's ordinal into a case number starting at 1, so
 * that code can branch on those numbers. Constants that are not listed keep 0. Each slot is filled
 * inside its own try block that swallows NoSuchFieldError. A constant missing from the enum at run
 * time therefore leaves its slot at 0 instead of failing the class's static initialization.
 */
package unnamed;

import ro.ixsanix.restaurant.base.ZeroPriceNotaPrintEnum;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.StockLogic.STOCK_IMPORT_TYPE;

public final class ImportTypeSwitchMaps
{
   static final int[] zeroPriceNotaPrintEnumCases;
   static final int[] stockImportTypeCases;
   public static final int[] categoryTypeCases = new int[CategoryType.values().length];

   static
   {
      try
      {
         categoryTypeCases[CategoryType.RETETA_SAU_SERVICIU.ordinal()] = 1;
      }
      catch ( NoSuchFieldError e )
      {
      }
      try
      {
         categoryTypeCases[CategoryType.MARFA.ordinal()] = 2;
      }
      catch ( NoSuchFieldError e )
      {
      }
      // Each array is sized from values().length when the class initializes. Any ordinal of that
      // enum, including ones added later, stays inside the array and reads 0 unless it is assigned
      // here.
      stockImportTypeCases = new int[StockLogic.STOCK_IMPORT_TYPE.values().length];
      try
      {
         stockImportTypeCases[StockLogic.STOCK_IMPORT_TYPE.ADD_ALWAYS.ordinal()] = 1;
      }
      catch ( NoSuchFieldError e )
      {
      }
      try
      {
         stockImportTypeCases[StockLogic.STOCK_IMPORT_TYPE.UPDATE_BY_NAME.ordinal()] = 2;
      }
      catch ( NoSuchFieldError e )
      {
      }
      zeroPriceNotaPrintEnumCases = new int[ZeroPriceNotaPrintEnum.values().length];
      try
      {
         zeroPriceNotaPrintEnumCases[ZeroPriceNotaPrintEnum.DISABLED.ordinal()] = 1;
      }
      catch ( NoSuchFieldError e )
      {
      }
      try
      {
         zeroPriceNotaPrintEnumCases[ZeroPriceNotaPrintEnum.NONZERO_DISCOUNTED_PRICE.ordinal()] = 2;
      }
      catch ( NoSuchFieldError e )
      {
      }
      try
      {
         zeroPriceNotaPrintEnumCases[ZeroPriceNotaPrintEnum.NONZERO_ORIGINAL_PRICE.ordinal()] = 3;
      }
      catch ( NoSuchFieldError e )
      {
      }
   }
}
