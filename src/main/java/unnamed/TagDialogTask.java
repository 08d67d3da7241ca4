/*
 * Runnable that opens the tag dialog of the TagValueField that owns the given mouse adapter.
 */
package unnamed;

final class TagDialogTask implements Runnable {
   private TagFieldMouseAdapter target;

   TagDialogTask(TagFieldMouseAdapter target) {
      this.target = target;
   }

   @Override
   public void run() {
      target.owner.showTagDialog();
   }
}
