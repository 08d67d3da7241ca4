/*
 * Rebuilds diagram figures from XML during a SAX parse. Each start tag named table, comment or
 * line, in any case, is parsed from its attributes into a Fig and appended to the public figures
 * vector in document order. Table and comment figures are bound to the DataInterface given to the
 * constructor; lines are not. Unknown tags are printed to standard output. An exception while
 * reading one element is printed and that element is skipped, so the rest of the parse continues.
 */
package unnamed;

import java.awt.Color;
import java.util.Vector;

import org.tigris.gef.presentation.Fig;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import ro.prinezo.utils.noarch.Validators;

public final class ShapeXmlHandler extends DefaultHandler {
	private DataInterface diagram;

	public ShapeXmlHandler(DataInterface diagram) {
		this.diagram = diagram;
	}
	
	/**
	 * Collects figures in the order their elements appear; it is complete only after the parse
	 * finishes.
	 */
	public Vector<Fig> figures = new Vector<Fig>();
	@Override
	public final void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		try {
			if (qName.equalsIgnoreCase("table")) {
				ShapeXmlHandler.parseTable(figures, diagram, attributes);
			} else if (qName.equalsIgnoreCase("comment")){
				ShapeXmlHandler.parseComment(figures, diagram, attributes);
			} else if (qName.equalsIgnoreCase("line")) {
				ShapeXmlHandler.parseLine(figures, attributes);
			} else {
				System.out.println("<" + qName + "> from xml is unknown");
			}
		} catch (Throwable x) {
			// Each helper already catches its own errors; this catch only sees what escapes the
			// dispatch itself.
			x.printStackTrace();
		}
	}

	/**
	 * Closing tags need no handling, because each figure is built entirely from its start tag's
	 * attributes.
	 */
	@Override
	public final void endElement(String uri, String localName, String qName) {

	}
	
private static void parseTable(Vector<Fig> figures, DataInterface data, Attributes attributes) {
		try {
			final String type = attributes.getValue("type");
			final String name = attributes.getValue("name");
			final String capacityStr = attributes.getValue("locuri");
			// Capacity stays 1 when locuri is absent or fails Validators.correctInteger.
			int capacitatea = 1;
			if (Validators.correctInteger(capacityStr)) {
				capacitatea = Integer.parseInt(capacityStr);
			}
			String d = attributes.getValue("fullDetails");
			if (d == null) {
				d = "";
			}

			final String virtualaStr = attributes.getValue("virtuala");
			// Stays false when virtuala is absent; Boolean.valueOf returns true only for "true",
			// ignoring case.
			boolean virtuala = false;
			if (virtualaStr != null) {
				virtuala = Boolean.valueOf(virtualaStr);
			}

			// Position and size are required: a missing or non-numeric value throws, and the catch
			// below drops the whole table element.
			int x = Integer.parseInt(attributes.getValue("x"));
			int y = Integer.parseInt(attributes.getValue("y"));

			int width = Integer.parseInt(attributes.getValue("width"));
			int height = Integer.parseInt(attributes.getValue("height"));

			// Only the types patrat and circle produce a figure; any other type is read fully but
			// adds nothing.
			if (type.equals("patrat")) {
				RectangleFig table = new RectangleFig(data, x, y, width, height);
				table.setNodeName(name);
				table.setNrLocs(capacitatea);
				table.setVirtual(virtuala);
				table.setDetails(d);
				figures.add(table);
			} else if (type.equals("circle")) {
				CircleFig table = new CircleFig(data, x, y, width, height);
				table.setNodeName(name);
				table.setNrLocs(capacitatea);
				table.setVirtual(virtuala);
				table.setDetails(d);
				figures.add(table);
			}

		} catch (Throwable x) {
			x.printStackTrace();
		}
}

/**
 * Reads a comment element, for example:
 * 	 <Comment text="A" x="260" y="70" width="90" height="30" fontsize="14" background="-17408" foreground="-16777216">
 */
private static void parseComment(Vector<Fig> figures, DataInterface data,
		Attributes attributes) {
	try {
		final String text = attributes.getValue("text");
		final int x = Integer.parseInt(attributes.getValue("x"));
		final int y = Integer.parseInt(attributes.getValue("y"));
		final int width = Integer.parseInt(attributes.getValue("width"));
		final int height = Integer.parseInt(attributes.getValue("height"));
		final int fontSize = Integer.parseInt(attributes.getValue("fontsize"));
		// Colours arrive as packed int values; new Color(int) takes the low 24 bits as RGB and
		// makes the colour opaque.
		final Color c = new Color(Integer.parseInt(attributes
				.getValue("background")));
		final Color fontc = new Color(Integer.parseInt(attributes
				.getValue("foreground")));

		CommentFig f = new CommentFig(data, x, y, width, height);
									
		f.setTextColor(fontc);
		f.setFillColor(c);
		f.setText(text);
		f.setFontSize(fontSize);

		figures.add(f);

	} catch (Throwable x) {
		x.printStackTrace();
	}
}

private static void parseLine(Vector<Fig> figures,
		Attributes attributes) {
	try {
		final int x = Integer.parseInt(attributes.getValue("x"));
		final int y = Integer.parseInt(attributes.getValue("y"));
		final int x2 = Integer.parseInt(attributes.getValue("x2"));
		final int y2 = Integer.parseInt(attributes.getValue("y2"));
		// A line takes only its two end points and no DataInterface.
		LineFig f = new LineFig(x, y, x2, y2);
		figures.add(f);

	} catch (Throwable x) {
		x.printStackTrace();
	}
}
}
