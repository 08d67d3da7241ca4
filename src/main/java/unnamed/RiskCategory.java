/*
 * Names a risk by chapter, category and risk factor, and renders that triple as a slash-joined
 * path.
 */
package unnamed;

public final class RiskCategory implements FullNamed
{
    public int id;
    public String chapter;
    public String category;
    public String riskFactor;

    @Override
    public final String getFullNameLowerCase()
    {
        // All three parts must be non-null, or toLowerCase throws NullPointerException.
        return chapter.toLowerCase() + "/" + category.toLowerCase() + "/"
                + riskFactor.toLowerCase();
    }

    @Override
    public final String toString()
    {
        return chapter + "/" + category + "/" + riskFactor;
    }
}
