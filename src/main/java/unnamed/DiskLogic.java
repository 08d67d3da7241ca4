package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import org.xml.sax.Attributes;

import ro.prinezo.utils.noarch.Validators;

/**
 * Disk configuration helpers along with text and XML utilities.
 * 
 */
public final class DiskLogic {

    public Date startDate;
    public Date endDate;
    public String label;

    /**
     * Loads the disk configuration hashtable from file.
     * 
     * @return the stored hashtable, or null if there is none
     */
    private synchronized static Hashtable loadConfig() {
	// Anything other than a Hashtable in the file is treated as no configuration.
	Object o = LoggerFactory$1 .loadParametersFromFile("diskconfig.bin");
	if(o instanceof Hashtable) {
	    return (Hashtable) o;
	} else {
	    return null;
	}
    }

    /**
     * Saves the disk configuration to file
     * 
     * @param disks
     *            disk table
     * @param instance
     *            source of the hours and minutes
     */
    public synchronized static void saveConfig(Hashtable disks, TimeSource instance) {
	// The keys are fixed: 0 holds the disk table, 1 the hours and 2 the minutes; readers look them
	// up by these integers.
	Hashtable config = new Hashtable();
	// disks on position 0
	config.put(new Integer(0), disks);
	// hours & minutes on position 1 & 2
	config.put(new Integer(1), instance.getHours());
	config.put(new Integer(2), instance.getMinutes());
	
	// save the hashtable
	LoggerFactory$1 .saveParametersToFile("diskconfig.bin", config);
    }

    /**
     * Reloads the file on every call, and returns null when the file holds no table or the key is
     * null.
     */
    public static Object getConfigValue(Object key) {
	Hashtable loadConfig = loadConfig();
	if(loadConfig != null && key != null) {
	    return loadConfig.get(key);
	}
	return null;
    }

    /**
     * Returns the list of available disks along with their information.
     * 
     * @return vector with DiskInfo
     */
    public static Vector getDisks() {
	// The entry under key 0 is the disk table, keyed by mount point path.
	Hashtable h = (Hashtable) getConfigValue(new Integer(0));

	Vector disks = new Vector();
	// get list of drives
	File[] roots = File.listRoots();
	Vector mounts = new Vector();
	try {
	    // If listing fails, the empty vector stays and no disks are returned.
	    mounts = FileHelper.listMountPoints();
	} catch(IOException ioe) {
	    AppLogger.logExceptionMessage("DiskLogic", ioe);
	}
	// for every drive:
	for(int i = 0; i < mounts.size(); i++) {
	    // check if it's stored in the disk table
	    String di = (String) mounts.elementAt(i);
	    File f = new File(di);
	    DiskInfo info = null;
	    if(h != null) {
		// A stored disk keeps its thresholds and only gets its free space refreshed.
		info = (DiskInfo) h.get(di);
		if(info != null) {
		    info.setFreeSpace(FileHelper.getFreeSpace(f));
		}
	    }
	    if(info == null) {
		// if not, create the info
		info = new DiskInfo();
		info.label = di;
		// A disk not yet stored gets defaults: warning at 2048 and critical at 512, and it is
		// monitored.
		info.warning = 2048;
		info.critical = 512;
		info.setFreeSpace(FileHelper.getFreeSpace(f));
		info.monitor = true;
	    }
	    // add the disk information to the vector
	    disks.add(info);
	}
	return disks;
    }

    /**
     * Converts an array of shorts to hex format.
     * 
     * @param b array of shorts
     * @return hex value
     */
    public static String shortsToHex(short[] b) {
	StringBuffer r = new StringBuffer();
	for(int i = 0; i < b.length; i++) {
	    // A negative short gives eight hex digits from sign extension, for example -1 gives
	    // "FFFFFFFF".
	    String hs = Integer.toHexString(b[i]);
	    r.append(hs);
	    r.append(' ');
	}
	// Each value is followed by a space, including the last one, and no leading zeros are added.
	return r.toString().toUpperCase();
    }

    /**
     * Converts an array of bytes to hex format.
     *Obs: Java bytes are signed, we need to convert them to unsigned
     * 
     * @param b array of bytes
     * @return hex value
     */
    public static String bytesToHex(byte[] b) {
	StringBuffer r = new StringBuffer();
	for(int i = 0; i < b.length; i++) {
	    // The byte is made unsigned, for example -1 becomes 255 and prints as "FF"; 10 prints as
	    // "A", with no padding.
	    int c = b[i];
	    if(c < 0) {
		c += 256;
	    }
	    String hs = Integer.toHexString(c);
	    r.append(hs);
	    r.append(' ');
	}
	return r.toString().toUpperCase();
    }

    /**
     * Strips a string of leading zeros
     * 
     * @param s
     *            string with leading zeros
     * @return s without leading zeros
     */
    public static String stripLeadingZeros(String s) {
	StringBuffer nr = new StringBuffer();
	char[] d = s.toCharArray();
	boolean nz = false;
	for(int i = 0; i < d.length; i++) {
	    // Once a non-zero character is seen, every later character is kept, zeros included;
	    // "00105" becomes "105" and "000" becomes "".
	    if(d[i] != '0' || nz) {
		nr.append(d[i]);
		nz = true;
	    }
	}
	return nr.toString();
    }

    /** Makes a text safe for one CSV field: null becomes "", quotes and separators are dropped, line breaks become spaces. */
    public static String sanitize(String s) {
	return s == null ? "" : s.replaceAll("[\",;]", "").replaceAll("[\r\n]+", " ");
    }

    public static String sanitizeForXml(String s) {
	// Single quotes are removed entirely instead of being escaped to &apos;.
	s = s.replaceAll("'", "");
	return escapeXml(s);
    }

    /**
     * Escapes a string so that it does not interfere with our XML tags
     * 
     * @param s
     *            String
     * @return escaped string
     */
    public static String escapeXml(String s) {
	if(s == null) {
	    s = "";
	}
	// The ampersand must be replaced first, or the & in the entities added later would be escaped
	// again.
	return new String(s)
	        .replaceAll("&", "&amp;").replaceAll("<", "&lt;")
	        .replaceAll(">", "&gt;").replaceAll("\\\\", "&#92;")
	        .replaceAll("\"", "&quot;").replaceAll("'", "&apos;")
	        .replaceAll("\\$", "&#36;")
	        // remove GS V B 0 control sequence
	        .replaceAll("\35VB\0", "")
	        // remove ESC ! n control sequences
	        .replaceAll("\33!\1", "")
	        .replaceAll("\33!\20", "")
	        .replaceAll("\33!\40", "")
	        .replaceAll("\33!\60", "")
	        // remove remaining escape and null characters
	        .replaceAll("\33", "").replaceAll("\0", "");
    }

    /**
     * Wraps the string so that no line is longer than 80 characters.
     * 
     * @param s
     *            string to wrap
     * @return wrapped string
     */
    public static String wrapLines(String s) {
	StringBuffer buf = new StringBuffer();
	int start = 0;
	// Cuts the text into pieces of at most 80 characters, with no regard for words; 170 characters
	// give lines of 80, 80 and 10, each ending in a newline.
	int finish = (start + 80 < s.length()) ? start + 80 : s.length();
	String o = s.substring(start, finish);
	// An empty string returns "" because the first piece is already empty.
	while(o.length() > 0) {
	    buf.append(o);
	    buf.append("\n");
	    start = finish;
	    finish = (start + 80 < s.length()) ? start + 80 : s.length();
	    o = s.substring(start, finish);
	}
	return buf.toString();
    }

    /**
     * Returns true if a line of the file contains the given text
     * 
     * @param fileName
     *            name of the file
     * @param something
     *            text to look for
     */
    public static boolean fileContains(String fileName, String something) {
	LineNumberReader reader = null;
	boolean contains = false;
	try {
	    reader = new LineNumberReader(new FileReader(fileName));
	    // keep reading lines 
	    String line = reader.readLine();
	    while(line != null) { // while there are data
		if(line.contains(something)) {
		    // Reading goes on to the end of the file even after a match; a read error is logged
		    // and gives false.
		    contains = true;
		}
		line = reader.readLine();
	    }
	} catch(IOException ioe) {
	    AppLogger.logExceptionMessage("TextUtils", ioe);
	} finally {
	    try {
		if(reader != null) {
		    reader.close();
		}
	    } catch(IOException ioe2) {
	    }
	}
	return contains;
    }

    /**
     * Reads a section from a text file. If the file does not contain the
     * section start, reading begins at the first line.
     * 
     * @param f
     *            name of the file
     * @param whichSection
     *            text marking the section start
     * @param until
     *            text marking the section end
     * @param includeLastLine
     *            whether the end line is included
     * @return the section text
     */
    public static String readSection(String f, String whichSection, String until, boolean includeLastLine) {
	LineNumberReader reader = null;
	boolean reading = false;
	// If the marker is missing, the whole file is read from its first line, up to the end marker.
	if(!fileContains(f, whichSection)) {
	    reading = true;
	}
	StringBuffer buf = new StringBuffer();
	try {
	    reader = new LineNumberReader(new FileReader(f));
	    // read beginning
	    String line = reader.readLine();
	    while(line != null) { // while there are data
		if(reading) {
		    // check if it's the section end
		    if(line.contains(until)) {
			// we got everything
			if(includeLastLine) {
			    buf.append(line).append('\n');
			}
			break;
		    } else {
			buf.append(line).append('\n');
		    }
		} else if(line.contains(whichSection)) {
		    // start reading once the section start is found
		    reading = true;
		}
		line = reader.readLine();
	    }
	    // The reader is not closed when a read fails; the text gathered so far is still returned.
	    reader.close();
	} catch(IOException ioe) {
	    AppLogger.logExceptionMessage("TextUtils", ioe);
	}
	return buf.toString();
    }

    /**
     * Writes the object's fields into the StringBuffer as attributes.
     * 
     * @param label
     *            label of tag
     * @param buf
     *            StringBuffer
     */
    public static void appendObjectXml(Object o, StringBuffer buf, String label, String prefix) {
	// Writes one self-closing tag, with the attributes of the superclasses first; label and prefix
	// are written without escaping.
	Class c = o.getClass();
	// write the tag beginning
	buf.append("<" + label);
	// add the prefix
	buf.append(" " + prefix);
	// add the classname
	buf.append(" classname=\"" + c.getName() + "\"");
	// add the fields
	appendFields(o, c, buf);
	// finish the open tag
	buf.append("/>\n");
    }

    /**
     * Dynamically writes the fields of an object to the XML
     * 
     * @param c
     *            Class of the object
     * @param buf
     *            StringBuffer to write to
     */
    private static void appendFields(Object o, Class c, StringBuffer buf) {
	// first let's recurse up the chain until the superclass is
	// Object
	Class superclass = c.getSuperclass();
	// Recursion stops at Object, so its own fields are never written.
	if(superclass != java.lang.Object.class) {
	    appendFields(o, superclass, buf);
	}
	// now let's write this class' fields
	Field[] f = c.getDeclaredFields();
	try {
	    for(int i = 0; i < f.length; i++) {
		// Private fields are opened up so that they can be read.
		f[i].setAccessible(true);
		// write field name
		buf.append(" " + f[i].getName());
		buf.append("=\"");
		Object value = null;
		try {
		    // get its value
		    value = f[i].get(o);
		    if(value != null) {
			Class valueClass = value.getClass();
			// if it's primitive
			if(valueClass.isPrimitive()
			        || valueClass == Long.class
			        || valueClass == Integer.class
			        || valueClass == Boolean.class
			        || valueClass == Short.class
			        || valueClass == Byte.class
			        || valueClass == Double.class
			        || valueClass == Double.class) {
			    // just append its value
			    buf.append(value);
			}
			if(value.getClass() == String.class) {
			    String v = (String) value;
			    buf.append(escapeXml(v));
			}
			if(value.getClass() == Timestamp.class) {
			    Timestamp v = (Timestamp) value;
			    // Timestamps and dates are written as milliseconds since the epoch, as
			    // populateFromAttributes expects.
			    buf.append(v.getTime() + "");
			}
			if(value.getClass() == Date.class
			        || value.getClass() == java.sql.Date.class) {
			    Date v = (Date) value;
			    buf.append(v.getTime() + "");
			}
		    }

		} catch(IllegalAccessException e) {
		    throw e;
		}

		// finish the attribute
		buf.append("\"");
	    }
	} catch(IllegalAccessException e) {
	    // Passes the checked exception on unchanged, without a throws clause.
	    throw rethrow(e);
	}
    }

    /**
     * We need to dynamically populate an object's fields from a
     * parsed XML. Handles string, int, long, short, float, double, boolean, timestamp and
     * date setters.
     * 
     * @param o
     *            object to populate
     * @param a
     *            SAX Attributes
     */
    public static void populateFromAttributes(Object o, Attributes a) {
	try {
	    if(o == null) {
		return;
	    }
	    // get the object's class
	    Class c = o.getClass();
	    // and its methods
	    Method[] methods = c.getMethods();
	    for(int i = 0; i < methods.length; i++) {

		Method setter = methods[i];

		// don't bother with it if it's not the setter or it
		// doesn't have exactly one parameter
		if(!setter.getName().startsWith("set")
		        || setter.getParameterTypes().length != 1) {
		    continue;
		}
		// create a field name from the method name
		String fieldName = setter.getName();

		// The attribute name is the setter name without "set", with its first letter made lower
		// case: setPrice reads "price".
		String _fieldName = fieldName.substring(4, fieldName.length());
		String firstChar = String.valueOf(fieldName.charAt(3)).toLowerCase();

		_fieldName = firstChar + _fieldName;

		// get the value for the field
		String value = a.getValue(_fieldName);

		// infer the type of the parameter by the type of the
		// setter
		Class parameterClass = setter.getParameterTypes()[0];
		if(parameterClass == Double.TYPE) {
		    // A missing or invalid number sets 0, and a missing or invalid boolean sets false.
		    Double d = new Double(0);
		    if(Validators.correctDouble(value)) {
			d = NumberParser.parseDouble(value);
		    }
		    // we have a double property
		    // load it on its setter
		    setter.invoke(o, d);
		} else if(parameterClass == Integer.TYPE) {
		    // we have an integer property
		    // load the value as an int
		    Integer integer = new Integer(0);
		    if(Validators.correctInteger(value)) {
			integer = Integer.parseInt(value);
		    }
		    // load it on the setter
		    setter.invoke(o, integer);
		} else if(parameterClass == Boolean.TYPE) {
		    // we have a boolean property
		    // load the value as a boolean
		    Boolean bool = Boolean.FALSE;
		    if(Validators.correctBoolean(value)) {
			bool = Boolean.parseBoolean(value);
		    }
		    // load it on the setter
		    setter.invoke(o, bool);
		} else if(parameterClass == Timestamp.class) {
		    // A missing or invalid timestamp or date leaves that property unchanged.
		    if(Validators.correctBigInteger(value)) {
			Long l = Long.parseLong(value);
			Timestamp ts = new Timestamp(l.longValue());
			setter.invoke(o, ts);
		    }
		} else if(parameterClass == Date.class) {
		    if(Validators.correctBigInteger(value)) {
			Long l = Long.parseLong(value);
			Date d = new Date(l.longValue());
			setter.invoke(o, d);
		    }
		} else if(parameterClass == Long.TYPE) {
		    Long l = new Long(0);
		    if(Validators.correctBigInteger(value)) {
			l = Long.valueOf(Long.parseLong(value));
		    }
		    setter.invoke(o, l);
		} else if(parameterClass == Float.TYPE) {
		    Float fl = new Float(0);
		    if(Validators.correctDouble(value)) {
			Double dd = NumberParser.parseDouble(value);
			fl = new Float(dd.floatValue());
		    }
		    setter.invoke(o, fl);
		} else if(parameterClass == Short.TYPE) {
		    Short sh = new Short((short) 0);
		    if(Validators.correctInteger(value)) {
			sh = Short.valueOf(Short.parseShort(value));
		    }
		    setter.invoke(o, sh);
		} else { // we have a string property
		    // load it on its setter
		    setter.invoke(o, value);
		}
	    }
	} catch(IllegalAccessException iae) {
	    throw rethrow(iae);
	} catch(InvocationTargetException ite) {
	    throw rethrow(ite);
	}
    }

    /**
     * Tests if a string is neither null nor blank.
     * 
     * @param s
     *            String
     * @return s != null && !s.trim().equals("")
     */
    public static boolean isNotBlank(String s) {
	// Strings made only of spaces count as blank.
	return s != null && !s.trim().equals("");
    }

    /**
     * Returns true if a date (given as a string) can be parsed with the
     * given formatter.
     * 
     * @param d
     *            date string
     * @param formatter
     *            SimpleDateFormat
     * @return true if d is a valid date
     */
    public static boolean isValidDate(String d, SimpleDateFormat formatter) {
	if(isNotBlank(d)) {
	    try {
		// Only checks that parsing succeeds; the parsed date is not kept.
		formatter.parse(d);
		return true;
	    } catch(ParseException pe) {
		return false;
	    }
	}
	return false;
    }

    /**
     * Rethrows a checked exception without wrapping it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
	// The unchecked cast lets a checked exception pass through callers that do not declare it; the
	// method never returns normally.
	throw (T) thrown;
    }
}
