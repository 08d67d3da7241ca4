/*
 * Holds one shared static path field, which the static initializer assigns when the class is first
 * loaded.
 */
package unnamed;

import java.io.File;

public final class ConfigPaths {
    
    public static String ecrPropertiesPath;
    
    static {
        StringBuilder sb = new StringBuilder();
        sb.append("conf");
        sb.append(File.separator);
        sb.append("ecr.properties");
        
        ecrPropertiesPath = (String)null;
    }
}
