/*
 * Gives typed access to the four text views of the dialog_confirm layout. inflate builds the tree
 * and calls bind, which looks up txtCancel, txtHeader, txtMessage and txtOk in that order and
 * fails on the first one that is absent. The constructor then only stores them, with the
 * RelativeLayout root returned by getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvetro.R;

public final class DialogConfirmBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Field names drop the txt prefix of their ids: cancelText comes from txtCancel, and
     * headerText, messageText and okText come from txtHeader, txtMessage and txtOk.
     */
    @NonNull
    public final TextView cancelText;

    @NonNull
    public final TextView headerText;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView okText;

    private DialogConfirmBinding(@NonNull RelativeLayout rootView, @NonNull TextView txtCancel,
                                 @NonNull TextView txtHeader, @NonNull TextView txtMessage, @NonNull TextView txtOk) {
        this.rootView = rootView;
        this.cancelText = txtCancel;
        this.headerText = txtHeader;
        this.messageText = txtMessage;
        this.okText = txtOk;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching, then adds the root to parent by hand only if asked, so parent
     * must be non-null when attachToParent is true.
     */
    @NonNull
    public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogConfirmBinding bind(@NonNull View rootView) {
        int id;
        // Each miss breaks out of this block with id still set. For example, a missing txtHeader
        // skips the txtMessage and txtOk lookups and the error names txtHeader.
        missingId: {
            id = R.id.txtCancel;
            TextView txtCancel = ViewBindings.findChildViewById(rootView, id);
            if (txtCancel == null) {
                break missingId;
            }

            id = R.id.txtHeader;
            TextView txtHeader = ViewBindings.findChildViewById(rootView, id);
            if (txtHeader == null) {
                break missingId;
            }

            id = R.id.txtMessage;
            TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
            if (txtMessage == null) {
                break missingId;
            }

            id = R.id.txtOk;
            TextView txtOk = ViewBindings.findChildViewById(rootView, id);
            if (txtOk == null) {
                break missingId;
            }

            // The cast requires the layout root to be a RelativeLayout; any other root type fails
            // here with ClassCastException even though every child was found.
            return new DialogConfirmBinding((RelativeLayout) rootView, txtCancel, txtHeader,
                    txtMessage, txtOk);
        }
        // Converts the failed id into its package:id/entry resource name so the message identifies
        // the missing view rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
