/*
 * Shares an event to the feed. The dialog shows the event's name, description and start day and
 * month, counts the comment's length, and posts the comment to the share endpoint for the event's
 * feed id. Only a "success" reply shows a toast, calls the listener and closes the dialog. Any
 * other reply leaves the dialog open so the user can try again.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.annotation.NonNull;

import com.dalvetro.R;
import com.dalvetro.application.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

import app.binding.DialogShareEventBinding;
import app.network.ApiCallback;
import app.network.ApiRequest;
import app.network.RequestCodes;
import constants.ApiConstants;
import feed.FeedItem;
import listener.ConfirmListener;
import utils.ToastUtils;

/**
 * Shares an event to my feed with a comment, the way a post is shared; the listener hears of success.
 */
public class EventActionDialog extends Dialog implements ApiCallback {
    private final Context context;
    private final FeedItem event;
    private final ConfirmListener listener;
    private DialogShareEventBinding binding;

    public EventActionDialog(@NonNull Context context, FeedItem event, ConfirmListener listener) {
        super(context, R.style.Theme_Dialog);
        this.context = context;
        this.event = event;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogShareEventBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.eventName.setText(event.event.name);
        binding.eventDesc.setText(event.event.description);
        // The date pattern is chosen from the start date string itself before parsing it as UTC.
        // The timestamp is then formatted twice: "dd" gives the two-digit day and "MMM" the short
        // month name.
        long start = MyApplication.parseUtcTime(event.event.startDate, MyApplication.getDatePattern(event.event.startDate));
        binding.dateTop.setText(MyApplication.formatTimestamp(start, "dd"));
        binding.month.setText(MyApplication.formatTimestamp(start, "MMM"));
        // The counter starts at 0/280 because the watcher only updates it after the first edit.
        binding.descCount.setText("0/280");
        binding.description.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the trimmed text, so for "  hi  " the counter shows 2/280.
                binding.descCount.setText(s.toString().trim().length() + "/280");
            }
        });
        binding.cancel.setOnClickListener(v -> dismiss());
        binding.save.setOnClickListener(v -> share());
    }

    private void share() {
        try {
            JSONObject body = new JSONObject();
            body.put("content", binding.description.getProcessedString());
            // The share is posted to the feed item's id, not to the nested event's id. The comment
            // text comes from getProcessedString rather than the raw text.
            new ApiRequest(context, ApiConstants.POST_JSON, "https://www.social.example/api/v1/Posts/share/" + event.id, body, this, RequestCodes.TIP_HISTORY, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        try {
            // A reply without "value" or "code" throws a JSONException, which is only logged, so
            // the dialog stays open.
            if (new JSONObject(response).getJSONObject("value").getString("code").equalsIgnoreCase("success")) {
                ToastUtils.show(context, "Event shared successfully", true);
                listener.onConfirm();
                dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
