/*
 * SAX handler that passes every element's attributes, whatever the element name, to
 * DiskLogic.populateFromAttributes for one shared MultiServerBean.
 */
package unnamed;


import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import ro.ixsanix.restaurant.gui.admin.multiserver.MultiServerBean;

final class MultiServerXmlHandler extends DefaultHandler
{

	private MultiServerBean bean;

	MultiServerXmlHandler(MultiServerBean bean)
	{
		this.bean = bean;
	}

	@Override
	public final void startElement(String uri, String localName, String qName, Attributes attributes)
	{
		try 
		{
			DiskLogic.populateFromAttributes(bean, attributes);
		} 
		catch (Exception e) 
		{
			// Logged and not rethrown, so parsing goes on with the next element.
			AppLogger.logException(this, e);
		}
	}
}
