/*
 * Gives typed access to the four option text views of the dialog_custom_report layout, whose root
 * is a LinearLayout. inflate builds the tree and hands it to bind. bind looks up txtBlockUser,
 * txtReportUser, txtShare and txtUnblockUser in that order and throws on the first one missing.
 * Otherwise the constructor stores all four together with the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvetro.R;

public final class DialogCustomReportBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Read from id txtBlockUser. The other fields likewise drop the txt prefix and lower-case the
     * next letter, for example unblockUserText from txtUnblockUser.
     */
    @NonNull
    public final TextView blockUserText;

    @NonNull
    public final TextView reportUserText;

    @NonNull
    public final TextView shareText;

    @NonNull
    public final TextView unblockUserText;

    private DialogCustomReportBinding(@NonNull LinearLayout rootView,
                                      @NonNull TextView txtBlockUser, @NonNull TextView txtReportUser,
                                      @NonNull TextView txtShare, @NonNull TextView txtUnblockUser) {
        this.rootView = rootView;
        this.blockUserText = txtBlockUser;
        this.reportUserText = txtReportUser;
        this.shareText = txtShare;
        this.unblockUserText = txtUnblockUser;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCustomReportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated detached and appended to parent only when attachToParent is true; in
     * that case parent must be non-null or addView throws.
     */
    @NonNull
    public static DialogCustomReportBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_custom_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCustomReportBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in a fixed order, and a miss breaks out with id naming that view. If
        // txtShare is absent, for example, txtUnblockUser is never searched for.
        missingId: {
            id = R.id.txtBlockUser;
            TextView txtBlockUser = ViewBindings.findChildViewById(rootView, id);
            if (txtBlockUser == null) {
                break missingId;
            }

            id = R.id.txtReportUser;
            TextView txtReportUser = ViewBindings.findChildViewById(rootView, id);
            if (txtReportUser == null) {
                break missingId;
            }

            id = R.id.txtShare;
            TextView txtShare = ViewBindings.findChildViewById(rootView, id);
            if (txtShare == null) {
                break missingId;
            }

            id = R.id.txtUnblockUser;
            TextView txtUnblockUser = ViewBindings.findChildViewById(rootView, id);
            if (txtUnblockUser == null) {
                break missingId;
            }

            // Cast to LinearLayout happens only after all four lookups succeed, so a root of
            // another type fails here with ClassCastException.
            return new DialogCustomReportBinding((LinearLayout) rootView, txtBlockUser,
                    txtReportUser, txtShare, txtUnblockUser);
        }
        // The message carries the resource name of the missing id, so a layout edit that drops or
        // renames one of these views is reported by name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
