/*
 * Shows a message with a single Done button. The dialog can't be cancelled by the back key or by a
 * touch outside, so the user leaves only through Done, which closes the dialog and then calls the
 * listener's onConfirm.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalvetro.R;

import app.binding.ReportUserSuccessBinding;
import listener.ConfirmListener;

public class MessageDialog2 extends Dialog
{


    ReportUserSuccessBinding binding;
    private Context context;
    private ConfirmListener listener;
    private String message;

    public MessageDialog2(@NonNull Context context, String message, ConfirmListener listener)
    {
        super(context, R.style.Theme_Dialog);
        this.context = context;
        this.listener = listener;
        this.message = message;
        // Blocking back and outside touches means a user-initiated close always passes through the
        // Done handler and reaches the listener.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        binding = ReportUserSuccessBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        populateFields();
    }

    private void populateFields()
    {
        binding.txtMsg.setText(message);
        binding.btnDone.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The dialog is closed before onConfirm runs, so the listener acts after the
                // dialog is already going away.
                dismiss();
                listener.onConfirm();
            }
        });
    }
}
