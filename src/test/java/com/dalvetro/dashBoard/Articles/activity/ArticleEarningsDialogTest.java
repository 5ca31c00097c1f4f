/*
 * One Robolectric test that tapping the earnings line on an article opens the earnings dialog
 * showing how the article's tips divide between the article and the tippers. Two tips are seeded
 * before the screen opens: article shares 0.002 and 0.003, tipper shares 0.008 and 0.007. The line
 * shows their sum, 0.02 points; the dialog shows the article part 0.002 + 0.003 = 0.005 and the
 * tipper part 0.008 + 0.007 = 0.015.
 */
package com.dalvetro.dashBoard.Articles.activity;

import com.dalvetro.AppTestBase;
import static com.dalvetro.dashBoard.BounsesEarnings.activity.BounsesEarningActivityTest.text;
import static com.dalvetro.dashBoard.BounsesEarnings.activity.BounsesEarningActivityTest.tip;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;

import com.dalvetro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.article2.ArticlesTabTest;
import app.dialog.EarningsDialog;

@RunWith(RobolectricTestRunner.class)
public class ArticleEarningsDialogTest extends AppTestBase {

    @Test
    public void earningsTextOpensTheSplitOfTheArticlesTips() throws Exception {
        signIn("anna");
        server.addAccount("bob", "bob@mail.test", "secret1");
        // The helper returns the stored article, so its id is what the tips below must refer to.
        String id = ArticlesTabTest.publish(server, "bob", "First Words").id;
        tip(server, "carl", "bob", id, 0.002, 0.008);
        tip(server, "dora", "bob", id, 0.003, 0.007);
        ArticleDetailActivity a = open(ArticleDetailActivity.class,
                new Intent(app, ArticleDetailActivity.class).putExtra("article_object", "bob/first-words"));
        // Waiting for the summed total shows the tips have been fetched before the line is tapped.
        waitFor(() -> text(a, R.id.txtArticleEarning).equals("0.02 points"));
        click(a, R.id.txtArticleEarning);
        Dialog d = ShadowDialog.getLatestDialog();
        // The latest dialog has to be an EarningsDialog, not just any dialog, before its two
        // fields are read.
        assertEquals(EarningsDialog.class, d.getClass());
        assertEquals("0.005 points", ((android.widget.TextView) d.findViewById(R.id.txtArticleShare)).getText().toString());
        assertEquals("0.015 points", ((android.widget.TextView) d.findViewById(R.id.txtUserShare)).getText().toString());
    }
}
