/*
 * Runs the settings screen. On start it loads account, message, blocked-user and e-mail
 * notification settings one request at a time, and onResponse sends each reply to the matching UI
 * update by request code. From there the user can save settings, change the password, unblock
 * users, ask for account deletion by e-mail, or log out. A horizontal marquee list auto-scrolls
 * across the top. Its position lives in MyApplication.marqueePosition, which the marquee restores
 * on start, advances on every tick and saves again in onPause.
 */
package com.dalvetro.dashBoard.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalvetro.R;
import com.dalvetro.application.MyApplication;
import com.dalvetro.authentication.ChooseLoginActivity;
import com.dalvetro.dashBoard.BounsesEarnings.activity.BounsesEarningActivity;
import com.dalvetro.dashBoard.CoinsProfile.activity.CoinsProfileActivity;
import com.dalvetro.dashBoard.IcoProfile.activity.IcoProfileActivity;
import com.dalvetro.dashBoard.UserProfile.activity.UserProfileActivity;
import com.dalvetro.service.MarqeeService;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.gson.Gson;

import app.network.ApiRequest;
import app.network.RequestCodes;
import constants.ApiConstants;

import app.binding.SettingsFragmentBinding;
import app.chat.HubActivity;
import app.dialog.DetailsDialog;
import app.model2.PostContent;
import app.model2.UserProfile;
import ui.adapters.BlockedUsersAdapter;

import marquee.MarqueeAdapter;
import utils.PrefsHelper;
import utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.facebook.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsActivity extends HubActivity {

    /**
     * View binding inflated in onCreate. It must exist before initViews runs, because every view
     * access goes through it.
     */
    private SettingsFragmentBinding binding;
    private String logTag = "SettingsFragment_";
    Context context;
    /**
     * Account name and e-mail as last loaded from the server. After a save, these are compared
     * with the edited fields to choose the success message.
     */
    private String savedName = "", savedEmail = "";
    /**
     * Backing list of the marquee adapter. It only grows: each refill appends
     * MyApplication.getItemList() again, so the marquee can keep scrolling forward.
     */
    ArrayList<PostContent> items;
    MarqueeAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * scrollIndex tracks how far auto-scroll has gone, to tell when the list must grow.
     * selectedPosition holds the row of the blocked user being unblocked, since the unblock reply
     * carries no row index.
     */
    int scrollIndex = 0, selectedPosition = 0;
    private BlockedUsersAdapter blockedUsersAdapter;
    /**
     * Created empty in initViews so the blocked-users toggle can check its size before the first
     * load. It is replaced by a new list each time blocked users are fetched.
     */
    ArrayList<UserProfile> blockedUsers;
    GoogleSignInClient googleSignInClient;
    GoogleSignInOptions googleSignInOptions;
    /**
     * Kept so onDestroy can cancel the auto-scroll runnable, which otherwise reposts itself
     * forever.
     */
    private Handler autoScrollHandler;


    //Marquee

    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            items.addAll(MyApplication.getItemList());
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    };

    /**
     * Sets up the screen in order. The blocked-users list and marquee items are created before the
     * receiver is registered and before any request goes out, so neither a broadcast nor a
     * response finds them null.
     */
    private void initViews() {
        setUpclickListeners();
        blockedUsers = new ArrayList<>();
        ((TextView) findViewById(R.id.txtTitle)).setText(getString(R.string.settings));
        binding.edUserName.setText(PrefsHelper.getString(context, "user_name"));
        initUserList();
        LocalBroadcastManager.getInstance(this).registerReceiver(updateReceiver, new IntentFilter("update_marqee_data"));
        // This starts a chain: account settings, then message settings, then blocked users, then
        // e-mail notification settings. Each
        // request is issued from the previous one's response.
        fetchAccountSettings();
    }

    /**
     * Only the toolbar back button is wired here.
     */
    private void setUpclickListeners() {
        binding.toolbar.imgBack.setOnClickListener(v -> onBackClicked());
    }

    private void onBackClicked() {
        finish();
    }


    /**
     * Stores the row before sending the request, because onResponse removes the user at
     * selectedPosition once the server confirms the unblock.
     */
    private void unblockUser(int unblockdPosition) {
        selectedPosition = unblockdPosition;
        unblockUserRequest(blockedUsers.get(unblockdPosition).username);
    }

    /**
     * Asks for confirmation and only unblocks when the positive button is chosen.
     */
    private void showUnblockDialog(int position, int fromwhere) {
        new DetailsDialog(context, getString(R.string.unblock_user), getString(R.string.unblock_text), getString(R.string.yes), getString(R.string.no),
                () -> {
                    unblockUser(position);
                }).show();
    }

    /**
     * Tears down the session step by step. The chat connection is detached and disconnected, and
     * the marquee service is stopped. Saved preferences are cleared, and Google and Facebook
     * sessions are signed out. The login screen then opens with NEW_TASK and CLEAR_TASK so that
     * back cannot return to signed-in screens.
     */
    private void logout() {
        if (chatConnection != null) {
            chatConnection.removeListener(SettingsActivity.this);
            chatConnection.unSubscribeFromEvent("SendMessage", this);
            chatConnection.unSubscribeFromEvent("AppendMessage", this);
            chatConnection.unSubscribeFromEvent("ReceiveMessage", this);
            chatConnection.disconnect();
        }
        stopService(new Intent(context, MarqeeService.class));
        // These values are read before clear() because clearing wipes them. When "remember
        // password" is on, they are written back so the login form can still prefill.
        String savedEmail = PrefsHelper.getString(context, "user_type_name_email");
        String savedPassword = PrefsHelper.getString(context, "user_password");
        boolean isChecked = PrefsHelper.getBoolean(context, "user_remember_password", false);
        if (isChecked) {
            PrefsHelper.clear(context);
            PrefsHelper.putBoolean(context, "user_remember_password", isChecked);
            PrefsHelper.putString(context, "user_type_name_email", savedEmail);
            PrefsHelper.putString(context, "user_password", savedPassword);
        } else {
            PrefsHelper.clear(context);
        }
        googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        googleSignInClient = GoogleSignIn.getClient(this, googleSignInOptions);
        googleSignInClient.signOut();
        googleSignInClient.revokeAccess();
        LoginManager.getInstance().logOut();
        startActivity(new Intent(context, ChooseLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    /**
     * Sends the trimmed name and e-mail with an empty timezone. onViewClicked has already checked
     * that both fields are non-empty and the e-mail is valid. The reply then triggers
     * updateMessageSettings, so one Save press stores both groups.
     */
    private void updateAccountSettings() {
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("name", binding.edName.getText().toString().trim());
            params.put("email", binding.edEmail.getText().toString().trim());
            params.put("timezone", "");
            new ApiRequest(context, ApiConstants.POST, "https://www.app.example/api/v1/Identity/settings", params, null,
                    this, RequestCodes.UPDATE_ACCOUNT_SETTINGS, true, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateMessageSettings() {
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            // String concatenation turns the checkbox state into "true" or "false" for the form
            // body.
            params.put("allowPrivateMassages", "" + binding.chkPrivateMessage.isChecked());
            new ApiRequest(context, ApiConstants.POST, "https://www.app.example/api/v1/Messages/settings", params, null,
                    this, RequestCodes.SAVE_MESSAGE_SETTINGS, false, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts each notification checkbox as a "true" or "false" string. The server's reply code is
     * shown as a toast in onResponse.
     */
    private void updateNotificationSettings() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("emailComments", "" + binding.chkComments.isChecked());
        params.put("emailLikes", "" + binding.chkLikes.isChecked());
        params.put("emailMention", "" + binding.chkMention.isChecked());
        params.put("emailFollow", "" + binding.chkFollow.isChecked());
        params.put("emailPrivateMessage", "" + binding.chkMessage.isChecked());
        new ApiRequest(context, ApiConstants.POST, "https://www.app.example/api/v1/Notifications/settings", params, null,
                this, RequestCodes.SAVE_NOTIFICATION_SETTINGS, true, null);
    }

    /**
     * Builds a fresh adapter around the current blockedUsers list, since that reference is
     * replaced on every fetch. Tapping a row opens the unblock dialog for that position.
     */
    private void setupBlockedUsersList() {
        binding.rlListBlockedUsers.setLayoutManager(new LinearLayoutManager(context));
        blockedUsersAdapter = new BlockedUsersAdapter(context, blockedUsers, (position, fromWhere) -> showUnblockDialog(position, fromWhere));
        binding.rlListBlockedUsers.setAdapter(blockedUsersAdapter);
    }


    // Marquee
    private void initUserList() {

        items = new ArrayList();
        items.addAll(MyApplication.getItemList());

        setupHorizontalList();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupHorizontalList() {
        // appendItems is what auto-scroll calls when it reaches the end, so the marquee grows
        // instead of stopping.
        adapter = new MarqueeAdapter(context, items) {
            @Override
            public void appendItems() {
                items.addAll(MyApplication.getItemList());
            }
        };
        layoutManager = MyApplication.createSlowLinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvMarquee.setLayoutManager(layoutManager);
        binding.rvMarquee.setAdapter(adapter);
        // Consuming every touch stops the user from dragging the marquee, so only code moves it.
        binding.rvMarquee.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Pads the marquee so it has enough items to scroll to the saved position. With marqueePosition
        // 10 and 4 items, 10 / 4 is 2, so the list is appended 2 times, giving 12
        // items. An empty item list adds nothing.
        if (items.size() <= MyApplication.marqueePosition) {
            int size = MyApplication.marqueePosition / Math.max(items.size(), 1);
            for (int i = 0; i < size; i++) {
                items.addAll(MyApplication.getItemList());
            }

        }

        // MyApplication.marqueePosition is the marquee position shared across screens. The view jumps
        // there at once, and the value is then moved one ahead.
        binding.rvMarquee.scrollToPosition(MyApplication.marqueePosition++);
        // Auto-scroll starts shortly after the initial jump instead of in the same frame.
        new Handler().postDelayed(() -> {
            startAutoScroll();
        }, 10);

    }

    /**
     * The username is appended to the request path. The reply is handled under UNBLOCK_USER.
     */
    private void unblockUserRequest(String otherUserName) {
        new ApiRequest(context, ApiConstants.POST, "https://www.app.example/api/v1/Users/unblock/" + otherUserName, null, null, this, RequestCodes.UNBLOCK_USER, true, null);

    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: the content view and context must be set before initViews touches views
        // and starts requests.
        super.onCreate(savedInstanceState);
        binding = SettingsFragmentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        context = this;
        initViews();

    }


    /**
     * Sends the three trimmed password fields. Call it only after validatePasswordForm returns
     * true; onResponse clears the fields on success.
     */
    private void changePassword() {
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("currentPassword", binding.edtCurrentPassword.getText().toString().trim());
            params.put("newPassword", binding.edtNewPassword.getText().toString().trim());
            params.put("newPasswordConfirmation", binding.edtConfirmNewPassword.getText().toString().trim());
            ToastUtils.log(logTag, "https://www.app.example/api/v1/Identity/changePassword", true);
            new ApiRequest(context, ApiConstants.POST, "https://www.app.example/api/v1/Identity/changePassword", params, null, this, RequestCodes.CHANGE_PASSWORD, true, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the fields in order and stops at the first failure, focusing that field and showing a
     * toast. Fields are trimmed, so all spaces counts as empty. For example, a new password "abc"
     * passes the empty check and then fails either the pattern check or the six-character minimum.
     */
    private boolean validatePasswordForm() {
        String currentPassword = binding.edtCurrentPassword.getText().toString().trim();
        String newPassword = binding.edtNewPassword.getText().toString().trim();
        String confirmPassword = binding.edtConfirmNewPassword.getText().toString().trim();

        if (TextUtils.isEmpty(currentPassword)) {
            binding.edtCurrentPassword.requestFocus();
            MyApplication.showToast(context, getString(R.string.enter_current_password));
            return false;
        }
        if (TextUtils.isEmpty(newPassword)) {
            binding.edtNewPassword.requestFocus();
            MyApplication.showToast(context, getString(R.string.enter_new_password));
            return false;
        }
        if (!ToastUtils.isValidPassword(newPassword)) {
            binding.edtNewPassword.requestFocus();
            MyApplication.showToast(context, getString(R.string.enter_valid_new_passowrd));
            return false;
        }
        if (newPassword.length() < 6) {
            binding.edtNewPassword.requestFocus();
            MyApplication.showToast(context, getString(R.string.enter_new_password_length));
            return false;
        }
        if (TextUtils.isEmpty(confirmPassword)) {
            binding.edtConfirmNewPassword.requestFocus();
            MyApplication.showToast(context, getString(R.string.enter_new_confirm_password));
            return false;
        }
        if (!newPassword.equals(confirmPassword)) {
            binding.edtConfirmNewPassword.requestFocus();
            MyApplication.showToast(context, getString(R.string.enter_match_password));
            return false;
        }
        return true;
    }


    /**
     * Opens an e-mail app with the deletion request and the stored username filled in. Any
     * exception while starting it is caught and printed, so the screen stays open.
     */
    private void sendDeleteAccountEmail() {
        try {
            String message = "I want to delete account and my username is " + PrefsHelper.getString(context, "user_name") + ".";
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app.example"});
            intent.putExtra(Intent.EXTRA_SUBJECT, "Delete Account Request");
            intent.putExtra(Intent.EXTRA_TEXT, message);
            intent.setType("message/rfc822");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Third step of the loading chain. Its reply fills the blocked list and starts the
     * notification fetch.
     */
    private void fetchBlockedUsers() {
        new ApiRequest(context, ApiConstants.GET, "https://www.app.example/api/v1/Users/getBlockedUsers",
                null, null, this, RequestCodes.GET_BLOCKED_USERS, false, null);
    }

    /**
     * Last step of the loading chain. Its reply only sets the notification checkboxes.
     */
    private void fetchNotificationSettings() {
        new ApiRequest(context, ApiConstants.GET, "https://www.app.example/api/v1/Notifications/settings",
                null, null, this, RequestCodes.GET_NOTIFICATION_SETTINGS, false, null);
    }

    /**
     * Second step of the loading chain. Its reply sets the private-message checkbox and then
     * fetches blocked users.
     */
    private void fetchMessageSettings() {
        new ApiRequest(context, ApiConstants.GET, "https://www.app.example/api/v1/Messages/settings",
                null, null, this, RequestCodes.GET_MESSAGE_SETTINGS, false, null);
    }

    /**
     * First step of the loading chain, started from initViews.
     */
    private void fetchAccountSettings() {
        new ApiRequest(context, ApiConstants.GET, "https://www.app.example/api/v1/Identity/settings", null, null,
                this, RequestCodes.GET_ACCOUNT_SETTINGS, false, null);
    }

    /**
     * Stores the position one past the first visible item, so the next screen resumes slightly
     * ahead. If item 7 is first visible, marqueePosition becomes 8.
     */
    public void saveScrollPosition() {
        if (layoutManager != null) {
            MyApplication.marqueePosition = layoutManager.findFirstVisibleItemPosition();
            MyApplication.marqueePosition++;
        }
    }

    @Override
    public void onError2(String response, int method) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject value = jsonObject.getJSONObject("value");
            ToastUtils.showMessage(context, value.optString("code"), true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);
        if (autoScrollHandler != null)
            autoScrollHandler.removeCallbacksAndMessages(null);
    }


    @Override
    protected void onPause() {
        super.onPause();
        saveScrollPosition();
    }

    /**
     * Handles every button and section header by view id. Section headers toggle their panel and
     * rotate their arrow: 270 degrees means collapsed, 0 means expanded.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnChangePassword:
                if (validatePasswordForm()) {
                    changePassword();
                }
                break;

            case R.id.btnDeleteAccount:
                new DetailsDialog(context, getString(R.string.delete), getString(R.string.delete_account_msg), getString(R.string.delete), getString(R.string.cancel),
                        () -> {
                            sendDeleteAccountEmail();
                        }).show();
                break;

            case R.id.btnEmailNotif:
                updateNotificationSettings();
                break;

            case R.id.btnSaveChanges:
                // Name and e-mail must be non-empty and the e-mail valid before the save request
                // is sent; otherwise a toast explains which check failed.
                if (TextUtils.isEmpty(binding.edName.getText().toString().trim())) {
                    MyApplication.showToast(context, context.getString(R.string.enter_name));
                } else if (TextUtils.isEmpty(binding.edEmail.getText().toString().trim())) {
                    MyApplication.showToast(context, context.getString(R.string.enter_email_address));
                } else if (!ToastUtils.isValidEmail(binding.edEmail.getText().toString().trim())) {
                    binding.edEmail.requestFocus();
                    MyApplication.showToast(context, getString(R.string.enter_valid_email));
                } else {
                    updateAccountSettings();
                }
                break;

            case R.id.imgBack:
                finish();
                break;


            case R.id.rlAccount:
                if (binding.llAbout.getVisibility() == View.VISIBLE) {
                    binding.llAbout.setVisibility(View.GONE);
                    binding.imgAccount.setRotation(270);
                } else {
                    binding.llAbout.setVisibility(View.VISIBLE);
                    binding.imgAccount.setRotation(0);
                }
                break;

            case R.id.rlBlockedUsers:
                if (binding.rlListBlockedUsers.getVisibility() == View.VISIBLE) {
                    binding.rlListBlockedUsers.setVisibility(View.GONE);
                    binding.imgBlockedUser.setRotation(270);
                } else if (blockedUsers.size() > 0) {
                    binding.rlListBlockedUsers.setVisibility(View.VISIBLE);
                    binding.imgBlockedUser.setRotation(0);
                } else {
                    ToastUtils.showMessage(context, "No Blocked user found.", true);
                }
                break;

            case R.id.rlBounsesEarnings:
                startActivity(new Intent(context, BounsesEarningActivity.class));
                break;

            case R.id.rlChangePassword:
                if (binding.llChangePassword.getVisibility() == View.VISIBLE) {
                    binding.llChangePassword.setVisibility(View.GONE);
                    binding.imgChangePassword.setRotation(270);
                } else {
                    binding.llChangePassword.setVisibility(View.VISIBLE);
                    binding.imgChangePassword.setRotation(0);
                }
                break;

            case R.id.rlEmail:
                if (binding.llEmail.getVisibility() == View.VISIBLE) {
                    binding.llEmail.setVisibility(View.GONE);
                    binding.imgEmail.setRotation(270);
                } else {
                    binding.llEmail.setVisibility(View.VISIBLE);
                    binding.imgEmail.setRotation(0);
                }
                break;

            case R.id.rlHelp:
                startActivity(new Intent(SettingsActivity.this, HelpActivity.class));
                break;

            case R.id.rlLogout:
                new DetailsDialog(context, getString(R.string.logout), getString(R.string.logout_text), getString(R.string.yes), getString(R.string.no), () -> {
                    logout();
                }).show();
                break;
            case R.id.txtMyProfile:
                // Chooses the profile screen by stored account type: "0" or an empty value opens
                // the user profile, "1" opens the ICO profile, and any other value opens the coins
                // profile.
                if (PrefsHelper.getString(context, "user_account_type").equalsIgnoreCase("0") || PrefsHelper.getString(context, "user_account_type").equalsIgnoreCase("")) {
                    Intent userProfileIntent = new Intent(context, UserProfileActivity.class);
                    userProfileIntent.putExtra("user_name", PrefsHelper.getString(context, "user_name"));
                    startActivity(userProfileIntent);
                } else if (PrefsHelper.getString(context, "user_account_type").equalsIgnoreCase("1")) {
                    Intent icoProfileIntent = new Intent(context, IcoProfileActivity.class);
                    icoProfileIntent.putExtra("user_name", PrefsHelper.getString(context, "user_name"));
                    startActivity(icoProfileIntent);
                } else {
                    Intent businessProfileIntent = new Intent(context, CoinsProfileActivity.class);
                    businessProfileIntent.putExtra("user_name", PrefsHelper.getString(context, "user_name"));
                    startActivity(businessProfileIntent);
                }
                break;
        }
    }

    /**
     * Scrolls the marquee one position every 1200 ms, advancing the shared marqueePosition each
     * tick. When scrollIndex reaches the adapter's item count, the list is extended first. For
     * example, with 12 items and marqueePosition 11, one tick scrolls to 11 and sets both values
     * to 12. On the next tick 12 >= 12, so items are appended before scrolling to 12.
     */
    public void startAutoScroll() {
        scrollIndex = 0;
        final Handler handler = new Handler();
        autoScrollHandler = handler;
        final Runnable runnable = new Runnable() {
            public void run() {

                if (scrollIndex >= adapter.getItemCount()) {
                    adapter.appendItems();
                    adapter.notifyDataSetChanged();

                }
                binding.rvMarquee.smoothScrollToPosition(MyApplication.marqueePosition++);
                scrollIndex = MyApplication.marqueePosition;
                // The runnable reposts itself every 1200 ms until the activity is
                // destroyed.
                handler.postDelayed(this, 1200L);
            }
        };

        handler.postDelayed(runnable, 1200L);
    }

    @Override
    public void onResponse(String response, int method) {
        try {
            ToastUtils.log(logTag, response, true);
            JSONObject jObj = new JSONObject(response);
            JSONObject statusJson = jObj.getJSONObject("value");
            if (method == RequestCodes.CHANGE_PASSWORD) {
                ToastUtils.showMessage(context, "Password change successfully", true);
                binding.edtCurrentPassword.setText("");
                binding.edtNewPassword.setText("");
                binding.edtConfirmNewPassword.setText("");

            } else if (method == RequestCodes.GET_ACCOUNT_SETTINGS) {
                // The name check also skips the text "null", which getString returns for a JSON
                // null. This keeps that word out of the name field.
                if (!TextUtils.isEmpty(statusJson.getJSONObject("data").getString("email"))) {
                    binding.edEmail.setText(statusJson.getJSONObject("data").getString("email"));
                    savedEmail = statusJson.getJSONObject("data").getString("email");
                }
                if (!TextUtils.isEmpty(statusJson.getJSONObject("data").getString("name")) && !statusJson.getJSONObject("data").getString("name").equalsIgnoreCase("null")) {
                    binding.edName.setText(statusJson.getJSONObject("data").getString("name"));
                    savedName = statusJson.getJSONObject("data").getString("name");
                }
                fetchMessageSettings();

            } else if (method == RequestCodes.UPDATE_ACCOUNT_SETTINGS) {
                // Both branches that find the e-mail changed show the same message about
                // confirmation going to the old address. Otherwise a plain success message is
                // shown.
                if (!savedEmail.equalsIgnoreCase(binding.edEmail.getText().toString().trim()) && !savedName.equalsIgnoreCase(binding.edName.getText().toString().trim())) {
                    MyApplication.showToast(context, "Account updated successfully. If you changed your e-mail adress confirmation message will be sent to your old address.");
                } else if (!savedEmail.equalsIgnoreCase(binding.edEmail.getText().toString().trim())) {
                    MyApplication.showToast(context, "Account updated successfully. If you changed your e-mail adress confirmation message will be sent to your old address.");
                } else {
                    MyApplication.showToast(context, "Account Details updated successfully.");
                }
                updateMessageSettings();

            } else if (method == RequestCodes.GET_NOTIFICATION_SETTINGS) {
                JSONObject dataJson = statusJson.getJSONObject("data");
                binding.chkComments.setChecked(dataJson.getBoolean("emailComments"));
                binding.chkLikes.setChecked(dataJson.getBoolean("emailLikes"));
                binding.chkMention.setChecked(dataJson.getBoolean("emailMention"));
                binding.chkFollow.setChecked(dataJson.getBoolean("emailFollow"));
                binding.chkMessage.setChecked(dataJson.getBoolean("emailPrivateMessage"));

            } else if (method == RequestCodes.SAVE_NOTIFICATION_SETTINGS) {
                ToastUtils.showMessage(context, statusJson.optString("code"), true);

            } else if (method == RequestCodes.GET_MESSAGE_SETTINGS) {
                JSONObject dataJson = statusJson.getJSONObject("data");
                binding.chkPrivateMessage.setChecked(dataJson.getBoolean("allowPrivateMassages"));
                fetchBlockedUsers();

            } else if (method == RequestCodes.GET_BLOCKED_USERS) {
                // Gson parses the "data" array into UserProfile objects. The count then goes into
                // the section title before the list is rebuilt.
                blockedUsers = (ArrayList<UserProfile>) new Gson().fromJson(statusJson.getJSONArray("data").toString(), new com.google.gson.reflect.TypeToken<List<UserProfile>>() {
                }.getType());
                binding.txtBlockUser.setText(getString(R.string.blocked_users, blockedUsers.size()));
                setupBlockedUsersList();
                fetchNotificationSettings();

            } else if (method == RequestCodes.UNBLOCK_USER) {
                // Removes the row stored by unblockUser, then refreshes the list and the count in
                // the title.
                blockedUsers.remove(selectedPosition);
                if (blockedUsersAdapter != null)
                    blockedUsersAdapter.notifyDataSetChanged();
                binding.txtBlockUser.setText(getString(R.string.blocked_users, blockedUsers.size()));

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
