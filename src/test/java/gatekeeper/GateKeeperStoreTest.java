/*
 * Checks that GateKeeperStore returns the keepers stored for an app with one entry per name, where
 * of two entries with the same name the later wins.
 */
package gatekeeper;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class GateKeeperStoreTest {

    @Test
    public void storedKeepersComeBackWithLaterDuplicateWinning() {
        GateKeeperStore store = new GateKeeperStore();
        store.storeGateKeepers("app", Arrays.asList(new GateKeeper("f", false), new GateKeeper("f", true)));
        assertEquals(Collections.singletonList(new GateKeeper("f", true)), store.getGateKeepers("app"));
    }
}
