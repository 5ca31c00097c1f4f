/*
 * Shows a form for editing a user's about section, fills it from a UserAbout and a list of
 * location names, and posts the edited values to the server. populateFields wires Cancel and Save.
 * When data is non-null, it also gives the spinner an adapter over locations and copies each
 * stored field into its view. Save runs submit, which requires a website and a description, builds
 * a JSON body and sends it with request code CODE_30. onResponse calls the listener's onConfirm
 * and closes the dialog only when value.code is "success" for that code; onError2 does nothing, so
 * on failure the dialog stays open.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import com.dalvetro.R;
import com.dalvetro.application.MyApplication;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.binding.IcoAboutDialogBinding;
import constants.ApiConstants;
import app.model2.UserAbout;
import app.network.ApiCallback;
import app.network.ApiRequest;
import app.network.RequestCodes;
import listener.ConfirmListener;

public class AboutEditDialog2 extends Dialog implements ApiCallback
{


    /**
     * Assigned in onCreate, so every view access depends on onCreate having run first.
     */
    IcoAboutDialogBinding binding;
    private Context context;
    private UserAbout data;
    private ConfirmListener listener;
    /**
     * Names shown in the location spinner; data.location is matched against these entries by
     * equality.
     */
    private List<String> locations;

    /**
     * Only stores the arguments; the views are built later, in onCreate.
     */
    public AboutEditDialog2(@NonNull Context context, UserAbout data, List<String> list, ConfirmListener confirmListener)
    {
        super(context, R.style.Theme_Dialog);
        this.context = context;
        this.data = data;
        this.listener = confirmListener;
        this.locations = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        binding = IcoAboutDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        populateFields();
    }

    private void populateFields()
    {
        binding.txtCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
        binding.txtSave.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                submit();
            }
        });

        // With null data the spinner gets no adapter and no fields are filled, so the form starts
        // empty.
        if (data != null)
        {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, locations);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            binding.spinnerLocation.setAdapter(adapter);

            binding.edWebsites.setText(data.website);
            binding.edDescription.setText(data.description);
            binding.edCategory.setText(data.category);
            binding.edSymbol.setText(data.acronym);
            binding.edGithub.setText(data.github);
            binding.edMVP.setText(data.prototype);
            binding.edVideoLink.setText(data.video);
            binding.edDescription.setText(data.description);
            // indexOf gives the first entry equal to data.location, or -1 when no entry matches.
            binding.spinnerLocation.setSelection(locations.indexOf(data.location));
        }
    }

    private void submit()
    {
        try
        {
            // Every value is trimmed, so a website or description of only spaces counts as empty
            // below.
            String category = binding.edCategory.getText().toString().trim();
            String symbol = binding.edSymbol.getText().toString().trim();
            String website = binding.edWebsites.getText().toString().trim();
            String github = binding.edGithub.getText().toString().trim();
            String mvp = binding.edMVP.getText().toString().trim();
            String videoLink = binding.edVideoLink.getText().toString().trim();
            String description = binding.edDescription.getText().toString().trim();

            // Only website and description are required; the first one that is empty shows a toast
            // and nothing is sent.
            if (TextUtils.isEmpty(website))
            {
                MyApplication.showToast(context, context.getString(R.string.enter_website));
            } else if (TextUtils.isEmpty(description))
            {
                MyApplication.showToast(context, context.getString(R.string.enter_desc));
            } else
            {
                // interests, languages and skills are sent as empty lists
                JSONArray array = new JSONArray();
                JSONObject object = new JSONObject();
                object.put("category", category);
                object.put("acronym", symbol);
                // The position is -1 when nothing is selected, for example when no adapter was set
                // because data was null; location is then sent as an empty string.
                int position = binding.spinnerLocation.getSelectedItemPosition();
                object.put("location", position >= 0 ? locations.get(position) : "");
                object.put("website", website);
                object.put("github", github);
                object.put("prototype", mvp);
                object.put("video", videoLink);
                object.put("description", description);
                object.put("interests", array);
                object.put("languages", array);
                object.put("skills", array);
                // The reply comes back to onResponse on this dialog, tagged with CODE_30.
                new ApiRequest(context, ApiConstants.article, "https://www.app.example/api/v1/Users/about", object, this, RequestCodes.CODE_30, true);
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
            // The reply must be an object holding a "value" object with a "code" string; a missing
            // key throws JSONException, which is only printed, so the dialog stays open.
            JSONObject res = new JSONObject(response);
            JSONObject inner = res.getJSONObject("value");
            // The code is compared ignoring case, so "SUCCESS" also counts.
            if (inner.getString("code").equalsIgnoreCase("success"))
            {
                if (requestCode == RequestCodes.CODE_30)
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

    @Override
    public void onError2(String response, int requestCode)
    {

    }
}
