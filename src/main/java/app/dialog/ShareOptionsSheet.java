/*
 * Bottom sheet offering upload, remove and cancel actions. The constructor calls create itself, so
 * the layout is inflated and wired as soon as the sheet is constructed. Upload and remove each
 * close the sheet and then report position 0 with ApiConstants.upload or ApiConstants.remove.
 * Cancel only closes the sheet.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.binding.ProfileOptionBinding;
import constants.ApiConstants;
import listeners.ItemClickListener;

public class ShareOptionsSheet extends BottomSheetDialog
{
    private ItemClickListener listener;

    ProfileOptionBinding binding;

    /**
     * The listener is stored before create runs, so the click handlers set there can use it.
     */
    public ShareOptionsSheet(@NonNull Context context, ItemClickListener listener)
    {
        super(context);
        this.listener = listener;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        create();
    }

    /**
     * Builds the views and click handlers; it is called once from the constructor.
     */
    @Override
    public void create()
    {
        binding = ProfileOptionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.txtUpload.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)

            {
                dismiss();
                // The position is always 0; the constant passed alongside it is what tells the
                // listener which action was chosen.
                listener.onItemClick(0, ApiConstants.upload);
            }
        });
        binding.txtRemove.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
                listener.onItemClick(0, ApiConstants.remove);
            }
        });
        binding.txtCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // No listener call, so a cancel is not reported.
                dismiss();
            }
        });

    }
}
