/*
 * Asks the user to confirm blocking one user and, on Yes, sends a GET to the block endpoint for
 * the stored user id. The dialog is also the ApiCallback for that request. onResponse closes the
 * dialog and notifies the listener only when the reply's nested "value.code" equals "success"
 * (case ignored) and the request code is BLOCK_USER. The cross and No buttons only close it, and
 * errors are ignored, so a failed block leaves the dialog open.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalvetro.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.binding.BlockUserDialogBinding;
import constants.ApiConstants;
import listener.ConfirmListener;
import app.network.ApiCallback;
import app.network.ApiRequest;
import app.network.RequestCodes;

public class BlockUserDialog extends Dialog implements ApiCallback {

    /**
     * Kept so blockUser() can hand a Context to ApiRequest after construction.
     */
    private Context context;
    BlockUserDialogBinding binding;
    private String userId;
    private ConfirmListener listener;

    public BlockUserDialog(@NonNull Context context, String userId, ConfirmListener listener) {
        super(context, R.style.Theme_Dialog);
        this.context = context;
        this.userId = userId;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = BlockUserDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The cross and No buttons both close without any request or listener call.
        binding.crossImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        binding.noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        binding.yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blockUser();
            }
        });
    }

    private void blockUser() {
        // The user id is appended straight onto the path, so a null id yields ".../block/null".
        // This dialog is passed as the callback, which routes the reply to onResponse below.
        new ApiRequest(context, ApiConstants.GET, "https://www.social.example/api/v1/Users/block/" + userId, null, null, this, RequestCodes.BLOCK_USER, true, null);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        try {
            JSONObject mainObject = new JSONObject(response);
            JSONObject object = mainObject.getJSONObject("value");

            // Any other code, or a missing "value" or "code" key, is swallowed by the catch and
            // leaves the dialog open with no message.
            if (object.getString("code").equalsIgnoreCase("success")) {
                if (requestCode == RequestCodes.BLOCK_USER) {
                    dismiss();
                    // The dialog is dismissed before the listener runs, so the listener sees it
                    // already closed.
                    listener.onConfirm();
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Request errors do nothing here; the dialog stays open and Yes can be tapped again.
     */
    @Override
    public void onError2(String message, int requestCode) {

    }
}
