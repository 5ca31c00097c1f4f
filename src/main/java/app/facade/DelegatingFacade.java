package app.facade;

import request.EventRequest;

/**
 * Every method forwards verbatim to {@link CoreFacade}.
 */
public final class DelegatingFacade extends CoreFacade {

    /**
     * These static methods hide CoreFacade's same-named ones; a call through DelegatingFacade
     * lands here and passes every argument on unchanged.
     */
    public static int computeFirst(final int a, final int b) {
        return CoreFacade.computeFirst(a, b);
    }

    public static int computeSecond(final int a, final int b) {
        return CoreFacade.computeSecond(a, b);
    }

    public static int computeThird(final int a, final int b, final int c) {
        return CoreFacade.computeThird(a, b, c);
    }

    public static EventSource createSource(final int a, final int b) {
        return CoreFacade.createSource(a, b);
    }

    public static int matchEntry(final EventEntry entry, final EventRequest request) {
        return CoreFacade.matchEntry(entry, request);
    }

    public static EventEntry createEntry(final int a, final int b) {
        return CoreFacade.createEntry(a, b);
    }
}
