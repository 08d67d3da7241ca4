/*
 * SAX handler that fills the module's template map from message elements. Each element's type
 * attribute becomes the key and its text attribute the value.
 */
package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import ro.ixsanix.restaurant.modules.afisajclientserial.Module;

public final class MessageXmlHandler extends DefaultHandler {
  private Module  module;

  public MessageXmlHandler(final Module module) {
    this.module = module;
  }

  public final void startElement(final String namespaceURI, final String localName,
      final String qName, final Attributes attributes) {
    // Element names are matched without regard to case.
    if (qName.equalsIgnoreCase("message")) {
      // valueOf throws when the type attribute is missing or is not an EventType constant name,
      // and the exception aborts parsing.
      final EventType type = EventType.valueOf(attributes.getValue("type"));
      final String text = attributes.getValue("text");
      Module.getTemplates(this.module).put(type, text);
    }
  }
}
