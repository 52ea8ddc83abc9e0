package a9;

import io.grpc.MethodDescriptor;

/**
 * A gRPC client stream over okhttp (gRPC-okhttp keeps it package-private, as OkHttpClientStream):
 * the method it calls, whether the request goes as a GET, and its transport state.
 */
public final class ClientStream {

    public final MethodDescriptor<?, ?> method;
    public final StreamState state;
    public boolean useGet;

    public ClientStream(MethodDescriptor<?, ?> method, StreamState state) {
        this.method = method;
        this.state = state;
    }
}
