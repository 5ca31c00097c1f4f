/*
 * Static pass-throughs that send a key to SystemProperties.getSystemProperty or, with a default,
 * to SystemFlags.getBooleanProperty.
 */
package app.config;

public final class StringHelper {

    public static final String resolveString(String key) {
        return SystemProperties.getSystemProperty(key);
    }

    public static final boolean resolveBoolean(String key, boolean defaultValue) {
        return SystemFlags.getBooleanProperty(key, defaultValue);
    }

}
