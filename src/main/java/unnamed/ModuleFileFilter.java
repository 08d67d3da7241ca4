/*
 * Accepts file names that start with module and end in .xml, ignoring case, so Module1.XML passes;
 * the directory is not used.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public final class ModuleFileFilter implements FilenameFilter
{

	@Override
	public final boolean accept(final File dir, final String name)
	{
		final String lowerCase = name.toLowerCase();
		if (lowerCase.startsWith("module") && lowerCase.endsWith(".xml"))
		{
			return true;
		}
		return false;
	}

}
