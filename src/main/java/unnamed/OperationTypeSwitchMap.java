/*
 * Maps HrTipOperatie ordinals to case numbers 1 to 3 for incetare, suspendare and
 * incetare_suspendare; every other type stays 0. Catching NoSuchFieldError leaves a slot at 0 if
 * that constant is absent.
 */
package unnamed;

import ro.ixsanix.hrSSM.HrTipOperatie;

final class OperationTypeSwitchMap {
   static final int[] hrTipOperatieCases = new int[HrTipOperatie.values().length];

   static {
      try {
         hrTipOperatieCases[HrTipOperatie.incetare.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }

      try {
         hrTipOperatieCases[HrTipOperatie.suspendare.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }

      try {
         hrTipOperatieCases[HrTipOperatie.incetare_suspendare.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
   }
}
