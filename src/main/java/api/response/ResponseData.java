package api.response;

import v7.c_2;

/**
 * Only stopEarings can be read; comment has no getter in this class.
 */
public class ResponseData {

    @c_2("stopEarings")
    private boolean stopEarings;

    @c_2("comment")
    private String comment;

    public boolean isStopEarings() {
        return stopEarings;
    }
}
