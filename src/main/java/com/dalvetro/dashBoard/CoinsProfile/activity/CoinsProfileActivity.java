/*
 * Shows the profile screen of one user, named by the "user_name" intent extra, with the "Coins"
 * account type passed on to its tabs. loadProfile fetches the details, and bindUser fills the
 * header and asks for the about data, whose reply sets the skill tags and builds the six-tab
 * pager. Every reply returns through onResponse, which branches on the request code: it can
 * rebind, reset edit mode after a save, flip the follow label, or switch to and from the blocked
 * views. Images picked for editing go through the gallery or camera, then a crop, then
 * compression, and wait in fields until save uploads them. A horizontal marquee scrolls itself on
 * carouselHandler, and its position is kept in MyApplication.marqueePosition across pauses and
 * screens.
 */
package com.dalvetro.dashBoard.CoinsProfile.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.dalvetro.R;
import com.dalvetro.application.MyApplication;
import com.dalvetro.dashBoard.activity.ChatActivity;
import com.dalvetro.dashBoard.activity.FollowersUserActivity;
import com.dalvetro.dashBoard.activity.FollowingUserActivity;
import com.dalvetro.dashBoard.activity.ImageZoomActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import marquee.MarqueeAdapter;
import adapter.ProfilePagerAdapter;
import app.chat.HubActivity;
import callback.PermissionListener;
import constants.ApiConstants;
import app.binding.ActivityCoinsProfileBinding;
import app.dialog.ActionChoiceDialog;
import app.dialog.BlockUserDialog;
import app.dialog.DetailsDialog;
import app.dialog.ReportDialog;
import app.dialog.ShareOptionsSheet;
import app.exchanges.CoinDetailFragment;
import app.exchanges.EventListFragment;
import app.feed.fragment.ArticlesFragment;
import app.feed.fragment.PostFeedFragment;
import app.ico.fragment.ProfileAboutFragment;
import app.ico.fragment.TeamFragment;
import id.zelory.compressor.Compressor;
import listener.ActionListener;
import listener.ConfirmListener;
import listeners.ItemClickListener;
import app.model2.PostContent;
import app.model2.UserAbout;
import app.model2.UserProfile;
import app.network.ApiRequest;
import app.network.RequestCodes;
import permission.PermissionManager;
import utils.PrefsHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CoinsProfileActivity extends HubActivity {

    /**
     * Inflated in onCreate before any other method runs, and used for all view access except the
     * ids reached through findViewById.
     */
    private ActivityCoinsProfileBinding binding;
    /**
     * Profile being shown. It goes into every request URL, and bindUser compares it with the
     * stored login name to decide whether this is the viewer's own profile.
     */
    String userName;

    /**
     * Null until the first successful CODE_6 reply. The click cases check it, while the zoom
     * listeners and setupTabs are only set up after it is assigned.
     */
    UserProfile user;
    Context context;
    /**
     * backgroundFile and avatarFile hold compressed crops waiting to be uploaded by saveProfile,
     * and stay null when nothing was picked. cameraFile is the capture target created before the
     * camera starts.
     */
    File backgroundFile, avatarFile, cameraFile;
    /**
     * The two delete flags are sent as "true" or "false" strings on save and reset after a
     * successful save. pickingBackground records which slot the current pick targets, because the
     * result arrives later in onActivityResult.
     */
    boolean deleteBgImage = false, deleteAvatar = false, pickingBackground = false;
    /**
     * Skills from the about reply. It starts empty so setTags never gets null before that reply
     * arrives.
     */
    List<String> tags;
    /**
     * Marquee data. It only grows, by appending whole copies of MyApplication.getItemList().
     */
    ArrayList <PostContent> items;
    MarqueeAdapter carouselAdapter;
    LinearLayoutManager layoutManager;
    /**
     * Set by showUnblockRequired, cleared after a successful unblock, and passed to ReportDialog.
     */
    boolean isBlocked = false;
    /**
     * Mirrors MyApplication.marqueePosition after each scroll step, and is compared with the
     * adapter's item count to decide when to append more items.
     */
    int scrollIndex = 0;
    /**
     * Built on the creating thread's looper, which is the main thread here. It runs all carousel
     * posts, and onDestroy clears it.
     */
    private final Handler carouselHandler = new Handler();
    /**
     * Handles the local "update_marqee_data" broadcast by appending the current item list. Nothing
     * happens before items exists.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (items != null){
                items.addAll(MyApplication.getItemList());
                if (carouselAdapter != null)
                 carouselAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initViews, because every setup step reads views through
        // it.
        binding = ActivityCoinsProfileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Stored before initViews because the helpers, dialogs and requests all take this field.
        this.context = this;
        initViews();
    }

    /**
     * Order matters: initItems builds the marquee before loadProfile starts the network chain, and
     * the receiver is registered only once items exists.
     */
    private void initViews() {

        binding.layoutToolbar.imgBack.setOnClickListener(this::onCloseClicked);
        tags = new ArrayList<>();
        // Read before loadProfile, which appends it to the details URL. A missing extra puts the
        // text "null" into the URL.
        userName = getIntent().getStringExtra("user_name");
        ((TextView) findViewById(R.id.txtTitle)).setText(getString(R.string.user_profile));
        initItems();
        loadProfile();

        LocalBroadcastManager.getInstance(this)
                .registerReceiver(updateReceiver, new IntentFilter("update_marqee_data"));

        // Only when the device is online and the screen was opened with a non-empty
        // "notification_id" is that id passed to a two-argument ApiRequest.
        if (MyApplication.isNetworkConnected(context)){
            if (getIntent().hasExtra("notification_id") && !TextUtils.isEmpty(getIntent().getStringExtra("notification_id"))){
                new ApiRequest(context, getIntent().getStringExtra("notification_id"));
            }
        }
    }

    private void onCloseClicked(View v) {
        finish();
    }

    /**
     * GET of the user's details, answered in onResponse under CODE_6. It is also reused to refresh
     * the screen after a save and after an unblock.
     */
    private void loadProfile() {

        new ApiRequest(this.context,
                ApiConstants.METHOD_GET,
                "https://www.sample-network.example/api/v1/Users/details/" + userName,
                null,
                null,
                this,
                RequestCodes.CODE_6,
                true, null);
    }

    /**
     * Fills the header from a freshly loaded profile, then asks for the about data (its reply sets
     * the skills and rebuilds the tabs) and sets the listeners. It
     * runs on every successful load, so a reload after a save or an unblock replaces the pager
     * adapter.
     */
    private void bindUser(UserProfile user) {
        // The avatar URL is built from the username, so it stays the same after a new upload. This
        // is why a save clears Glide's caches before reloading.
        String urlAvatar = "https://www.sample-network.example/api/v1/Users/details/avatar/" + user.username;
        // backgroundImage is a server-relative path, so it is prefixed with the host.
        String urlBackground = "https://www.sample-network.example" + user.backgroundImage;
        MyApplication.loadCircleImage(this.context, urlAvatar, binding.avatarImage);

        MyApplication.loadImageSimple(this.context, urlBackground, binding.backgroundImage);

        binding.loginNameText.setText(user.name);
        binding.userNameText.setText(getString(R.string.uername_at, user.username));

        // The counts arrive as strings and must parse as a long. A null or non-numeric value makes
        // Long.parseLong throw.
        binding.tvFollowersCount.setText(MyApplication.formatCount(Long.parseLong(user.numberOfFollowers)));
        binding.tvFollowingCount.setText(MyApplication.formatCount(Long.parseLong(user.numberOfFollowing)));

        // Written to both the edit field and the display text, so entering edit mode starts from
        // the current description.
        binding.descriptionsInput.setText(user.shortDescription);
        binding.descText.setText(user.shortDescription);

        if (user.official) {
            binding.verifyText.setVisibility(View.VISIBLE);
        } else {
            binding.verifyText.setVisibility(View.GONE);
        }

        if (user.followed) {
            binding.followText.setText(getString(R.string.unfollow));
        } else {
            binding.followText.setText(getString(R.string.follow));
        }

        // Own profile when the name matches the stored "user_name" preference, ignoring case. The
        // owner gets the edit button and no follow or block controls, and sees the verify prompt
        // only while not official.
        if (userName.equalsIgnoreCase(PrefsHelper.getString(this.context, "user_name"))) {
            binding.editProfileText.setVisibility(View.VISIBLE);
            binding.followLayout.setVisibility(View.GONE);
            if (user.official){
                findViewById(R.id.txtVerifyText).setVisibility(View.GONE);
                findViewById(R.id.btnVerifyAccount).setVisibility(View.GONE);
            } else {
                findViewById(R.id.txtVerifyText).setVisibility(View.VISIBLE);
                findViewById(R.id.btnVerifyAccount).setVisibility(View.VISIBLE);
            }
            findViewById(R.id.rlUserBlockUnblock).setVisibility(View.GONE);
        } else {
            findViewById(R.id.txtVerifyText).setVisibility(View.GONE);
            findViewById(R.id.btnVerifyAccount).setVisibility(View.GONE);
            binding.editProfileText.setVisibility(View.GONE);
            binding.followLayout.setVisibility(View.VISIBLE);
            // The message button appears only for other users who allow private messages.
            if (user.allowPrivateMessages)
                binding.txtMessage.setVisibility(View.VISIBLE);
            else
                binding.txtMessage.setVisibility(View.GONE);

            findViewById(R.id.rlUserBlockUnblock).setVisibility(View.VISIBLE);

        }

        // CODE_29 request. Its reply sets the tags and builds the tabs, so the pager exists only
        // after this call succeeds.
        new ApiRequest(this.context, ApiConstants.METHOD_GET, "https://www.sample-network.example/api/v1/Users/about/" + userName, null, null, this, RequestCodes.CODE_29, false, null);
        // Set up here and not in initViews because the zoom handlers read fields of user.
        setupListeners();
    }

    private void setupTabs() {
        // One Bundle object is given to all six fragments, so they all receive the same name, id
        // and account type.
        Bundle bundle = new Bundle();
        bundle.putString("user_name", userName);
        bundle.putString("user_id", user.id);
        bundle.putString("user_account_type", "Coins");

        Fragment feedFragment = new PostFeedFragment();
        feedFragment.setArguments(bundle);

        Fragment articleFragment = new ArticlesFragment();
        articleFragment.setArguments(bundle);

        Fragment eventFragment = new EventListFragment();
        eventFragment.setArguments(bundle);

        Fragment profileFragment = new ProfileAboutFragment();
        profileFragment.setArguments(bundle);

        Fragment teamFragment = new TeamFragment();
        teamFragment.setArguments(bundle);

        Fragment fragFragment = new CoinDetailFragment();
        fragFragment.setArguments(bundle);

        // Fragments and titles pair up by index. The count must stay six, because applyTabFonts
        // reaches tab views at indexes 0 to 5.
        Fragment fragment[] = new Fragment[]{feedFragment, articleFragment, eventFragment, profileFragment, teamFragment, fragFragment};
        String title[] = new String[]{getResources().getString(R.string.posts), getResources().getString(R.string.articles),
                getResources().getString(R.string.events), getResources().getString(R.string.about),
                getResources().getString(R.string.team), getResources().getString(R.string.financial)};
        // Replaced each time the about reply arrives. onActivityResult forwards results to
        // whatever adapter is current.
        pagerAdapter = new ProfilePagerAdapter(getSupportFragmentManager(), fragment, title);
        binding.viewPager.setAdapter(pagerAdapter);

        // Creates one tab per adapter page, using the titles given above.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.viewPager.setPagingEnabled(true);

        // Loaded once and captured by the listener below, instead of being looked up on every tab
        // change.
        Typeface boldFace = ResourcesCompat.getFont(context, R.font.rubik_medium);
        Typeface normalFace = ResourcesCompat.getFont(context, R.font.rubik_regular);
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Reaches a tab's view by position: the TabLayout's first child holds the tab
                // views in order. The selected tab's TextViews get the medium face and the rest
                // get the regular face.
                ViewGroup vg = (ViewGroup) ((ViewGroup) binding.tabLayout.getChildAt(0)).getChildAt(tab.getPosition());
                int tabChildCount = vg.getChildCount();
                for (int i = 0; i < tabChildCount; i++) {
                    View tabViewChild = vg.getChildAt(i);
                    if (tabViewChild instanceof TextView) {
                        ((TextView) tabViewChild).setTypeface(boldFace);
                        ((TextView) tabViewChild).setAllCaps(false);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ViewGroup vg = (ViewGroup) ((ViewGroup) binding.tabLayout.getChildAt(0)).getChildAt(tab.getPosition());
                int tabChildCount = vg.getChildCount();
                for (int i = 0; i < tabChildCount; i++) {
                    View tabViewChild = vg.getChildAt(i);
                    if (tabViewChild instanceof TextView) {
                        ((TextView) tabViewChild).setTypeface(normalFace);
                        ((TextView) tabViewChild).setAllCaps(false);
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });
        // The listener is added after the tabs are created, so the starting look is applied
        // directly.
        applyTabFonts();
    }

    /**
     * Assumes the first tab is the selected one: tab 0 gets the medium face and tabs 1 to 5 the
     * regular face. At least six tab views must exist, or getChildAt returns null and the loop
     * throws.
     */
    private void applyTabFonts() {
        Typeface boldFace = ResourcesCompat.getFont(context, R.font.rubik_medium);
        Typeface normalFace = ResourcesCompat.getFont(context, R.font.rubik_regular);

        ViewGroup vg = (ViewGroup) binding.tabLayout.getChildAt(0);
        // Tab 1
        ViewGroup vgTab = (ViewGroup) vg.getChildAt(0);
        int tabChildCount = vgTab.getChildCount();
        for (int i = 0; i < tabChildCount; i++) {
            View tabViewChild = vgTab.getChildAt(i);
            if (tabViewChild instanceof TextView) {
                ((TextView) tabViewChild).setTypeface(boldFace);
                ((TextView) tabViewChild).setAllCaps(false);
            }
        }
        // Tab 2
        vgTab = (ViewGroup) vg.getChildAt(1);
        tabChildCount = vgTab.getChildCount();
        for (int i = 0; i < tabChildCount; i++) {
            View tabViewChild = vgTab.getChildAt(i);
            if (tabViewChild instanceof TextView) {
                ((TextView) tabViewChild).setTypeface(normalFace);
                ((TextView) tabViewChild).setAllCaps(false);
            }
        }
        // Tab 3
        vgTab = (ViewGroup) vg.getChildAt(2);
        tabChildCount = vgTab.getChildCount();
        for (int i = 0; i < tabChildCount; i++) {
            View tabViewChild = vgTab.getChildAt(i);
            if (tabViewChild instanceof TextView) {
                ((TextView) tabViewChild).setTypeface(normalFace);
                ((TextView) tabViewChild).setAllCaps(false);
            }
        }
        // Tab 4
        vgTab = (ViewGroup) vg.getChildAt(3);
        tabChildCount = vgTab.getChildCount();
        for (int i = 0; i < tabChildCount; i++) {
            View tabViewChild = vgTab.getChildAt(i);
            if (tabViewChild instanceof TextView) {
                ((TextView) tabViewChild).setTypeface(normalFace);
                ((TextView) tabViewChild).setAllCaps(false);
            }
        }
        // Tab 5
        vgTab = (ViewGroup) vg.getChildAt(4);
        tabChildCount = vgTab.getChildCount();
        for (int i = 0; i < tabChildCount; i++) {
            View tabViewChild = vgTab.getChildAt(i);
            if (tabViewChild instanceof TextView) {
                ((TextView) tabViewChild).setTypeface(normalFace);
                ((TextView) tabViewChild).setAllCaps(false);
            }
        }
        // Tab 6
        vgTab = (ViewGroup) vg.getChildAt(5);
        tabChildCount = vgTab.getChildCount();
        for (int i = 0; i < tabChildCount; i++) {
            View tabViewChild = vgTab.getChildAt(i);
            if (tabViewChild instanceof TextView) {
                ((TextView) tabViewChild).setTypeface(normalFace);
                ((TextView) tabViewChild).setAllCaps(false);
            }
        }
    }

    /**
     * Null until the first CODE_29 reply. onActivityResult checks it before forwarding.
     */
    ProfilePagerAdapter pagerAdapter;

    private void setupListeners() {

        binding.descriptionsInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the trimmed text. For example, "  abc " shows "3/94". The watcher only
                // displays the count and limits nothing.
                String text = binding.descriptionsInput.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    binding.txtDescCount.setText(text.length() + "/94");
                } else {
                    binding.txtDescCount.setText("0/94");
                }
            }
        });

        // Both images open the zoom screen with the same URLs that bindUser loaded.
        binding.backgroundImage.setOnClickListener((this::openBackgroundZoom));
        binding.avatarImage.setOnClickListener((this::openAvatarZoom));
    }

    private void openBackgroundZoom(View view) {
        Intent intent = new Intent(context, ImageZoomActivity.class);
        intent.putExtra("image_url", "https://www.sample-network.example" + user.backgroundImage);
        startActivity(intent);
    }

    private void openAvatarZoom(View view) {
        Intent intent = new Intent(context, ImageZoomActivity.class);
        intent.putExtra("image_url", "https://www.sample-network.example/api/v1/Users/details/avatar/" + user.username);
        startActivity(intent);
    }

    /**
     * Routes clicks by view id. Most cases do nothing until user has been loaded.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Requests an account review. The CODE_72 reply opens an external page.
            case R.id.btnVerifyAccount:
                requestVerification();
                break;
            case R.id.rlUserBlockUnblock:
                // The dialog's result goes to onBlockDialogResult, where action 1 means block and
                // action 2 means unblock.
                new ReportDialog(this.context, isBlocked, userName, (id, action) -> {
                    onBlockDialogResult(id, action);
                }).show();
                break;
            case R.id.imgAddBackground:
                // true means the background slot and false the avatar slot, as stored in
                // pickingBackground.
                pickImage(true);
                break;
            case R.id.imgAddProfileImage:
                pickImage(false);
                break;
            case R.id.txtEditProfile:
                if (user != null) {
                    // Only official accounts may edit. Others get a toast asking them to verify
                    // first.
                    if (user.official) {
                        binding.editProfileText.setVisibility(View.GONE);
                        binding.saveProfileText.setVisibility(View.VISIBLE);
                        binding.cancelProfileText.setVisibility(View.VISIBLE);
                        binding.editProfileLayout.setVisibility(View.VISIBLE);
                        binding.editProfile1Layout.setVisibility(View.VISIBLE);
                        binding.descLayout.setVisibility(View.VISIBLE);
                        binding.descText.setVisibility(View.GONE);
                        // Seeds the input from the displayed text, so a cancelled edit followed by
                        // a new edit starts from what is shown.
                        binding.descriptionsInput.setText(binding.descText.getText().toString().trim());
                    } else {
                        MyApplication.showToast(this.context, this.context.getString(R.string.verify_account_first));
                    }
                }
                break;
            case R.id.txtSaveProfile:
                if (user != null) {
                    saveProfile();
                }
                break;
            case R.id.txtMessage:
                if (user != null) {

                    Intent intent = new Intent(this.context, ChatActivity.class);
                    // The loaded profile is passed as Gson JSON under "user_object". Request code
                    // 106 has no branch of its own in onActivityResult and only reaches the tab
                    // fragments.
                    intent.putExtra("user_object", new Gson().toJson(user, UserProfile.class));
                    startActivityForResult(intent, 106);
                }
                break;

            case R.id.txtFollow:
                if (user != null) {
                    // The request is the same in both directions, and the reply flips the local
                    // follow flag.
                    followUser(userName);
                }
                break;

            case R.id.txtCancelProfile:
                // Only hides the edit controls. Pending files and delete flags are kept, so a
                // later save still sends them.
                binding.editProfileText.setVisibility(View.VISIBLE);
                binding.saveProfileText.setVisibility(View.GONE);
                binding.cancelProfileText.setVisibility(View.GONE);
                binding.editProfileLayout.setVisibility(View.GONE);
                binding.editProfile1Layout.setVisibility(View.GONE);
                binding.descLayout.setVisibility(View.GONE);
                binding.descText.setVisibility(View.VISIBLE);
                break;

            case R.id.llFollowers:
                if (user != null) {

                    Intent intent = new Intent(this.context, FollowersUserActivity.class);
                    intent.putExtra("user_object", new Gson().toJson(user, UserProfile.class));
                    startActivityForResult(intent, 106);
                }
                break;

            case R.id.llFollowing:
                if (user != null) {

                    Intent intent = new Intent(this.context, FollowingUserActivity.class);
                    intent.putExtra("user_object", new Gson().toJson(user, UserProfile.class));
                    startActivityForResult(intent, 106);
                }
                break;
        }
    }

    /**
     * Action 1 opens the block confirmation and action 2 asks to confirm an unblock. Any other
     * value does nothing.
     */
    private void onBlockDialogResult(int id, int action) {
        if (action == 1) {
            new BlockUserDialog(context, userName, () -> {
                onBlockDialogConfirmed();
            }).show();
        } else if (action == 2) {
            confirmUnblock();
        }
    }

    /**
     * Sends no request itself. It only switches the screen to the blocked view, using the loaded
     * user's display name.
     */
    private void onBlockDialogConfirmed() {
        showUnblockRequired(user.name);
    }

    private void pickImage(Boolean forProfile) {
        // Stored before the sheet opens, because both the delete choice and the later crop result
        // read it.
        pickingBackground = forProfile;
        new ShareOptionsSheet(context, new ItemClickListener() {
            @Override
            public void onItemClick(int pos, int key) {

                if (key == ApiConstants.OPTION_UPLOAD) {
                    showImageSourceDialog();

                } else if (key == ApiConstants.OPTION_DELETE) {
                    if (pickingBackground) {
                        deleteBgImage = true;
                    } else {
                        deleteAvatar = true;
                    }
                }
            }
        }).show();
    }

    private void saveProfile() {
        HashMap<String, String> body = new HashMap<>();
        // The booleans are sent as the strings "true" and "false".
        body.put("deleteAvatar", "" + deleteAvatar);
        body.put("deleteBgImage", "" + deleteBgImage);
        body.put("shortDescription", binding.descriptionsInput.getText().toString().trim());

        HashMap<String, File> file = new HashMap<>();
        // Files are attached only when a crop produced one, so a save without picks sends just the
        // text fields.
        if (avatarFile != null)
            file.put("avatar", avatarFile);
        if (backgroundFile != null)
            file.put("backgroundImage", backgroundFile);

        // PUT answered under CODE_31. Its reply leaves edit mode, resets the pending state and
        // reloads the profile.
        new ApiRequest(this.context,
                ApiConstants.METHOD_PUT,
                "https://www.sample-network.example/api/v1/Users/details",
                body,
                file,
                this,
                RequestCodes.CODE_31,
                true, null);
    }

    private void followUser(String user_name) {

        HashMap<String, String> body = new HashMap<>();
        // The username is sent both in the path and in the body. The CODE_13 reply toggles
        // user.followed locally without reloading the counts.
        body.put("username", user_name);

        new ApiRequest(this.context,
                ApiConstants.METHOD_POST,
                "https://www.sample-network.example/api/v1/Users/follow/" + user_name,
                body,
                null,
                this,
                RequestCodes.CODE_13,
                true, null);
    }

    private void requestVerification() {
        HashMap<String, String> body = new HashMap<>();

        // Empty body. The request itself is the review request.
        new ApiRequest(context,
                ApiConstants.METHOD_POST,
                "https://www.sample-network.example/api/v1/Identity/review",
                body,
                null,
                this,
                RequestCodes.CODE_72,
                true, null);
    }

    private void openGallery() {
        Intent intentGallery = new Intent(Intent.ACTION_GET_CONTENT);
        intentGallery.setType("image/*");
        // Request code 101 leads to the crop step in onActivityResult.
        startActivityForResult(intentGallery, 101);
    }

    private void openCamera() {

        PermissionManager.create()
                .setListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        try {

                            // Created before the capture so that onActivityResult can check and
                            // crop the same file.
                            cameraFile = MyApplication.createImageFile(context);
                            Uri photoURI;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                // From Android N, a content URI from FileProvider is passed
                                // instead of a file URI. The authority must match a provider
                                // declared for the app.
                                photoURI = FileProvider.getUriForFile(context, "com.dalvetro.provider", cameraFile);
                            } else {
                                photoURI = Uri.fromFile(cameraFile);
                            }

                            Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                            // Request code 100. A failure while creating the file or starting the
                            // camera is printed and the pick is dropped.
                            startActivityForResult(intentCamera, 100);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onPermissionDenied(List<String> permissions) {

                    }
                })
                .setDeniedMessage(getString(R.string.reject_permission_text))
                .setPermissions(Manifest.permission.CAMERA)
                .request();
    }

    private void showImageSourceDialog() {
        // Lets the user choose between gallery and camera. Both paths end in the same crop
        // handling.
        new ActionChoiceDialog(context, new ActionListener() {
            @Override
            public void onGallerySelected() {
                openGallery();
            }

            @Override
            public void onCameraSelected() {
                openCamera();
            }
        }).show();
    }

    @Override
    public void onResponse(String resp, int code) {

        try {
            // Every reply is unwrapped from "value" and checked for a "code" of "success",
            // ignoring case. A missing key throws a JSONException, which is printed, and the
            // screen stays as it was.
            JSONObject jsonBody = new JSONObject(resp);
            jsonBody = jsonBody.getJSONObject("value");
            if (jsonBody.getString("code").equalsIgnoreCase("success")) {
                if (code == RequestCodes.CODE_6) {
                    // The new profile replaces user, and bindUser then starts the about request.
                    user = new Gson().fromJson(jsonBody.getJSONObject("data").toString(), UserProfile.class);
                    bindUser(user);
                } else if (code == RequestCodes.CODE_29) {
                    JSONObject jsonObject1 = jsonBody.getJSONObject("data");
                    UserAbout about = new Gson().fromJson(jsonObject1.getJSONObject("about").toString(), UserAbout.class);
                    // Tags are set only when an about object was parsed, but the tabs are built in
                    // either case.
                    if (about != null) {
                        tags = about.skills;
                        setTags();
                    }
                    setupTabs();
                } else if (code == RequestCodes.CODE_31) {
                    // Clears Glide's caches so the reload fetches the new images instead of
                    // serving cached ones for the same URLs.
                    clearGlideCache();
                    binding.editProfileText.setVisibility(View.VISIBLE);
                    binding.saveProfileText.setVisibility(View.GONE);
                    binding.cancelProfileText.setVisibility(View.GONE);
                    binding.editProfileLayout.setVisibility(View.GONE);
                    binding.editProfile1Layout.setVisibility(View.GONE);
                    binding.descLayout.setVisibility(View.GONE);
                    // Shows the saved text right away, before the reload replaces it with the
                    // server's copy.
                    binding.descText.setText(binding.descriptionsInput.getText().toString().trim());
                    binding.descText.setVisibility(View.VISIBLE);
                    // Reset so that the next save does not resend the same deletes or uploads.
                    deleteAvatar = false;
                    deleteBgImage = false;
                    avatarFile = null;
                    backgroundFile = null;
                    loadProfile();
                } else if (code == RequestCodes.CODE_13) {
                    // Flips the local flag and label only. The follower counts are not refreshed.
                    user.followed = !user.followed;
                    if (user.followed) {
                        binding.followText.setText(getString(R.string.unfollow));
                    } else {
                        binding.followText.setText(getString(R.string.follow));
                    }
                } else if (code == RequestCodes.CODE_72) {
                    // Opens a fixed external page after the review request succeeds.
                    MyApplication.openUrl(this.context, "https://twitter.com/sample_network");
                } else if (code == RequestCodes.CODE_77) {
                    // Undoes showUnblockRequired and makes the app bar draggable again. The reload
                    // through bindUser then sets the verify badge and buttons for the real
                    // profile.
                    isBlocked = false;
                    findViewById(R.id.llTab).setVisibility(View.VISIBLE);
                    binding.followLayout.setVisibility(View.VISIBLE);
                    findViewById(R.id.llFolloww).setVisibility(View.VISIBLE);
                    binding.verifyText.setVisibility(View.VISIBLE);
                    findViewById(R.id.txtBlock).setVisibility(View.GONE);
                    binding.tagContainer.setVisibility(View.VISIBLE);
                    binding.descText.setTypeface(ResourcesCompat.getFont(this.context, R.font.rubik_regular));
                    findViewById(R.id.viewBlock).setVisibility(View.GONE);
                    ((AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) findViewById(R.id.appBarLayout)
                            .getLayoutParams()).getBehavior()).setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                        @Override
                        public boolean canDrag(@NonNull final AppBarLayout appBarLayout) {
                            return true;
                        }
                    });
                    loadProfile();
                }
            } else if (jsonBody.getString("code").equalsIgnoreCase("Unable_to_show_detail_unblock_first")) {
                showUnblockRequired(jsonBody.getString("data"));
            } else if (jsonBody.getString("code").equalsIgnoreCase("Unable_to_show_data_user_blocked_you")) {
                showBlockedByUser(jsonBody.getString("data"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Errors are ignored, so a failed request leaves the screen as it was.
     */
    @Override
    public void onError2(String error, int code) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to each page from getItem before this screen's own handling.
        if (context != null) {
            if (pagerAdapter != null) {
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    pagerAdapter.getItem(i).onActivityResult(requestCode, resultCode, data);
                }
            }
            if (requestCode == 101) {
                if (resultCode == RESULT_OK) {
                    // Backgrounds are cropped at 16:9 and avatars at 1:1. The same choice applies
                    // to camera shots.
                    if (pickingBackground) {
                        CropImage.activity(data.getData())
                                .setGuidelines(CropImageView.Guidelines.ON)
                                .setAspectRatio(16, 9)
                                .start((AppCompatActivity) context);
                    } else {
                        CropImage.activity(data.getData())
                                .setGuidelines(CropImageView.Guidelines.ON)
                                .setAspectRatio(1, 1)
                                .start((AppCompatActivity) context);
                    }
                }
            } else if (requestCode == 100) {
                try {
                    if (resultCode == RESULT_OK) {

                        // Cropping starts only if the capture file exists. Any exception here is
                        // printed and the pick is dropped.
                        if (cameraFile.exists()) {
                            if (pickingBackground) {
                                CropImage.activity(Uri.fromFile(cameraFile))
                                        .setGuidelines(CropImageView.Guidelines.ON)
                                        .setAspectRatio(16, 9)
                                        .start((AppCompatActivity) context);
                            } else {
                                CropImage.activity(Uri.fromFile(cameraFile))
                                        .setGuidelines(CropImageView.Guidelines.ON)
                                        .setAspectRatio(1, 1)
                                        .start((AppCompatActivity) context);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                if (resultCode == RESULT_OK) {
                    try {
                        // The crop result is compressed, then kept as the pending file for the
                        // chosen slot and previewed from the local path. Nothing is uploaded until
                        // save.
                        CropImage.ActivityResult result = CropImage.getActivityResult(data);
                        Uri resultUri = result.getUri();

                        if (resultUri.getPath() != null) {
                            File file = new File(resultUri.getPath());
                            Compressor mCompressor = new Compressor(context);
                            File compressedImage = mCompressor.compressToFile(file);

                            if (pickingBackground) {
                                backgroundFile = compressedImage;
                                MyApplication.loadImageSimple(this.context, compressedImage.getPath(), binding.backgroundImage);
                            } else {
                                avatarFile = compressedImage;
                                MyApplication.loadCircleImage(this.context, compressedImage.getPath(), binding.avatarImage);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Uses the regular face for tags before setting the list. An about reply with null skills
     * passes null.
     */
    private void setTags() {
        Typeface typeface = ResourcesCompat.getFont(context, R.font.rubik_regular);
        binding.tagContainer.setTagTypeface(typeface);
        binding.tagContainer.setTags(tags);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initViews. Removing all callbacks stops the self-reposting
        // scroll runnable.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);
        carouselHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Builds the auto-scrolling marquee. Its position is kept in the shared
     * MyApplication.marqueePosition, so it resumes where an earlier screen left off.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupCarousel() {
        // refreshItems appends one more full copy of the item list. startCarouselScroll calls it
        // when the scroll reaches the end.
        carouselAdapter = new MarqueeAdapter(context, items) {
            @Override
            public void refreshItems() {
                items.addAll(MyApplication.getItemList());
            }
        };
        // Horizontal layout manager created by MyApplication.createSlowLinearLayoutManager, used
        // for the code-driven marquee.
        layoutManager = MyApplication.createSlowLinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.marqueeList.setLayoutManager(layoutManager);
        binding.marqueeList.setAdapter(carouselAdapter);

        // The marquee is scrolled only by code, so touches are swallowed.
        binding.marqueeList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Pads the list so the saved position can exist. For example, with marqueePosition 25 and 10
        // items, the gap is 15 and 15 / 10 + 1 = 2, so the item list is appended 2 more times,
        // giving 30 items. The divisor is at least one, so it cannot divide by zero.
        if (items.size() <= MyApplication.marqueePosition) {
            int remainingOffset = MyApplication.marqueePosition - items.size();

            int count = remainingOffset / Math.max(1, items.size()) + 1;

            for (int i = 0; i < count; i++) {
                items.addAll(MyApplication.getItemList());
            }
        }

        // Jumps to the saved position and then advances it. For example, 25 is shown and the next
        // step targets 26.
        binding.marqueeList.scrollToPosition(MyApplication.marqueePosition++);
        // The scroll loop starts 10 ms later.
        carouselHandler.postDelayed(new Runnable() {
            public void run() {
                startCarouselScroll();
            }
        }, 10);
    }

    public void startCarouselScroll() {
        // Reset to 0 so the first tick never appends more items.
        scrollIndex = 0;
        final Handler handler = carouselHandler;
        Runnable Update = new Runnable() {
            public void run() {
                // For example, with an item count of 10 and a position of 10, the tick appends a
                // copy, notifies the adapter and then scrolls to 10.
                if (scrollIndex >= carouselAdapter.getItemCount()) {
                    carouselAdapter.refreshItems();
                    carouselAdapter.notifyDataSetChanged();
                }

                binding.marqueeList.smoothScrollToPosition(MyApplication.marqueePosition++);
                scrollIndex = MyApplication.marqueePosition;
                // The runnable reposts itself every 1200 ms until onDestroy clears the handler.
                handler.postDelayed(this, 1200);
            }
        };
        handler.postDelayed(Update, 1200);
    }

    /**
     * Saves the first visible item plus one, so the marquee resumes one step on. For example, 40
     * becomes 41. When nothing is visible, findFirstVisibleItemPosition returns -1, which becomes
     * 0.
     */
    public void saveScrollIndex() {
        if (layoutManager != null) {
            MyApplication.marqueePosition = layoutManager.findFirstVisibleItemPosition();
            MyApplication.marqueePosition++;
        }
    }

    /**
     * The list is filled before setupCarousel, which reads its size to pad it to the saved
     * position.
     */
    private void initItems() {
        items = new ArrayList<>();
        items.addAll(MyApplication.getItemList());
        setupCarousel();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the marquee position each time the screen pauses.
        saveScrollIndex();
    }

    private void showUnblockRequired(String msg) {
        // Blocks the profile: hides the tabs, the follow controls, the counters, the verify badge
        // and the tags, shows the block overlay with msg in the name slot, and stops the app bar
        // from being dragged.
        isBlocked = true;
        findViewById(R.id.llTab).setVisibility(View.GONE);
        binding.followLayout.setVisibility(View.GONE);
        findViewById(R.id.llFolloww).setVisibility(View.GONE);
        binding.verifyText.setVisibility(View.GONE);
        binding.tagContainer.setVisibility(View.GONE);
        binding.descText.setText(getString(R.string.blocked_user_text));
        binding.descText.setTypeface(ResourcesCompat.getFont(this.context, R.font.rubik_medium));
        findViewById(R.id.viewBlock).setVisibility(View.VISIBLE);
        binding.userNameText.setText(getString(R.string.uername_at, userName));
        findViewById(R.id.txtBlock).setVisibility(View.VISIBLE);
        binding.loginNameText.setText(msg);
        ((AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) findViewById(R.id.appBarLayout)
                .getLayoutParams()).getBehavior()).setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull final AppBarLayout appBarLayout) {
                return false;
            }
        });
    }

    private void confirmUnblock() {

        // Choosing yes calls unblockUser. Choosing no does nothing.
        new DetailsDialog(context, getString(R.string.unblock_user), getString(R.string.unblock_text),
                getString(R.string.yes), getString(R.string.no)
                , new ConfirmListener() {
            @Override
            public void onConfirm() {
                unblockUser();
            }
        }).show();
    }

    private void unblockUser() {

        // POST answered under CODE_77, which restores the views and reloads the profile.
        new ApiRequest(this.context,
                ApiConstants.METHOD_POST,
                "https://www.sample-network.example/api/v1/Users/unblock/" + userName,
                null,
                null,
                this,
                RequestCodes.CODE_77,
                true, null);
    }

    public void clearGlideCache() {
        // Glide's memory cache is cleared on the main thread through a posted runnable. The disk
        // cache is cleared on a background thread, because Glide requires each call on that kind
        // of thread.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearMemory();
            }
        }, 0);

        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        });
    }

    /**
     * Same view changes as showUnblockRequired, but it also hides the block and unblock control
     * and leaves isBlocked unchanged, since this user cannot undo the other user's block.
     */
    private void showBlockedByUser(String msg) {
        findViewById(R.id.rlUserBlockUnblock).setVisibility(View.GONE);
        findViewById(R.id.llTab).setVisibility(View.GONE);
        binding.followLayout.setVisibility(View.GONE);
        findViewById(R.id.llFolloww).setVisibility(View.GONE);
        binding.verifyText.setVisibility(View.GONE);
        binding.tagContainer.setVisibility(View.GONE);
        binding.tagContainer.setVisibility(View.GONE);
        binding.descText.setText(getString(R.string.opposite_user_blocked_user_text));
        binding.descText.setTypeface(ResourcesCompat.getFont(this.context, R.font.rubik_medium));
        findViewById(R.id.viewBlock).setVisibility(View.VISIBLE);
        binding.userNameText.setText(getString(R.string.uername_at, userName));
        findViewById(R.id.txtBlock).setVisibility(View.VISIBLE);
        binding.loginNameText.setText(msg);
        ((AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) findViewById(R.id.appBarLayout)
                .getLayoutParams()).getBehavior()).setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull final AppBarLayout appBarLayout) {
                return false;
            }
        });
    }

}
