/*
 * Shows a form prefilled from a renlanex record's investment section, lets the user edit the
 * amounts, two URLs and a list of restricted countries shown as removable tags, and on Save posts
 * the full record to the details endpoint for the stored user_name. onCreate inflates the binding
 * and then calls setupViews, which wires the buttons and copies details into the fields.
 * submitInvestment reads the form, fills blank amounts with "0", checks the two URLs, caps raised
 * at hardCap and builds the JSON. onResponse notifies the listener and closes the dialog only
 * after a success reply.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.dalvetro.R;
import com.dalvetro.application.MyApplication;
import com.dalvetro.utils.TagView.TagView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import constants.ApiConstants;
import app.binding.IcoInvestmentDialogBinding;
import app.renlanex.Renlanex;
import listener.ConfirmListener;
import app.network.ApiCallback;
import app.network.ApiRequest;
import app.network.RequestCodes;
import utils.PrefsHelper;

/**
 * Edits the investment section of a renlanex record. Saving always sends the whole record, with
 * token, preSale and mainSale copied from details as loaded, so details must be non-null before
 * Save is pressed.
 */
public class InvestmentDetailsDialog extends Dialog implements ApiCallback {
    /**
     * Set in onCreate; setupViews and submitInvestment read every view through it, so neither may
     * run before onCreate.
     */
    IcoInvestmentDialogBinding binding;
    private Context context;
    /**
     * Record as loaded; when null the form starts empty and the country entry and tag removal
     * listeners are not wired.
     */
    private Renlanex details;
    private ConfirmListener callback;
    /**
     * Country names in display order, kept index-aligned with the tag view so one removal position
     * applies to both.
     */
    private List<String> tags;

    public InvestmentDetailsDialog(@NonNull Context context, Renlanex details, ConfirmListener callback) {
        super(context, R.style.Theme_Dialog);
        this.context = context;
        this.details = details;
        this.callback = callback;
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
                submitInvestment();
            }
        });
        // Created here rather than at declaration, so submitInvestment relies on setupViews having
        // run; an empty list yields an empty restrictedCountries string.
        tags = new ArrayList<>();
        Typeface typeface = ResourcesCompat.getFont(context, R.font.rubik_regular);
        binding.skillContainerLayout.setTagTypeface(typeface);
        // Handing the empty list to the view first gives it a known state even when details is
        // null or has no countries.
        binding.skillContainerLayout.setTags(tags);
        if (details != null) {
            binding.edRaised.setText(details.investment.raised);
            binding.edSoftCap.setText(details.investment.softCap);
            binding.edHardCap.setText(details.investment.hardCap);
            binding.edAccepting.setText(details.investment.accepting);
            binding.edKYC.setText(details.investment.kyc);
            binding.edWhitelist.setText(details.investment.whitelist);
            // The stored value is split on bare commas with no trimming, so "US,CA" gives the tags
            // "US" and "CA" while "US, CA" gives "US" and " CA".
            if (!TextUtils.isEmpty(details.investment.restrictedCountries)) {
                String array[] = details.investment.restrictedCountries.split(",");
                tags.addAll(Arrays.asList(array));
                binding.skillContainerLayout.setTags(tags);
            }
            // On the keyboard's Done action a non-blank, trimmed entry is appended to both the
            // list and the view and the field is cleared; blank text adds nothing but still
            // returns true. Other actions return false so the default handling runs.
            binding.edCountry.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        if (binding.edCountry.getText().toString().trim().length() > 0) {
                            tags.add(binding.edCountry.getText().toString().trim());
                            binding.skillContainerLayout.addTag(binding.edCountry.getText().toString().trim());
                            binding.edCountry.setText("");
                        }
                        return true;
                    }
                    return false;
                }
            });
            binding.skillContainerLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
                @Override
                public void onTagClick(int position, String text) {

                }

                @Override
                public void onTagLongClick(int position, String text) {

                }

                @Override
                public void onSelectedTagDrag(int position, String text) {

                }

                // Removes the same index from the view and the list so their positions stay
                // matched; the other tag callbacks do nothing.
                @Override
                public void onTagCrossClick(int position) {
                    binding.skillContainerLayout.removeTag(position);
                    tags.remove(position);
                }
            });
        }
    }

    /**
     * Each early return leaves the dialog open with a toast; a JSONException, or a
     * NumberFormatException from the cap check, is printed and no request is sent.
     */
    private void submitInvestment() {
        try {
            String softCap = binding.edSoftCap.getText().toString().trim();
            String hardCap = binding.edHardCap.getText().toString().trim();
            String accepting = binding.edAccepting.getText().toString().trim();
            String kyc = binding.edKYC.getText().toString().trim();
            String whitelist = binding.edWhitelist.getText().toString().trim();
            String raised = binding.edRaised.getText().toString().trim();

            // Joins tags with single commas and no spaces: ["US","CA","CN"] gives "US,CA,CN", one
            // tag gives "US" with no trailing comma, and an empty list gives "".
            StringBuilder countries = new StringBuilder();
            for(int i=0; i<tags.size(); i++){
                if (i == 0) {
                    countries.append(tags.get(i));
                    if (tags.size() > 1) {
                        countries.append(",");
                    }
                } else if (i != tags.size() - 1) {
                    countries.append(tags.get(i));
                    countries.append(",");
                } else {
                    countries.append(tags.get(i));
                }
            }

            JSONObject object = new JSONObject();
            // Blank amounts become "0" before the numeric comparison below, which would throw
            // NumberFormatException on an empty string.
            if (TextUtils.isEmpty(softCap)) {
                softCap = "0";
            }
            if (TextUtils.isEmpty(hardCap)) {
                hardCap = "0";
            }
            if (TextUtils.isEmpty(raised)) {
                raised = "0";
            }
            // KYC and whitelist are optional: only non-empty text goes through
            // MyApplication.isValidUrl, and the first failure stops the save.
            if (!TextUtils.isEmpty(kyc) && !MyApplication.isValidUrl(kyc)) {
                MyApplication.showToast(context, context.getString(R.string.enter_valid_kyc_url));
                return;
            }
            if (!TextUtils.isEmpty(whitelist) && !MyApplication.isValidUrl(whitelist)) {
                MyApplication.showToast(context, context.getString(R.string.enter_valid_whitelist_url));
                return;
            }
            // Raised may not exceed the hard cap: raised "150" with hardCap "100" is sent as
            // "100". The comparison is numeric but the hardCap text is what gets copied, and a
            // blank hardCap has already become "0", so any positive raised then becomes "0". Text
            // that is not a number throws here and ends the save.
            if (Double.parseDouble(raised) > Double.parseDouble(hardCap)) {
                raised = hardCap;
            }
            JSONObject investObj = new JSONObject();
            investObj.put("accepting", accepting);
            investObj.put("hardCap", hardCap);
            investObj.put("kyc", kyc);
            investObj.put("raised", raised);
            investObj.put("restrictedCountries", countries);
            investObj.put("softCap", softCap);
            investObj.put("whitelist", whitelist);
            object.put("investment", investObj);

            JSONObject tokenObj = new JSONObject();
            tokenObj.put("acronym", details.token.acronym);
            tokenObj.put("platform", details.token.platform);
            tokenObj.put("securityToken", details.token.securityToken);
            tokenObj.put("utilityToken", details.token.utilityToken);
            JSONObject distObj = new JSONObject();
            distObj.put("bounty", details.token.distribution.bounty);
            distObj.put("forSale", details.token.distribution.forSale);
            distObj.put("other", details.token.distribution.other);
            distObj.put("teamAndAdvisors", details.token.distribution.teamAndAdvisors);
            distObj.put("total", details.token.distribution.total);
            tokenObj.put("distribution", distObj);
            object.put("token", tokenObj);

            JSONObject preSale = new JSONObject();
            preSale.put("start", details.preSale.start);
            preSale.put("end", details.preSale.end);
            preSale.put("price", details.preSale.price);
            preSale.put("investmentMin", details.preSale.investmentMin);
            preSale.put("investmentMax", details.preSale.investmentMax);
            preSale.put("bonuses", details.preSale.bonuses);
            object.put("preSale", preSale);

            JSONObject mainSaleObj = new JSONObject();
            mainSaleObj.put("start", details.mainSale.start);
            mainSaleObj.put("end", details.mainSale.end);
            mainSaleObj.put("price", details.mainSale.price);
            mainSaleObj.put("investmentMin", details.mainSale.investmentMin);
            mainSaleObj.put("investmentMax", details.mainSale.investmentMax);
            mainSaleObj.put("bonuses", details.mainSale.bonuses);
            object.put("mainSale", mainSaleObj);

            // this is passed as the callback and CODE_43 as the request code that onResponse
            // checks; the path ends with the user_name preference.
            new ApiRequest(context, ApiConstants.article, "https://api.example/api/v1/Users/financial-ico/details/" + PrefsHelper.getString(context, "user_name"), object, this, RequestCodes.CODE_43, true);
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be inflated and set as content before setupViews, which dereferences
        // its views.
        binding = IcoInvestmentDialogBinding.inflate(getLayoutInflater());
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
