/*
 * Accepts file names that start with ecr and end in .xml, ignoring case, so ECR_main.XML passes;
 * the directory is not used.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public final class EcrFileFilter implements FilenameFilter
{

	@Override
	public final boolean accept(final File dir, final String name)
	{
		final String lowerCase = name.toLowerCase();
		if (lowerCase.startsWith("ecr") && lowerCase.endsWith(".xml"))
		{
			return true;
		}
		return false;
	}
}
