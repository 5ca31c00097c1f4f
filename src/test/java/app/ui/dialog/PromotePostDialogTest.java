/*
 * Drives PromotePostDialog through an empty URL, a URL on another host and a valid post URL. It
 * checks the toast each time, that the callback receives only the valid post's id, and that the
 * dialog then closes.
 */
package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.EditText;

import com.dalvetro.AppTestBase;
import com.dalvetro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PromotePostDialogTest extends AppTestBase {

    @Test
    public void takesThePostIdFromAValidPostUrlOnly() throws Exception {
        // A one-element array lets the lambda record the id it receives; it stays null until a
        // valid URL is submitted.
        String[] picked = {null};
        PromotePostDialog d = new PromotePostDialog(Robolectric.setupActivity(Activity.class), id -> picked[0] = id);
        d.show();
        click(d.findViewById(R.id.promoteSubmitButton));
        assertEquals("Please enter promote post url.", toast());
        ((EditText) d.findViewById(R.id.promotePostUrlInput)).setText("https://elsewhere.test/post/p7");
        click(d.findViewById(R.id.promoteSubmitButton));
        assertEquals("Please enter valid post url.", toast());
        assertNull(picked[0]);
        ((EditText) d.findViewById(R.id.promotePostUrlInput)).setText(" https://www.site.example/post/p7 ");
        click(d.findViewById(R.id.promoteSubmitButton));
        assertEquals("p7", picked[0]);
        assertFalse(d.isShowing());
    }
}
