/*
 * Checks ReportUserActivity in both of its modes. With a "user_name" extra it reports a user, and
 * the chosen reason's string is sent with type "user". With a "post_id" extra it reports that
 * post, and the typed text is sent as the reason. Submitting with no reason shows a toast and
 * sends nothing.
 */
package com.dalvetro.dashBoard.activity;

import com.dalvetro.AppTestBase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvetro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ReportUserActivityTest extends AppTestBase {

    @Test
    public void reportUserNeedsAReasonThenSendsIt() throws Exception {
        signIn("anna");
        server.addAccount("bob", "bob@mail.test", "secret1");
        ReportUserActivity a = open(ReportUserActivity.class, new Intent(app, ReportUserActivity.class).putExtra("user_name", "bob"));
        assertEquals(app.getString(R.string.report_title1), ((TextView) a.findViewById(R.id.txtTitleReport)).getText().toString());
        assertEquals(app.getString(R.string.report_an_issue), ((TextView) a.findViewById(R.id.txtTitle)).getText().toString());
        click(a, R.id.btnSubmit);
        assertEquals(app.getString(R.string.enter_report_reason), toast());
        assertTrue(server.profiles.reports.isEmpty());
        RecyclerView reasons = a.findViewById(R.id.rvReportUser);
        // Position 1 holds the report_user_option2 text checked below.
        click(reasons.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txtReportText));
        click(a, R.id.btnSubmit);
        waitFor(() -> server.profiles.reports.size() == 1);
        // The report is recorded once the server has it, with type "user".
        assertEquals("user", server.profiles.reports.get(0).getString("type"));
        assertEquals(app.getString(R.string.report_user_option2), server.profiles.reports.get(0).getString("reason"));
        // Success shows a MessageDialog2.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof app.dialog.MessageDialog2);
    }

    @Test
    public void reportPostSendsTypedText() throws Exception {
        signIn("anna");
        ReportUserActivity a = open(ReportUserActivity.class, new Intent(app, ReportUserActivity.class).putExtra("post_id", "p7"));
        RecyclerView reasons = a.findViewById(R.id.rvReportUser);
        for (int i = 0; i < 2; i++) {   // choosing a reason and dropping it again opens the text area
            click(reasons.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtReportText));
            // The next click needs row 0's holder again, so each pass waits until it exists.
            waitFor(() -> reasons.findViewHolderForAdapterPosition(0) != null);
        }
        type(a, R.id.edReport, "Spam links");
        click(a, R.id.btnSubmit);
        waitFor(() -> server.profiles.reports.size() == 1);
        // A post report carries the post id as "id" and the typed text as "reason".
        assertEquals("p7", server.profiles.reports.get(0).getString("id"));
        assertEquals("Spam links", server.profiles.reports.get(0).getString("reason"));
    }
}
