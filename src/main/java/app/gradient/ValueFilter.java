package app.gradient;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/**
 * Reads one animation value from JSON, scaled (the role of Lottie's package-private ValueParser,
 * which code outside Lottie cannot implement).
 */
public interface ValueFilter {
    Object readScaled(JsonReader reader, float scale) throws IOException;
}
