/*
 * A callback that receives the production item panel that was clicked.
 */
package unnamed;

public interface ItemClickListener
{
	void itemClicked(ProductionItemPanel item);
}
