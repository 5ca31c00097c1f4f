/*
 * Runs a unit of work synchronously and returns its result, for use on worker threads.
 */
package async;

import androidx.annotation.WorkerThread;

@WorkerThread
public interface BlockingRunner {

    interface Work<T> {

        T call();
    }

    <T> T execute(Work<T> work);
}
