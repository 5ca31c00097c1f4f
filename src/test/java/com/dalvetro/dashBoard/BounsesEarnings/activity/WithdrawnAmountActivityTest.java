/*
 * Robolectric tests for the withdrawal screen: the flow from the earnings screen's withdraw button
 * through the entry checks to a stored withdrawal, and a refusal by the server. The earnings
 * screen passes the exchange rate, balance and currency symbol as extras; the second test sets
 * these extras by hand to a balance larger than the server's. In the first flow a balance of 10
 * points at a rate of 0.04 shows 0.40000000 in the currency, and withdrawing 6 points gives
 * 0.24000000 and leaves 4.
 */
package com.dalvetro.dashBoard.BounsesEarnings.activity;

import com.dalvetro.AppTestBase;
import static com.dalvetro.dashBoard.BounsesEarnings.activity.BounsesEarningActivityTest.text;
import static com.dalvetro.dashBoard.BounsesEarnings.activity.BounsesEarningActivityTest.tip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalvetro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.EarningRoutes;

@RunWith(RobolectricTestRunner.class)
public class WithdrawnAmountActivityTest extends AppTestBase {

    @Test
    public void withdrawConfirmedSendsTheAmountAndReloadsTheBalance() throws Exception {
        signIn("anna");
        tip(server, "bob", "anna", "a1", 10, 1);
        server.earnings.wallets.put("anna", "XwAnna1");
        BounsesEarningActivity earnings = open(BounsesEarningActivity.class, new Intent(app, BounsesEarningActivity.class));
        // The converted balance appearing shows the rate has loaded, so the button is tapped with
        // values to pass on.
        waitFor(() -> text(earnings, R.id.txtCurrentlyDashValue).equals("0.40000000 dash"));
        click(earnings, R.id.txtWithdrawn);
        // The confirm dialog's OK starts the withdrawal screen; the intent is polled and then
        // opened by hand.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnOk));
        Intent started = waitFor(() -> shadowOf(earnings).getNextStartedActivity());
        assertEquals(WithdrawnAmountActivity.class.getName(), started.getComponent().getClassName());

        WithdrawnAmountActivity a = open(WithdrawnAmountActivity.class, started);
        assertEquals("$10.000", text(a, R.id.TVAVAILABLEBALANCE));
        assertEquals("XwAnna1", text(a, R.id.TVRTWALLETADDRESS));
        assertEquals("0.40000000 dash", text(a, R.id.TVTOTALEXCHANGEAMOUNT));
        click(a, R.id.TVADDWITHDRAW);
        // An empty amount and an amount below 5 are refused with their own toasts.
        assertEquals("Please enter amount", toast());
        type(a, R.id.EDUSDVALUES, "3");
        click(a, R.id.TVADDWITHDRAW);
        assertEquals("The minimum withdrawal amount is 5$", toast());
        type(a, R.id.EDUSDVALUES, "6");
        // Each type call replaces the field: 6 × 0.04 gives 0.24000000, a lone decimal point
        // clears the crypto amount, and typing 6 again restores it.
        assertEquals("0.24000000", text(a, R.id.TVAMOUNTINCRYPTO));
        type(a, R.id.EDUSDVALUES, ".");   // a decimal amount begun with its point
        assertEquals("", text(a, R.id.TVAMOUNTINCRYPTO));
        type(a, R.id.EDUSDVALUES, "6");
        click(a, R.id.TVADDWITHDRAW);
        // A successful request finishes the screen with RESULT_OK and stores the points, crypto
        // amount and wallet address.
        waitFor(a::isFinishing);
        assertEquals("Withdraw request completed", toast());
        EarningRoutes.Withdrawal w = server.earnings.withdrawals.get(0);
        assertEquals(6, w.points, 0);
        assertEquals("0.24000000", w.crypto);
        assertEquals("XwAnna1", w.destination);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

        // The result is delivered back to the earnings screen by hand, which reloads and shows 10
        // - 6 = 4.000 points.
        shadowOf(earnings).receiveResult(started, Activity.RESULT_OK, null);
        waitFor(() -> text(earnings, R.id.txtAvailableBalance).equals("4.000 points"));
    }

    @Test
    public void theServerRefusesMoreThanTheBalance() throws Exception {
        signIn("anna");
        tip(server, "bob", "anna", "a1", 10, 1);
        server.earnings.wallets.put("anna", "XwAnna1");
        // The extras claim a balance of 50, so 20 passes the screen's own checks; the server holds
        // only 10 and refuses.
        Intent intent = new Intent(app, WithdrawnAmountActivity.class).putExtra("ExchangeRate", "0.04")
                .putExtra("AvailableBalance", "50").putExtra("CurrencySymbol", "dash");
        WithdrawnAmountActivity a = open(WithdrawnAmountActivity.class, intent);
        type(a, R.id.EDUSDVALUES, "20");
        click(a, R.id.TVADDWITHDRAW);
        waitFor(() -> server.log.contains("POST /Earnings/createTransaction"));
        assertTrue(toast().contains("Insufficient balance"));
        assertTrue(server.earnings.withdrawals.isEmpty());
        // After the refusal the error toast is shown, nothing is stored, and the screen stays open
        // for another amount.
        assertTrue(!a.isFinishing());
    }
}
