/*
 * Part of the backend stand-in (see BackendServer): stands in for the server's mail service. The
 * e-mails it "sends" (one-time codes) are kept per address, where a test reads them as the
 * address's inbox.
 */
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class EmailOutbox {

    private final Map<String, List<String>> mails = new HashMap<>();

    /** The outbox of the given server. */
    public static EmailOutbox of(BackendState state) {
        return state.part(EmailOutbox.class, EmailOutbox::new);
    }

    synchronized void send(String address, String text) {
        mails.computeIfAbsent(address.toLowerCase(), key -> new ArrayList<>()).add(text);
    }

    /** The mails sent to the address, oldest first. */
    public synchronized List<String> inbox(String address) {
        return new ArrayList<>(mails.getOrDefault(address.toLowerCase(), new ArrayList<>()));
    }

    /** The code in the last mail sent to the address, or null if none was sent. */
    public synchronized String lastCode(String address) {
        List<String> inbox = inbox(address);
        if (inbox.isEmpty()) {
            return null;
        }
        String last = inbox.get(inbox.size() - 1);
        return last.substring(last.lastIndexOf(' ') + 1);
    }
}
