/*
 * Task failure listener that forwards each failure, together with the TaskSource and
 * ResultConverter captured at creation, to a static handler in TaskOperations. The constructor is
 * private, so instances come only from create, which returns the general OnFailureListener type.
 */
package tasks;

import completion.TaskSource;

import conversion.ResultConverter;

import com.google.android.gms.tasks.OnFailureListener;

final class FailureListener implements OnFailureListener {

    private final TaskSource taskSource;
    private final ResultConverter resultConverter;

    private FailureListener(TaskSource taskSource, ResultConverter resultConverter) {
        this.taskSource = taskSource;
        this.resultConverter = resultConverter;
    }

    public static OnFailureListener create(TaskSource taskSource,
                                       ResultConverter resultConverter) {
        return new FailureListener(taskSource, resultConverter);
    }


    @Override
    public void onFailure(Exception e) {
        TaskOperations.access$2300(taskSource, resultConverter, e);
    }
}
