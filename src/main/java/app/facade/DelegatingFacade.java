package app.facade;

import kotlin.random.Random;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

/**
 * Every method forwards verbatim to {@link RangesKt}.
 */
public final class DelegatingFacade {

    /**
     * These static methods keep RangesKt's functions under the names used here; a call
     * lands on RangesKt and passes every argument on unchanged.
     */
    public static int computeFirst(final int a, final int b) {
        return RangesKt.coerceAtLeast(a, b);
    }

    public static int computeSecond(final int a, final int b) {
        return RangesKt.coerceAtMost(a, b);
    }

    public static int computeThird(final int a, final int b, final int c) {
        return RangesKt.coerceIn(a, b, c);
    }

    public static IntProgression createSource(final int a, final int b) {
        return RangesKt.downTo(a, b);
    }

    public static int matchEntry(final IntRange entry, final Random request) {
        return RangesKt.random(entry, request);
    }

    public static IntRange createEntry(final int a, final int b) {
        return RangesKt.until(a, b);
    }
}
