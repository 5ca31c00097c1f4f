/*
 * Shows four caller-supplied strings in a confirm layout; the last two also serve as the labels of
 * the confirm and cancel taps. The confirm tap closes the dialog and then notifies the listener,
 * while the cancel tap only closes it. Back and outside taps are left at their defaults.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalvetro.R;

import app.binding.DialogConfirmBinding;
import listener.ConfirmListener;

public class DetailsDialog extends Dialog {

    DialogConfirmBinding binding;
    private String title;
    private String subtitle;
    private String detail;
    private String note;
    private ConfirmListener listener;

    public DetailsDialog(@NonNull Context context, String title, String subtitle, String detail, String note, ConfirmListener listener) {
        super(context, R.style.Theme_Dialog);
        this.title = title;
        this.subtitle = subtitle;
        this.detail = detail;
        this.note = note;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DialogConfirmBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The texts are set without checks, so a null string shows as empty text.
        binding.headerText.setText(title);
        binding.messageText.setText(subtitle);
        // detail becomes the confirm label and note the cancel label. For example, detail "Yes"
        // and note "No" make those the two tap targets.
        binding.okText.setText(detail);
        binding.cancelText.setText(note);

        binding.okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the listener runs, so the listener sees a closed dialog.
                dismiss();
                listener.onConfirm();
            }
        });

        binding.cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
