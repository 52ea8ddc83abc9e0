/*
 * Declares the operations for writing HTTP/2 frames on a connection, using okhttp's Settings and
 * ErrorCode types and okio Buffer payloads. Each frame method can throw IOException. flush is a
 * call of its own, separate from the frame calls. Being Closeable, an implementation is released
 * through close.
 */
package transport.frames;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Settings;
import okio.Buffer;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

public interface FrameWriter extends Closeable {
    void ackSettings(Settings peerSettings) throws IOException;

    void connectionPreface() throws IOException;

    void data(int streamId, int length, Buffer buffer, boolean endStream) throws IOException;

    void flush() throws IOException;

    void goAway(ErrorCode errorCode, byte[] debugData) throws IOException;

    void headers(boolean outFinished, int streamId, List headerBlock) throws IOException;

    /**
     * Returns the data-frame length limit as an int, unlike windowUpdate, whose increment is a
     * long.
     */
    int maxDataLength();

    void ping(int payload1, int payload2, boolean ack) throws IOException;

    void rstStream(int streamId, ErrorCode errorCode) throws IOException;

    void settings(Settings settings) throws IOException;

    void windowUpdate(int streamId, long windowSizeIncrement) throws IOException;
}
