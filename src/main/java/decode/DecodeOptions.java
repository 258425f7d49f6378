/*
 * Holds the option keys that decoders read from Options. The private constructor blocks instances.
 */
package decode;

import options.Option;

/** Decode options read by the loaders. */
public final class DecodeOptions {
    /** The frame to decode; no default, so an unset FRAME reads as null. */
    public static final Option<Long> FRAME = Option.create("decode.DecodeOptions.FRAME", null);

    private DecodeOptions() {
    }
}
