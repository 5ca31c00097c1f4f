/*
 * Checks that computeThird clamps 15 into the range 0 to 10, giving 10.
 */
package app.facade;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DelegatingFacadeTest {

    @Test
    public void computeThirdCoercesIntoRange() {
        assertEquals(10, DelegatingFacade.computeThird(15, 0, 10));
    }
}
