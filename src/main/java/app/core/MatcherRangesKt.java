/*
 * Static helpers that run a regex Matcher from a start index and turn the start and end offsets of
 * a whole match, or of one group, into an IntSpan through IntMath.rangeOf; the first three methods
 * only forward to the last three.
 */
package app.core;

import java.util.regex.MatchResult;
import java.util.regex.Matcher;

public abstract class MatcherRangesKt {
    public static final ChainedEntry findNextMatch(Matcher matcher, int n, CharSequence charSequence) {
        return MatcherRangesKt.findMatchFrom(matcher, n, charSequence);
    }

    public static final IntSpan matchRange(MatchResult matchResult) {
        return MatcherRangesKt.fullMatchRange(matchResult);
    }

    public static final IntSpan groupRange(MatchResult matchResult, int n) {
        return MatcherRangesKt.groupBounds(matchResult, n);
    }

    // Returns null when the matcher finds nothing from the given index on.
    public static final ChainedEntry findMatchFrom(Matcher matcher, int n, CharSequence charSequence) {
        // find(n) resets the matcher before searching from n, and throws IndexOutOfBoundsException
        // if n is negative or past the input length.
        return !matcher.find(n) ? null : new MatcherMatch(matcher, charSequence);
    }

    public static final IntSpan fullMatchRange(MatchResult matchResult) {
        return IntMath.rangeOf(matchResult.start(), matchResult.end());
    }

    public static final IntSpan groupBounds(MatchResult matchResult, int n) {
        return IntMath.rangeOf(matchResult.start(n), matchResult.end(n));
    }
}
