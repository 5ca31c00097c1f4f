/*
 * Lets the user report a user, a post or an article, picked by which intent extra is present,
 * checked in the order user_name, post_id, article_id. initViews fills the reason list and title
 * for that kind. The adapter writes the tapped row into selectedOption through onOptionSelected,
 * and submitReport posts that reason or the typed text. onResponse, on a success code, shows a
 * dialog that is given finish as its callback. onError2 is empty, so failed requests leave the
 * screen as it is.
 */
package com.dalvetro.dashBoard.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalvetro.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import ui.adapters.ReportReasonAdapter;
import app.binding.ActivityReportUserBinding;
import app.chat.HubActivity;
import app.dialog.MessageDialog2;
import app.network.ApiRequest;
import app.network.RequestCodes;
import com.dalvetro.application.MyApplication;
import constants.ApiConstants;

public class ReportUserActivity extends HubActivity {
    private Context context;
    private ActivityReportUserBinding binding;

    /**
     * Index into options of the chosen reason; -1 means no listed reason is chosen and
     * submitReport sends the typed text instead.
     */
    int selectedOption = -1;
    /**
     * Filled once in initViews with four reasons for the report kind; the adapter shows this same
     * list, so its positions index it directly. Stays empty when none of the three extras is
     * present.
     */
    ArrayList<String> options = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityReportUserBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        context = ReportUserActivity.this;

        initViews();

    }

    @Override
    public void onError2(String message, int requestCode) {

    }

    @Override
    public void onResponse(String response, int requestCode) {
        // Expects a reply shaped as {"value":{"code":...}}; a missing key throws JSONException,
        // which is only logged, so no dialog appears.
        try{
            JSONObject jsonObject = new JSONObject(response);
            JSONObject valueObject = jsonObject.getJSONObject("value");
            String code = valueObject.getString("code");

            if(code.equalsIgnoreCase("success")){
                if(requestCode == RequestCodes.CODE_78){
                    showSuccessDialog();
                }
                else if(requestCode == RequestCodes.CODE_79){
                    showSuccessDialog();
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    private void initViews() {
        binding.toolbar.imgBack.setOnClickListener(this::onBackClicked);

        // Keeps the character counter of the report text up to date
        binding.report.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts trimmed text, so "  hi " shows 2/150.
                String report = binding.report.getText().toString().trim();

                if(!TextUtils.isEmpty(report))
                    binding.totalCount.setText(report.length()+"/150");
                else
                    binding.totalCount.setText("0/150");
            }
        });

        // If several extras are present, user_name wins, then post_id; submitReport and
        // showSuccessDialog test them in the same order, so title, endpoint and message agree.
        if(getIntent().hasExtra("user_name")){
            options.add(getString(R.string.report_user_option1));
            options.add(getString(R.string.report_user_option2));
            options.add(getString(R.string.report_user_option3));
            options.add(getString(R.string.report_user_option4));

            binding.title.setText(getString(R.string.report_title1));
        }
        else if(getIntent().hasExtra("post_id")){
            options.add(getString(R.string.report_user_post1));
            options.add(getString(R.string.report_user_post2));
            options.add(getString(R.string.report_user_post3));
            options.add(getString(R.string.report_user_post4));

            binding.title.setText(getString(R.string.report_title2));
        }
        else if(getIntent().hasExtra("article_id")){
            options.add(getString(R.string.report_user_article1));
            options.add(getString(R.string.report_user_article2));
            options.add(getString(R.string.report_user_article3));
            options.add(getString(R.string.report_user_article4));

            // Articles reuse the post title; only the reasons differ.
            binding.title.setText(getString(R.string.report_title2));
        }

        binding.toolbar.txtTitle.setText(getString(R.string.report_an_issue));
        binding.submit.setOnClickListener(v -> submitReport());
        binding.reportUsers.setLayoutManager(new LinearLayoutManager(context));
        ReportReasonAdapter adapter = new ReportReasonAdapter(context, options, this::onOptionSelected);
        binding.reportUsers.setAdapter(adapter);
    }

    /**
     * Sends the chosen reason, or the typed text when no reason is chosen: a user report as
     * CODE_78, a post or article report as CODE_79.
     */
    private void submitReport() {
        // With selectedOption 2 the third listed reason is sent; with -1 the trimmed text is sent,
        // and an empty result shows a toast and sends nothing.
        String reason = selectedOption == -1 ? binding.report.getText().toString().trim() : options.get(selectedOption);
        if (TextUtils.isEmpty(reason)) {
            MyApplication.showToast(context, getString(R.string.enter_report_reason));
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("reason", reason);
        // Falls back to article_id when neither of the first two extras is present.
        String key = getIntent().hasExtra("user_name") ? "user_name" : getIntent().hasExtra("post_id") ? "post_id" : "article_id";
        // Maps the key to the path segment: user_name to Users, post_id to Posts, article_id to
        // Articles.
        String path = key.equals("user_name") ? "Users" : key.equals("post_id") ? "Posts" : "Articles";
        // The extra's value is joined into the path as is; CODE_78 for users and CODE_79 otherwise
        // are the two codes onResponse handles.
        new ApiRequest(context, ApiConstants.POST, "https://www.app.example/api/v1/" + path + "/report/" + getIntent().getExtras().get(key),
                params, null, this, key.equals("user_name") ? RequestCodes.CODE_78 : RequestCodes.CODE_79, true, null);
    }

    private void onBackClicked(View view){
        finish();
    }

    /**
     * A position of -1 shows the free-text area; any other position hides it, and text left in the
     * hidden field is not sent because selectedOption is no longer -1.
     */
    private void onOptionSelected(int position, int viewId){
        selectedOption = position;

        if(position == -1)
            binding.reportLayout.setVisibility(View.VISIBLE);
        else
            binding.reportLayout.setVisibility(View.GONE);
    }

    private void showSuccessDialog(){
        String message;

        // Users get one message; posts and articles share the second.
        if(getIntent().hasExtra("user_name"))
            message = getString(R.string.report_success_text1);
        else
            message = getString(R.string.report_success_text2);

        MessageDialog2 dialog = new MessageDialog2(context, message, this::finish);
        dialog.show();
    }

}
