package app.schemes;

/**
 * The URL schemes an endpoint can have, stored as an int: 0 https, 1 http.
 */
public abstract class SchemeNames {

    public static final int HTTPS = 0;

    public static final int HTTP = 1;

    /**
     * The scheme as it is written in a URL; an unknown value is named by its number.
     */
    public static String nameOf(int scheme) {
        switch (scheme) {
            case HTTPS:
                return "https";
            case HTTP:
                return "http";
            default:
                return "scheme " + scheme;
        }
    }
}
