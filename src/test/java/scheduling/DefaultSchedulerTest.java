/*
 * Checks DefaultScheduler's path for one event with a synchronous executor. The backend named by
 * the context is found and decorates the event, the store's persist runs, and the work scheduler
 * is asked for attempt 1, in that order; the callback then gets a null error. Every step records
 * into one list, so the final comparison checks both the order and that no other store method ran.
 */
package scheduling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.backends.BackendRequest;
import com.google.android.datatransport.runtime.backends.BackendResponse;
import com.google.android.datatransport.runtime.backends.TransportBackend;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DefaultSchedulerTest {

    @Test
    public void scheduleGoesThroughCallerBackendToStoreAndWorkScheduler() {
        List<String> seen = new ArrayList<>();
        TransportBackend backend = new TransportBackend() {
            public EventInternal decorate(EventInternal event) { seen.add("decorate"); return event; }
            public BackendResponse send(BackendRequest request) { return null; }
        };
        // The proxy records the name of each store method called and returns null.
        EventStore store = (EventStore) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{EventStore.class}, (p, m, a) -> { seen.add(m.getName()); return null; });
        SynchronizationGuard guard = new SynchronizationGuard() {
            public <T> T runCriticalSection(CriticalSection<T> section) { return section.execute(); }
        };
        // Preset to a non-null exception, so assertNull proves the callback ran and passed null
        // rather than never running.
        Exception[] result = {new Exception("not called")};
        TransportContext ctx = TransportContext.builder().setBackendName("cct").setPriority(Priority.DEFAULT).build();

        new DefaultScheduler(Runnable::run, name -> "cct".equals(name) ? backend : null,
                (c, attempt) -> seen.add("work " + c.getBackendName() + " " + attempt), store, guard)
                .schedule(ctx, null, e -> result[0] = e);

        assertNull(result[0]);
        assertEquals(Arrays.asList("decorate", "persist", "work cct 1"), seen);
    }
}
