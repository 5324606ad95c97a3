/*
 * Builds JSON fragments by wrapping text in double quotes, e.g. quote("products") gives "products"
 * in quotes, with no escaping.
 */
package fenvitec.co.purchasing;

public final class StringFormatter {
    public static String quote(String word) {
	return '"' + word + '"';
    }

    public static String makeKeyValue(String key, String value) {
	return quote(key) + ":" + quote(value);
    }
}
