/*
 * Wraps a compiled java.util.regex.Pattern behind find, whole-input match, string replacement and
 * per-match transform operations. Serialization never writes the wrapper itself: writeReplace
 * substitutes a SerializedPattern holding the pattern text and flags, and that object's
 * readResolve compiles them into a new wrapper. replaceWithTransform walks the chain of matches
 * from find, copying the text between matches and the transform's output for each match.
 */
package app.core;

import androidx.annotation.Nullable;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Set;
import java.util.regex.Pattern;

public final class RegexWrapper implements Serializable {

    @NonNull
    public static final Companion Companion = new Companion(null);
    @Nullable
    private Set<Object> _options;
    @NonNull
    private final Pattern nativePattern;

    public RegexWrapper(Pattern nativePattern) {
        this.nativePattern = nativePattern;
    }

    /**
     * Calls {@link #find} with a start index of 0 when bit 2 of {@code mask} is set.
     */
    public static ChainedEntry findDefault(RegexWrapper regex, CharSequence input, int startIndex, int mask, Object unused) {
        // With a mask of 2 the search starts at 0 whatever startIndex is; with a mask of 0 it
        // starts at startIndex. The last argument is ignored.
        return regex.find(input, (mask & 2) != 0 ? 0 : startIndex);
    }

    private final Object writeReplace() {
        return new SerializedPattern(this.nativePattern.pattern(), this.nativePattern.flags());
    }

    public static final class Companion {
        public Companion(ConstructorMarker marker) {
            this();
        }

        public Companion() {
        }
    }

    public static final class SerializedPattern implements Serializable {
        private static final long serialVersionUID = 0L;
        @NonNull
        public static final Companion Companion = new Companion(null);
        public final int flags;
        @NonNull
        private final String pattern;

        public SerializedPattern(String pattern, int flags) {
            this.pattern = pattern;
            this.flags = flags;
        }

        /**
         * Recompiling with the stored flags restores options that the pattern text alone may not
         * carry.
         */
        private final Object readResolve() {
            Pattern nativePattern = Pattern.compile(this.pattern, this.flags);
            return new RegexWrapper(nativePattern);
        }

        public static final class Companion {
            public Companion(ConstructorMarker marker) {
                this();
            }

            public Companion() {
            }
        }
    }

    public RegexWrapper(String pattern) {
        this(Pattern.compile(pattern));
    }

    public final ChainedEntry find(CharSequence input, int startIndex) {
        return MatcherRangesKt.findNextMatch(this.nativePattern.matcher(input), startIndex, input);
    }

    /**
     * Succeeds only when the entire input matches, not just a part of it.
     */
    public final boolean matches2(CharSequence input) {
        return this.nativePattern.matcher(input).matches();
    }

    /**
     * replaceAll treats $ and backslash in the replacement as group references and escapes.
     */
    public final String replace(CharSequence input, String replacement) {
        return this.nativePattern.matcher(input).replaceAll(replacement);
    }

    /**
     * Replaces every match with the text produced by {@code transform} for that match.
     */
    public final String replaceWithTransform(CharSequence input, ResultData transform) {
        // The first match is always sought from index 0; when there is none, the input is returned
        // unchanged as a string.
        ChainedEntry match = findDefault(this, input, 0, 2, null);
        if (match == null) {
            return input.toString();
        }
        int length = input.length();
        StringBuilder sb = new StringBuilder(length);
        int lastIndex = 0;
        do {
            sb.append(input, lastIndex, match.getRecord().getStart().intValue());
            sb.append((CharSequence) transform.invoke(match));
            // The end is inclusive, so +1 gives the first index after the match. For pattern a
            // over xaya with transform T, the loop appends x, T, y, T, stops at lastIndex 4 and
            // returns xTyT.
            lastIndex = match.getRecord().getEndInclusive().intValue() + 1;
            match = match.next();
        } while (lastIndex < length && match != null);
        // Copies any text after the last match; this is skipped when the final match reaches the
        // end of the input.
        if (lastIndex < length) {
            sb.append(input, lastIndex, length);
        }
        String sb2 = sb.toString();
        return sb2;
    }

    @Override
    public String toString() {
        String pattern = this.nativePattern.toString();
        return pattern;
    }
}
