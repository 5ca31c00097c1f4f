/*
 * Runs a screen that creates a new event or edits an existing one, and keeps a self-scrolling
 * marquee strip running along the top. The user picks a date and then a time for the start and the
 * end. Each choice is written into startCalendar or endCalendar, which validateInput and
 * submitEvent read later. Saving sends the form fields plus UTC-formatted dates as a POST, or as a
 * PUT when editing. onResponse either fills the category spinner or closes the screen with
 * RESULT_OK. The marquee reads and advances the app-wide MyApplication.marqueePosition counter on
 * a Handler loop, and a local broadcast appends more items to it.
 */
package com.dalvetro.dashBoard.Events.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalvetro.R;
import com.dalvetro.application.MyApplication;
import com.google.gson.Gson;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import app.network.ApiRequest;
import app.network.RequestCodes;

import app.event.adapter.TextSpinnerAdapter;
import constants.ApiConstants;
import app.binding.ActivityCreateEventBinding;
import app.chat.HubActivity;
import feed.FeedItem;
import feed.Profile;
import marquee.MarqueeAdapter;
import app.model2.PostContent;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateEventActivity extends HubActivity {

    /**
     * Set in onCreate before initViews runs; every other method reaches its views through it.
     */
    private ActivityCreateEventBinding binding;


    /**
     * Both start at the current time in initViews. An edited event overwrites them, the date
     * picker sets their date fields and the time picker sets their time fields.
     */
    private Calendar startCalendar, endCalendar;

    /**
     * Replaced wholesale when the EVENT_CATEGORIES response arrives.
     */
    List<Profile> categories;
    Context context;

    @Override
    public void onError2(String error, int code) {

    }

    /**
     * Null means create mode and a POST; non-null means update mode and a PUT to this item's id.
     */
    FeedItem editingEvent;


    /**
     * Tells the shared date and time listeners which calendar to write. It is set in
     * showDatePicker, so the time picker that follows writes to the same calendar the date went
     * into.
     */
    private boolean selectingStart = false;

    MarqueeAdapter adapter;
    /**
     * Reset to 0 when auto-scroll starts, then set to the shared counter after each step. It is
     * compared with the adapter's item count to decide when more items must be appended.
     */
    int scrollPosition = 0;
    /**
     * One Handler drives both the initial 10 ms delay and the 1200 ms scroll loop, so onDestroy
     * can cancel both with a single call.
     */
    private final Handler marqueeHandler = new Handler();
    ArrayList<PostContent> itemList;

    private void initList() {
        // A fresh list is filled here so that later appends don't touch MyApplication's own list.
        itemList = new ArrayList<>();
        itemList.addAll(MyApplication.getItemList());
        setupRecycler();
    }


    @SuppressLint("ClickableViewAccessibility")
    private void setupRecycler() {

        // appendItems adds one more full copy of the app-wide items; the scroll loop calls it once
        // the position reaches the item count.
        adapter = new MarqueeAdapter(context, itemList) {
            @Override
            public void appendItems() {
                itemList.addAll(MyApplication.getItemList());
            }
        };

        LinearLayoutManager layoutManager = MyApplication.createSlowLinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.marqueeList.setLayoutManager(layoutManager);
        binding.marqueeList.setAdapter(adapter);

        // The marquee scrolls by itself; swallow user touches
        binding.marqueeList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });


        // Pads the list with whole copies so the marquee has enough items to scroll. Example:
        // marqueePosition 10 and 4 items gives diff 6 and x = 6 / 4 + 1 = 2 more copies, giving 12
        // items. The divisor is at least 1, so it cannot divide by zero.
        if (itemList.size() <= MyApplication.marqueePosition) {
            int diff = MyApplication.marqueePosition - itemList.size();

            int x = diff / Math.max(1, itemList.size()) + 1;

            for (int i = 0; i < x; i++) {
                itemList.addAll(MyApplication.getItemList());
            }
        }


        // Post-increment jumps to the shared position and then advances it, so the next screen
        // resumes further along. Example: marqueePosition 10 scrolls to 10 and leaves the counter
        // at 11.
        binding.marqueeList.scrollToPosition(MyApplication.marqueePosition++);
        // Auto-scroll starts after a 10 ms delay instead of inside this method.
        marqueeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startAutoScroll();
            }
        }, 10);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCreateEventBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Must be set before initViews, because the adapter, layout manager, request and toasts
        // all use this field.
        context = this;
        initViews();
    }

    private void initViews() {

        binding.toolbar.imgBack.setOnClickListener(view -> onBackClicked(view));

        TextView txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText(getString(R.string.create_new_event));

        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();

        categories = new ArrayList<>();

        // Edit mode runs only when the isEdit extra is true. The event_object JSON is then turned
        // into a FeedItem. If that yields null, editingEvent stays null, so saving posts a new
        // event even though the title reads update.
        if (getIntent() != null && getIntent().getBooleanExtra("isEdit", false)) {
            TextView txtTitle1 = findViewById(R.id.txtTitle);
            txtTitle1.setText(getString(R.string.update_new_event));

            String jsonObject = getIntent().getStringExtra("event_object");


            Gson gson = new Gson();
            editingEvent = gson.fromJson(jsonObject, FeedItem.class);
            if (editingEvent != null) {
                binding.eventName.setText(editingEvent.event.name);
                binding.location.setText(editingEvent.event.location);
                binding.description.setText(editingEvent.event.description);

                // The stored start string is loaded into startCalendar, so validation and
                // resubmission keep the old time unless the user reopens the pickers.
                long timeStamp = MyApplication.parseUtcTime(editingEvent.event.startDate, MyApplication.getDatePattern(editingEvent.event.startDate));

                startCalendar.setTimeInMillis(timeStamp);
                binding.startDateText.setText(MyApplication.formatTimestamp(startCalendar.getTimeInMillis(), "yyyy-MM-dd HH:mm"));

                long timeStamp1 = MyApplication.parseUtcTime(editingEvent.event.endDate, MyApplication.getDatePattern(editingEvent.event.endDate));
                endCalendar.setTimeInMillis(timeStamp1);
                binding.endDateText.setText(MyApplication.formatTimestamp(endCalendar.getTimeInMillis(), "yyyy-MM-dd HH:mm"));
            }
        }

        initList();
        // The category spinner is filled from this list (EVENT_CATEGORIES in onResponse).
        new ApiRequest(context, ApiConstants.GET, "https://www.events.example/api/v1/Events/categories", null, null, this, RequestCodes.EVENT_CATEGORIES, false, null);
        // Shows the device's default zone ID, which is the zone the pickers' field values are read
        // in before formatUtcDate converts them.
        binding.timezoneText.setText(TimeZone.getDefault().getID());


        // Registered here and unregistered in onDestroy. Each broadcast appends another copy of
        // the app-wide items.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(updateReceiver, new IntentFilter("update_marqee_data"));

    }

    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            itemList.addAll(MyApplication.getItemList());
            if (adapter != null) adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(updateReceiver);
        // Drops the pending scroll runnable; otherwise it would keep reposting itself and touching
        // the binding after the screen is gone.
        marqueeHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Dispatches by view id. Save submits only when validateInput passes.
     */
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.rlStartDt:
                showDatePicker(true);
                break;
            case R.id.rlEndDt:
                // The end picker's minimum date is startCalendar, so the start must be chosen
                // first; the check uses the displayed start text.
                if (TextUtils.isEmpty(binding.startDateText.getText().toString().trim())) {
                    MyApplication.showToast(context, context.getString(R.string.select_event_start_date));
                } else {
                    showDatePicker(false);
                }
                break;
            case R.id.btnSave:
                if (validateInput()) {
                    submitEvent();
                }
                break;
            case R.id.btnCancel:
                onBackPressed();
                break;
        }
    }

    public void showDatePicker(Boolean isStart) {


        selectingStart = isStart;

        // Both dialogs open on today's date and time, even when an existing event is being edited.
        final Calendar calendar = Calendar.getInstance();

        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

                        if (selectingStart) {
                            // Only year, month and day change here; the time fields keep their
                            // earlier values until the time picker sets them.
                            startCalendar.set(year, monthOfYear, dayOfMonth);
                            showTimePicker(true);
                        } else {
                            endCalendar.set(year, monthOfYear, dayOfMonth);
                            showTimePicker(false);
                        }
                    }
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );
        // The start may be no earlier than today, and the end no earlier than the start date.
        if (isStart)
            datePickerDialog.setMinDate(calendar);
        else
            datePickerDialog.setMinDate(startCalendar);

        datePickerDialog.setAccentColor(getResources().getColor(R.color.colorPrimary));

        datePickerDialog.setThemeDark(false);
        datePickerDialog.show(getSupportFragmentManager(), "Datepickerdialog");
    }

    private void showTimePicker(Boolean isStart) {


        final Calendar calendar = Calendar.getInstance();


        // The true argument selects a 24-hour clock.
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {

                        // Reads selectingStart, not isStart. The two match because each date
                        // listener passes the same flag into showTimePicker.
                        if (selectingStart) {
                            startCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                            startCalendar.set(Calendar.MINUTE, minute);
                            startCalendar.set(Calendar.SECOND, second);

                            // This display pattern differs from the edit-mode one, but
                            // validateInput checks only that the text is non-empty, so the format
                            // doesn't affect logic.
                            binding.startDateText.setText(MyApplication.formatTimestamp(startCalendar.getTimeInMillis(), "yyyy-MM-dd   HH:mm"));
                        } else {

                            endCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                            endCalendar.set(Calendar.MINUTE, minute);
                            endCalendar.set(Calendar.SECOND, second);

                            binding.endDateText.setText(MyApplication.formatTimestamp(endCalendar.getTimeInMillis(), "yyyy-MM-dd   HH:mm"));
                        }
                    }
                },
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                true
        );
        // On the start day the end time may not precede the start time
        if (!isStart) {
            if (startCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR) && startCalendar.get(Calendar.DAY_OF_YEAR) == endCalendar.get(Calendar.DAY_OF_YEAR))
                timePickerDialog.setMinTime(startCalendar.get(Calendar.HOUR_OF_DAY), startCalendar.get(Calendar.MINUTE), startCalendar.get(Calendar.SECOND));
        }

        timePickerDialog.setAccentColor(getResources().getColor(R.color.colorPrimary));

        timePickerDialog.show(getSupportFragmentManager(), "Datepickerdialog");
    }

    private void submitEvent() {

        String eventName = binding.eventName.getText().toString().trim();
        String location = binding.location.getText().toString().trim();
        String eventDesc = binding.description.getText().toString().trim();


        HashMap<String, String> params = new HashMap<>();

        params.put("name", eventName);
        params.put("description", eventDesc);
        params.put("location", location);
        // Both dates are sent as UTC. Example: 14:30 local in a zone at UTC+02:00 becomes
        // …T12:30:00Z.
        params.put("dateStart", formatUtcDate(startCalendar.getTime()));
        params.put("dateStop", formatUtcDate(endCalendar.getTime()));

        // Both requests use SAVE_EVENT, so a successful create or update closes the screen the
        // same way.
        if (editingEvent == null) {

            new ApiRequest(context, ApiConstants.POST, "https://www.events.example/api/v1/Events", params, null, this, RequestCodes.SAVE_EVENT, true, null);
        } else {
            new ApiRequest(context, ApiConstants.PUT, "https://www.events.example/api/v1/Events/" + editingEvent.id, params, null, this, RequestCodes.SAVE_EVENT, true, null);
        }
    }

    /**
     * Checks the fields in form order and shows a toast for the first one that fails. An end equal
     * to the start passes, because the comparison is strictly greater-than.
     */
    private boolean validateInput() {
        String eventName = binding.eventName.getText().toString().trim();
        String location = binding.location.getText().toString().trim();
        String eventDesc = binding.description.getText().toString().trim();
        String startDateTime = binding.startDateText.getText().toString().trim();
        String endDateTime = binding.endDateText.getText().toString().trim();

        if (TextUtils.isEmpty(eventName)) {
            MyApplication.showToast(context, context.getString(R.string.enter_event_name));
            return false;
        }
        if (TextUtils.isEmpty(location)) {
            MyApplication.showToast(context, context.getString(R.string.enter_location));
            return false;
        }
        if (TextUtils.isEmpty(eventDesc)) {
            MyApplication.showToast(context, context.getString(R.string.enter_event_desc));
            return false;
        }
        if (TextUtils.isEmpty(startDateTime)) {
            MyApplication.showToast(context, context.getString(R.string.select_event_start_date));
            return false;
        }
        if (TextUtils.isEmpty(endDateTime)) {
            MyApplication.showToast(context, context.getString(R.string.select_event_end_date));
            return false;
        }

        if (startCalendar.getTimeInMillis() > endCalendar.getTimeInMillis()) {
            MyApplication.showToast(context, context.getString(R.string.select_event_valid_date));
            return false;
        }

        return true;
    }

    private String formatUtcDate(Date dt) {

        Calendar calendar = Calendar.getInstance();


        calendar.setTime(dt);
        // Changing the Calendar's zone leaves the instant as it was, so utcDate is the same moment
        // as dt; the UTC text comes from the formatter's zone.
        calendar.setTimeZone(TimeZone.getTimeZone("UTC")); // Set time zone to UTC

        Date utcDate = calendar.getTime();

        // Format the UTC date as a string
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC")); // Set the time zone to UTC
        String formattedUtcDate = sdf.format(utcDate);
        return formattedUtcDate;
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Every 1200 ms the loop smooth-scrolls to the shared counter and advances it. Example:
     * marqueePosition 11 scrolls to 11 and sets both the counter and scrollPosition to 12. If the
     * adapter holds 12 items, the next tick appends a copy first.
     */
    public void startAutoScroll() {
        final Handler handler = marqueeHandler;
        // Starting from 0 means the first tick appends nothing unless the list is empty.
        scrollPosition = 0;
        final Runnable runnable = new Runnable() {

            @Override
            public void run() {

                if (scrollPosition >= adapter.getItemCount()) {

                    adapter.appendItems();
                    adapter.notifyDataSetChanged();
                }
                binding.marqueeList.smoothScrollToPosition(MyApplication.marqueePosition++);
                scrollPosition = MyApplication.marqueePosition;
                // Reposts itself with no end condition; only onDestroy stops it.
                handler.postDelayed(this, 1200);
            }
        };

        handler.postDelayed(runnable, 1200);
    }

    @Override
    public void onResponse(String response, int code) {

        try {

            // Expects a "value" object holding "code", and for categories a "data" array.
            // Responses whose code isn't success are ignored, and malformed JSON is only printed.
            JSONObject object = new JSONObject(response).getJSONObject("value");
            if (object.getString("code").equalsIgnoreCase("success")) {
                if (code == RequestCodes.EVENT_CATEGORIES) {
                    Gson gson = new Gson();


                    // A TypeToken keeps the generic List<Profile> type, so Gson builds Profile
                    // objects instead of plain maps.
                    Type apiResponseType = new TypeToken<List<Profile>>() {
                    }.getType();
                    categories = gson.fromJson(object.getJSONArray("data").toString(), apiResponseType);

                    TextSpinnerAdapter arrayAdapter = new TextSpinnerAdapter(context, R.layout.spinner_item, categories);
                    // The categories go into the spinner bound as timezoneSpinner.
                    binding.timezoneSpinner.setAdapter(arrayAdapter);
                } else if (code == RequestCodes.SAVE_EVENT) {
                    // Lets the calling screen know the event was saved before this one closes.
                    setResult(RESULT_OK);
                    finish();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
