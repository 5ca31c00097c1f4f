/*
 * Stateless shared transform that casts its input to TaskWrapper and maps it through a
 * TaskOperations helper; any other non-null input type throws ClassCastException.
 */
package tasks;

import listeners.ResultTransform;

import wrapper.TaskWrapper;

final class ResultMapper implements ResultTransform {

    private static final ResultMapper INSTANCE = new ResultMapper();

    public static ResultTransform getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object taskWrapper) {
        return TaskOperations.access$2400((TaskWrapper) taskWrapper);
    }

    private ResultMapper() {}
}
