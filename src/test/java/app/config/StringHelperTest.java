/*
 * Checks that resolveBoolean reads a system property and takes upper-case "TRUE" as true.
 */
package app.config;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringHelperTest {

    @Test
    public void resolveBooleanReadsSystemProperty() {
        System.setProperty("itests.flag", "TRUE");
        assertTrue(StringHelper.resolveBoolean("itests.flag", false));
    }
}
