/*
 * Bottom sheet that offers edit and delete actions to an ItemClickListener. The constructor stores
 * the listener, locks the sheet against back and outside taps, and builds its content at once by
 * calling its own create().
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.binding.DialogEventActionBinding;
import constants.ApiConstants;
import listeners.ItemClickListener;

/**
 * Edit/delete sheet. Both options close it and then report their action, always with position 0;
 * Cancel only closes it.
 */
public class BottomSheetOptionsDialog extends BottomSheetDialog {

    DialogEventActionBinding binding;
    private ItemClickListener listener;

    public BottomSheetOptionsDialog(@NonNull Context context, ItemClickListener listener) {
        super(context);

        // The listener must be stored before create() runs, because the click handlers bound there
        // read this field.
        this.listener = listener;

        // Back and outside taps do not close the sheet; its Cancel does.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // Called here so the layout and handlers exist before the caller shows the sheet.
        create();
    }

    /**
     * Inflates the layout and binds all three handlers; it does not call super.create().
     */
    @Override
    public void create() {
        binding = DialogEventActionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // The position is fixed at 0 because the sheet is not told which item it belongs
                // to. The caller must remember which item it opened the sheet for.
                listener.onItemClick(0, ApiConstants.ACTION_EDIT);
            }
        });

        binding.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // Dismissed first, then reported, as in the edit handler.
                listener.onItemClick(0, ApiConstants.ACTION_DELETE);
            }
        });

        binding.cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
