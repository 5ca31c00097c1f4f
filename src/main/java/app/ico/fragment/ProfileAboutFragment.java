/*
 * On creation the fragment reads the "user_name" argument and compares it case-insensitively with
 * the stored user name. When they match, it shows the owner-only controls and requests the
 * attachment list along with the about data; otherwise it requests only the about data.
 * Attachments are kept in one list that a downloads response replaces as a whole object, which
 * forces the adapter to be rebuilt. Deletes and local removals both work on that list through
 * selectedPosition. bindRenlanex is called from outside and fills the sale section independently
 * of the request flow.
 */
package app.ico.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalvetro.R;
import com.dalvetro.application.MyApplication;
import com.dalvetro.dashBoard.IcoProfile.activity.IcoProfileActivity;
import com.google.gson.Gson;

import constants.ApiConstants;

import app.adapters.DownloadAdapter;
import app.binding.FragmentIcoAboutBinding;
import app.renlanex.Renlanex;
import app.renlanex.DocumentInfo;
import app.dialog.AboutEditDialog2;
import app.model2.UserAbout;
import app.network.ApiCallback;
import app.network.ApiRequest;
import app.network.RequestCodes;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import listener.ConfirmListener;
import listeners.ItemClickListener;

import utils.FileUtils;
import utils.PrefsHelper;

import com.google.gson.reflect.TypeToken;

import permission.PermissionManager;

import callback.PermissionListener;

/**
 * Shows a user's about section, locations, attachments and renlanex details. All requests report
 * back to this fragment, and onResponse tells them apart by request code.
 */
public class ProfileAboutFragment extends Fragment implements ApiCallback {

    /**
     * 绑定组件
     */
    FragmentIcoAboutBinding binding;


    /**
     * Index of the attachment whose delete request was sent last, then of the attachment whose
     * delete response is handled. The row at this index is removed only when
     * REQUEST_DOWNLOAD_DELETE succeeds.
     */
    private int selectedPosition = 0;
    /**
     * Last about data parsed from a REQUEST_ABOUT response and passed to the edit dialog; it is
     * null until the first about response succeeds.
     */
    UserAbout aboutUser;
    /**
     * Taken from the arguments in onCreateView and used both in the about URL and in the owner
     * check.
     */
    String userName;
    /**
     * Holds the locations from the last about response and is passed to the edit dialog together
     * with aboutUser.
     */
    List<String> locations;
    /**
     * Backing list for the attachment adapter. It starts empty, and a REQUEST_DOWNLOADS response
     * swaps in a newly parsed list object, after which setupAttachmentList builds a new adapter
     * with it.
     */
    ArrayList<DocumentInfo> attachments;
    /**
     * Null until setupAttachmentList first runs, so every caller checks it before notifying.
     */
    DownloadAdapter attachmentAdapter;

    /**
     * 数据处理
     */

    private void loadAbout() {
        // The result arrives in onResponse as REQUEST_ABOUT. The edit dialog's confirm calls this
        // again so the page shows the saved values.
        new ApiRequest(getActivity(), ApiConstants.METHOD_GET, "https://www.app-service.example/api/v1/Users/about/" + userName, null, null, this, RequestCodes.REQUEST_ABOUT, false, null);
    }

    private void loadAttachments() {
        // The URL carries no user name, and the calls come only from the owner path in
        // onCreateView and after an upload succeeds. The response rebuilds the list under
        // REQUEST_DOWNLOADS.
        new ApiRequest(getActivity(), ApiConstants.METHOD_GET, "https://www.app-service.example/api/v1/Users/about/downloads", null, null, this, RequestCodes.REQUEST_DOWNLOADS, false, null);
    }

    /**
     * Sends a DELETE for path, with a callback that looks the row up again when the response comes
     * back, because rows may be added or removed while the request is pending.
     */
    private void deleteAttachment(String path) {
        // Captures the attachment object rather than its index. The caller must set
        // selectedPosition to the tapped row before calling.
        final DocumentInfo target = attachments.get(selectedPosition);
        new ApiRequest(getActivity(), ApiConstants.METHOD_DELETE, "https://www.app-service.example/api/v1/Users/about/downloads?path=" + Uri.encode(path), null, null, new ApiCallback() {
            @Override
            public void onResponse(String result, int requestCode) {
                // Looks up the captured attachment with indexOf. If it is no longer in the list,
                // for example because a downloads response replaced the list, the result is
                // dropped and no row is removed.
                int index = attachments.indexOf(target);
                if (index < 0) return;
                // Points selectedPosition at the row's current index so the
                // REQUEST_DOWNLOAD_DELETE branch of onResponse removes the right row. Example: a
                // delete is sent for row 2, then row 0 is removed locally; indexOf returns 1, so
                // row 1 is removed.
                selectedPosition = index;
                ProfileAboutFragment.this.onResponse(result, requestCode);
            }

            @Override
            public void onError2(String error, int requestCode) {
                // The fragment's onError2 is empty, so a failed delete leaves the row in the list.
                ProfileAboutFragment.this.onError2(error, requestCode);
            }
        }, RequestCodes.REQUEST_DOWNLOAD_DELETE, true, null);
    }

    // set onClickListener
    private void setupListeners(){
        // The picked file comes back through onActivityResult under PICK_ATTACHMENT.
        binding.addFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermissionsAndPick();
            }
        });

        binding.readMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast throws ClassCastException under any host activity other than
                // IcoProfileActivity. The pager is moved to item index 4.
                IcoProfileActivity ico = (IcoProfileActivity) getActivity();
                ico.binding.viewPager.setCurrentItem(4);
            }
        });

        binding.editAboutSection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // aboutUser is still null if no about response has succeeded yet. Confirming
                // reloads the about data.
                AboutEditDialog2 dialog2 = new AboutEditDialog2(getActivity(), aboutUser, locations, new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        loadAbout();
                    }
                });
                dialog2.show();
            }
        });

        binding.aboutRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the about body: the arrow image is at 0 degrees when the body is
                // expanded and at 270 when it is collapsed.
                if (binding.aboutLayout.getVisibility() == View.GONE) {
                    binding.aboutLayout.setVisibility(View.VISIBLE);
                    binding.aboutImage.setRotation(0);
                } else {
                    binding.aboutLayout.setVisibility(View.GONE);
                    binding.aboutImage.setRotation(270);
                }
            }
        });

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding must exist before the listeners are set and before any request is sent,
        // because every response writes into its views.
        binding = FragmentIcoAboutBinding.inflate(getLayoutInflater(), container, false);
        setupListeners();

        // Both lists start empty so the location loop and the adapter have a list before any
        // response arrives.
        locations = new ArrayList<>();
        attachments = new ArrayList<>();

        Bundle args = getArguments();

        if (args !=  null) {
            userName = args.getString("user_name");
            // 获取账户类型
            String accountType = args.getString("user_account_type");

            // Precondition: the arguments hold a non-null "user_name". A case-insensitive match
            // with the stored user name marks the user's own profile.
            if (userName.equalsIgnoreCase(PrefsHelper.getString(getActivity(), "user_name"))){
                binding.editAboutSection.setVisibility(View.VISIBLE);

            } else {
                binding.editAboutSection.setVisibility(View.GONE);
            }

            // The owner manages the attachments: adds files and sees the own list to delete from.
            if (userName.equalsIgnoreCase(PrefsHelper.getString(getActivity(), "user_name"))) {
                binding.addFile.setVisibility(View.VISIBLE);
                // For other profiles this request is never sent, so attachmentAdapter stays null
                // there.
                loadAttachments();
            } else {
                binding.addFile.setVisibility(View.GONE);
            }

            // If the fragment has no arguments, no request is sent and the page stays empty.
            loadAbout();
        }

        return binding.getRoot();
    }

    /**
     * Matched in onActivityResult to recognise the picker's result.
     */
    private static final int PICK_ATTACHMENT = 102;

    /**
     * Requests read and write storage permission and, once granted, opens a content picker for
     * images and PDFs; a denial does nothing.
     */
    private void requestPermissionsAndPick() {
        PermissionManager.create()
                .setListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        String[] mimeTypes = {"image/*", "application/pdf"};

                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        // The wildcard type lets EXTRA_MIME_TYPES limit the choice to the listed
                        // types.
                        intent.setType("*/*");
                        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                        // Started from the fragment, so the result is delivered to this fragment's
                        // onActivityResult.
                        startActivityForResult(intent, PICK_ATTACHMENT);
                    }

                    @Override
                    public void onPermissionDenied(List<String> deniedPermissions) {
                    }
                })
                .setDeniedMessage(getString(R.string.reject_permission_text)) //设置拒绝权限弹窗的消息文字
                .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) //申请多个权限，添加多个参数即可
                .request(); //开始申请权限
    }

    /**
     * Builds a new adapter around whatever list object attachments holds right now. It must run
     * again each time attachments is replaced.
     */
    private void setupAttachmentList() {
        binding.downloadList.setLayoutManager(new LinearLayoutManager(getActivity()));
        attachmentAdapter = new DownloadAdapter(getActivity(), attachments, new ItemClickListener() {
            @Override
            public void onItemClick(int position, int id) {
                // Must be stored before deleteAttachment runs, because that method reads this
                // index to capture the target.
                selectedPosition = position;
                // Rows not accepted are deleted on the server. Accepted rows, including files
                // picked in this fragment, are only removed from the local list.
                if(!attachments.get(position).accepted){
                    deleteAttachment(attachments.get(position).path);
                }else{
                    attachments.remove(position);
                    // The whole list is redrawn after the removal.
                    if(attachmentAdapter != null) attachmentAdapter.notifyDataSetChanged();
                }
            }
        });
        binding.downloadList.setAdapter(attachmentAdapter);
        binding.downloadList.setNestedScrollingEnabled(false);
    }

    /**
     * Fills the sale section: date ranges, token fields, investment bounds, the supply split and a
     * countdown to the next sale milestone. Any exception, such as a missing nested object, is
     * caught and logged, and the views after the failing step keep their old text.
     */
    public void bindRenlanex(Renlanex renlanex) {
        try {
            // Made visible first, so the section shows even when a later step throws.
            binding.saleLayout.setVisibility(View.VISIBLE);

            binding.preSaleDate.setText(
                    MyApplication.formatTimestamp(MyApplication.parseUtcTime(renlanex.preSale.start, MyApplication.getDatePattern(renlanex.preSale.start)), "dd MMM yyyy")
                            + " - " +
                            MyApplication.formatTimestamp(MyApplication.parseUtcTime(renlanex.preSale.end, MyApplication.getDatePattern(renlanex.preSale.end)), "dd MMM yyyy")
            );
            binding.maiSaleDate.setText(
                    MyApplication.formatTimestamp(MyApplication.parseUtcTime(renlanex.mainSale.start, MyApplication.getDatePattern(renlanex.mainSale.start)), "dd MMM yyyy")
                            + " - " +
                            MyApplication.formatTimestamp(MyApplication.parseUtcTime(renlanex.mainSale.end, MyApplication.getDatePattern(renlanex.mainSale.end)), "dd MMM yyyy")
            );

            binding.token.setText(renlanex.token.acronym);
            binding.platform.setText(renlanex.token.platform);
            binding.investment.setText(getString(R.string.usd_rate, renlanex.preSale.investmentMin) + " - " + getString(R.string.usd_rate, renlanex.preSale.investmentMax));

            // The total supply is the sum of the four distribution parts, added in int arithmetic.
            int supply = renlanex.token.distribution.forSale
                    + renlanex.token.distribution.teamAndAdvisors
                    + renlanex.token.distribution.bounty
                    + renlanex.token.distribution.other;

            binding.tokenSupply.setText(getString(R.string.int_text_set, supply));
            // With a supply of 0 the percentage would divide by zero, so only the sale count is
            // shown.
            if(supply > 0){
                // Widened to long before multiplying by 100 so large counts cannot overflow; the
                // division truncates. Example: forSale 300 and supply 1000 give 30, appended as
                // "(30%)".
                long percentage = (long) renlanex.token.distribution.forSale * 100 / supply;
                binding.tokenSale.setText(getString(R.string.int_text_set, renlanex.token.distribution.forSale) + " (" + percentage + "%)");
            }else{
                binding.tokenSale.setText(getString(R.string.int_text_set, renlanex.token.distribution.forSale));
            }

            // Shows the time elapsed since the investment data was last updated.
            binding.updateTime.setText("Updated " +
                    MyApplication.getTimeAgo(MyApplication.parseUtcTime(renlanex.investment.updated, MyApplication.getDatePattern(renlanex.investment.updated)), getActivity())
            );
            binding.accepting.setText(renlanex.investment.accepting);
            binding.restrictCountries.setText(renlanex.investment.restrictedCountries);

            // The four sale milestones, parsed so they can be compared with the current time in
            // milliseconds.
            long pft = MyApplication.parseUtcTime(renlanex.preSale.start, MyApplication.getDatePattern(renlanex.preSale.start));
            long ptt = MyApplication.parseUtcTime(renlanex.preSale.end, MyApplication.getDatePattern(renlanex.preSale.end));
            long tft = MyApplication.parseUtcTime(renlanex.mainSale.start, MyApplication.getDatePattern(renlanex.mainSale.start));
            long ttt = MyApplication.parseUtcTime(renlanex.mainSale.end, MyApplication.getDatePattern(renlanex.mainSale.end));
            // The milestones are checked in order, and the first one still in the future chooses
            // the header and a countdown from now to that time. Example: the pre-sale has ended
            // and the main sale starts tomorrow, so the header is main_sale_starts_in with about
            // one day left.
            if(pft > Calendar.getInstance().getTimeInMillis()){
                binding.saleHeader.setText(getString(R.string.pre_sale_starts_in));
                binding.saleFooter.setText(MyApplication.formatDuration(pft, Calendar.getInstance().getTimeInMillis()));
            }else if(ptt > Calendar.getInstance().getTimeInMillis()){
                binding.saleHeader.setText(getString(R.string.pre_sale_ends_in));
                binding.saleFooter.setText(MyApplication.formatDuration(ptt, Calendar.getInstance().getTimeInMillis()));
            }else if(tft > Calendar.getInstance().getTimeInMillis()){
                binding.saleHeader.setText(getString(R.string.main_sale_starts_in));
                binding.saleFooter.setText(MyApplication.formatDuration(tft, Calendar.getInstance().getTimeInMillis()));
            }else if(ttt > Calendar.getInstance().getTimeInMillis()){
                binding.saleHeader.setText(getString(R.string.main_sale_end_in));
                binding.saleFooter.setText(MyApplication.formatDuration(ttt, Calendar.getInstance().getTimeInMillis()));
            }else{
                // All four milestones have passed, so the ended header is shown and the countdown
                // is cleared.
                binding.saleHeader.setText(getString(R.string.main_sale_ends));
                binding.saleFooter.setText("");
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onResponse(String result, int requestCode) {
        // Drops responses that arrive after the fragment has left its activity, before any view or
        // context is used.
        if(getActivity() == null) return;

        try {
            JSONObject jsonResponse = new JSONObject(result);
            JSONObject jsonValue = jsonResponse.getJSONObject("value");

            // Only a "success" code is acted on; other codes, and JSON errors caught below, change
            // nothing.
            String code = jsonValue.getString("code");
            if (code.equalsIgnoreCase("success")) {
                if(requestCode == RequestCodes.REQUEST_ABOUT){
                    JSONObject jsonObject = jsonValue.getJSONObject("data");

                    // 传入请求返回的数据创建UserAbout实体类
                    aboutUser = new Gson().fromJson(jsonObject.getJSONObject("about").toString(), UserAbout.class);

                    // 更新页面
                    if (aboutUser != null){
                        // The views are updated only when Gson produced an object; otherwise the
                        // previous values stay on screen.
                        binding.website.setMentionText(aboutUser.website);
                        binding.description.setText(aboutUser.description);
                        binding.category.setText(aboutUser.category);
                        binding.symbol.setText(aboutUser.acronym);
                        binding.github.setMentionText(aboutUser.github);
                        binding.mvp.setMentionText(aboutUser.prototype);
                        binding.officialVideo.setMentionText(aboutUser.video);
                        binding.description.setText(aboutUser.description);
                        binding.location.setText(aboutUser.location);

                    }

                    // 更新locatios
                    if(jsonObject.getString("listOfLocations") != null && !jsonObject.getString("listOfLocations").equalsIgnoreCase("null")){
                        // Reached only when listOfLocations is not JSON null, which getString
                        // renders as the text "null".
                        JSONArray locationsArray = jsonObject.getJSONArray("listOfLocations");
                        // Cleared so repeated about loads replace the locations instead of
                        // appending to them.
                        locations.clear();
                        for(int i = 0; i < locationsArray.length(); i++){
                            locations.add(locationsArray.getString(i));
                        }
                    }
                }else if(requestCode == RequestCodes.REQUEST_DOWNLOADS){
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<DocumentInfo>>() {}.getType();
                    // Assigns a new list object, so the adapter is rebuilt on the next line. The
                    // raw cast works because Gson builds an ArrayList for a List type.
                    attachments = (ArrayList) gson.fromJson(jsonValue.getJSONArray("data").toString(), type);
                    setupAttachmentList();

                } else if(requestCode == RequestCodes.REQUEST_DOWNLOADS_CHANGED){
                    // An upload succeeded, so the whole list is reloaded from the server instead
                    // of patching the row that was added locally.
                    loadAttachments();

                }else if(requestCode == RequestCodes.REQUEST_DOWNLOAD_DELETE){
                    // deleteAttachment's callback has already set selectedPosition to the deleted
                    // attachment's current index.
                    attachments.remove(selectedPosition);
                    if(attachmentAdapter != null) attachmentAdapter.notifyDataSetChanged();

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Errors from every request end here and are ignored, so the page keeps its current state.
     */
    @Override
    public void onError2(String error, int requestCode) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // Only a RESULT_OK from this fragment's picker is handled; a cancel or a null data Uri
        // adds nothing.
        if (requestCode == PICK_ATTACHMENT && resultCode == Activity.RESULT_OK) {
            if (resultData.getData() != null) {
                DocumentInfo attachment = new DocumentInfo();
                // Marked accepted so that tapping the row removes it only locally and sends no
                // delete.
                attachment.path = resultData.getData().getPath();
                attachment.accepted = true;
                attachments.add(attachment);
                // Before the first downloads response there is no adapter yet, so the list is
                // built here.
                if(attachmentAdapter != null) attachmentAdapter.notifyDataSetChanged();
                else setupAttachmentList();
                // The upload's success reloads the list from the server (REQUEST_DOWNLOADS_CHANGED).
                HashMap<String, File> file = new HashMap<>();
                // FileUtils resolves the content Uri to a file path, which is sent in the
                // multipart body under the field name "file".
                file.put("file", new File(FileUtils.getPath(getActivity(), resultData.getData())));
                // Until the reload replaces the list, the locally added row stays. If the upload
                // fails, onError2 leaves that row in place.
                new ApiRequest(getActivity(), ApiConstants.METHOD_MULTIPART, "https://www.app-service.example/api/v1/Users/about/downloads", null, file, this, RequestCodes.REQUEST_DOWNLOADS_CHANGED, true, null);
            }
        }
    }

}
