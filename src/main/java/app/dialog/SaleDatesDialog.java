/*
 * Edits the dates, price, investment limits and bonuses of one sale of a renlanex record, chosen
 * by saleType ("PreSale" or "MainSale", ignoring case), and saves the whole record. The start and
 * end texts each open a date picker and then a time picker. The shared pickingStart flag tells
 * both pickers which of startCalendar and endCalendar to write, and each finished pick refreshes
 * the matching text. submitSale treats a non-empty date text as a chosen date, checks order and
 * presence, converts the calendars to UTC text and sends the edited sale with the other sale,
 * investment and token copied from details. onResponse closes the dialog on a success reply.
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
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import constants.ApiConstants;
import app.binding.IcoSaleDialogBinding;
import app.renlanex.Renlanex;
import listener.ConfirmListener;
import app.network.ApiCallback;
import app.network.ApiRequest;
import app.network.RequestCodes;
import utils.PrefsHelper;

public class SaleDatesDialog extends Dialog implements ApiCallback {
    /**
     * Set in onCreate before setupViews; every handler reads views through it.
     */
    IcoSaleDialogBinding binding;
    private Context context;
    private Renlanex details;
    private ConfirmListener callback;
    /**
     * Selects which sale the form loads and which one submitSale replaces; a value matching
     * neither leaves the title and fields unset.
     */
    private String saleType;
    /**
     * Hold the chosen start and end instants. Both begin at the moment setupViews runs and are
     * overwritten by stored values or picks; their millisecond values, not the display texts, are
     * what gets compared and sent.
     */
    private Calendar startCalendar, endCalendar;
    /**
     * Set by a click on the start or end text just before the date picker opens, and read again
     * when the date and the time are chosen, so it must not change while a pick is in progress.
     */
    private boolean pickingStart = false;

    public SaleDatesDialog(@NonNull Context context, Renlanex details, String saleType, ConfirmListener callback) {
        super(context, R.style.Theme_Dialog);
        this.context = context;
        this.details = details;
        this.callback = callback;
        this.saleType = saleType;
    }

    /**
     * Prints the instant as UTC with a literal Z: an instant shown locally as 14:30 in a zone two
     * hours ahead of UTC gives "...T12:30:00Z". Setting the zone on the Calendar does not move the
     * instant; the formatter's UTC zone is what shifts the hour.
     */
    private String formatUtc(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date currentTimeZone = cal.getTime();
        DateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        outputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return outputFormat.format(currentTimeZone);
    }

    /**
     * Removes every comma, so grouped input such as "1,250,000" is sent as "1250000"; dots and all
     * other characters are kept.
     */
    private String stripCommas(String source) {
        return source.replace(",", "");
    }

    private void setupViews() {
        binding.txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        binding.txtSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitSale();
            }
        });
        // Both texts are named for the pre-sale but serve whichever sale saleType selects.
        binding.txtPreSaleStartDt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickingStart = true;
                showDatePicker();
            }
        });
        binding.txtPreSaleEndDt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickingStart = false;
                showDatePicker();
            }
        });
        // Both calendars default to now, so a sale with no stored date keeps the opening time
        // until the user picks one.
        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();
        if (details != null) {
            if (saleType.equalsIgnoreCase("PreSale")) {
                binding.txtTitle.setText(context.getString(R.string.pre_sale_details));
                // Stored times are parsed as UTC text in the same pattern formatUtc writes, then
                // shown as MM/dd/yyyy with a 12-hour clock. A blank stored value leaves the text
                // empty, which submitSale reads as not chosen.
                if (!TextUtils.isEmpty(details.preSale.start)) {
                    startCalendar.setTimeInMillis(MyApplication.parseUtcTime(details.preSale.start, "yyyy-MM-dd'T'HH:mm:ss'Z'"));
                    binding.txtPreSaleStartDt.setText(MyApplication.formatTimestamp(MyApplication.parseUtcTime(details.preSale.start, "yyyy-MM-dd'T'HH:mm:ss'Z'"), "MM/dd/yyyy  hh:mm a"));
                }
                if (!TextUtils.isEmpty(details.preSale.end)) {
                    binding.txtPreSaleEndDt.setText(MyApplication.formatTimestamp(MyApplication.parseUtcTime(details.preSale.end, "yyyy-MM-dd'T'HH:mm:ss'Z'"), "MM/dd/yyyy  hh:mm a"));
                    endCalendar.setTimeInMillis(MyApplication.parseUtcTime(details.preSale.end, "yyyy-MM-dd'T'HH:mm:ss'Z'"));
                }
                binding.edPrice.setText(details.preSale.price);
                binding.edMinInvestment.setText(details.preSale.investmentMin);
                binding.edMaxInvestment.setText(details.preSale.investmentMax);
                binding.edBounses.setText(details.preSale.bonuses);
            } else if (saleType.equalsIgnoreCase("MainSale")) {
                binding.txtTitle.setText(context.getString(R.string.main_sale_details));
                if (!TextUtils.isEmpty(details.mainSale.start)) {
                    startCalendar.setTimeInMillis(MyApplication.parseUtcTime(details.mainSale.start, "yyyy-MM-dd'T'HH:mm:ss'Z'"));
                    binding.txtPreSaleStartDt.setText(MyApplication.formatTimestamp(MyApplication.parseUtcTime(details.mainSale.start, "yyyy-MM-dd'T'HH:mm:ss'Z'"), "MM/dd/yyyy  hh:mm a"));
                }
                if (!TextUtils.isEmpty(details.mainSale.end)) {
                    binding.txtPreSaleEndDt.setText(MyApplication.formatTimestamp(MyApplication.parseUtcTime(details.mainSale.end, "yyyy-MM-dd'T'HH:mm:ss'Z'"), "MM/dd/yyyy  hh:mm a"));
                    endCalendar.setTimeInMillis(MyApplication.parseUtcTime(details.mainSale.end, "yyyy-MM-dd'T'HH:mm:ss'Z'"));
                }
                binding.edPrice.setText(details.mainSale.price);
                binding.edMinInvestment.setText(details.mainSale.investmentMin);
                binding.edMaxInvestment.setText(details.mainSale.investmentMax);
                binding.edBounses.setText(details.mainSale.bonuses);
            }
        }
    }

    /**
     * The picker always opens on today rather than on the current start or end; when picking the
     * end, days before startCalendar are disabled.
     */
    private void showDatePicker() {
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                // Only year, month and day change; the time of day already in the calendar stays
                // until the time picker sets it. monthOfYear goes straight into Calendar.set,
                // matching the zero-based month the picker was opened with.
                if (pickingStart) {
                    startCalendar.set(year, monthOfYear, dayOfMonth);
                    showTimePicker(Boolean.TRUE);
                } else {
                    endCalendar.set(year, monthOfYear, dayOfMonth);
                    showTimePicker(Boolean.FALSE);
                }
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        if (!pickingStart) {
            dpd.setMinDate(startCalendar);
        }
        dpd.setAccentColor(context.getResources().getColor(R.color.colorPrimary));
        dpd.setThemeDark(false);
        // The cast requires the dialog to have been created with an AppCompatActivity context; any
        // other context throws ClassCastException here.
        dpd.show(((AppCompatActivity) context).getSupportFragmentManager(), "Datepickerdialog");
    }

    /**
     * The parameter carries the flag's value at the moment the date was chosen; it only decides
     * the minimum time, while the listener reads the field itself.
     */
    private void showTimePicker(Boolean pickingStart) {
        Calendar now = Calendar.getInstance();
        // Opens at the current hour and minute in 24-hour mode. Seconds from the picker are stored
        // too, so the sent text can carry seconds that the displayed hh:mm text does not show.
        TimePickerDialog tpd = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
                if (SaleDatesDialog.this.pickingStart) {
                    startCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    startCalendar.set(Calendar.MINUTE, minute);
                    startCalendar.set(Calendar.SECOND, second);
                    binding.txtPreSaleStartDt.setText(MyApplication.formatTimestamp(startCalendar.getTimeInMillis(), "MM/dd/yyyy  hh:mm a"));
                } else {
                    endCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    endCalendar.set(Calendar.MINUTE, minute);
                    endCalendar.set(Calendar.SECOND, second);
                    binding.txtPreSaleEndDt.setText(MyApplication.formatTimestamp(endCalendar.getTimeInMillis(), "MM/dd/yyyy  hh:mm a"));
                }
            }
        }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true);
        // On the start's own day the end time may not be earlier than the start time.
        if (!pickingStart && startCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR)
                && startCalendar.get(Calendar.DAY_OF_YEAR) == endCalendar.get(Calendar.DAY_OF_YEAR)) {
            // Example: start 09:45:00 on 12 May with the end day also 12 May gives a minimum of
            // 09:45:00; an end on a later day sets no minimum.
            tpd.setMinTime(startCalendar.get(Calendar.HOUR_OF_DAY), startCalendar.get(Calendar.MINUTE), startCalendar.get(Calendar.SECOND));
        }
        tpd.setAccentColor(context.getResources().getColor(R.color.colorPrimary));
        // The time picker reuses the date picker's fragment tag.
        tpd.show(((AppCompatActivity) context).getSupportFragmentManager(), "Datepickerdialog");
    }

    /**
     * Validation stops at the first failure with a toast and the dialog stays open; only a
     * JSONException is caught.
     */
    private void submitSale() {
        try {
            String price = binding.edPrice.getText().toString().trim();
            String minValue = binding.edMinInvestment.getText().toString().trim();
            String maxValue = binding.edMaxInvestment.getText().toString().trim();
            String bonuses = binding.edBounses.getText().toString().trim();

            String startDate = binding.txtPreSaleStartDt.getText().toString().trim(),
                    endDate = binding.txtPreSaleEndDt.getText().toString().trim();
            String start = "", end = "";
            // A non-empty display text marks a date as set, whether it was loaded or picked; the
            // calendar is then formatted, so the display text itself is never sent.
            if (!TextUtils.isEmpty(startDate)) {
                start = formatUtc(startCalendar.getTime());
            }
            if (!TextUtils.isEmpty(endDate)) {
                end = formatUtc(endCalendar.getTime());
            }
            // The order check runs when either date is set and compares both calendars, including
            // an unset one still holding the opening time. A start picked for next week with no
            // end therefore fails here and shows the order message before the missing-date message
            // below. Equal instants pass.
            if (!TextUtils.isEmpty(start) || !TextUtils.isEmpty(end)) {
                if (startCalendar.getTimeInMillis() > endCalendar.getTimeInMillis()) {
                    MyApplication.showToast(context, context.getString(R.string.select_sale_valid_date));
                    return;
                }
            }
            // Both dates are required; a form with neither date set skips the order check and is
            // refused here.
            if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
                MyApplication.showToast(context, context.getString(R.string.select_sale_start_end_time));
                return;
            }
            // Blank amounts become "0"; nothing is parsed, so typed text is sent as is after comma
            // stripping.
            if (TextUtils.isEmpty(price)) {
                price = "0";
            }
            if (TextUtils.isEmpty(minValue)) {
                minValue = "0";
            }
            if (TextUtils.isEmpty(maxValue)) {
                maxValue = "0";
            }
            if (TextUtils.isEmpty(bonuses)) {
                bonuses = "0";
            }
            JSONObject object = new JSONObject();
            // The edited sale is built from the form, with commas stripped from the amounts and
            // the price. The other sale is copied from details as loaded. Any other saleType sends neither sale section.
            if (saleType.equalsIgnoreCase("PreSale")) {
                JSONObject preSaleObj = new JSONObject();
                preSaleObj.put("start", start);
                preSaleObj.put("end", end);
                preSaleObj.put("price", stripCommas(price));
                preSaleObj.put("investmentMin", stripCommas(minValue));
                preSaleObj.put("investmentMax", stripCommas(maxValue));
                preSaleObj.put("bonuses", stripCommas(bonuses));
                object.put("preSale", preSaleObj);

                JSONObject mainSaleObj = new JSONObject();
                mainSaleObj.put("start", details.mainSale.start);
                mainSaleObj.put("end", details.mainSale.end);
                mainSaleObj.put("price", details.mainSale.price);
                mainSaleObj.put("investmentMin", details.mainSale.investmentMin);
                mainSaleObj.put("investmentMax", details.mainSale.investmentMax);
                mainSaleObj.put("bonuses", details.mainSale.bonuses);
                object.put("mainSale", mainSaleObj);

            } else if (saleType.equalsIgnoreCase("MainSale")) {
                JSONObject mainSaleObj = new JSONObject();
                mainSaleObj.put("start", start);
                mainSaleObj.put("end", end);
                mainSaleObj.put("price", stripCommas(price));
                mainSaleObj.put("investmentMin", stripCommas(minValue));
                mainSaleObj.put("investmentMax", stripCommas(maxValue));
                mainSaleObj.put("bonuses", stripCommas(bonuses));
                object.put("mainSale", mainSaleObj);
                JSONObject preSaleObj = new JSONObject();
                preSaleObj.put("start", details.preSale.start);
                preSaleObj.put("end", details.preSale.end);
                preSaleObj.put("price", details.preSale.price);
                preSaleObj.put("investmentMin", details.preSale.investmentMin);
                preSaleObj.put("investmentMax", details.preSale.investmentMax);
                preSaleObj.put("bonuses", details.preSale.bonuses);
                object.put("preSale", preSaleObj);
            }

            // Investment and token are copied from details unchanged for either saleType, so
            // details must be non-null when Save is pressed.
            JSONObject investment = new JSONObject();
            investment.put("accepting", details.investment.accepting);
            investment.put("hardCap", details.investment.hardCap);
            investment.put("kyc", details.investment.kyc);
            investment.put("raised", details.investment.raised);
            investment.put("restrictedCountries", details.investment.restrictedCountries);
            investment.put("softCap", details.investment.softCap);
            investment.put("whitelist", details.investment.whitelist);
            object.put("investment", investment);

            JSONObject token = new JSONObject();
            token.put("acronym", details.token.acronym);
            token.put("platform", details.token.platform);
            token.put("securityToken", details.token.securityToken);
            token.put("utilityToken", details.token.utilityToken);
            JSONObject distObj = new JSONObject();
            distObj.put("bounty", details.token.distribution.bounty);
            distObj.put("forSale", details.token.distribution.forSale);
            distObj.put("other", details.token.distribution.other);
            distObj.put("teamAndAdvisors", details.token.distribution.teamAndAdvisors);
            distObj.put("total", details.token.distribution.total);
            token.put("distribution", distObj);
            object.put("token", token);

            // this is passed as the callback and CODE_43 as the request code that onResponse
            // checks; the path ends with the user_name preference.
            new ApiRequest(context, ApiConstants.article, "https://api.example/api/v1/Users/financial-ico/details/" + PrefsHelper.getString(context, "user_name"), object, this, RequestCodes.CODE_43, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be inflated and set as content before setupViews wires its views.
        binding = IcoSaleDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupViews();
    }

    @Override
    public void onResponse(String response, int requestCode) {
        try {
            JSONObject object = new JSONObject(response);
            JSONObject value = object.getJSONObject("value");
            String code = value.getString("code");
            if (code.equalsIgnoreCase("success")) {
                if (requestCode == RequestCodes.CODE_43) {
                    callback.onConfirm();
                    dismiss();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError2(String err, int requestCode) {

    }
}
