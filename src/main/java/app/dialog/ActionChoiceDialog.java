/*
 * Offers a choice between camera and gallery. Each choice closes the dialog and then calls the
 * matching ActionListener method. The close icon only closes the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dalvetro.R;

import app.binding.PickImageDialogBinding;
import listener.ActionListener;

public class ActionChoiceDialog extends Dialog
{

    PickImageDialogBinding binding;
    private Context context;
    private ActionListener listener;

    public ActionChoiceDialog(Context activity, ActionListener listener)
    {
        super(activity, R.style.Theme_Dialog);
        this.context = activity;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        binding = PickImageDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.txtCamera.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The dialog is closed before the listener runs, so it is already going away when
                // the camera or gallery flow starts.
                dismiss();
                listener.onCameraSelected();
            }
        });

        binding.txtGallery.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
                listener.onGallerySelected();
            }
        });

        binding.imgClose.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // No listener method is called here, so the listener is not told that the user
                // backed out.
                dismiss();

            }
        });
    }
}
