/*
 * A single shared instance implements four unrelated callbacks: a byte marshaller for strings, a
 * dialog action that finishes its context, a JSON number reader that scales values, and a failure
 * listener that prints the exception.
 */
package app.handlers;

import app.dialogs.ActionContext;
import app.dialogs.ActionHandler;

import com.google.android.gms.tasks.OnFailureListener;

import java.nio.charset.StandardCharsets;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.Arrays;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

import marshal.ByteMarshaller;

import app.gradient.ValueFilter;

// Percent-encodes bytes outside printable ASCII and the '%' sign itself.
public final class PercentCodec implements ActionHandler, OnFailureListener, ValueFilter, ByteMarshaller {
    public static final PercentCodec INSTANCE = new PercentCodec();
    public static final byte[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    @Override
    public byte[] encode(Serializable obj) {
        // Java bytes are signed, so every UTF-8 byte of a non-ASCII character is negative and
        // fails the < 32 test, and '~' (126) is escaped too. For example, "é", whose UTF-8 bytes
        // are C3 A9, becomes "%C3%A9".
        byte[] decoded = ((String) obj).getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < decoded.length; i++) {
            if ((decoded[i] < 32 || decoded[i] >= 126 || decoded[i] == '%')) {
                // Sized for the worst case: the first i bytes are kept and each remaining byte may
                // grow to three. For "a%b", i is 1, the buffer holds 7, and copyOf trims it to 5
                // for "a%25b".
                byte[] encoded = new byte[i + (decoded.length - i) * 3];
                if (i != 0) {
                    System.arraycopy(decoded, 0, encoded, 0, i);
                }
                int j = i;
                for (; i < decoded.length; i++) {
                    byte b = decoded[i];
                    if (b >= 32 && b < 126 && b != '%') {
                        encoded[j] = b;
                        j++;
                    } else {
                        encoded[j] = '%';
                        // Masking with 0x0F after the shift drops the sign bits of a negative
                        // byte.
                        encoded[j + 1] = PercentCodec.HEX_DIGITS[(b >> 4) & 0x0F];
                        encoded[j + 2] = PercentCodec.HEX_DIGITS[b & 0x0F];
                        j += 3;
                    }
                }
                decoded = Arrays.copyOf(encoded, j);
                break;
            }
        }
        // When no byte needs escaping, the original byte array is returned without copying.
        return decoded;
    }

    @Override
    public Object decode(byte[] parameters) {
        for (int i = 0; i < parameters.length; i++) {
            if (parameters[i] < 32 || parameters[i] >= 126 || (parameters[i] == '%' && i + 2 < parameters.length)) {
                // Output is never longer than input, so a buffer of the input length is enough.
                ByteBuffer buffer = ByteBuffer.allocate(parameters.length);
                int index = 0;
                while (index < parameters.length) {
                    if (parameters[index] == '%' && index + 2 < parameters.length) {
                        try {
                            buffer.put((byte) Integer.parseInt(new String(parameters, index + 1, 2, StandardCharsets.US_ASCII), 16));
                            index += 3;
                            continue;
                        } catch (NumberFormatException ignored) {
                            // Treat as a literal character.
                        }
                    }
                    buffer.put(parameters[index]);
                    index++;
                }
                return new String(buffer.array(), 0, buffer.position(), StandardCharsets.UTF_8);
            }
        }

        // Fast path: every byte here is printable ASCII, and this deprecated constructor maps each
        // byte to the char with the same low eight bits.
        return new String(parameters, 0);
    }

    @Override
    public void handle(ActionContext q) {
        q.finish();
    }

    @Override
    public Object readScaled(JsonReader reader, float scale) throws IOException {
        // nextDouble is narrowed to float before scaling, so the result is a boxed Float.
        return (float) reader.nextDouble() * scale;
    }

    @Override
    public void onFailure(Exception e) {
        e.printStackTrace();
    }
}
