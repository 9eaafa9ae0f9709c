/*
 * Holds mutable static ad settings: a unit id string and three integer options that any code can
 * read or overwrite.
 */
package app.util;

public class AdConfig {

    public static String adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static int adType = 11;
    public static int adPosition = 1;
    public static int mode = 0;
}
