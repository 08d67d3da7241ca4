/*
 * Plain holder of two public fields, set and read directly, with no logic.
 */
package unnamed;

import javax.swing.ImageIcon;

/**
 * A client's picture: the scaled icon and the path of the image file it was read from (null when
 * the client has no picture).
 */
public class AppLogoHolder {
    public ImageIcon icon;
    public String path;
}
