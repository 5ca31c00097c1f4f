/*
 * Shows a small top-right menu for a profile. On another user's profile it offers share, block and
 * report; on one's own profile it offers only unblock. Each option dismisses the dialog first. It
 * then opens a profile link, starts the report screen with the username, or tells the
 * ItemClickListener which action was picked.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.dalvetro.R;
import com.dalvetro.dashBoard.activity.ReportUserActivity;

import app.binding.DialogCustomReportBinding;

import listeners.ItemClickListener;

import utils.ToastUtils;

public class ReportDialog extends Dialog {

    DialogCustomReportBinding binding;

    private Context context;
    private ItemClickListener reportListener;
    private String username;
    private boolean isOwnProfile;

    public ReportDialog(@NonNull Context context, boolean isOwnProfile, String username, ItemClickListener reportListener) {
        super(context, R.style.Theme_Dialog);
        this.context = context;
        this.isOwnProfile = isOwnProfile;
        this.username = username;
        this.reportListener = reportListener;
        // Tapping outside the dialog or pressing back closes it.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogCustomReportBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        // Gravity anchors the window to the top-right corner, so y below is measured down from the
        // top.
        wlp.gravity = Gravity.TOP | Gravity.RIGHT;


        // place the dialog just below the action bar
        final TypedValue tv = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
        int actionBarHeight = context.getResources().getDimensionPixelSize(tv.resourceId);
        // The theme's actionBarSize is resolved to pixels; for example, a 168 px action bar gives
        // y = 368 px.
        wlp.y = actionBarHeight + 200;

        // isOwnProfile splits the options into two exclusive groups: three for other profiles, and
        // unblock alone for one's own.
        binding.shareText.setVisibility(isOwnProfile?View.GONE:View.VISIBLE);
        binding.blockUserText.setVisibility(isOwnProfile?View.GONE:View.VISIBLE);
        binding.reportUserText.setVisibility(isOwnProfile?View.GONE:View.VISIBLE);
        binding.unblockUserText.setVisibility(isOwnProfile?View.VISIBLE:View.GONE);
        binding.shareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                ToastUtils.openUrl(context, "https://www.social.example/profile/" + username + "/posts");
            }
        });
        binding.blockUserText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // A second argument of 1 means block; unblock below sends 2 with the same first
                // argument.
                reportListener.onItemClick(1, 1);
            }
        });
        binding.reportUserText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // The report screen receives the username under the extra key user_name.
                context.startActivity(new Intent(context, ReportUserActivity.class).putExtra("user_name", username));
            }
        });
        binding.unblockUserText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                reportListener.onItemClick(1, 2);
            }
        });
    }
}
