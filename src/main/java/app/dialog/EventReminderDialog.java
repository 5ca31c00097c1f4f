/*
 * Lets the user pick a reminder time for a feed event and registers it with the server.
 * populateFields shows the event's name, its description, and the day and month of its start date,
 * and it wires the date view to a time picker. The picker writes hour, minute and second into the
 * calendar field and shows the result in that view. submit checks that a time was chosen and lies
 * ahead of now, formats it as a UTC timestamp and posts it with CODE_54 to the notification
 * endpoint for reminder.id. onResponse calls onConfirm and closes the dialog on a "success" code.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.dalvetro.R;
import com.dalvetro.application.MyApplication;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import app.binding.NotificationDialogBinding;
import constants.ApiConstants;
import feed.FeedItem;
import app.network.ApiCallback;
import app.network.ApiRequest;
import app.network.RequestCodes;
import listener.ConfirmListener;

public class EventReminderDialog extends Dialog implements ApiCallback
{


    NotificationDialogBinding binding;
    private Context context;
    private FeedItem reminder;
    private FragmentManager fragmentManager;
    private ConfirmListener listener;
    /**
     * Created in onCreate with the current date and time. The picker changes only the time of day,
     * so the reminder always falls on the day the dialog was opened.
     */
    private Calendar calendar;

    public EventReminderDialog(@NonNull Context context, FragmentManager fragmentManager, FeedItem reminder, ConfirmListener listener) {
        super(context, R.style.Theme_Dialog);
        this.context = context;
        this.reminder = reminder;
        this.fragmentManager = fragmentManager;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = NotificationDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        calendar = Calendar.getInstance();
        populateFields();
    }

    private void populateFields() {


        binding.eventName.setText(reminder.event.name);
        binding.eventDescription.setText(reminder.event.description);

        // event.startDate is parsed with the pattern returned by getDatePattern. The header shows
        // the day number and the short month name.
        String date = MyApplication.formatTimestamp(MyApplication.parseUtcTime(reminder.event.startDate, MyApplication.getDatePattern(reminder.event.startDate)), "dd");
        // The start date is parsed a second time with the same pattern, once for the day number
        // and once for the month name.
        String month = MyApplication.formatTimestamp(MyApplication.parseUtcTime(reminder.event.startDate, MyApplication.getDatePattern(reminder.event.startDate)), "MMM");

        binding.month.setText(month);
        binding.dateTop.setText(date);

        binding.date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker();
            }
        });

        binding.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        binding.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void showTimePicker() {
        // The picker opens at the current hour and minute, in 24-hour mode.
        Calendar now = Calendar.getInstance();
        com.wdullaer.materialdatetimepicker.time.TimePickerDialog timePickerDialog = com.wdullaer.materialdatetimepicker.time.TimePickerDialog.newInstance(new com.wdullaer.materialdatetimepicker.time.TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(com.wdullaer.materialdatetimepicker.time.TimePickerDialog view, int hourOfDay, int minute, int second) {
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, second);
                // The label's date part comes from the calendar field, so it shows the day the
                // dialog opened. submit uses this text only to check that a time was picked.
                binding.date.setText(MyApplication.formatTimestamp(calendar.getTimeInMillis(), "yyyy-MM-dd HH:mm"));
            }
        }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true);
        timePickerDialog.setAccentColor(context.getResources().getColor(R.color.colorPrimary));
        timePickerDialog.show(fragmentManager, "Datepickerdialog");
    }

    private void submit() {
        String date = binding.date.getText().toString().trim();

        // This local calendar holds "now" and shadows the field; this.calendar is the time the
        // user picked.
        Calendar calendar = Calendar.getInstance();
        if (TextUtils.isEmpty(date)) {
            MyApplication.showToast(context, context.getString(R.string.select_event_date));
            return;
        }

        // the chosen reminder time must not lie in the past
        if (calendar.getTimeInMillis() > this.calendar.getTimeInMillis()) {
            MyApplication.showToast(context, context.getString(R.string.select_event_valid_date));
            return;
        }


        // The local calendar is reused only to carry the picked instant to formatDate.
        calendar.setTimeInMillis(this.calendar.getTimeInMillis());
        String dateString = formatDate(calendar.getTime());

        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("dateTime", dateString);

        // The picked time is sent as the single form parameter "dateTime", with the reminder's id
        // appended to the path.
        new ApiRequest(context, ApiConstants.post, "https://www.app.example/api/v1/Events/notification/" + reminder.id, requestParams, null, this, RequestCodes.CODE_54, true, null);


    }

    /**
     * Setting a time zone on cal does not move the instant; the conversion to UTC happens in the
     * formatter. Example: 15:30 in a UTC+2 zone becomes "…T13:30:00Z".
     */
    private String formatDate(Date formattedDate) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(formattedDate);
        cal.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date finalDate = cal.getTime();

        String dateString = "";

        // The trailing Z is a literal, and it is correct only because the formatter itself is set
        // to UTC on the next line.
        DateFormat apiFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        apiFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        dateString = apiFormat.format(finalDate);

        return dateString;
    }

    @Override
    public void onResponse(String response, int requestCode) {

        try {
            JSONObject res = new JSONObject(response);
            JSONObject inner = res.getJSONObject("value");
            // The request code is not checked, since this dialog sends only one kind of request.
            if (inner.getString("code").equalsIgnoreCase("success")) {
                listener.onConfirm();
                dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError2(String response, int requestCode) {

    }
}
