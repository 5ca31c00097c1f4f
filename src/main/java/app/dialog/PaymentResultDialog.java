/*
 * Shows the result of a payment. The layout's own header and message stay in place unless status
 * equals "failure" ignoring case. In that case both are replaced with the failure strings and the
 * header turns red. Close only dismisses the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dalvetro.R;

import app.binding.PaymentDialogBinding;

public class PaymentResultDialog extends Dialog
{


    PaymentDialogBinding binding;
    private String status;
    private Context context;

    public PaymentResultDialog(@NonNull Context context, String status)
    {
        super(context, R.style.Theme_Dialog);
        // Must not be null, because onCreate calls equalsIgnoreCase on it.
        this.status = status;
        this.context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        binding = PaymentDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Any status other than "failure", in any letter case, keeps the layout's default texts.
        if (status.equalsIgnoreCase("failure"))
        {
            binding.txtHeader.setText(context.getString(R.string.payment_failure));
            binding.txtMessage.setText(context.getString(R.string.payment_failure_msg));
            binding.txtHeader.setTextColor(ContextCompat.getColor(context, R.color.red));
        }

        binding.txtClose.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
    }
}
