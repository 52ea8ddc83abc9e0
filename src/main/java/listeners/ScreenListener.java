package listeners;

/**
 * What a ScreenDimens can be told to report to (its listener field). Nothing in the app sets that
 * field or calls it, so no callback is declared.
 */
public interface ScreenListener {
}
