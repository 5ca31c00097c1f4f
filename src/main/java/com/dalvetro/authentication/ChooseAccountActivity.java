/*
 * Lets the user choose a personal or company account before registering, and styles the radio
 * button labels with mixed fonts and colours. onCreate inflates the binding and sets the shared
 * context before styleAccountLabels runs, because that method reads fonts, strings and colours
 * through context. The Next button checks which radio button is selected and passes the choice to
 * RegisterActivity as the account_type extra. The sign-in link opens LoginActivity.
 */
package com.dalvetro.authentication;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import app.binding.ChooseAccountBinding;

import com.dalvetro.R;

import app.util.CustomTypefaceSpan;

public class ChooseAccountActivity extends AppCompatActivity {

    /**
     * Set to this activity in onCreate and null until then, so nothing may read it earlier.
     */
    Context context;
    private ChooseAccountBinding binding;

    /**
     * Splits each label at fixed character offsets into a medium, darker head and a regular,
     * lighter tail. For R.string.personal_, characters 0 to 7 get the medium font and black_solid,
     * character 8 gets no span, and characters 9 to the end get the regular font and black.
     * Because the offsets are fixed, each string resource must be at least as long as them, or
     * setSpan throws.
     */
    private void styleAccountLabels() {
        Typeface medium = ResourcesCompat.getFont(context, R.font.rubik_medium);
        Typeface regular = ResourcesCompat.getFont(context, R.font.rubik_regular);

        SpannableStringBuilder style = new SpannableStringBuilder(getString(R.string.personal_));
        style.setSpan(new CustomTypefaceSpan("", medium), 0, 8, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(new CustomTypefaceSpan("", regular), 8 + 1, getString(R.string.personal_).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.black_solid)), 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.black)), 8 + 1, getString(R.string.personal_).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.rbPersonal.setText(style);

        style = new SpannableStringBuilder(getString(R.string.ico));
        style.setSpan(new CustomTypefaceSpan("", medium), 0, 7, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(new CustomTypefaceSpan("", regular), 7 + 1, getString(R.string.ico).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.black_solid)), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.black)), 7 + 1, getString(R.string.ico).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // The company label has three parts. Characters 0 to 19 and 21 to 53 get the medium font
        // and black_solid, the characters at 20 and 54 are left unstyled, and characters 55 to the
        // end get the regular font and black.
        style = new SpannableStringBuilder(getString(R.string.company));
        style.setSpan(new CustomTypefaceSpan("", medium), 0, 20, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(new CustomTypefaceSpan("", medium), 20 + 1, 53 + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(new CustomTypefaceSpan("", regular), 54 + 1, getString(R.string.company).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.black_solid)), 0, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.black_solid)), 20 + 1, 53 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.black)), 54 + 1, getString(R.string.company).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.rbCompany.setText(style);


    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ChooseAccountBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        context = this;
        styleAccountLabels();
    }

    /**
     * Dispatches by view id. If neither radio button is checked, type stays the empty string and
     * is still sent to RegisterActivity. Otherwise it is "Personal" or "company", with exactly
     * that casing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnNext:
                String type = "";
                if (binding.rbPersonal.isChecked()) {
                    type = "Personal";
                } else if (binding.rbCompany.isChecked()) {
                    type = "company";
                }
                Intent intent = new Intent(context, RegisterActivity.class);
                intent.putExtra("account_type", type);
                startActivity(intent);
                break;
            case R.id.txtSignIn:
                startActivity(new Intent(context, LoginActivity.class));
                break;
        }
    }
}
