/*
 * Shows a message with an optional header and an OK button that only closes it. It has no
 * listener, and back and outside taps keep their defaults.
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

public class MessageDialog extends Dialog {

    DialogMessageBinding binding;
    private String title;
    private String message;

    public MessageDialog(@NonNull Context context, String title, String message) {
        super(context, R.style.Theme_Dialog);
        this.title = title;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DialogMessageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // A null or empty title hides the header; otherwise it is shown with the title.
        if (!TextUtils.isEmpty(title)) {
            binding.txtHeader.setVisibility(View.VISIBLE);
            binding.txtHeader.setText(title);
        }
        else {
            binding.txtHeader.setVisibility(View.GONE);
        }
        binding.txtMessage.setText(message);
        // OK only closes the dialog; no result is reported.
        binding.btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
