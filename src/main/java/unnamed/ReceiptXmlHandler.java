/*
 * SAX handler that renders an XML receipt template into plain printer text. Elements inside a line
 * tag add text, padding, escape codes and raw characters to a line buffer, and the end of each
 * line copies that buffer into output. A sales or comenzi element repeats the template at uri once
 * per item through a child handler and appends what the child produced. The values map supplies
 * the field texts that info elements print.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public final class ReceiptXmlHandler extends DefaultHandler {
	
	public StringBuffer output;
	private StringBuffer line;
	private Hashtable values;
	private Vector items;
	private XMLReader reader;
	private ReceiptXmlHandler child;
	private String uri;
	private String cutterSequence;
	
	/**
	 * Leaves every collaborator null, so it suits a child handler whose values a parent sets
	 * before each parse, as startElement does with child.values.
	 */
	public ReceiptXmlHandler() {}
	
	public ReceiptXmlHandler(Hashtable values,
							 Vector items,
							 XMLReader reader,
							 ReceiptXmlHandler child,
							 String uri,
							 String cutterSequence) {
		this.values = values;
		this.items = items;
		this.reader = reader;
		this.child = child;
		this.uri = uri;
		this.cutterSequence = cutterSequence;
	}
	
	@Override
	public final void startElement(String namespaceURI,
									String localName,
									String qName,
									Attributes attrs) throws SAXException {
		if (qName.equalsIgnoreCase("document")) {
			output = new StringBuffer();
		}
		
		if (qName.equalsIgnoreCase("line")) {
			line = new StringBuffer();
		}
				
		if (qName.equalsIgnoreCase("sales")) {
			// Items must be NotaLine here, or the cast throws ClassCastException. For each item
			// the child gets a fresh values map and the same reader parses uri again; child.output
			// is read right after, so the child must be the handler that receives that parse's
			// events.
			for (int i = 0; i < items.size(); i++) {
				NotaLine item = (NotaLine) items.elementAt(i);
				Hashtable values = new Hashtable();
				values.put("produs", item.product);
				values.put("cantitate", item.quantity);
				values.put("pret", item.ppu);
				values.put("valoare", item.total);
				
				child.values = values;
				try {
					reader.parse(uri);
					output.append(child.output);
				} catch (IOException e) {
					AppLogger.logException(this, e);
				}
			}
		}
		
		if (qName.equalsIgnoreCase("comenzi")) {
			// Items must be BonLine here; there is no price key, so an info field named pret
			// prints nothing.
			for (int i = 0; i < items.size(); i++) {
				BonLine item = (BonLine) items.elementAt(i);
				Hashtable values = new Hashtable();
				values.put("produs", item.name);
				values.put("cantitate", item.quantity);				
				values.put("valoare", item.value);
				
				child.values = values;
				try {
					reader.parse(uri);
					output.append(child.output);
				} catch (IOException e) {
					AppLogger.logException(this, e);
				}
			}
		}
		
		if (qName.equalsIgnoreCase("space")) {
			// A missing or non-numeric size throws NumberFormatException out of the parse; the
			// first character of char is repeated size times, e.g. size 3 with char - appends ---.
			int size = Integer.parseInt(attrs.getValue("size"));
			String character = attrs.getValue("char");
			
			for (int i = 0; i < size; i++) {
				line.append(character.substring(0, 1));
			}
		}
		
		if (qName.equalsIgnoreCase("text")) {
			String value = attrs.getValue("value");
			
			line.append(value);
		}
		
		if (qName.equalsIgnoreCase("info")) {
			int size = Integer.parseInt(attrs.getValue("size"));
			String field = attrs.getValue("field");
			String align = attrs.getValue("align");

			boolean rightAlign = false;
			
			if (align != null && align.equalsIgnoreCase("right")) {
				rightAlign = true;
			}
  		
			// Field values come from the current values map; when field or its value is absent
			// nothing is appended, and otherwise the value is padded with spaces to size, on the
			// right side when align is right.
			String value = field != null ? (String) values.get(field) : null;
			
			if (field != null && value != null) {
				String formatted = NumberParser.pad(size,
				                                         value,
				                                         Character.valueOf(' '),
				                                         rightAlign);
				
				line.append(formatted);
			}
		}
		
		if (qName.equalsIgnoreCase("esc")) {
			// Prefixes the ESC control character to the value attribute, producing a printer
			// escape sequence.
			String value = "\u001b" + attrs.getValue("value");			
			line.append(value);
		}
		
		if (qName.equalsIgnoreCase("cutter")) {
			line.append(cutterSequence);
		}
		
		if (qName.equalsIgnoreCase("int")) {
			try {
				// Appends the character with the given numeric code, e.g. value 10 appends a line
				// feed; a non-numeric value is logged and skipped.
				int value = Integer.parseInt(attrs.getValue("value"));
				
				line.append((char) value);
			} catch (NumberFormatException e) {
				AppLogger.logException(this, e);
			}
		}
	}
	
	@Override
	public final void endElement(String namespaceURI, String localName, String qName) {
		if (qName.equalsIgnoreCase("line")) {
			// A line that collected no text adds nothing to output, not even a newline.
			if (line.length() > 0) {			
				output.append(line.toString() + '\n');
			}
		}
	}
	
	@Override
	public final void warning(SAXParseException e) {
		// Warnings and recoverable errors are only logged so parsing goes on; fatal errors keep
		// DefaultHandler's behaviour of throwing.
		AppLogger.logException(this, e);
	}
	
	@Override
	public final void error(SAXParseException e) {
		AppLogger.logException(this, e);
	}
}
