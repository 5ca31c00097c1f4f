/*
 * Shows a message with an optional header and a single OK button, which calls the listener and
 * then closes. Back and outside taps are disabled, so OK is the only way out and the listener
 * always gets its confirmation.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalvetro.R;

import app.binding.DialogMessageBinding;
import listener.ConfirmListener;

public class ConfirmDialog extends Dialog {


    DialogMessageBinding binding;
    private String title;
    private String message;
    private ConfirmListener listener;

    public ConfirmDialog(@NonNull Context context, String title, String message, ConfirmListener listener) {
        super(context, R.style.Theme_Dialog);
        this.title = title;
        this.message = message;
        this.listener = listener;

        // These calls leave OK as the only way to close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DialogMessageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // TextUtils.isEmpty treats both null and "" as empty, so either one hides the header.
        if (!TextUtils.isEmpty(title)) {
            binding.txtHeader.setVisibility(View.VISIBLE);
            binding.txtHeader.setText(title);
        }
        else {
            binding.txtHeader.setVisibility(View.GONE);
        }
        binding.txtMessage.setText(message);
        binding.btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike most dialogs here, the listener runs before dismiss().
                listener.onConfirm();
                dismiss();
            }
        });
    }
}
