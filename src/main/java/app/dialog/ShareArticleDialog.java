/*
 * Lets the user add a comment and share an article. bindListeners shows the user's avatar, the
 * article title and cover, and a running character count. Publish shows a loading dialog and asks
 * the server with CODE_73 whether the article was shared already. onResponse passes the boolean
 * from "data" into shareArticle, which posts the comment with that flag in the URL under CODE_59.
 * A successful CODE_59 reply hides the loader, shows a toast, notifies the listener and closes the
 * dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalvetro.R;
import com.dalvetro.application.MyApplication;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.binding.ShareArticleDialogBinding;
import constants.ApiConstants;
import app.model.ArticleResponse;
import app.network.ApiCallback;
import app.network.ApiRequest;
import app.network.RequestCodes;
import listener.ConfirmListener;
import utils.PrefsHelper;
import utils.ToastUtils;

public class ShareArticleDialog extends Dialog implements ApiCallback
{
    private Context context;
    private ConfirmListener listener;

    private ArticleResponse article;

    private ShareArticleDialogBinding binding;

    public ShareArticleDialog(@NonNull Context context, ArticleResponse article, ConfirmListener listener)
    {
        super(context);
        this.context = context;
        this.article = article;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        binding = ShareArticleDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        bindListeners();
    }

    private void bindListeners()
    {
        binding.txtCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });

        binding.txtPublish.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                checkShareStatus();
            }
        });

        // The avatar URL is built from the user name stored in preferences under "user_name".
        MyApplication.loadCircleImage(context, "https://www.app.example/api/v1/Users/details/avatar/" + PrefsHelper.getString(context, "user_name"), binding.imgMy);
        binding.txtArticleTitle.setText(article.article.title);
        // coverPhotoPath is appended directly after the host, so it has to start with "/".
        MyApplication.loadImage(context, "https://www.app.example" + article.article.coverPhotoPath, binding.imgBackground);

        binding.edtDescriptions.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // The count uses trimmed text, so leading and trailing spaces are not counted;
                // only the label changes, and the text itself is not limited here.
                String text = binding.edtDescriptions.getText().toString().trim();
                if (!TextUtils.isEmpty(text))
                {
                    binding.txtDescCount.setText(text.length() + "/280");
                } else
                {
                    binding.txtDescCount.setText("0/280");
                }
            }
        });
    }

    // asks the server whether the article has been shared before; the answer is passed on to shareArticle
    private void checkShareStatus()
    {
        // The loading dialog is dismissed in onResponse after the CODE_59 success, when the server
        // returns a code that does not lead on to shareArticle, or when parsing throws.
        MyApplication.showLoadingDialog(context);
        new ApiRequest(context, ApiConstants.post, "https://www.app.example/api/v1/Posts/share/isshared/" + article.article.id, null, null, this, RequestCodes.CODE_73, false, null);
    }

    private void shareArticle(boolean shared)
    {
        HashMap<String, String> params = new HashMap<>();
        // The content comes from getProcessedString, not from the raw text used for the counter.
        params.put("content", binding.edtDescriptions.getProcessedString());

        // Example: article id 42 with shared true gives ".../Articles/share/42/true".
        String url = "https://www.app.example/api/v1/Articles/share/" + article.article.id + "/" + shared;
        new ApiRequest(context, ApiConstants.post, url, params, null, this, RequestCodes.CODE_59, false, null);
    }

    @Override
    public void onResponse(String response, int requestCode)
    {
        try
        {
            JSONObject res = new JSONObject(response);
            JSONObject inner = res.getJSONObject("value");
            // After a CODE_73 success the loader stays up through the second request and is hidden
            // only when the CODE_59 reply arrives.
            if (inner.getString("code").equalsIgnoreCase("success"))
            {
                if (requestCode == RequestCodes.CODE_59)
                {
                    MyApplication.dismissLoadingDialog();
                    ToastUtils.show(context, context.getString(R.string.share_article_sucess), true);
                    listener.onConfirm();
                    dismiss();
                } else if (requestCode == RequestCodes.CODE_73)
                {
                    shareArticle(inner.getBoolean("data"));
                }
            } else
            {
                // An "already_shared" reply to the status check still goes on to share, just like
                // success; the same code on the share request only hides the loader and leaves the
                // dialog open.
                if (inner.getString("code").equalsIgnoreCase("already_shared"))
                {
                    if (requestCode == RequestCodes.CODE_73)
                    {
                        shareArticle(inner.getBoolean("data"));
                    } else
                    {
                        MyApplication.dismissLoadingDialog();
                    }
                } else
                {
                    // Any other code hides the loader and leaves the dialog open, so the user can
                    // try again.
                    MyApplication.dismissLoadingDialog();
                }
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
            MyApplication.dismissLoadingDialog();
        }
    }

    /**
     * Errors are not handled here.
     */
    @Override
    public void onError2(String response, int requestCode)
    {

    }
}
