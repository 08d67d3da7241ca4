package unnamed;

/**
 * A product's picture as ProductCatalog.buildProductImage loads it: the icon (the default one when
 * the product has none) and the path of the exported image file (null without a picture).
 */
public class PictureLoadResult extends AppLogoHolder {
}
