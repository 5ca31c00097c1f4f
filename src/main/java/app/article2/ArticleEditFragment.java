/*
 * Lets a user write an article title and body, pick a cover image, autosave the text as a draft
 * and then publish it. Text watchers on both fields call saveArticle while a field is non-empty
 * and no save is pending. The first save with no draft and no article creates a draft through
 * ApiRequest, and later saves post to the draft's id through uploadArticle. Save responses reach
 * onResponse as SAVE_DRAFT, which records a new draft id, runs one queued save if saveAgain is
 * set, and otherwise publishes when editing or when publish was requested. The flags saving,
 * publishRequested, editing and saveAgain are the shared state that orders these calls, and
 * onCreateView must inflate the binding before initFromArguments or editDraft touch the views.
 */
package app.article2;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.dalvetro.R;
import com.dalvetro.application.MyApplication;
import com.google.gson.Gson;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import callback.PermissionListener;
import constants.ApiConstants;
import app.binding.PublishArticleBinding;
import app.dialog.ActionChoiceDialog;
import cz.msebera.android.httpclient.Header;
import http.HttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import id.zelory.compressor.Compressor;
import listener.ActionListener;
import app.model.ArticleDraft;
import app.model.ArticleResponse;
import app.network.ApiCallback;
import app.network.ApiRequest;
import app.network.RequestCodes;
import permission.PermissionManager;
import utils.FileUtils;
import utils.PrefsHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives ApiRequest results through onResponse and onError2, told apart by the request code
 * passed with each request.
 */
public class ArticleEditFragment extends Fragment implements ApiCallback {

    private PublishArticleBinding binding;

    /**
     * saving stops the text watchers from starting a save while one is pending. publishRequested
     * makes a successful SAVE_DRAFT response go on to publish. editing makes saves target the
     * article's own id instead of a draft id. saveAgain makes the pending save's response start one
     * more save, for a publish or cover picked meanwhile.
     */
    Boolean saving = false, publishRequested = false, editing = false, saveAgain = false;
    /**
     * Set by editDraft or by the first successful SAVE_DRAFT response. Once it is non-null and
     * editing is false, saves update this draft by its articleId instead of creating another
     * draft.
     */
    ArticleDraft draft;
    /**
     * cameraFile is where the camera app writes the shot. coverPhoto is the image attached to the
     * next save, and it is cleared after a successful save response that does not start a queued
     * save.
     */
    File cameraFile, coverPhoto;
    /**
     * Parsed from the "article_object" argument. While editing is true, its article id is the
     * target of every save and publish.
     */
    ArticleResponse article;

    private void showImageSourceDialog() {
        new ActionChoiceDialog(getActivity(), new ActionListener() {
            @Override
            public void onCameraSelected() {
                openCamera();
            }

            @Override
            public void onGallerySelected() {
                openGalleryIntent();
            }
        }).show();
    }

    /**
     * Requests the CAMERA permission, then creates an image file and asks the camera app to write
     * the photo there under request code 100. onActivityResult then passes that file to the crop
     * screen.
     */
    private void openCamera() {
        PermissionManager.create().setListener(new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                try {
                    cameraFile = MyApplication.createImageFile(getContext());
                    Uri cameraFileUri = null;
                    // From Android N on, passing a file Uri to another app throws, so the file is
                    // shared as a content Uri through FileProvider. Older versions take the plain
                    // file Uri.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        cameraFileUri = FileProvider.getUriForFile(getActivity(), "com.dalvetro.provider", cameraFile);
                    else
                        cameraFileUri = Uri.fromFile(cameraFile);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraFileUri);
                    startActivityForResult(intent, 100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
            }
        })
                .setDeniedMessage(getString(R.string.reject_permission_text))
                .setPermissions(Manifest.permission.CAMERA)
                .request();
    }


    TextWatcher titleWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only a non-empty trimmed title starts an autosave. A keystroke made while a save is
            // pending is dropped, not queued, so text typed meanwhile is sent only by a later
            // save.
            if (!TextUtils.isEmpty(binding.edtTitle.getText().toString().trim())) {
                if (!saving) {
                    // An autosave started here never publishes, and it also clears any earlier
                    // publish request.
                    publishRequested = false;
                    saveArticle(publishRequested);
                }
            }
        }
    };

    TextWatcher contentWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Same rule as titleWatcher, applied to the description field.
            if (!TextUtils.isEmpty(binding.edtDescriptions.getText().toString().trim())) {
                if (!saving) {
                    publishRequested = false;
                    saveArticle(publishRequested);
                }
            }
        }
    };

    /**
     * Only the title is required. An empty trimmed title shows a toast and returns false.
     */
    private Boolean validateInput() {
        String titleStr = binding.edtTitle.getText().toString().trim();
        String labelStr = binding.edtDescriptions.getText().toString().trim();
        if (TextUtils.isEmpty(titleStr)) {
            MyApplication.showToast(getActivity(), getString(R.string.publish_article_valid));
            return false;
        }
        return true;
    }

    /**
     * showDialog reaches ApiRequest only when a new draft is created, and the uploadArticle routes
     * do not use it. Setting saving first keeps the watchers from starting another save until a
     * response or failure handler clears it.
     */
    private void saveArticle(Boolean showDialog) {
        saving = true;
        HashMap<String, String> params = new HashMap<>();
        // The description is sent as a single paragraph block of the editor's JSON content format
        String word = "[{\"autoFocus\":true,\"index\":0,\"key\":\"926aea7f-d165-4cd9-9832-9d8137b05774\",\"tooltip\":false,\"type\":\"paragraph\",\"value\":" + JSONObject.quote(binding.edtDescriptions.getText().toString().trim()) + ",\"tooltipIcon\":true}]";
        // JSONObject.quote escapes the body, so a body of He said "hi" becomes "He said \"hi\""
        // and the array stays valid JSON.
        params.put("content", word);
        params.put("title", binding.edtTitle.getText().toString().trim());
        HashMap<String, File> fileParams = new HashMap<>();
        // The cover is attached only when one was picked since coverPhoto was last cleared.
        if (coverPhoto != null)
            fileParams.put("coverPhoto", coverPhoto);
        // There are three targets. With no draft and no editing, a new draft is created. An
        // existing draft is updated by its articleId. An edited article is updated under its own
        // id.
        if (!editing) {
            if (draft == null) {
                new ApiRequest(getActivity(), ApiConstants.REQUEST_MULTIPART, "https://www.api-host.example/api/v1/Articles/draft",
                        params, fileParams, ArticleEditFragment.this, RequestCodes.SAVE_DRAFT, showDialog, null);
            } else {
                try {
                    // uploadArticle takes RequestParams, so the same fields are built again here.
                    // Putting a File throws FileNotFoundException when the file does not exist,
                    // and in that case the save is not sent.
                    RequestParams fileParameters = new RequestParams();
                    fileParameters.put("content", word);
                    fileParameters.put("title", binding.edtTitle.getText().toString().trim());
                    if (coverPhoto != null)
                        fileParameters.put("coverPhoto", coverPhoto);
                    uploadArticle(fileParameters, "https://www.api-host.example/api/v1/Articles/draft/" + draft.articleId);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                RequestParams fileParameters = new RequestParams();
                fileParameters.put("content", word);
                fileParameters.put("title", binding.edtTitle.getText().toString().trim());
                if (coverPhoto != null)
                    fileParameters.put("coverPhoto", coverPhoto);
                // article is set by initFromArguments whenever it sets editing.
                uploadArticle(fileParameters, "https://www.api-host.example/api/v1/Articles/draft/" + article.article.id);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the draft's full content under ARTICLE_DETAIL. onResponse fills the description from
     * it, and both onResponse and onError2 reattach the content watcher afterwards.
     */
    private void fetchDraft() {
        new ApiRequest(getActivity(), ApiConstants.REQUEST_GET, "https://www.api-host.example/api/v1/Articles/draft/" + draft.articleId,
                null, null, ArticleEditFragment.this, RequestCodes.ARTICLE_DETAIL, false, null);
    }

    /**
     * Called only when there are no arguments. With arguments, the watchers stay off until
     * editDraft adds them back.
     */
    private void attachTextWatchers() {
        binding.edtTitle.addTextChangedListener(titleWatcher);
        binding.edtDescriptions.addTextChangedListener(contentWatcher);
    }

    /**
     * Removing first keeps exactly one registration, because adding the same watcher twice would
     * register it twice and start two saves per edit.
     */
    private void reattachContentWatcher() {
        binding.edtDescriptions.removeTextChangedListener(contentWatcher);
        binding.edtDescriptions.addTextChangedListener(contentWatcher);
    }

    /**
     * Any image type from a content picker, returned under request code 101.
     */
    private void openGalleryIntent() {
        Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pickIntent.setType("image/*");
        startActivityForResult(pickIntent, 101);
    }


    /**
     * Sends a PUT with a progress dialog. The PUBLISH_ARTICLE response returns the public URL to
     * the activity and closes the screen.
     */
    private void publishArticle(String id) {
        new ApiRequest(getActivity(), ApiConstants.REQUEST_PUT, "https://www.api-host.example/api/v1/Articles/publish/" + id,
                null, null, ArticleEditFragment.this, RequestCodes.PUBLISH_ARTICLE, true, null);
    }


    /**
     * This request bypasses ApiRequest, so the bearer token is added here by hand. Success is fed
     * into onResponse as SAVE_DRAFT so both save routes share one handler. Failure is logged and
     * ends the pending save.
     */
    private void uploadArticle(RequestParams params, String url) {
        HttpClient mHttpClient;
        mHttpClient = new HttpClient();
        // The token is read from stored preferences under "access_token" on each upload.
        mHttpClient.addHeader("Authorization", "Bearer " + PrefsHelper.getValue(getActivity(),
                "access_token"));

        mHttpClient.post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                  JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // Clearing saving lets the watchers start saves again. A set saveAgain stays set
                // and runs only after a later successful save.
                saving = false;
                try {
                    // If errorResponse is null, toString throws and the catch only prints the
                    // stack trace.
                    MyApplication.logDebug("Error:::", errorResponse.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                saving = false;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                MyApplication.logDebug("response:::", response.toString());
                // The shared handler reads value.code. It reads value.data.id only for a new
                // draft, which this route never creates.
                onResponse(response.toString(), RequestCodes.SAVE_DRAFT);
            }
        });
    }

    /**
     * The empty public constructor lets the system recreate the fragment.
     */
    public ArticleEditFragment() {

    }

    /**
     * With arguments, the fragment edits a published article. The Gson-parsed article fills both
     * fields with the watchers removed so that filling them does not autosave, and editing sends
     * saves to the article's id. Without arguments, the watchers are attached for a new draft. The
     * binding must already be inflated.
     */
    public void initFromArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String data = bundle.getString("article_object");
            article = new Gson().fromJson(data, ArticleResponse.class);
            binding.edtTitle.removeTextChangedListener(titleWatcher);
            binding.edtDescriptions.removeTextChangedListener(contentWatcher);
            binding.edtTitle.setText(article.article.title);
            // The body is the first block of the content array, as saveArticle writes it.
            try {
                binding.edtDescriptions.setText(new JSONArray(article.article.content).getJSONObject(0).optString("value"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // editing is set even when the body could not be parsed, so the article still saves
            // and publishes under its own id.
            editing = true;
            if (!TextUtils.isEmpty(article.article.coverPhotoPath)) {
                // Cover paths are relative and are joined to the API host.
                MyApplication.loadImage(getActivity(), "https://www.api-host.example" + article.article.coverPhotoPath, binding.imgPost);
            }
        } else {
            attachTextWatchers();
        }
        // The avatar is fetched by the stored "user_name".
        MyApplication.loadCircleImage(getActivity(), "https://www.api-host.example/api/v1/Users/details/avatar/" +
                PrefsHelper.getValue(getActivity(), "user_name"), binding.imgUser);

    }

    /**
     * Switches the editor to an existing draft. It clears editing and any picked cover, shows the
     * draft's title and cover, then fetches the body. Because draft becomes non-null, later saves
     * update this draft instead of creating one.
     */
    public void editDraft(ArticleDraft articleDraft) {
        editing = false;
        binding.imgRemove.setVisibility(View.GONE);
        binding.imgPost.setImageResource(R.drawable.img_article_placeholder);
        coverPhoto = null;
        draft = articleDraft;
        // The title watcher is reattached right after setText. The content watcher is reattached
        // once the ARTICLE_DETAIL response has arrived.
        binding.edtTitle.removeTextChangedListener(titleWatcher);
        binding.edtDescriptions.removeTextChangedListener(contentWatcher);
        binding.edtTitle.setText(draft.draftTitle);
        binding.edtTitle.addTextChangedListener(titleWatcher);
        if (!TextUtils.isEmpty(draft.coverPhotoPath)) {
            MyApplication.loadImage(getActivity(), "https://www.api-host.example" + draft.coverPhotoPath, binding.imgPost);
            binding.imgRemove.setVisibility(View.VISIBLE);
        }
        fetchDraft();
    }


    /**
     * Handles three results. The camera shot (100) goes to the crop screen, a gallery pick (101)
     * is compressed and used directly, and a crop result becomes the cover. Both cover paths save
     * at once, or set saveAgain when a save is pending so the cover goes out with the next save.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch needs the activity, so a result that arrives after the fragment is detached
        // is ignored.
        if (getActivity() != null) {
            if (requestCode == 100) {
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // The crop screen opens only when the camera has left a file at
                        // cameraFile.
                        if (cameraFile.exists()) {
                            CropImage.activity(Uri.fromFile(cameraFile))
                                    .setGuidelines(CropImageView.Guidelines.ON)
                                    .start(getActivity());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == 101) {
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // The picked content Uri is resolved to a filesystem path, and Compressor
                        // writes a smaller copy that becomes the cover. A failure, such as a null
                        // path, is only printed.
                        String path = FileUtils.getPath(getActivity(), data.getData());
                        File newFile = new Compressor(getActivity()).compressToFile(new File(path));
                        coverPhoto = newFile;
                        MyApplication.loadImageSimple(getActivity(), newFile.getPath(), binding.imgPost);
                        binding.imgRemove.setVisibility(View.VISIBLE);
                        if (!saving)
                            saveArticle(false);
                        else
                            saveAgain = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                if (resultCode == Activity.RESULT_OK) {
                    CropImage.ActivityResult result = CropImage.getActivityResult(data);
                    Uri resultUri = result.getUri();
                    // The crop output is used as a file path, so a result Uri without a path is
                    // ignored.
                    if (resultUri.getPath() != null) {
                        coverPhoto = new File(resultUri.getPath());
                        MyApplication.loadImageSimple(getActivity(), resultUri.getPath(), binding.imgPost);
                        binding.imgRemove.setVisibility(View.VISIBLE);
                        if (!saving)
                            saveArticle(false);
                        else
                            saveAgain = true;
                    }
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = PublishArticleBinding.inflate(getLayoutInflater(), container, false);
        // A fragment's onViewClicked cannot be named by android:onClick, so its views are wired here.
        binding.imgPost.setOnClickListener(this::onViewClicked);
        binding.imgRemove.setOnClickListener(this::onViewClicked);
        binding.getRoot().findViewById(R.id.btnPublish).setOnClickListener(this::onViewClicked);
        // initFromArguments reads and writes binding views, so it runs only after inflation.
        initFromArguments();
        return binding.getRoot();
    }

    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.btnPublish:
                // Publishing is two steps: this save (or, while one is pending, the save its response
                // starts) runs first, and the SAVE_DRAFT response calls publishArticle because
                // publishRequested is true.
                if (validateInput()) {
                    publishRequested = true;
                    if (!saving)
                        saveArticle(publishRequested);
                    else
                        saveAgain = true;
                }
                break;
            case R.id.imgPost:
                showImageSourceDialog();
                break;
            case R.id.imgRemove:
                // Removing the cover only clears it here. Nothing is saved until the next edit,
                // publish or cover pick.
                binding.imgRemove.setVisibility(View.GONE);
                binding.imgPost.setImageResource(R.drawable.img_article_placeholder);
                coverPhoto = null;
                break;

        }
    }

    @Override
    public void onError2(String response, int requestCode) {
        // Any failed request ends the pending save. For the draft body fetch, the content watcher
        // is restored even though the body was not filled.
        saving = false;
        if (requestCode == RequestCodes.ARTICLE_DETAIL)
            reattachContentWatcher();
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // saving is cleared before parsing, so every response ends the pending save, including one
        // with a non-success code or a malformed body.
        saving = false;
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject valueObj = jsonObject.getJSONObject("value");
            String value = valueObj.getString("code");
            // Every branch requires value.code to equal "success", ignoring case. Any other code
            // does nothing except the watcher reattach at the end.
            if (value.equalsIgnoreCase("success")) {
                if (requestCode == RequestCodes.SAVE_DRAFT) {
                    // The first draft save returns the new id in value.data.id. Keeping it makes
                    // every later save an update of this draft.
                    if (!editing && draft == null) {
                        String articleId = jsonObject.getJSONObject("value").getJSONObject("data").getString("id");
                        draft = new ArticleDraft();
                        draft.articleId = articleId;
                    }
                    // A publish or cover picked while this save was pending is saved now with the
                    // current text and cover; that save's response goes on from here.
                    if (saveAgain) {
                        saveAgain = false;
                        // publishRequested is passed unchanged, so a publish requested during the
                        // earlier save is carried out by this save's response.
                        saveArticle(publishRequested);
                        return;
                    }
                    // The cover has been sent, so it is dropped and later autosaves do not upload
                    // the same file again.
                    coverPhoto = null;
                    // While an existing article is being edited, each successful save publishes
                    // it, whether or not publish was requested.
                    if (editing) {
                        publishArticle(article.article.id);
                        return;
                    }
                    if (publishRequested) {
                        publishArticle(draft.articleId);
                    }
                } else if (requestCode == RequestCodes.PUBLISH_ARTICLE) {
                    // The public URL goes back to the calling activity as "PublicUrl" with
                    // RESULT_OK, and refreshArticles is set before the screen closes.
                    String publicUrl = valueObj.getJSONObject("data").getString("publicUrl");
                    Intent intent = new Intent();
                    intent.putExtra("PublicUrl", publicUrl);
                    requireActivity().setResult(Activity.RESULT_OK, intent);
                    ApiConstants.refreshArticles = true;
                    getActivity().onBackPressed();
                } else if (requestCode == RequestCodes.ARTICLE_DETAIL) {
                    String content = valueObj.getJSONObject("data").getString("content");
                    JSONArray jsonArray = new JSONArray(content);
                    // Only the first block's value is shown, which matches the single paragraph
                    // block that saveArticle writes.
                    if (jsonArray.getJSONObject(0).has("value")) {
                        String data = jsonArray.getJSONObject(0).getString("value");
                        binding.edtDescriptions.setText(data);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs outside the try, so a malformed body still restores the content watcher.
        if (requestCode == RequestCodes.ARTICLE_DETAIL)
            reattachContentWatcher();
    }
}
