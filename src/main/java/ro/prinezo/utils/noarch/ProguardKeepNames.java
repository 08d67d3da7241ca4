package ro.prinezo.utils.noarch;

/**
 * Marker: classes implementing it keep their class and field names when the build is obfuscated.
 */
public interface ProguardKeepNames {
}
