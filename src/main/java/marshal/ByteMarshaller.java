package marshal;

import java.io.Serializable;

/**
 * Turns a value into bytes and back, as a metadata value travels on the wire (the role gRPC's
 * Metadata marshallers play; PercentCodec is the percent-encoding one for status messages).
 */
public interface ByteMarshaller {
    byte[] encode(Serializable value);

    Object decode(byte[] bytes);
}
