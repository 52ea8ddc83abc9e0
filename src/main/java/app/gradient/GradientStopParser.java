/*
 * Turns a flat JSON number list into a Lottie GradientColor. The numbers are read as color stops
 * of position, red, green and blue, plus optional trailing opacity stops. The two position sets
 * are merged and every merged position gets one ARGB color. The same object also acts as a camera
 * size filter: accepts compares a size's width, height or area against stopCount, with kind
 * choosing which test applies. readScaled may write stopCount, either from the data when it is -1
 * or to 2 for the four-value form, and later calls on the same instance reuse that stored value.
 */
package app.gradient;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Arrays;

import com.airbnb.lottie.model.content.GradientColor;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.utils.GammaEvaluator;
import com.airbnb.lottie.utils.MiscUtils;
import com.otaliastudios.cameraview.size.Size;
import com.otaliastudios.cameraview.size.SizeSelectors;

import java.io.IOException;

/**
 * Parses gradient color and opacity stops from JSON and tests screen points against a threshold.
 * Both jobs share stopCount: it is the threshold for accepts and the color-stop count for
 * readScaled, and toString overwrites it for kinds 8 to 29.
 */
public final class GradientStopParser implements ValueFilter, SizeSelectors.Filter {
    /**
     * Mutable and public. readScaled may rewrite it during a call, so an instance used for several
     * parses keeps the first derived count unless it is reset to -1 between calls.
     */
    public int stopCount;
    /**
     * Fixed at construction; it selects the comparison in accepts and the label branch in
     * toString.
     */
    public final int kind;

    /**
     * stopCount starts at the int default 0 here. readScaled only works the count out from the
     * data when stopCount is -1, so with 0 no color stops are read unless the four-value form
     * below sets it to 2.
     */
    public GradientStopParser(final int kind) {
        this.kind = kind;
    }

    /**
     * Kinds 2 and 3 test width, 4 and 5 test height, and 6 tests area, each with <= or >=. Every
     * other kind, including 0, 1 and 7 and up, uses the default area >= test.
     */
    @Override
    public boolean accepts(Size point) {
        switch (this.kind) {
            case 2:
                // Inclusive bound: with stopCount 1280, a size of width exactly 1280 is accepted.
                return point.getWidth() <= this.stopCount;
            case 3:
                return point.getWidth() >= this.stopCount;
            case 4:
                return point.getHeight() <= this.stopCount;
            case 5:
                return point.getHeight() >= this.stopCount;
            case 6:
                // The area is an int product, so it wraps once width times height passes
                // Integer.MAX_VALUE. Example with kind 6 and stopCount 1000000: 1280x720 gives
                // 921600, which is accepted.
                return (point.getWidth() * point.getHeight()) <= this.stopCount;
            default:
                // Any kind other than 2 to 6 lands here. With the same 1280x720 size and threshold
                // 1000000, this test rejects it.
                return (point.getWidth() * point.getHeight()) >= this.stopCount;
        }
    }

    /**
     * Flat number list layout: stopCount groups of (position, r, g, b) with each value in 0..1.
     * Any numbers after those are (position, opacity) pairs. Returns a GradientColor with one ARGB
     * color per merged position.
     */
    @Override
    public Object readScaled(JsonReader reader, float scale) throws IOException {
        // Holds every number read, narrowed from double to float, in input order; the
        // stop-splitting below indexes straight into it.
        final ArrayList<Float> list = new ArrayList<Float>();
        // BEGIN_ARRAY is taken as the start of an array. For any other token the values are read from
        // the current context without begin/end calls, so the matching endArray below must stay
        // under the same flag.
        final JsonReader.Token token = reader.peek();
        final boolean isArray = token == JsonReader.Token.BEGIN_ARRAY;
        if (isArray) {
            reader.beginArray();
        }
        // Reads until the end of the array or the current context. Every token up to that end must
        // be numeric for nextDouble.
        while (reader.hasNext()) {
            list.add((float)reader.nextDouble());
        }
        // A list of exactly four numbers whose position is 1.0 describes a single color. It
        // becomes two identical stops at 0 and 1, so [1, .2, .4, .6] becomes [0, .2, .4, .6, 1,
        // .2, .4, .6]. stopCount is forced to 2 whatever it held before.
        if (list.size() == 4 && list.get(0) == 1.0f) {
            list.set(0, 0.0f);
            list.add(1.0f);
            list.add(list.get(1));
            list.add(list.get(2));
            list.add(list.get(3));
            this.stopCount = 2;
        }
        if (isArray) {
            reader.endArray();
        }
        // Integer division counts every full group of four, opacity numbers included. For example,
        // 10 numbers give 2 color stops and leave one opacity pair, while 12 numbers give 3 color
        // stops and leave no opacity pairs.
        if (this.stopCount == -1) {
            this.stopCount = list.size() / 4;
        }
        // Both arrays are sized by stopCount. Any other negative value throws
        // NegativeArraySizeException, and a count needing more than list.size() numbers makes
        // list.get throw IndexOutOfBoundsException.
        final float[] positions = new float[this.stopCount];
        final int[] colors = new int[this.stopCount];
        // red and green live outside the loop because one group spans four iterations. Offset 1
        // sets red, offset 2 sets green, and offset 3 combines them with blue into the stop's
        // color.
        int red = 0;
        int index = 0;
        int green = 0;
        // index walks the flat list: stopIndex is index / 4 and index % 4 picks the field. For
        // example, index 6 is stop 1, offset 2, which is green.
        while (index < this.stopCount * 4) {
            final int stopIndex = index / 4;
            // Widened to double so the scaling below runs in double arithmetic; the position
            // branch casts it back to float.
            final double value = list.get(index).floatValue();
            switch (index % 4) {
                // index is never negative, so index % 4 is always 0 to 3 and this branch never
                // runs.
                default: {
                    break;
                }
                case 3: {
                    // Each component is scaled by 255 and truncated, so 0.5 gives 127. Alpha is
                    // fixed at 255 here, and any opacity is applied only in the merge further
                    // down.
                    colors[stopIndex] = Color.argb(255, red, green, (int)(value * 255.0));
                    break;
                }
                case 2: {
                    green = (int)(value * 255.0);
                    break;
                }
                case 1: {
                    red = (int)(value * 255.0);
                    break;
                }
                case 0: {
                    // Positions are kept strictly increasing so the binary searches below can find
                    // them. A position not greater than the previous one becomes the read value
                    // plus 0.01, so 0.5 followed by 0.5 stores 0.5 and 0.51.
                    if (stopIndex > 0) {
                        if (positions[stopIndex - 1] >= value) {
                            positions[stopIndex] = (float)value + 0.01f;
                            break;
                        }
                    }
                    positions[stopIndex] = (float)value;
                    break;
                }
            }
            ++index;
        }
        // Wraps the parsed arrays. The merge below reads positions and colors back through its
        // getters and finally replaces this object.
        GradientColor colorStops = new GradientColor(positions, colors);
        // Opacity data exists only when numbers remain after the stopCount * 4 color values.
        if (list.size() > this.stopCount * 4) {
            // Each opacity stop takes two numbers. An odd leftover count makes the final position
            // write land one past the array and throw ArrayIndexOutOfBoundsException.
            float[] opacityPositions = new float[(list.size() - this.stopCount * 4) / 2];
            float[] opacities = new float[opacityPositions.length];
            int opacityIndex = 0;
            for (int listIndex = this.stopCount * 4; listIndex < list.size(); ++listIndex) {
                // stopCount * 4 is even, so each pair starts on an even list index: even indexes
                // hold positions, odd indexes hold opacities, and opacityIndex advances after each
                // opacity.
                if (listIndex % 2 == 0) {
                    opacityPositions[opacityIndex] = list.get(listIndex);
                }
                else {
                    opacities[opacityIndex] = list.get(listIndex);
                    ++opacityIndex;
                }
            }
            // Merge the sorted color stop positions with the opacity stop positions, dropping duplicates
            float[] colorPositions = colorStops.getPositions();

            // With no color positions, the opacity positions are used alone. With no opacity
            // positions, the color positions stay as they are.
            float[] mergedPositions = colorPositions;
            if (colorPositions.length == 0) {
                mergedPositions = opacityPositions;
            } else if (opacityPositions.length != 0) {
                // Sized as if no position were shared. Each shared position leaves one slot unused
                // at the end, which the copy below trims.
                final float[] combined = new float[colorPositions.length + opacityPositions.length];
                int duplicates = 0;
                int colorCursor = 0;
                int opacityCursor = 0;
                // Two-cursor merge of two ascending arrays, with NaN marking an exhausted side.
                // Example: colors [0, 1] and opacities [0, 0.5, 1] give 0 (shared), 0.5, 1
                // (shared), then two NaN slots. Trimming by 2 duplicates leaves [0, 0.5, 1].
                for (int i = 0; i < combined.length; i++) {
                    float colorPosition = colorCursor < colorPositions.length ? colorPositions[colorCursor] : Float.NaN;
                    float opacityPosition = opacityCursor < opacityPositions.length ? opacityPositions[opacityCursor] : Float.NaN;
                    // The negated comparisons make a NaN color position count as not smaller. The
                    // opacity position is therefore taken when it is not after the color position
                    // or when the color side is used up.
                    if (!Float.isNaN(opacityPosition) && !(colorPosition < opacityPosition)) {
                        // Equal positions are written once and both cursors advance, so the
                        // duplicate count grows by one.
                        if (!Float.isNaN(colorPosition) && !(opacityPosition < colorPosition)) {
                            combined[i] = colorPosition;
                            colorCursor++;
                            opacityCursor++;
                            duplicates++;
                        } else {
                            combined[i] = opacityPosition;
                            opacityCursor++;
                        }
                    } else {
                        // Once both sides are exhausted this branch writes NaN into the trailing
                        // slots; only the leading combined.length - duplicates entries are kept.
                        combined[i] = colorPosition;
                        colorCursor++;
                    }
                }
                if (duplicates == 0) {
                    mergedPositions = combined;
                } else {
                    final float[] copyOfRange = new float[combined.length - duplicates];
                    System.arraycopy(combined, 0, copyOfRange, 0, copyOfRange.length);
                    mergedPositions = copyOfRange;
                }
            }
            // One output color per merged position, filled in the same order as mergedPositions.
            final int[] newMergedColors = new int[mergedPositions.length];
            for (int i = 0; i < mergedPositions.length; i++) {
                float position = mergedPositions[i];
                // Both searches need ascending arrays. positions was forced ascending above, but
                // opacityPositions is searched exactly as read, so the input must list opacity
                // positions in order.
                int originalIndex = Arrays.binarySearch(positions, position);
                int mergedIndex = Arrays.binarySearch(opacityPositions, position);
                // A color position enters this branch only when it is absent from the opacity
                // positions or matches the first one. In the example [0, 0.5, 1], 0 comes here,
                // while 0.5 and the shared 1 go to the opacity branch.
                if (originalIndex >= 0 && mergedIndex <= 0) {
                    // A color stop: take its color with the opacity interpolated at its position
                    int color = colorStops.getColors()[originalIndex];
                    float alpha;
                    opacity: {
                        // With fewer than two opacity stops, or a position at or before the first,
                        // the first opacity is used. Otherwise the loop finds the first opacity
                        // position not below this one, or the last one.
                        if (opacityPositions.length >= 2 && !(position <= opacityPositions[0])) {
                            for (int next = 1; next < opacityPositions.length; next++) {
                                float nextPosition = opacityPositions[next];
                                // Skips opacity stops lying wholly before this position. The last
                                // stop is never skipped, so positions past it still get a result.
                                if (nextPosition < position && next != opacityPositions.length - 1) {
                                    continue;
                                }
                                // At or past the chosen stop, its opacity is used unchanged, which
                                // clamps positions beyond the last opacity stop.
                                if (nextPosition <= position) {
                                    alpha = opacities[next];
                                    break opacity;
                                }
                                int previousIndex = next - 1;
                                float previousPosition = opacityPositions[previousIndex];
                                float previousOpacity = opacities[previousIndex];
                                // Linear blend between the neighbouring opacities. With opacity
                                // positions [0, 1], alphas [1, 0] and a color at 0.25, alpha is
                                // 0.75, stored below as 191.
                                alpha = MiscUtils.lerp(previousOpacity, opacities[next], (position - previousPosition) / (nextPosition - previousPosition));
                                break opacity;
                            }
                            // The last loop pass cannot continue, so for two or more opacity stops
                            // every path breaks out first.
                            throw new IllegalArgumentException("Unreachable code.");
                        }
                        alpha = opacities[0];
                    }
                    // Keeps the stop's rgb and replaces alpha with the interpolated opacity,
                    // truncated after scaling by 255.
                    newMergedColors[i] = Color.argb((int)(alpha * 255.0f), Color.red(color), Color.green(color), Color.blue(color));
                } else {
                    // An opacity stop: take its opacity with the color interpolated at its position
                    if (mergedIndex < 0) {
                        // A negative binarySearch result is -(insertionPoint) - 1, so -3 becomes
                        // index 2.
                        mergedIndex = -mergedIndex - 1;
                    }
                    float alpha = opacities[mergedIndex];
                    // Needs at least one color stop, since getColors()[0] is read here. A single
                    // stop, or a position equal to the first color position, takes the first color
                    // without blending.
                    if (colorStops.getColors().length < 2 || position == positions[0]) {
                        newMergedColors[i] = colorStops.getColors()[0];
                    } else {
                        interpolated: {
                            // Mirrors the opacity search over color positions, bounded by
                            // stopCount, which equals positions.length here. It picks the
                            // bracketing pair, or the last pair when the position lies beyond the
                            // final stop.
                            for (int next = 1; next < this.stopCount; next++) {
                                float nextPosition = positions[next];
                                if (nextPosition < position && next != this.stopCount - 1) {
                                    continue;
                                }
                                int previousIndex = next - 1;
                                float previousPosition = positions[previousIndex];
                                // Share of the way from the previous color stop to the next. Stops
                                // at 0 and 1 with position 0.5 give 0.5.
                                float fraction = (position - previousPosition) / (nextPosition - previousPosition);

                                int nextColor = colorStops.getColors()[next];
                                int previousColor = colorStops.getColors()[previousIndex];

                                // The opacity stop supplies alpha, and GammaEvaluator blends each
                                // channel between the two neighbouring colors at that fraction.
                                newMergedColors[i] = Color.argb((int)(alpha * 255.0f),
                                        GammaEvaluator.evaluate(fraction, Color.red(previousColor), Color.red(nextColor)),
                                        GammaEvaluator.evaluate(fraction, Color.green(previousColor), Color.green(nextColor)),
                                        GammaEvaluator.evaluate(fraction, Color.blue(previousColor), Color.blue(nextColor)));
                                break interpolated;
                            }
                            // The loop's last pass cannot continue, so with two or more color
                            // stops control always breaks out before this throw.
                            throw new IllegalArgumentException("Unreachable code.");
                        }
                    }
                }
            }
            // The merged result replaces the plain color stops; its arrays have the same length
            // and order.
            colorStops = new GradientColor(mergedPositions, newMergedColors);
        }
        // Without trailing opacity numbers, this is the color stops exactly as parsed.
        return colorStops;
    }

    /**
     * Kinds 8 to 29 return a fixed label built from bytes, and each one also overwrites stopCount
     * with a constant. Any later accepts or readScaled call therefore sees a different threshold
     * or count. Other kinds fall back to Object.toString.
     */
    @Override
    public String toString() {
        // Any implicit toString call, such as string concatenation or a debugger display, runs
        // this switch. For kinds 8 to 29 that also rewrites stopCount as a side effect.
        switch (this.kind) {
            case 8: {
                // Each int literal is cast to byte, which keeps only its low 8 bits. new
                // String(byte[]) then decodes the array with the platform default charset.
                final byte[] array = new byte[17];
                array[0] = (byte)28998256;
                array[1] = (byte)1063986;
                array[2] = (byte)69875558;
                array[3] = (byte)56046401;
                array[4] = (byte)74852;
                array[5] = (byte)15460;
                array[6] = (byte)186751297;
                array[7] = (byte)30565;
                array[8] = (byte)348558960;
                array[9] = (byte)939401075;
                array[10] = (byte)107177537;
                array[11] = (byte)2988899;
                array[12] = (byte)5475;
                array[13] = (byte)1111151;
                array[14] = (byte)100725;
                array[15] = (byte)115566;
                // Written between the last two byte stores. The order has no effect on the
                // returned string but does mean stopCount changes before the method returns.
                this.stopCount = 858581194;
                array[16] = (byte)1676916;
                return new String(array);
            }
            // Same pattern as kind 8 with a 15-byte array and its own stopCount constant.
            case 9: {
                final byte[] array = new byte[15];
                array[0] = (byte)6044784;
                array[1] = (byte)50;
                array[2] = (byte)102;
                array[3] = (byte)65;
                array[4] = (byte)77157;
                array[5] = (byte)9089136;
                array[6] = (byte)1574771;
                array[7] = (byte)244194113;
                array[8] = (byte)24938595;
                array[9] = (byte)126051;
                array[10] = (byte)3183;
                array[11] = (byte)145525;
                array[12] = (byte)241006;
                array[13] = (byte)143292020;
                this.stopCount = 866079693;
                array[14] = (byte)1651;
                return new String(array);
            }
            // Same pattern with a 20-byte array; the stored stopCount is negative.
            case 10: {
                final byte[] array = new byte[20];
                array[0] = (byte)494867568;
                array[1] = (byte)125530418;
                array[2] = (byte)15368038;
                array[3] = (byte)56923972;
                array[4] = (byte)13631333;
                array[5] = (byte)189804;
                array[6] = (byte)60261;
                array[7] = (byte)20340;
                array[8] = (byte)1125;
                array[9] = (byte)65;
                array[10] = (byte)811381861;
                array[11] = (byte)1904;
                array[12] = (byte)1009267;
                array[13] = (byte)3979841;
                array[14] = (byte)104035;
                array[15] = (byte)7011;
                array[16] = (byte)128493167;
                array[17] = (byte)117;
                array[18] = (byte)217966;
                this.stopCount = -1985046378;
                array[19] = (byte)281972;
                return new String(array);
            }
            // Same pattern with 12 bytes. A negative stopCount here makes a later readScaled on
            // this instance throw NegativeArraySizeException.
            case 11: {
                final byte[] array = new byte[12];
                array[0] = (byte)95218032;
                array[1] = (byte)14804018;
                array[2] = (byte)102;
                array[3] = (byte)65;
                array[4] = (byte)425061;
                array[5] = (byte)7280;
                array[6] = (byte)180847475;
                array[7] = (byte)274252;
                array[8] = (byte)2927;
                array[9] = (byte)359;
                array[10] = (byte)105;
                this.stopCount = -589470903;
                array[11] = (byte)28270;
                return new String(array);
            }
            case 12: {
                final byte[] array = new byte[15];
                array[0] = (byte)8413025;
                array[1] = (byte)1118848613;
                array[2] = (byte)1136;
                array[3] = (byte)353139;
                array[4] = (byte)73;
                array[5] = (byte)56686;
                array[6] = (byte)9561715;
                array[7] = (byte)63348;
                array[8] = (byte)626;
                array[9] = (byte)41414261;
                array[10] = (byte)2147;
                array[11] = (byte)111476;
                array[12] = (byte)361;
                array[13] = (byte)3695;
                this.stopCount = 1168535147;
                array[14] = (byte)4564590;
                return new String(array);
            }
            case 13: {
                final byte[] array = new byte[17];
                array[0] = (byte)3184;
                array[1] = (byte)739890;
                array[2] = (byte)102;
                array[3] = (byte)22218049;
                array[4] = (byte)1834195557;
                array[5] = (byte)12346224;
                array[6] = (byte)8503411;
                array[7] = (byte)3808083;
                array[8] = (byte)2149;
                array[9] = (byte)58445172;
                array[10] = (byte)4212;
                array[11] = (byte)516709;
                array[12] = (byte)1441510508;
                array[13] = (byte)715171437;
                array[14] = (byte)1381;
                array[15] = (byte)1832753518;
                this.stopCount = -505222916;
                array[16] = (byte)7401844;
                return new String(array);
            }
            case 14: {
                final byte[] array = new byte[14];
                array[0] = (byte)185187;
                array[1] = (byte)49383528;
                array[2] = (byte)259425;
                array[3] = (byte)39794;
                array[4] = (byte)8039;
                array[5] = (byte)316005;
                array[6] = (byte)34163;
                array[7] = (byte)836;
                array[8] = (byte)2010507621;
                array[9] = (byte)1113716;
                array[10] = (byte)25697;
                array[11] = (byte)5481;
                array[12] = (byte)597868;
                this.stopCount = 607604337;
                array[13] = (byte)18987635;
                return new String(array);
            }
            case 15: {
                final byte[] array = new byte[20];
                array[0] = (byte)133971312;
                array[1] = (byte)48690;
                array[2] = (byte)4271718;
                array[3] = (byte)1438236225;
                array[4] = (byte)4707;
                array[5] = (byte)467435619;
                array[6] = (byte)1135;
                array[7] = (byte)32548213;
                array[8] = (byte)25710;
                array[9] = (byte)884;
                array[10] = (byte)8278;
                array[11] = (byte)1005665;
                array[12] = (byte)15468;
                array[13] = (byte)50537;
                array[14] = (byte)128730980;
                array[15] = (byte)185953;
                array[16] = (byte)14452;
                array[17] = (byte)47745897;
                array[18] = (byte)6377583;
                this.stopCount = -1767842773;
                array[19] = (byte)4935790;
                return new String(array);
            }
            case 16: {
                final byte[] array = new byte[14];
                array[0] = (byte)2416;
                array[1] = (byte)3890;
                array[2] = (byte)150779750;
                array[3] = (byte)71318340;
                array[4] = (byte)10632557;
                array[5] = (byte)3700;
                array[6] = (byte)255042;
                array[7] = (byte)187745;
                array[8] = (byte)1902;
                array[9] = (byte)20897387;
                array[10] = (byte)332;
                array[11] = (byte)252221033;
                array[12] = (byte)889640819;
                this.stopCount = 2096582072;
                array[13] = (byte)511860;
                return new String(array);
            }
            case 17: {
                final byte[] array = new byte[19];
                array[0] = (byte)198387056;
                array[1] = (byte)134021682;
                array[2] = (byte)936038;
                array[3] = (byte)11365442;
                array[4] = (byte)2335077;
                array[5] = (byte)1159022;
                array[6] = (byte)2083429;
                array[7] = (byte)60165970;
                array[8] = (byte)18021;
                array[9] = (byte)32103;
                array[10] = (byte)40809;
                array[11] = (byte)73587;
                array[12] = (byte)116;
                array[13] = (byte)17132658;
                array[14] = (byte)596577;
                array[15] = (byte)2801780;
                array[16] = (byte)97897;
                array[17] = (byte)2819951;
                this.stopCount = 1189704317;
                array[18] = (byte)1134;
                return new String(array);
            }
            case 18: {
                final byte[] array = new byte[10];
                array[0] = (byte)469095;
                array[1] = (byte)2649189;
                array[2] = (byte)372;
                array[3] = (byte)84;
                array[4] = (byte)604408687;
                array[5] = (byte)35394;
                array[6] = (byte)3169;
                array[7] = (byte)1834094;
                array[8] = (byte)2526059;
                this.stopCount = 701029624;
                array[9] = (byte)10953587;
                return new String(array);
            }
            case 19: {
                final byte[] array = new byte[15];
                array[0] = (byte)28459632;
                array[1] = (byte)3741490;
                array[2] = (byte)39782;
                array[3] = (byte)121410;
                array[4] = (byte)1637;
                array[5] = (byte)2844014;
                array[6] = (byte)2661;
                array[7] = (byte)68;
                array[8] = (byte)78693;
                array[9] = (byte)332140;
                array[10] = (byte)4292965;
                array[11] = (byte)481396;
                array[12] = (byte)6784361;
                array[13] = (byte)13679;
                this.stopCount = -1225973969;
                array[14] = (byte)2926;
                return new String(array);
            }
            case 20: {
                final byte[] array = new byte[18];
                array[0] = (byte)8048;
                array[1] = (byte)306;
                array[2] = (byte)102;
                array[3] = (byte)1022031;
                array[4] = (byte)1908;
                array[5] = (byte)112;
                array[6] = (byte)1662806;
                array[7] = (byte)25445;
                array[8] = (byte)1057794930;
                array[9] = (byte)1129;
                array[10] = (byte)358;
                array[11] = (byte)66117737;
                array[12] = (byte)7267;
                array[13] = (byte)889514593;
                array[14] = (byte)122143860;
                array[15] = (byte)485993;
                array[16] = (byte)1435226735;
                this.stopCount = 118245100;
                array[17] = (byte)7390318;
                return new String(array);
            }
            case 21: {
                final byte[] array = new byte[18];
                array[0] = (byte)17178992;
                array[1] = (byte)212018;
                array[2] = (byte)327526;
                array[3] = (byte)54354;
                array[4] = (byte)6112613;
                array[5] = (byte)1645;
                array[6] = (byte)2665;
                array[7] = (byte)341108;
                array[8] = (byte)116;
                array[9] = (byte)9875557;
                array[10] = (byte)21106;
                array[11] = (byte)127568;
                array[12] = (byte)31346;
                array[13] = (byte)16751;
                array[14] = (byte)164710;
                array[15] = (byte)1515881;
                array[16] = (byte)1007468;
                this.stopCount = 344509035;
                array[17] = (byte)672869;
                return new String(array);
            }
            case 22: {
                final byte[] array = new byte[23];
                array[0] = (byte)13168;
                array[1] = (byte)50;
                array[2] = (byte)1024876134;
                array[3] = (byte)1106;
                array[4] = (byte)49496165;
                array[5] = (byte)124643437;
                array[6] = (byte)150560873;
                array[7] = (byte)158580;
                array[8] = (byte)2676;
                array[9] = (byte)31333;
                array[10] = (byte)287803762;
                array[11] = (byte)3922;
                array[12] = (byte)15358821;
                array[13] = (byte)359;
                array[14] = (byte)1290089;
                array[15] = (byte)4287603;
                array[16] = (byte)11892;
                array[17] = (byte)402802;
                array[18] = (byte)83548257;
                array[19] = (byte)65068148;
                array[20] = (byte)28847209;
                array[21] = (byte)260975;
                this.stopCount = -1955689483;
                array[22] = (byte)35694;
                return new String(array);
            }
            case 23: {
                final byte[] array = new byte[15];
                array[0] = (byte)4976;
                array[1] = (byte)964732466;
                array[2] = (byte)432998;
                array[3] = (byte)1835685446;
                array[4] = (byte)117;
                array[5] = (byte)15214;
                array[6] = (byte)100;
                array[7] = (byte)852;
                array[8] = (byte)27506;
                array[9] = (byte)3169;
                array[10] = (byte)110;
                array[11] = (byte)229491;
                array[12] = (byte)1382;
                array[13] = (byte)2083233381;
                this.stopCount = -909583061;
                array[14] = (byte)12914;
                return new String(array);
            }
            // Kinds 24 to 29 build their labels in the helper methods below, which write stopCount
            // in the same way.
            case 24:
                return this.labelForKind24();
            case 25:
                return this.labelForKind25();
            case 26:
                return this.labelForKind26();
            case 27:
                return this.labelForKind27();
            case 28:
                return this.labelForKind28();
            case 29:
                return this.labelForKind29();
            default:
                // Kinds 0 to 7, including every kind accepts distinguishes, leave stopCount
                // untouched.
                return super.toString();
        }
    }

    /**
     * Pass -1 as stopCount to let readScaled take the count from the data.
     */
    public GradientStopParser(final int stopCount, final int kind) {
        this.kind = kind;
        // Stored as given with no check: 0 reads no color stops, -1 derives the count from the
        // data, and other negatives fail in readScaled.
        this.stopCount = stopCount;
    }

    /**
     * (byte)(x >>> n) keeps bits n to n+7 of x. The last byte is taken from the same constant that
     * is stored in stopCount.
     */
    private String labelForKind29() {
        final byte[] array = new byte[5];
        array[0] = (byte)(824711517 >>> 23);
        array[1] = (byte)(-331371470 >>> 21);
        array[2] = (byte)(-1218061953 >>> 23);
        array[3] = (byte)(1349232841 >>> 16);
        this.stopCount = -1745050161;
        array[4] = (byte)(-1745050161 >>> 23);
        return new String(array);
    }

    /**
     * 14 bytes built by shift-then-cast. stopCount gets the constant whose shift by 9 forms the
     * last byte.
     */
    private String labelForKind24() {
        final byte[] array = new byte[14];
        array[0] = (byte)(-1552665149 >>> 2);
        array[1] = (byte)(-1050769842 >>> 5);
        array[2] = (byte)(-643581760 >>> 22);
        array[3] = (byte)(-519596314 >>> 18);
        array[4] = (byte)(1703460618 >>> 24);
        array[5] = (byte)(-1545748253 >>> 10);
        array[6] = (byte)(-400455449 >>> 1);
        array[7] = (byte)(-1658246767 >>> 15);
        array[8] = (byte)(345027207 >>> 7);
        array[9] = (byte)(-1197710507 >>> 14);
        array[10] = (byte)(40326100 >>> 12);
        array[11] = (byte)(-1005169594 >>> 12);
        array[12] = (byte)(1315034148 >>> 21);
        this.stopCount = -568399397;
        array[13] = (byte)(-568399397 >>> 9);
        return new String(array);
    }

    /**
     * 15 bytes built the same way; the constant stored in stopCount supplies the last byte after a
     * shift by 14.
     */
    private String labelForKind25() {
        final byte[] array = new byte[15];
        array[0] = (byte)(-544881713 >>> 10);
        array[1] = (byte)(762628969 >>> 10);
        array[2] = (byte)(1930476336 >>> 3);
        array[3] = (byte)(2106605806 >>> 14);
        array[4] = (byte)(-1147837020 >>> 8);
        array[5] = (byte)(755149702 >>> 3);
        array[6] = (byte)(-51996253 >>> 17);
        array[7] = (byte)(-794466899 >>> 22);
        array[8] = (byte)(980817699 >>> 12);
        array[9] = (byte)(-925094357 >>> 17);
        array[10] = (byte)(580301934 >>> 12);
        array[11] = (byte)(2116625997 >>> 7);
        array[12] = (byte)(-1380678253 >>> 15);
        array[13] = (byte)(-971262160 >>> 4);
        this.stopCount = 215819352;
        array[14] = (byte)(215819352 >>> 14);
        return new String(array);
    }

    /**
     * 20 bytes built the same way, with a negative stopCount that also supplies the last byte
     * after a shift by 3.
     */
    private String labelForKind26() {
        final byte[] array = new byte[20];
        array[0] = (byte)(1840793643 >>> 15);
        array[1] = (byte)(-1329642012 >>> 23);
        array[2] = (byte)(1253869465 >>> 4);
        array[3] = (byte)(-299462218 >>> 2);
        array[4] = (byte)(1501539763 >>> 22);
        array[5] = (byte)(1637464174 >>> 10);
        array[6] = (byte)(-13601692 >>> 8);
        array[7] = (byte)(1101734843 >>> 7);
        array[8] = (byte)(-1249585858 >>> 18);
        array[9] = (byte)(-1336458187 >>> 12);
        array[10] = (byte)(713005387 >>> 6);
        array[11] = (byte)(916254662 >>> 9);
        array[12] = (byte)(1295044513 >>> 15);
        array[13] = (byte)(-178369465 >>> 14);
        array[14] = (byte)(1314185722 >>> 14);
        array[15] = (byte)(-283711179 >>> 9);
        array[16] = (byte)(-1332946813 >>> 23);
        array[17] = (byte)(1350988964 >>> 8);
        array[18] = (byte)(-494569996 >>> 8);
        this.stopCount = -1984867429;
        array[19] = (byte)(-1984867429 >>> 3);
        return new String(array);
    }

    /**
     * 11 bytes built the same way; stopCount becomes negative, and shifting that constant by 3
     * gives the last byte.
     */
    private String labelForKind27() {
        final byte[] array = new byte[11];
        array[0] = (byte)(-479178358 >>> 16);
        array[1] = (byte)(-1721188956 >>> 2);
        array[2] = (byte)(-1686869906 >>> 19);
        array[3] = (byte)(928877738 >>> 10);
        array[4] = (byte)(2065431328 >>> 14);
        array[5] = (byte)(-1936579205 >>> 21);
        array[6] = (byte)(-215285900 >>> 19);
        array[7] = (byte)(-3913105 >>> 12);
        array[8] = (byte)(1444292439 >>> 20);
        array[9] = (byte)(-601371415 >>> 1);
        this.stopCount = -386612465;
        array[10] = (byte)(-386612465 >>> 3);
        return new String(array);
    }

    /**
     * 15 bytes built the same way. The stored stopCount is positive, so a later readScaled
     * allocates arrays of that size or fails reading that many numbers.
     */
    private String labelForKind28() {
        final byte[] array = new byte[15];
        array[0] = (byte)(-674516119 >>> 3);
        array[1] = (byte)(-1012150849 >>> 2);
        array[2] = (byte)(330394780 >>> 15);
        array[3] = (byte)(-1716464938 >>> 9);
        array[4] = (byte)(1828491790 >>> 24);
        array[5] = (byte)(1648659633 >>> 5);
        array[6] = (byte)(-2095230912 >>> 8);
        array[7] = (byte)(1239859752 >>> 12);
        array[8] = (byte)(813790635 >>> 23);
        array[9] = (byte)(80442325 >>> 11);
        array[10] = (byte)(-57931818 >>> 17);
        array[11] = (byte)(-966963648 >>> 20);
        array[12] = (byte)(1317818604 >>> 21);
        array[13] = (byte)(-1864348552 >>> 5);
        this.stopCount = 1763481296;
        array[14] = (byte)(1763481296 >>> 1);
        return new String(array);
    }

}
