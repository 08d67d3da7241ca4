/*
 * Static file utilities used across the program: moving, copying and deleting files and trees,
 * reading text, and listing or filtering directory contents. The write...Safely methods write to a
 * temporary file in user.dir/tmp and rename it over the target, falling back to writing the target
 * directly when the rename fails; that directory must already exist, as createTempDir makes it.
 * Directory helpers resolve against the user.dir system property. Free space is read by running
 * dir on Windows or df elsewhere and parsing the text it prints.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Pattern;

import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileOutputStream;


import org.apache.commons.io.FileUtils;

public class FileHelper {

	/**
	 * Muta un fisier dintr-un director in altul
	 * 
	 * @param source
	 *            Fisier sursa
	 * @param targetDir
	 *            Fisierul destinatie
	 * @param name
	 * @return True daca operatia a reusit
	 */
	private static boolean moveFile(File source, File targetDir, String name) {
		boolean success = false;

		// Fails when the source is missing or targetDir is an existing regular file; a missing
		// targetDir is created below.
		if ((source != null) && (targetDir != null) && source.exists() && (!targetDir.isFile())) {
			if (targetDir.exists() || targetDir.mkdirs()) {
				File target = new File(targetDir, name);

				// Ban sursa si destinatia sunt aceleasi fisiere
				if (target.equals(source))
					return true;

				// An existing target is deleted first so it does not block the rename; if that
				// delete fails, renameTo decides the outcome.
				if (target.exists()) {
					if (target.delete())
						;
				}

				try {
					// renameTo reports most failures by returning false rather than throwing, for
					// example when it cannot move across file systems.
					success = source.renameTo(target);
				} catch (Exception e) {
					success = false;
					e.printStackTrace();
				}

			}
		}

		return success;
	}

	/**
	 * Muta toate fisierele dintr-un director in altul.
	 * 
	 * @param files
	 * @param targetDir
	 * @return
	 */
	public static int moveAllFiles(File files[], File targetDir) {

		// Counts only successful moves; null entries are skipped, each file keeps its own name,
		// and a null files array throws.
		int movedFiles = 0;

		for (int i = 0; i < files.length; i++) {
			File source = files[i];
			File target = targetDir;

			if ((source != null) && moveFile(source, target, source.getName())) {
				movedFiles++;
			}
		}

		return movedFiles;
	}

	public static void copyDirectory(String srcDir, String dstDir) throws IOException {

		File workDir = new File(srcDir);

		// listFiles gives null when srcDir is not a readable directory, and the loop then throws
		// NullPointerException. dstDir itself must exist, since only subdirectories are created
		// here before recursing into them.
		File[] fileList = workDir.listFiles();

		for (int i = 0; i < fileList.length; i++) {
			if (fileList[i].isDirectory()) {
				File f = new File(dstDir + File.separator + fileList[i].getName());
				f.mkdirs();
				copyDirectory(srcDir + File.separator + fileList[i].getName(), dstDir + File.separator + fileList[i].getName());
			} else {
				FileInputStream fis = new FileInputStream(fileList[i]);
				FileOutputStream fos = new FileOutputStream(dstDir + File.separator + fileList[i].getName());
				FileHelper.copyStream(fis, fos);
				fos.close();
				fis.close();
			}
		}

	}

	/**
	 * Copy the stream and close both streams
	 * 
	 * @param fis
	 * @param fos
	 * @throws IOException
	 */
	public static void copyAndClose(InputStream fis, OutputStream fos) throws IOException {
		copyStream(fis, fos);

		fos.close();
		fis.close();
	}

	/**
	 * Copies all the bytes from one stream to the other
	 * 
	 * @param is
	 * @param os
	 * @throws IOException
	 */
	public static void copyStream(InputStream is, OutputStream os) throws IOException {
		boolean done = false;
		// A 64 KiB buffer (8192 times 8); the output is flushed after every chunk.
		byte[] buffer = new byte[8192 * 8];

		while (done == false) {
			int count = is.read(buffer);

			// The loop ends only when read reports end of stream with -1; neither stream is closed
			// here.
			if (count == -1)
				done = true;
			else {
				os.write(buffer, 0, count);
				os.flush();
			}

		}
	}

	/**
	 * Packs a file for the handheld link (the export whose path OrderManager.exportProductsXml
	 * gives): its bytes gzipped, then Base64.
	 */
	public static String encodeForTransport(String path) {
		// Any read or compression I/O failure comes back as an unchecked IllegalStateException
		// wrapping it.
		try {
			java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
			java.util.zip.GZIPOutputStream zip = new java.util.zip.GZIPOutputStream(bytes);
			zip.write(java.nio.file.Files.readAllBytes(Paths.get(path)));
			// Closing the gzip stream first writes its trailer, so toByteArray below sees a
			// complete archive.
			zip.close();
			return java.util.Base64.getEncoder().encodeToString(bytes.toByteArray());
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Citeste intregul continut al fisierului in format de text folosind codificare default.
	 * 
	 * @param fileName
	 * @return
	 */
	public static String readFile(String fileName) throws IOException {
		// Every line, the last one included, gets a trailing newline and the original line endings
		// are dropped: a, CRLF, b reads back as a, newline, b, newline.
		return readLines(fileName, "\n", Charset.defaultCharset());
	}

	/**
	 * The Constant NON_DIGITS.
	 */
	private static final Pattern NON_DIGITS = Pattern.compile("(([^0-9]*))");
	/**
	 * The Constant NON_WORDS.
	 */
	private static final Pattern NON_WORDS = Pattern.compile("(\\s*(\\S+)\\s*)");

	/**
	 * Read from a file all the lines separately giving the extra line separator
	 * 
	 * @param filename
	 * @param lineSeparator
	 * @param encoding
	 * @return a String with lines separated by delim line separator
	 */
	private static String readLines(String filename, String lineSeparator, Charset encoding) throws IOException {
		InputStream fis;
		fis = new FileInputStream(filename);
		LineNumberReader lnr = new LineNumberReader(new InputStreamReader(fis, encoding));
		// readLine strips each terminator, which is then replaced by lineSeparator, so the result
		// ends with it unless the file is empty, in which case it is an empty string.
		String line = lnr.readLine();
		String lines = "";
		while (line != null) {
			try {
				lines += line + lineSeparator;
			} catch (Exception e) {
				AppLogger.logExceptionMessage("FileUtils", e);
			} finally {
				line = lnr.readLine();
			}
		}
		lnr.close();
		fis.close();
		return lines;

	}

	public static String getUserDir() {

		String systemDir = System.getProperty("user.dir");

		return systemDir;
	}

	public static File getUserDirFile() {

		String systemDir = System.getProperty("user.dir");
		return new File(systemDir);
	}

	public static String getDataDir(String string) {
		// Builds user.dir/data/<string> and creates it with any parents; a false mkdirs result, as
		// when it already exists, is ignored.
		File directory = new File(System.getProperty("user.dir") + File.separator + "data" + File.separator + string);
		directory.mkdirs();
		return directory.getAbsolutePath();
	}

	/**
	 * The data directory itself (user.dir/data), created if missing.
	 */
	public static String getDataDir() {
		return getDataDir("");
	}

	/**
	 * Generated documents go to the data directory.
	 */
	public static String getOutputDir() {
		return getDataDir();
	}

	/**
	 * The program's directory (user.dir), as a path.
	 */
	public static String getAppDir() {
		return getUserDir();
	}

	/**
	 * The program's directory (user.dir), as a File.
	 */
	public static File getBaseDir() {
		return getUserDirFile();
	}

	public static boolean createDirectories(String path) {
		// mkdirs returns false when the directory already exists, not only on failure.
		return new File(path).mkdirs();
	}

	public static void writeFileSafely(String file, String printableContent) throws IOException {
		boolean moveable = false;
		// createTempFile throws IOException when user.dir/tmp does not exist, and that exception
		// escapes this method.
		File f = File.createTempFile("dvr", "bin", new File(getTempDir()));
		if (f.exists()) {
			writeFile(f.getAbsolutePath(), printableContent);
			File dest = new File(file);
			// The target is only replaced once the full content is in the temp file; when the
			// rename fails, the target is written directly below.
			moveable = f.renameTo(dest);
		}
		if (!moveable) {
			writeFile(file, printableContent);
		}
	}

	public static void writeFile(String f, String content) throws IOException {
		// FileWriter encodes with the platform default charset; the overload that takes an
		// encoding chooses another.
		FileWriter fileWriter = new FileWriter(f);
		fileWriter.write(content);
		fileWriter.flush();
		fileWriter.close();
	}

	public static void writeStringSafely(String f, String content, String encoding) throws IOException {

		boolean moveable = false;
		// Same temp-then-rename steps as writeFileSafely, with the given charset name.
		File file = File.createTempFile("dvr", "bin", new File(getTempDir()));
		if (file.exists()) {
			writeFile(file.getAbsolutePath(), content, encoding);
			File dest = new File(f);
			moveable = file.renameTo(dest);
		}
		if (!moveable) {
			writeFile(f, content, encoding);
		}

	}

	public static void writeFile(String f, String content, String encoding) throws IOException {
		FileOutputStream fos = new FileOutputStream(f);
		// An unknown charset name throws UnsupportedEncodingException, an IOException, after the
		// file has already been created or truncated.
		fos.write(content.getBytes(encoding));
		fos.flush();
		fos.close();
	}

	public static String getTempDir() {
		// Only builds the path user.dir/tmp and creates nothing; each call prints and logs it.
		String temp = System.getProperty("user.dir") + File.separator + "tmp";
		System.out.println("Temp dir : " + temp);
		AppLogger.logFine("FileUtils", "Temp dir : " + temp);
		return temp;
	}

	public final static boolean createTempDir() {
		return new File(FileHelper.getTempDir()).mkdirs();
	}

	public final static boolean mkdirIn(String folder, String innerFolder) {
		File f = new File(folder + File.separator + innerFolder);
		// True only if this call created the directory.
		return f.mkdirs();
	}

	public final static boolean mkdirInUserDir(String abstractFolder) {
		return mkdirIn(System.getProperty("user.dir"), abstractFolder);
	}

	public static void deleteRecursively(File f) {
		if (f.isDirectory()) {
			// Children are deleted first because File.delete fails on a non-empty directory; a
			// failed delete is ignored.
			File subdirs[] = f.listFiles();
			for (int i = 0; i < subdirs.length; i++) {
				deleteRecursively(subdirs[i]);
			}
		}
		f.delete();
	}

	/**
	 * Get the free space from the device specified as set of path names.
	 * 
	 * @param file
	 * @return
	 */
	public static long getFreeSpace(final File file) {
		// -1 means the free space could not be found: no matching line in the dir output, or an
		// IOException. A number that does not parse throws NumberFormatException.
		long freeSpace = -1;

		final String os = System.getProperty("os.name");

		try {
			if (os.indexOf("Windows") != -1)// We are on a Windows
			{
				// The /-c switch drops thousands separators, so the byte count parses as one
				// number.
				final String command = "cmd /c dir /-c " + file.getAbsolutePath();
				// the output of this command is language specific
				final java.lang.Process p = java.lang.Runtime.getRuntime().exec(command);

				final BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
				String str = "";
				while ((str = in.readLine()) != null) {

					// The summary line ends with libres or free depending on the Windows language;
					// for other languages no line matches and -1 is returned.
					if (str.endsWith("libres") || str.endsWith("free")) {
						break;
					}
				}

				if (str == null) {
					return -1;
				}

				// For "3 Dir(s) 123456789 bytes free" the text after the last ")" is " 123456789
				// bytes free", and stripping non-digits leaves 123456789.
				final String freeBytesGroup = str.substring(str.lastIndexOf(")") + 1);

				final String freeBytesStr = NON_DIGITS.matcher(freeBytesGroup).replaceAll("");

				freeSpace = Long.parseLong(freeBytesStr);
			} else if (os.equals("Linux")) {
				// Linux and any other OS use df, whose numbers are in its block units rather than
				// the bytes read on Windows.
				freeSpace = getFreeSpaceLinux(file);
			} else {
				System.err.println("Unknown os=" + os);

				freeSpace = getFreeSpaceLinux(file);
			}
		} catch (final IOException e) {
			e.printStackTrace(System.err);
		}

		return freeSpace;
	} // end of method getFreeSpace(File).

	/**
	 * select only line who starts with "/" (e.g. unix path)
	 */
	private static long getFreeSpaceLinux(final File file) throws IOException {
		final java.lang.Process p = java.lang.Runtime.getRuntime().exec("df");

		final BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
		String str = "";

		final Vector v = new Vector();
		while ((str = in.readLine()) != null) {
			// Keeping only lines that start with / drops the header and file systems that are not
			// device paths.
			if (str.charAt(0) == '/') {
				v.add(str);
			}
		}

		// Scans from the last listed file system back and returns the Available column of the
		// first whose mount point is a prefix of the path. With / listed before /home, the path
		// /home/u is answered from /home. No match gives 0.
		for (int index = v.size() - 1; index >= 0; index--) {
			str = (String) v.elementAt(index);
			final StringTokenizer tk = new StringTokenizer(str);

			final String FileSystemDescriptor = tk.nextToken();
			tk.nextToken(); // skip Total space
			tk.nextToken(); // skip Used space
			final String freeSpaceStr = tk.nextToken();
			tk.nextToken(); // skip % Used space
			final String mount = tk.nextToken(); // get the Mount Point

			if (file.getAbsolutePath().startsWith(mount)) {
				return Long.parseLong(freeSpaceStr);
			}
		}

		return 0;
	} // end of method getFreeSpaceLinux(File).

	/**
	 * Lists all mount points on a Unix system.
	 * 
	 * @return a Vector containing the mount points (String).
	 */
	public static Vector listMountPoints() throws IOException {
		// Takes the sixth column of each df line starting with /; a line with fewer columns throws
		// NoSuchElementException.
		final java.lang.Process p = java.lang.Runtime.getRuntime().exec("df");

		final BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
		String str = "";

		final Vector v = new Vector();
		while ((str = in.readLine()) != null) {
			if (str.charAt(0) == '/') {
				final StringTokenizer tk = new StringTokenizer(str);

				tk.nextToken(); // skip Filesystem
				tk.nextToken(); // skip 1K blocks
				tk.nextToken(); // skip Used
				tk.nextToken(); // skip Available
				tk.nextToken(); // skip Use%

				v.add(tk.nextToken()); // get the Mounted on
			}
		}

		return v;
	} // end of method listMountPoints() .

	public static Object readObject2(String file) {
		Object lista = null;

		// Returns null when the file is missing or reading fails for any reason; the failure is
		// only printed.
		if (new File(file).exists()) {
			ObjectInput s = null;
			try {
				s = new ObjectInputStream(new FileInputStream(file));
				lista = s.readObject();

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (s != null) {
						s.close();
					}
				} catch (Exception e) {

				}
			}

		}
		return lista;

	}

	public static void writeObjectSafely(Object object, String file, String tag) {
		try {

			boolean moveable = false;
			// Same temp-then-rename steps as writeFileSafely; IOExceptions, including one for a
			// non-serializable object, are logged under tag and not thrown.
			File f = File.createTempFile("dvr", "bin", new File(getTempDir()));
			if (f.exists()) {
				writeObjectTo(object, f.getAbsolutePath());
				File dest = new File(file);
				moveable = f.renameTo(dest);
			}
			if (!moveable) {
				writeObjectTo(object, file);
			}
		} catch (IOException e) {
			AppLogger.logExceptionMessage(tag, e);
		}

	}

	private static void writeObjectTo(Object obj, String fileName) throws IOException {
		ObjectOutput output = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(fileName)));
		output.writeObject(obj);
		output.close();
	}

	public static boolean deleteFile(String f) {
		return new File(f).delete();
	}

	public static String readTextLines(String f) throws IOException {
		// Like readFile, but each line ends with a carriage return and line feed.
		return readLines(f, "\r\n", Charset.defaultCharset());
	}

	public static Vector<String> listFileNames(String path) {
		Vector<String> list = new Vector<String>();
		File f = new File(path);
		// listFiles gives null when path is not a directory, which makes the loop throw. Names
		// come back in natural String order, so uppercase sorts before lowercase.
		File files[] = f.listFiles();
		for (File file : files) {
			list.add(file.getName());
		}
		Collections.sort(list);
		return list;
	}

	public static String[] splitExtension(String name) {
		String[] array = new String[2];
		String ext = "";
		String rest = name;
		// Examples: a.tar.gz gives a.tar and gz; .bashrc gives .bashrc and an empty extension,
		// since a dot at index 0 is ignored; x. gives x and an empty extension.
		int index = name.lastIndexOf(".");
		if (index > 0) {
			rest = name.substring(0, index);
			if (index + 1 < name.length()) {
				ext = name.substring(index + 1, name.length());
			}
		}
		array[0] = rest;
		array[1] = ext;
		return array;
	}

	public static boolean copyToFolder(String uri, String folder, String extra) {
		if (folder.startsWith("smb://"))
		{

			return FileHelper.uploadToSmb(uri, extra, "guest", " ", folder);

		}
		if (folder.startsWith("http")) {
			return false;
		}

		try {
			File f = new File(folder);
			if (!f.exists()) {
				if (f.mkdirs()) {
					System.out.println("folder " + f + " created !");
				} else {
					System.out.println("folder " + f + " NOT created !");
				}

			}
			// A missing source file or a failed copy throws IOException here, and the method then
			// returns false.
			FileUtils.copyFileToDirectory(new File(uri), f, true);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		}

		return false;
	}

	private static boolean uploadToSmb(String localFilePath,
			String targetFileName, String user, String password, String targetDir) {
		String userName = user + ":" + password;
		System.out.println("User: " + userName);
		boolean success = false;
		// The file name is appended to targetDir as it is, so targetDir should end with /.
		String path = targetDir + targetFileName;
		System.out.println("Path: " + path);
		SmbFile smbTargetFolder;
		SmbFileOutputStream sfos;
		FileInputStream fis;
		sfos = null;
		fis = null;
		try {
			final SmbFile smbTargetFile = new SmbFile(path);
			smbTargetFolder = new SmbFile(targetDir);
			// A missing remote folder is created and then checked again; success is set only after
			// the whole file has been copied.
			if (!smbTargetFolder.exists()) {
				smbTargetFolder.mkdirs();
			}
			if (smbTargetFolder.exists()) {
				sfos = new SmbFileOutputStream(smbTargetFile);
				fis = new FileInputStream(localFilePath);
				copyStream(fis, sfos);
				success = true;
				System.out.println("Successful" + success);
			} else {
				success = false;
			}
		} catch (Exception e) {
			success = false;
			e.printStackTrace();
		} finally {
			// Both streams are closed even after a failure, each in its own try so one close error
			// does not skip the other.
			if (sfos != null) {
				try {
					sfos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return success;
	}

	public static String getFileName2(String path) {
		String result = "";
		try {
			// Paths.get throws InvalidPathException for a string the platform rejects, and
			// getFileName is null for a root, which throws here. Either case falls back to cutting
			// after the last separator: on Windows, C:\dir\a.txt gives a.txt.
			result = Paths.get(path).getFileName().toString();
		} catch (Throwable e) {
			e.printStackTrace();
			String osname = System.getProperty("os.name").toLowerCase();
			System.out.println("osname : " + osname);
			int index = 0;
			if (osname.startsWith("windows")) {
				index = path.lastIndexOf("\\");
			} else {
				index = path.lastIndexOf(File.separator);
			}
			if ((index > 0) && (index + 1 < path.length())) {
				return path.substring(index + 1, path.length());
			} else {
				return path;
			}
		}
		return result;
	}

	public static String removeExtension(String p) {
		// index > 0 keeps names that start with a dot whole: .profile stays as it is, and a.b.c
		// gives a.b.
		int index = p.lastIndexOf(".");
		if (index > 0) {
			return p.substring(0, index);
		} else {
			return p;
		}
	}

	public static Vector<String> listFiltered(String string, Vector<String> exts) {
		File f = new File(string);
		Vector<String> r = new Vector<String>();
		// A missing directory gives an empty list; an existing plain file makes list return null
		// and the loop throw.
		if (!f.exists()) {
			return r;
		}
		String[] list = f.list(new ExtensionFilter(exts));
		for (int i = 0; i < list.length; i++) {
			r.add(list[i]);
		}

		return r;
	}

}
