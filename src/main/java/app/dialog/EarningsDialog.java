/*
 * Shows an ArticleEarning in a dialog: the article's share and the user's share are each written
 * as "<n> points", and Close dismisses it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalvetro.R;

import j2.ArticleEarning;

/**
 * Shows how an article's earnings split between the article's share and the user's share.
 */
public class EarningsDialog extends Dialog {
    private final ArticleEarning earning;

    public EarningsDialog(@NonNull Context context, ArticleEarning earning) {
        super(context, R.style.Theme_Dialog);
        this.earning = earning;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are looked up only after setContentView, so this order must be kept.
        setContentView(R.layout.dialog_earnings);
        ((TextView) findViewById(R.id.txtArticleShare)).setText(earning.getArticleShare() + " points");
        ((TextView) findViewById(R.id.txtUserShare)).setText(earning.getUserShare() + " points");
        findViewById(R.id.txtClose).setOnClickListener(v -> dismiss());
    }
}
