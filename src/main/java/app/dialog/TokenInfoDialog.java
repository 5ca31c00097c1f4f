/*
 * Edits the token section of a renlanex record: acronym, platform, the utility and security flags
 * and four distribution shares. It then saves the whole record, with investment, preSale and
 * mainSale copied unchanged from details. onCreate inflates the binding and calls setupViews,
 * which wires Cancel and Save and fills the form when details is present. submitTokenInfo requires
 * acronym and platform, fills blank shares with "0", sums them into total and sends the request;
 * onResponse closes the dialog after a success reply.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalvetro.R;
import com.dalvetro.application.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

import constants.ApiConstants;
import app.binding.DialogIcoTokenBinding;
import app.renlanex.Renlanex;
import listener.ConfirmListener;
import app.network.ApiCallback;
import app.network.ApiRequest;
import app.network.RequestCodes;
import utils.PrefsHelper;

public class TokenInfoDialog extends Dialog implements ApiCallback {
    private DialogIcoTokenBinding binding;
    private Context context;
    /**
     * May be null; the form then starts empty, but Save still reads investment and both sales from
     * it.
     */
    private Renlanex details;
    private ConfirmListener callback;

    public TokenInfoDialog(@NonNull Context context, Renlanex details, ConfirmListener callback) {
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
                submitTokenInfo();
            }
        });
        if (details != null) {
            binding.edToken.setText(details.token.acronym);
            binding.edPlatform.setText(details.token.platform);
            // The two checkboxes are independent, so a token can be saved as utility, security,
            // both or neither.
            binding.chkUtilityToken.setChecked(details.token.utilityToken);
            binding.chkSecurityToken.setChecked(details.token.securityToken);
            // Shares are shown through the int_text_set string resource; the stored total is not
            // shown and is recomputed on save.
            binding.edForSale.setText(context.getString(R.string.int_text_set, details.token.distribution.forSale));
            binding.edTeamAdvisor.setText(context.getString(R.string.int_text_set, details.token.distribution.teamAndAdvisors));
            binding.edBounty.setText(context.getString(R.string.int_text_set, details.token.distribution.bounty));
            binding.edOther.setText(context.getString(R.string.int_text_set, details.token.distribution.other));
        }
    }

    private void submitTokenInfo() {
        try {
            String token = binding.edToken.getText().toString().trim();
            String platform = binding.edPlatform.getText().toString().trim();
            String forSale = binding.edForSale.getText().toString().trim();
            String teamAndAdvisors = binding.edTeamAdvisor.getText().toString().trim();
            String bounty = binding.edBounty.getText().toString().trim();
            String other = binding.edOther.getText().toString().trim();

            // Acronym is checked before platform, so with both blank only the acronym message
            // appears.
            if (TextUtils.isEmpty(token)) {
                MyApplication.showToast(context, context.getString(R.string.please_enter_token_info));
                return;
            }
            if (TextUtils.isEmpty(platform)) {
                MyApplication.showToast(context, context.getString(R.string.please_enter_platform_info));
                return;
            }
            JSONObject object = new JSONObject();
            JSONObject tokenObj = new JSONObject();
            tokenObj.put("acronym", token);
            tokenObj.put("platform", platform);
            tokenObj.put("securityToken", binding.chkSecurityToken.isChecked());
            tokenObj.put("utilityToken", binding.chkUtilityToken.isChecked());
            JSONObject distObj = new JSONObject();
            if (TextUtils.isEmpty(bounty)) {
                bounty = "0";
            }
            if (TextUtils.isEmpty(forSale)) {
                forSale = "0";
            }
            if (TextUtils.isEmpty(teamAndAdvisors)) {
                teamAndAdvisors = "0";
            }
            if (TextUtils.isEmpty(other)) {
                other = "0";
            }
            // Each share must parse as an int: "40", "30", "20" and a blank field give total 90,
            // while "12.5" throws NumberFormatException, which the catch prints, and no request is
            // sent. The sum is not compared with any limit, so 150 is sent as is.
            int total = Integer.parseInt(bounty) + Integer.parseInt(forSale) + Integer.parseInt(teamAndAdvisors) + Integer.parseInt(other);
            // Shares go out as the trimmed text typed, and total as a number.
            distObj.put("bounty", bounty);
            distObj.put("forSale", forSale);
            distObj.put("other", other);
            distObj.put("teamAndAdvisors", teamAndAdvisors);
            distObj.put("total", total);
            tokenObj.put("distribution", distObj);
            object.put("token", tokenObj);

            // details is dereferenced from here on, so Save needs a loaded record even though
            // setupViews accepts null.
            JSONObject investObj = new JSONObject();
            investObj.put("accepting", details.investment.accepting);
            investObj.put("hardCap", details.investment.hardCap);
            investObj.put("kyc", details.investment.kyc);
            investObj.put("raised", details.investment.raised);
            investObj.put("restrictedCountries", details.investment.restrictedCountries);
            investObj.put("softCap", details.investment.softCap);
            investObj.put("whitelist", details.investment.whitelist);
            object.put("investment", investObj);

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
        // The binding must be inflated and set as content before setupViews reads its views.
        binding = DialogIcoTokenBinding.inflate(getLayoutInflater());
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
