package ro.prinezo.utils.noarch;

/**
 * Marker: classes implementing it keep their method names when the build is obfuscated.
 */
public interface ProguardKeepMethods {
}
