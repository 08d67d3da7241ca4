package unnamed;

import java.lang.reflect.InvocationTargetException;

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
			ByteUtils.populateFromAttributes(bean, attributes);
		} 
		catch (IllegalAccessException e) 
		{
			AppLogger.logException(this, e);
		} 
		catch (InvocationTargetException e) 
		{
			AppLogger.logException(this, e);
		}
	}
}
