/*
 * SAX handler that copies attributes of configuration elements into a Properties object. Each
 * param element adds its own name and value pair. Module, section, application and ecr elements
 * each store one attribute under a fixed key of the same name. Element names match ignoring case,
 * and a later element of the same kind overwrites the earlier value.
 */
package unnamed;

import java.util.Properties;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import ro.prinezo.utils.noarch.Validators;

public final class XmlConfigHandler extends DefaultHandler
{
	private boolean			lenient;
	private Properties		properties;

	public XmlConfigHandler(final boolean lenient, final Properties properties)
	{
		super();
		this.lenient = lenient;
		this.properties = properties;
	}

	@Override
	public final void startElement(final String uri, final String localName, final String qName,
			final Attributes attributes)
	{
		if (qName.equalsIgnoreCase("param"))
		{
			final String key = attributes.getValue("name");
			final String value = attributes.getValue("value");
			// Outside lenient mode, a param whose value fails correctString is skipped; lenient
			// mode stores every value.
			if (lenient || Validators.correctString(value))
			{
				properties.put(key, value);
			}
		}
		if (qName.equalsIgnoreCase("module"))
		{
			final String value = attributes.getValue("name");
			properties.put("module", value);
		}
		if (qName.equalsIgnoreCase("section"))
		{
			final String value = attributes.getValue("value");
			properties.put("section", value);
		}
		if (qName.equalsIgnoreCase("application"))
		{
			final String value = attributes.getValue("class");
			properties.put("application", value);
		}
		if (qName.equalsIgnoreCase("ecr"))
		{
			final String value = attributes.getValue("name");
			properties.put("ecr", value);
		}

	}

}
