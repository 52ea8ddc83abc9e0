package app.ports;

/**
 * Gives the port an address uses when it names none.
 */
public interface PortProvider {

    int defaultPort();
}
