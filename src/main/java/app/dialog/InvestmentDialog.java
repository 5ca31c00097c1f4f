/*
 * Adds a new investment or edits an existing one, with a free-form tag list. setupViews wires the
 * buttons, sets up the tag container with a font and, when editing, pre-fills the fields and tags.
 * The tags list mirrors the chips in tagContainer: chips are added from the keyboard's done action
 * and removed by their cross. save() validates five fields and turns tags into a JSON array. It
 * POSTs a JSON body for a new entry, or PUTs a string map holding the array's text and the id for
 * an existing one. onResponse notifies and closes on a "success" code.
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

import app.binding.AddInvestmentDialogBinding;
import constants.ApiConstants;
import listener.ConfirmListener;
import app.model2.ProjectInfo;
import app.network.ApiCallback;
import app.network.ApiRequest;
import app.network.RequestCodes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvestmentDialog extends Dialog implements ApiCallback {

    private Context context;
    AddInvestmentDialogBinding binding;
    private ProjectInfo investment;
    /**
     * Kept in the same order as the chips in tagContainer, so a chip position is also an index
     * into this list.
     */
    private List<String> tags;
    private ConfirmListener listener;

    public InvestmentDialog(@NonNull Context context, ProjectInfo investment, ConfirmListener listener) {
        super(context, R.style.Theme_Dialog);
        this.context = context;
        this.investment = investment;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = AddInvestmentDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupViews();
    }

    private void setupViews() {
        binding.txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        binding.txtSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        tags = new ArrayList<>();

        // The font is applied before any tags are set, so every chip uses it.
        Typeface font = ResourcesCompat.getFont(context, R.font.rubik_regular);
        binding.tagContainer.setTagTypeface(font);
        binding.tagContainer.setTags(tags);

        if (investment != null) {
            binding.txtTitle.setText(context.getString(R.string.edit_investment));

            binding.edName.setText(investment.name);
            binding.edPhase.setText(investment.phase);
            binding.edQuantity.setText(investment.quantity);
            binding.edFromYear.setText(investment.year);
            binding.edDescription.setText(investment.description);

            // addAll copies the references into this separate list, so later adds and removes
            // change tags but not the list held by investment.
            tags.addAll(investment.tags);
            binding.tagContainer.setTags(investment.tags);
        }

        binding.edTag.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // The keyboard's done action turns the typed text into a tag
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Text that is empty or only whitespace adds nothing; " fintech " is stored as
                    // "fintech". Duplicates are not checked, so the same tag can be added twice.
                    if (binding.edTag.getText().toString().trim().length() > 0) {

                        tags.add(binding.edTag.getText().toString().trim());
                        binding.tagContainer.addTag(binding.edTag.getText().toString().trim());
                        binding.edTag.setText("");
                    }
                    // The done action counts as handled even when nothing was added. Any other
                    // action returns false and gets the default handling.
                    handled = true;
                }
                return handled;
            }
        });

        binding.tagContainer.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {

            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onSelectedTagDrag(int position, String text) {

            }

            // Only the cross tap acts; the other tag callbacks are left empty.
            @Override
            public void onTagCrossClick(int position) {
                binding.tagContainer.removeTag(position);
                // position is an int, so List.remove(int) removes by index, which matches the chip
                // just removed from the container.
                tags.remove(position);
            }
        });
    }

    private void save() {
        try {
            String name = binding.edName.getText().toString().trim();
            String phase = binding.edPhase.getText().toString().trim();
            String quantity = binding.edQuantity.getText().toString().trim();
            String year = binding.edFromYear.getText().toString().trim();
            String description = binding.edDescription.getText().toString().trim();

            // Checks run in order, and the first empty field shows its own toast and stops the
            // save. Tags are optional.
            if (TextUtils.isEmpty(name)) {
                MyApplication.showToast(context, context.getString(R.string.enter_name));
            }
            else if (TextUtils.isEmpty(phase)) {
                MyApplication.showToast(context, context.getString(R.string.enter_investment_phase));
            }
            else if (TextUtils.isEmpty(quantity)) {
                MyApplication.showToast(context, context.getString(R.string.enter_investment_quatntity));
            }
            else if (TextUtils.isEmpty(year)) {
                MyApplication.showToast(context, context.getString(R.string.enter_investment_year));
            }
            else if (TextUtils.isEmpty(description)) {
                MyApplication.showToast(context, context.getString(R.string.enter_investment_desc));
            }
            else {
                // Copies the tags in order; no tags gives an empty array, [].
                JSONArray tagArray = new JSONArray();
                for (int i = 0; i < tags.size(); i++) {
                    tagArray.put(tags.get(i));
                }

                JSONObject body = new JSONObject();
                body.put("name", name);
                body.put("phase", phase);
                body.put("quantity", quantity);
                body.put("year", year);
                body.put("description", description);
                body.put("tags", tagArray);

                if (investment == null) {
                    new ApiRequest(context, ApiConstants.POST, "https://www.social.example/api/v1/Users/about/investment", body, this, RequestCodes.SAVE_PROFILE_DETAILS, true);
                }
                else {

                    HashMap<String, String> params = new HashMap<>();
                    params.put("name", name);
                    params.put("phase", phase);
                    params.put("quantity", quantity);
                    params.put("year", year);
                    params.put("description", description);
                    // The map holds only strings, so the tags go as the array's JSON text, e.g.
                    // ["a","b"].
                    params.put("tags", tagArray.toString());
                    params.put("id", investment.id);

                    // Edit mode uses PUT with the map through the longer constructor; create mode
                    // above uses POST with the JSON body.
                    new ApiRequest(context, ApiConstants.PUT, "https://www.social.example/api/v1/Users/about/investment", params, null, this, RequestCodes.SAVE_PROFILE_DETAILS, true, null);
                }
            }
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        try {
            JSONObject mainObject = new JSONObject(response);
            JSONObject object = mainObject.getJSONObject("value");

            // Any other code, or a missing key, leaves the dialog open with no message.
            if (object.getString("code").equalsIgnoreCase("success")) {
                if (requestCode == RequestCodes.SAVE_PROFILE_DETAILS) {
                    listener.onConfirm();
                    dismiss();
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Errors are ignored, so the dialog stays open and Save can be retried.
     */
    @Override
    public void onError2(String message, int requestCode) {

    }
}
