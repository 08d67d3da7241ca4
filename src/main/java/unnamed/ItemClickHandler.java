/*
 * Forwards mouse presses on an item's quantity field to that item's itemClicked, passing the
 * target panel, unless the handler was created as locked.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ItemClickHandler extends MouseAdapter 
{
	/**
	 * Fixed at construction, so later changes to the panel's locked field do not affect this
	 * handler.
	 */
	private boolean locked;
	private ProductionItemPanel target;
	private ProductionItemPanel item;
	
	ItemClickHandler(ProductionItemPanel item1,boolean locked,ProductionItemPanel target)
	{
		super();
		this.item=item1;
		this.locked = locked;
		this.target=target;
		
	}
	
  public void mousePressed(MouseEvent me) {
      if (!locked) {
          item.itemClicked(target);
      }
  }
}
