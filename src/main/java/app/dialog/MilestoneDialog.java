/*
 * Creates a new milestone or edits an existing Task milestone. initViews wires the date picker,
 * Cancel and Save; when a milestone is given, it fills the fields and switches the title to the
 * edit text. submit requires a date and a description. A new milestone is posted as JSON, while an
 * existing one is sent as form fields with its id and userId through the update method; both
 * requests use CODE_38. onResponse calls onConfirm and closes the dialog on a "success" reply.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.dalvetro.R;
import com.dalvetro.application.MyApplication;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.binding.MilestoneDialogBinding;
import constants.ApiConstants;
import app.renlanex.Task;
import app.network.ApiCallback;
import app.network.ApiRequest;
import app.network.RequestCodes;
import listener.ConfirmListener;

public class MilestoneDialog extends Dialog implements ApiCallback
{


    MilestoneDialogBinding binding;
    private Context context;
    /**
     * A null value means create mode; a non-null value means editing that milestone.
     */
    private Task milestone;
    private ConfirmListener listener;

    public MilestoneDialog(@NonNull Context context, Task milestone, ConfirmListener listener)
    {
        super(context, R.style.Theme_Dialog);
        this.context = context;
        this.milestone = milestone;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        binding = MilestoneDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initViews();
    }

    private void initViews()
    {
        binding.date.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showDatePicker();
            }
        });

        binding.cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });

        binding.save.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                submit();
            }
        });

        if (milestone != null)
        {
            binding.title.setText(context.getString(R.string.edit_milstone_));
            // The stored date is shown as is and, unless re-picked, sent back as the same text, so
            // it keeps its stored format rather than dd-MM-yyyy.
            binding.date.setText(milestone.date);
            binding.description.setText(milestone.description);
            binding.mileStoneCheck.setChecked(milestone.completed);
        }

    }

    private void showDatePicker()
    {
        // The picker always opens on today's date, even when editing a milestone with another
        // date.
        Calendar now = Calendar.getInstance();
        com.wdullaer.materialdatetimepicker.date.DatePickerDialog datePickerDialog = com.wdullaer.materialdatetimepicker.date.DatePickerDialog.newInstance(new com.wdullaer.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener()
        {
            @Override
            public void onDateSet(com.wdullaer.materialdatetimepicker.date.DatePickerDialog view, int year, int monthOfYear, int dayOfMonth)
            {
                Calendar calender = Calendar.getInstance();
                // The month is zero-based, as the picker reports it, so March arrives as 2; the
                // time of day stays at the current time.
                calender.set(year, monthOfYear, dayOfMonth);

                Date date = new Date();
                date.setTime(calender.getTimeInMillis());
                binding.date.setText(MyApplication.formatDate(date, "dd-MM-yyyy"));
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setAccentColor(context.getResources().getColor(R.color.colorPrimary));
        datePickerDialog.setThemeDark(false);
        // The context must be an AppCompatActivity to supply the fragment manager; any other
        // Context throws ClassCastException here.
        datePickerDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "Datepickerdialog");
    }

    private void submit()
    {

        try
        {
            String date = binding.date.getText().toString().trim();
            String description = binding.description.getText().toString().trim();
            // Empty checks run on trimmed text, and the first missing value stops submit with a
            // toast.
            if (TextUtils.isEmpty(date))
            {
                MyApplication.showToast(context, context.getString(R.string.select_date));
                return;
            }
            if (TextUtils.isEmpty(description))
            {
                MyApplication.showToast(context, context.getString(R.string.add_milstone_desc));
                return;
            }


            JSONObject json = new JSONObject();
            // Here completed is a JSON boolean; the edit branch sends it as the string "true" or
            // "false".
            json.put("completed", binding.mileStoneCheck.isChecked());
            json.put("date", date);
            json.put("description", description);

            // a new milestone is sent as JSON, an existing one is updated with form parameters
            if (milestone == null)
            {
                new ApiRequest(context, ApiConstants.article, "https://www.app.example/api/v1/Users/milestones", json, this, RequestCodes.CODE_38, true);
            } else
            {
                HashMap<String, String> map = new HashMap<>();
                map.put("completed", binding.mileStoneCheck.isChecked() + "");
                map.put("date", date);
                map.put("description", description);
                // These fields identify the record on the server for the update.
                map.put("id", milestone.id);
                map.put("editing", "false");
                map.put("userId", milestone.userId);
                new ApiRequest(context, ApiConstants.update, "https://www.app.example/api/v1/Users/milestones", map, null, this, RequestCodes.CODE_38, true, null);
            }

        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String response, int requestCode)
    {
        try
        {
            JSONObject res = new JSONObject(response);
            JSONObject inner = res.getJSONObject("value");
            if (inner.getString("code").equalsIgnoreCase("success"))
            {
                if (requestCode == RequestCodes.CODE_38)
                {
                    listener.onConfirm();
                    dismiss();
                }
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Errors are not handled; the dialog stays open and the listener is not called.
     */
    @Override
    public void onError2(String response, int requestCode)
    {

    }
}
