/*
 * Reads one provider start tag's attributes into public fields, without advancing the parser. A
 * tag other than provider makes require throw XmlPullParserException and returns null. A missing
 * icon drawable throws MissingResourceException, which is not caught and reaches the caller.
 */
package unnamed;

import android.content.res.Resources;

import java.io.IOException;
import java.util.MissingResourceException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

final class SearchProviderInfo
{
    private SearchProviderInfo()
    {
    }

    public static SearchProviderInfo parse(XmlPullParser parser, Resources resources, String packageName)
    {
        SearchProviderInfo info = new SearchProviderInfo();
        String drawableName;
        try
        {
            parser.require(XmlPullParser.START_TAG, null, "provider");
            String val = parser.getAttributeValue(null, "default");
            // Boolean.parseBoolean returns true only for "true" in any case, so a missing
            // attribute gives false.
            info.isDefault = Boolean.parseBoolean(val);
            info.isProtected = Boolean.parseBoolean(parser.getAttributeValue(null, "protected"));
            info.name = parser.getAttributeValue(null, "name");
            info.url = parser.getAttributeValue(null, "url");
            info.id = parser.getAttributeValue(null, "id");
            info.suggestUrl = parser.getAttributeValue(null, "suggest");
            drawableName = parser.getAttributeValue(null, "icon");
            // getIdentifier returns 0 when no drawable of that name exists in the package, which
            // is the case tested next.
            info.iconResId = resources.getIdentifier(drawableName, "drawable", packageName);
            if(info.iconResId == 0)
            {
                throw new MissingResourceException((new StringBuilder("Unable to find icon drawable ('" + drawableName + "') for predefined search engine: ")).append(info.name).toString(), null, drawableName);
            }
        }
        catch(XmlPullParserException ex)
        {
            info = null;
        }
        catch(IOException ex)
        {
            info = null;
        }
        return info;
    }

    public String id;
    public int iconResId;
    public boolean isDefault;
    public boolean isProtected;
    public String name;
    public String suggestUrl;
    public String url;
}
