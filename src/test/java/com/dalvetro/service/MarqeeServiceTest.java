/*
 * Checks the ticker: HomeActivity starts MarqeeService, whose poll fills the rvMarquee list on
 * Home with the server's tickerItems, and a later poll shows newly added text. The test builds the
 * service from the intent Home started and calls onHandleIntent itself.
 */
package com.dalvetro.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvetro.AppTestBase;
import com.dalvetro.R;
import com.dalvetro.dashBoard.activity.HomeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MarqeeServiceTest extends AppTestBase {

    @Test
    public void homeStartsTickerWhichPollsTextAndScrollsItems() throws Exception {
        signIn("anna");
        server.tickerItems.add(new JSONObject().put("content", "BTC 42000 $").put("informationType", 0));
        HomeActivity home = open(HomeActivity.class, new Intent(app, HomeActivity.class));
        // Home starts the ticker service (among others, in any order)
        Intent started = waitFor(() -> {
            Intent i = shadowOf(home).getNextStartedService();
            return i != null && i.getComponent() != null && MarqeeService.class.getName().equals(i.getComponent().getClassName()) ? i : null;
        });
        MarqeeService service = Robolectric.buildService(MarqeeService.class, started).create().get();
        service.onHandleIntent(started);
        RecyclerView ticker = home.findViewById(R.id.rvMarquee);
        // One row for the one ticker item.
        waitFor(() -> ticker.getAdapter().getItemCount() == 1);
        ticker.measure(0, 0);
        // A 480x60 layout creates the holder for row 0.
        ticker.layout(0, 0, 480, 60);
        assertEquals("BTC 42000 $", ((TextView) ticker.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtMarquee)).getText().toString());
        // the next poll, 10 s later, brings the new text
        server.tickerItems.add(new JSONObject().put("content", "ETH 3000 $").put("informationType", 0));
        // Advancing the main looper by 10 seconds lets the delayed poll run.
        ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
        waitFor(() -> {
            // The new text is expected in the last row, so each pass scrolls there and lays out
            // again before reading it.
            int last = ticker.getAdapter().getItemCount() - 1;
            ticker.scrollToPosition(last);
            ticker.layout(0, 0, 480, 60);
            RecyclerView.ViewHolder row = ticker.findViewHolderForAdapterPosition(last);
            return row != null && "ETH 3000 $".equals(((TextView) row.itemView.findViewById(R.id.txtMarquee)).getText().toString());
        });
    }
}
