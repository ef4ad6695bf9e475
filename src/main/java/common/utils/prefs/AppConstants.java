/*
 * Holds one public, mutable, static string, hashKey, readable across the app.
 */
package common.utils.prefs;

public class AppConstants {

    public static String  hashKey = "YOUR_HASH_KEY";

    public AppConstants() {
    }

}
