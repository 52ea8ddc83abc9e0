package app.endpoints;

/**
 * Where a connection goes, by URL scheme: one of the app.schemes.SchemeNames constants
 * (0 https, 1 http).
 */
public final class Endpoint {

    public final int scheme;

    public Endpoint(int scheme) {
        this.scheme = scheme;
    }
}
