package a9;

import io.grpc.Metadata;

/**
 * The transport side of a gRPC client stream (gRPC-okhttp keeps it package-private, as
 * OkHttpClientStream.TransportState): the request headers and path the stream starts with.
 * Writers hold lock.
 */
public final class StreamState {

    public final Object lock = new Object();
    public Metadata requestHeaders;
    public String path;
    public boolean ready;

    /** Records the headers and path of the request; a stream starts only once. */
    public static void streamReady(StreamState state, Metadata metadata, String path) {
        if (state.ready) {
            throw new IllegalStateException("Stream already started");
        }
        state.requestHeaders = metadata;
        state.path = path;
        state.ready = true;
    }
}
