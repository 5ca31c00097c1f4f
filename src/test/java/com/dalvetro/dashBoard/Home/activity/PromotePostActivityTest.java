/*
 * Checks post promotion and the return link from payment. The first test waits for two price
 * options, picks the second and pays. It then checks the stored payment record and the started
 * page, whose address ends in the payment id. The second test resolves a payment-result link
 * through the package manager to the home screen and expects the payment result dialog with the
 * failure header.
 */
package com.dalvetro.dashBoard.Home.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvetro.AppTestBase;
import com.dalvetro.R;
import com.dalvetro.dashBoard.activity.HomeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.PaymentResultDialog;

@RunWith(RobolectricTestRunner.class)
public class PromotePostActivityTest extends AppTestBase {

    @Test
    public void choosesPriceCreatesPaymentAndOpensItsPage() throws Exception {
        signIn("anna");
        JSONObject post = server.feed.addPost("anna", "buy my stuff");
        PromotePostActivity a = open(PromotePostActivity.class, new Intent(app, PromotePostActivity.class).putExtra("post_object", post.getString("id")));
        RecyclerView prices = a.findViewById(R.id.rvAmoutList);
        // Two price options must load from the server before one can be chosen.
        waitFor(() -> prices.getAdapter() != null && prices.getAdapter().getItemCount() == 2);
        assertEquals("buy my stuff", ((TextView) a.findViewById(R.id.txtDesc)).getText().toString());
        // Laying the list out by hand creates its row holders so the second option's radio button
        // can be clicked.
        prices.measure(0, 0);
        prices.layout(0, 0, 1080, 600);
        click(prices.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rbPrice));
        click(a, R.id.btnPaypal);
        Intent page = waitFor(() -> shadowOf(a).getNextStartedActivity());
        JSONObject payment = server.feed.payments.get(0);
        // The fields are joined into one string so a single assertion shows them all: type Week,
        // length 7, this post's id, and not yet paid.
        assertEquals("Week 7 " + post.getString("id") + " false", payment.getString("type") + " " + payment.getString("length")
                + " " + payment.getString("objectId") + " " + payment.getBoolean("paid"));
        // The started page's address ends in the new payment's id.
        assertEquals("https://www.social.example/api/v1/Payment/pay/paypal/" + payment.getString("id"), page.getDataString());
    }

    @Test
    public void paymentResultLinkOpensDialogOnHome() throws Exception {
        signIn("anna");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.social.example/samplefailure"));
        // The manifest routes this link to HomeActivity, which is checked before the screen is
        // opened with it.
        assertEquals(HomeActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        open(HomeActivity.class, link.setClass(app, HomeActivity.class));
        // The payment dialog is found by type among all shown dialogs rather than taken as the
        // latest one.
        View dialog = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof PaymentResultDialog).findFirst().get().getWindow().getDecorView();
        assertEquals(app.getString(R.string.payment_failure), ((TextView) dialog.findViewById(R.id.txtHeader)).getText().toString());
    }
}
