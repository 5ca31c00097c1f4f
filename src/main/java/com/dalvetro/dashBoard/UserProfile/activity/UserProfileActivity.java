/*
 * Shows a user's profile, lets the owner edit the description and pictures, and lets other viewers
 * follow, message, block or unblock that user. fetchProfile starts the flow, and its reply in
 * onResponse either forwards account types 1 and 2 to other profile screens or binds the views,
 * then fetchAbout loads the skill tags and builds the three-tab pager. New pictures pass from the
 * picker sheet through the camera or gallery, then the cropper and the compressor, and wait in
 * pending fields until saveProfile sends them as one multipart request. A horizontal marquee
 * strip, fed by copies of MyApplication.getItemList(), advances on a handler tick and keeps its
 * position in the shared MyApplication.marqueePosition so the next screen resumes from it.
 */
package com.dalvetro.dashBoard.UserProfile.activity;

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
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalvetro.R;
import com.dalvetro.application.MyApplication;
import com.dalvetro.dashBoard.CoinsProfile.activity.CoinsProfileActivity;
import com.dalvetro.dashBoard.IcoProfile.activity.IcoProfileActivity;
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

import app.binding.UserProfileBinding;

import app.dialog.ActionChoiceDialog;
import app.dialog.BlockUserDialog;
import app.dialog.DetailsDialog;
import app.dialog.ReportDialog;
import app.dialog.ShareOptionsSheet;

import app.feed.fragment.ArticlesFragment;
import app.feed.fragment.PostFeedFragment;
import app.feed.fragment.UserProfileFragment;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import listener.ActionListener;
import listener.ConfirmListener;
import listeners.ItemClickListener;

import app.model2.PostContent;
import app.model2.UserAbout;
import app.model2.UserProfile;

import app.network.ApiRequest;
import app.network.RequestCodes;

import org.json.JSONException;
import org.json.JSONObject;

import permission.PermissionManager;

import utils.PrefsHelper;

/**
 * Each ApiRequest is created with this activity as its callback and a RequestCodes value, and
 * onResponse tells the replies apart by that code.
 */
public class UserProfileActivity extends HubActivity {


    UserProfileBinding binding;
    Context context;
    /**
     * cameraPhotoFile must outlive the camera round trip so onActivityResult can find the capture;
     * backgroundFile and avatarFile hold compressed crops waiting for save and are null when
     * nothing is pending.
     */
    File cameraPhotoFile, backgroundFile, avatarFile;
    /**
     * Removal flags are sent with the next save; clearPendingPictures resets them, and a new crop
     * for the same picture sets its flag back to false.
     */
    boolean deleteBgImage = false;
    boolean deleteAvatar = false;
    /**
     * Set by showImagePicker and read when the camera, gallery and crop results come back, so it
     * decides both the crop aspect ratio and which pending field gets the file.
     */
    boolean pickingBackground = false;
    /**
     * Passed to ReportDialog to choose its options; showBlocked sets it to true and a successful
     * unblock sets it to false.
     */
    boolean isBlocked = false;
    /**
     * Read from the "user_name" extra; it goes into every endpoint path and is compared with the
     * stored "user_name" to pick the owner or visitor layout.
     */
    String userName;
    LinearLayoutManager layoutManager;
    ProfilePagerAdapter pagerAdapter;

    /**
     * Mirrors MyApplication.marqueePosition after each auto-scroll tick; it is the index the next
     * tick must be able to reach.
     */
    int scrollIndex = 0;
    /**
     * Backing list of the marquee adapter; it only grows, always by whole copies of
     * MyApplication.getItemList().
     */
    ArrayList<PostContent> items;
    MarqueeAdapter imageAdapter;
    /**
     * All marquee callbacks are posted on this one handler so onDestroy can drop them in a single
     * call.
     */
    private final Handler autoScrollHandler = new Handler();
    /**
     * Starts empty and is replaced by the about reply's skills list before the tags are drawn.
     */
    List<String> tags;
    /**
     * Null until the first successful CODE_6 reply, which is why most click handlers check it
     * before acting.
     */
    UserProfile userDetails;
    /**
     * Asks for the CAMERA permission through PermissionManager; only on grant is a capture
     * started, and its result comes back to onActivityResult under request code 100.
     */
    private void openCamera() {
        PermissionManager.create()
                .setListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        try {
                            // Kept in the field because the camera app writes into this file and
                            // the result handler reads it afterwards.
                            cameraPhotoFile = MyApplication.createImageFile(context);
                            Uri fileUri;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                fileUri = FileProvider.getUriForFile(context, "com.dalvetro.provider", cameraPhotoFile);
                            } else {
                                fileUri = Uri.fromFile(cameraPhotoFile);
                            }
                            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // EXTRA_OUTPUT makes the camera write the full-size photo to the file
                            // instead of returning a small bitmap in the result extras.
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                            startActivityForResult(cameraIntent, 100);

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }

                    // A denial leaves the screen unchanged; PermissionManager is given the
                    // denied-message text through setDeniedMessage.
                    @Override
                    public void onPermissionDenied(List<String> list) {

                    }
                })
                .setDeniedMessage(getString(R.string.reject_permission_text))
                .setPermissions(Manifest.permission.CAMERA)
                .request();

    }

    /**
     * userName must be read before fetchProfile because the request path is built from it; the
     * marquee is set up before any profile data arrives.
     */
    private void initView() {
        binding.toolbar.imgBack.setOnClickListener(v -> finish());
        tags = new ArrayList<>();
        userName = getIntent().getStringExtra("user_name");
        ((TextView) findViewById(R.id.txtTitle)).setText(getString(R.string.user_profile));


        initItems();
        fetchProfile();
        // The receiver registered here is unregistered in onDestroy; each "update_marqee_data"
        // broadcast appends another copy of the shared list to the marquee.
        LocalBroadcastManager.getInstance(this).registerReceiver(updateReceiver,
                new IntentFilter("update_marqee_data"));

        // Only when the device is online and the "notification_id" extra holds a non-empty value
        // is an ApiRequest made with that id.
        if (MyApplication.isNetworkConnected(context)) {
            if (getIntent().hasExtra("notification_id")) {
                if (!TextUtils.isEmpty(getIntent().getStringExtra("notification_id"))) {
                    new ApiRequest(context,getIntent().getStringExtra("notification_id"));
                }
            }
        }
    }

    /**
     * Used as the BlockUserDialog callback; it takes the display name from the loaded profile in
     * userDetails.
     */
    private void showBlockedState() {
        showBlocked(userDetails.name);
    }

    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The null check ignores a broadcast that arrives before initItems has built the list.
            if (items != null) {
                items.addAll(MyApplication.getItemList());
                if (imageAdapter != null) {
                    imageAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * The reply arrives in onResponse as CODE_6; this is called at start and again after a save or
     * an unblock so the views are rebound from fresh data.
     */
    private void fetchProfile() {

        new ApiRequest(context, ApiConstants.REQUEST_GET,
                "https://www.hub.example/api/v1/Users/details/" + userName,
                null, null, UserProfileActivity.this, RequestCodes.CODE_6, true, null);


    }

    /**
     * Option 1 opens the block dialog, whose callback switches to the blocked layout; option 2
     * asks to confirm an unblock; other values and blockUserType are ignored.
     */
    private void onBlockOptionSelected(int blockUserType, int selectedOption) {
        if (selectedOption == 1) {
            new BlockUserDialog(context, userName, () -> showBlockedState()).show();

        } else if (selectedOption == 2) {
            showUnblockDialog();
        }
    }

    /**
     * The View parameter exists only so the method fits setOnClickListener as a method reference;
     * the zoom screen gets the server image, not a pending preview.
     */
    private void openBackgroundImage(View view) {
        Intent intent = new Intent(context, ImageZoomActivity.class);
        intent.putExtra("image_url", "https://www.hub.example" + userDetails.backgroundImage);
        startActivity(intent);
    }

    private void openAvatarImage(View view) {
        Intent intent = new Intent(context, ImageZoomActivity.class);
        // The avatar address depends only on the username, so it matches the one loaded by
        // showSavedPictures.
        intent.putExtra("image_url", "https://www.hub.example/api/v1/Users/details/avatar/" + userDetails.username);
        startActivity(intent);
    }

    /**
     * Reloads the pictures stored on the server; Cancel calls it too, to replace any local preview
     * of an unsaved crop.
     */
    private void showSavedPictures(UserProfile data) {
        String avatar = "https://www.hub.example/api/v1/Users/details/avatar/" + data.username;
        String backgroundImage = "https://www.hub.example" + data.backgroundImage;

        MyApplication.loadCircleImage(context, avatar, binding.avatar);
        MyApplication.loadImageSimple(context, backgroundImage, binding.background);
    }

    // Drops the pictures and removals picked since the last save.
    private void clearPendingPictures() {
        avatarFile = null;
        backgroundFile = null;
        deleteAvatar = false;
        deleteBgImage = false;
    }

    /**
     * Account types 1 and 2 forward the same "user_name" to another profile activity and finish
     * this one, so Back does not return to this screen; every other type is bound here.
     */
    private void bindUser(UserProfile data) {

        // accountType is compared with equals, so the literal is boxed to an Integer before the
        // comparison.
        if (data.accountType.equals(1)) {
            Intent intent = new Intent(context, IcoProfileActivity.class);
            intent.putExtra("user_name", userName);
            startActivity(intent);
            finish();
        } else if (data.accountType.equals(2)) {
            Intent intent = new Intent(context, CoinsProfileActivity.class);
            intent.putExtra("user_name", userName);
            startActivity(intent);
            finish();
        } else {
            // The coordinator is made visible only on this path, so a forwarded account never
            // shows this layout.
            binding.coordinator.setVisibility(View.VISIBLE);
            showSavedPictures(data);
            binding.loginName.setText(data.name);
            binding.userName.setText(getString(R.string.uername_at, data.username));
            // Follower and following counts arrive as strings and are parsed to long before
            // MyApplication.formatCount formats them.
            binding.followersCount.setText(MyApplication.formatCount(Long.parseLong(data.numberOfFollowers)));
            binding.followingCount.setText(MyApplication.formatCount(Long.parseLong(data.numberOfFollowing)));
            binding.description.setText(data.shortDescription);
            binding.descText.setText(data.shortDescription);
            if (data.official) {
                binding.verifyText.setVisibility(View.VISIBLE);
            } else {
                binding.verifyText.setVisibility(View.GONE);
            }

            if (data.followed) {
                binding.followText.setText(getString(R.string.unfollow));
            } else {
                binding.followText.setText(getString(R.string.follow));
            }

            // A case-insensitive match with the stored "user_name" means the viewer owns this
            // profile: only then is Edit shown, and the follow and block controls are hidden.
            if (userName.equalsIgnoreCase(PrefsHelper.getString(context, "user_name"))) {
                binding.editProfileText.setVisibility(View.VISIBLE);
                binding.followLayout.setVisibility(View.GONE);
                binding.blockLayout.setVisibility(View.GONE);
            } else {
                binding.editProfileText.setVisibility(View.GONE);
                binding.followLayout.setVisibility(View.VISIBLE);
                // The message button follows the profile's allowPrivateMessages setting and is
                // only considered for visitors.
                if (data.allowPrivateMessages) {
                    binding.messageText.setVisibility(View.VISIBLE);
                } else {
                    binding.messageText.setVisibility(View.GONE);
                }
                binding.blockLayout.setVisibility(View.VISIBLE);
            }
            // The tabs are built only after the about reply arrives, so the pager exists only for
            // profiles that reach this branch.
            fetchAbout();
            setupListeners();
        }

    }

    /**
     * Walks the TabLayout's internal views: child 0 of the tabs is the strip, and its children 0,
     * 1 and 2 are the tab views. The first gets the medium font and the other two the regular one,
     * matching tab 0 being selected, so exactly three tabs are assumed.
     */
    private void applyTabFonts() {
        Typeface typeface = ResourcesCompat.getFont(context, R.font.rubik_medium);
        Typeface typeface1 = ResourcesCompat.getFont(context, R.font.rubik_regular);
        ViewGroup vg = ((ViewGroup) ((ViewGroup)
                binding.tabs.getChildAt(0)).getChildAt(0));
        int tabCount = vg.getChildCount();
        for (int j = 0; j < tabCount; j++) {
            View tabViewChild = vg.getChildAt(j);
            if (tabViewChild instanceof TextView) {
                ((TextView) tabViewChild).setTypeface(typeface);
                ((TextView) tabViewChild).setAllCaps(false);
            }
        }
        ViewGroup vg1 = ((ViewGroup) ((ViewGroup)
                binding.tabs.getChildAt(0)).getChildAt(1));
        tabCount = vg1.getChildCount();
        for (int j = 0; j < tabCount; j++) {
            View tabViewChild = vg1.getChildAt(j);
            if (tabViewChild instanceof TextView) {
                ((TextView) tabViewChild).setTypeface(typeface1);
                ((TextView) tabViewChild).setAllCaps(false);
            }
        }
        ViewGroup vg2 = ((ViewGroup) ((ViewGroup)
                binding.tabs.getChildAt(0)).getChildAt(2));
        tabCount = vg2.getChildCount();
        for (int j = 0; j < tabCount; j++) {
            View tabViewChild = vg2.getChildAt(j);
            if (tabViewChild instanceof TextView) {
                ((TextView) tabViewChild).setTypeface(typeface1);
                ((TextView) tabViewChild).setAllCaps(false);
            }
        }
    }

    /**
     * Builds the posts, articles and about fragments, each given "user_name" in its arguments, and
     * attaches them to the pager and tabs in that order.
     */
    private void setupViewPager() {
        Bundle bundle = new Bundle();
        bundle.putString("user_name", userName);

        Fragment fragment1 = new PostFeedFragment();
        fragment1.setArguments(bundle);

        Fragment fragment2 = new ArticlesFragment();
        fragment2.setArguments(bundle);

        Fragment fragment3 = new UserProfileFragment();
        fragment3.setArguments(bundle);

        Fragment[] fragmentList = {fragment1, fragment2, fragment3};
        String[] titles = {getResources().getString(R.string.posts), getResources().getString(R.string.articles), getResources().getString(R.string.about)};

        pagerAdapter = new ProfilePagerAdapter(getSupportFragmentManager(), fragmentList, titles);
        binding.pager.setAdapter(pagerAdapter);
        // With a limit of 3 the pager keeps all three pages alive, so they keep their state when
        // the user switches tabs.
        binding.pager.setOffscreenPageLimit(3);
        binding.tabs.setupWithViewPager(binding.pager);

        // setPagingEnabled belongs to the pager class used in the binding; here swiping between
        // pages is turned on.
        binding.pager.setPagingEnabled(true);

        Typeface typefaceSelected = ResourcesCompat.getFont(context, R.font.rubik_medium);
        Typeface typefaceUnselected = ResourcesCompat.getFont(context, R.font.rubik_regular);
        // The selected tab switches to the medium font and the one it leaves to the regular font,
        // found through the same internal child walk by tab position.
        binding.tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                ViewGroup vg = ((ViewGroup) ((ViewGroup)
                        binding.tabs.getChildAt(0)).getChildAt(tab.getPosition()));

                int tabCount = vg.getChildCount();
                for (int j = 0; j < tabCount; j++) {
                    View tabViewChild = vg.getChildAt(j);
                    if (tabViewChild instanceof TextView) {
                        ((TextView) tabViewChild).setTypeface(typefaceSelected);
                        ((TextView) tabViewChild).setAllCaps(false);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ViewGroup vg = ((ViewGroup) ((ViewGroup)
                        binding.tabs.getChildAt(0)).getChildAt(tab.getPosition()));
                int tabCount = vg.getChildCount();
                for (int j = 0; j < tabCount; j++) {
                    View tabViewChild = vg.getChildAt(j);
                    if (tabViewChild instanceof TextView) {
                        ((TextView) tabViewChild).setTypeface(typefaceUnselected);
                        ((TextView) tabViewChild).setAllCaps(false);
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The listener is added after setupWithViewPager, so the first selection is styled here
        // rather than by the listener.
        applyTabFonts();
    }

    /**
     * Attaches the description counter and the picture zoom clicks; bindUser calls it once the
     * profile is bound.
     */
    private void setupListeners() {
        binding.description.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter uses the trimmed text, so "  hi " shows "2/94" and text of only
                // spaces shows "0/94".
                String contet = binding.description.getText().toString().trim();
                if (!TextUtils.isEmpty(contet)) {
                    binding.descCount.setText(contet.length() + "/94");
                } else {
                    binding.descCount.setText("0/94");
                }
            }
        });
        binding.background.setOnClickListener(this::openBackgroundImage);

        binding.avatar.setOnClickListener(this::openAvatarImage);
    }

    /**
     * Seeds the marquee with one copy of the shared list before the adapter is created in
     * setupMarquee.
     */
    private void initItems() {
        items = new ArrayList<>();
        items.addAll(MyApplication.getItemList());
        setupMarquee();
    }

    /**
     * Used when the server reports that this user blocked the viewer. Unlike showBlocked it also
     * hides the block controls and leaves isBlocked unchanged, so the viewer is offered no
     * unblock.
     */
    private void showBlockedByUser(String name) {
        binding.blockLayout.setVisibility(View.GONE);
        binding.tabContainer.setVisibility(View.GONE);
        binding.followLayout.setVisibility(View.GONE);
        findViewById(R.id.llFolloww).setVisibility(View.GONE);
        binding.verifyText.setVisibility(View.GONE);
        binding.tagContainer.setVisibility(View.GONE);
        binding.tagContainer.setVisibility(View.GONE);
        binding.descText.setText(getString(R.string.opposite_user_blocked_user_text));
        binding.descText.setTypeface(ResourcesCompat.getFont(context, R.font.rubik_medium));
        findViewById(R.id.viewBlock).setVisibility(View.VISIBLE);
        binding.userName.setText(getString(R.string.uername_at, userName));
        findViewById(R.id.txtBlock).setVisibility(View.VISIBLE);
        binding.loginName.setText(name);

        // The cast expects the app bar's parent to be a CoordinatorLayout with an
        // AppBarLayout.Behavior; a drag callback that returns false stops the user from dragging
        // the collapsed header open.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) findViewById(R.id.appBarLayout).getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return false;
            }
        });
    }

    /**
     * Draws the current tags list in the regular font; tags starts empty, so an empty about reply
     * shows no tags.
     */
    private void showTags() {
        Typeface typeface = ResourcesCompat.getFont(context, R.font.rubik_regular);
        binding.tagContainer.setTagTypeface(typeface);
        binding.tagContainer.setTags(tags);
    }

    /**
     * The adapter's appendItems override adds another copy of the shared list; startAutoScroll
     * calls it whenever the next scroll target lies past the end.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupMarquee() {

        imageAdapter = new MarqueeAdapter(context, items) {
            @Override
            public void appendItems() {
                items.addAll(MyApplication.getItemList());
            }
        };
        // The layout manager comes from MyApplication.createSlowLinearLayoutManager and is kept in
        // a field because saveScrollPosition reads its first visible item.
        layoutManager = MyApplication.createSlowLinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        binding.marqueeList.setLayoutManager(layoutManager);
        binding.marqueeList.setAdapter(imageAdapter);
        // The marquee ignores touches so the user cannot scroll it
        binding.marqueeList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Pads the list so the saved position in MyApplication.marqueePosition has items to land on
        // when the marquee jumps there below.
        if (items.size() <= MyApplication.marqueePosition) {
            int additionalItems = MyApplication.marqueePosition - items.size();
            int copySize = MyApplication.getItemList().size();
            // Worked example: with marqueePosition 10 and 3 items, additionalItems is first 7 and then
            // 7 / 3 + 1 = 3, so the shared list is appended three more times. An empty shared
            // list appends nothing.
            additionalItems = copySize == 0 ? 0 : additionalItems / copySize + 1;
            for (int i = 0; i < additionalItems; i++) {
                items.addAll(MyApplication.getItemList());
            }
        }
        // Jumps without animation to the saved position and then advances the shared counter, so
        // the first tick scrolls one item further: a saved 10 jumps to 10 and leaves 11.
        binding.marqueeList.scrollToPosition(MyApplication.marqueePosition++);
        // Posted on autoScrollHandler so onDestroy can cancel it if the screen closes within the
        // 10 ms delay.
        autoScrollHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startAutoScroll();
            }
        }, 10);
    }

    /**
     * Used when the viewer has blocked this user. isBlocked becomes true so ReportDialog offers an
     * unblock, and the block controls stay visible while the tabs, follow row and tags are hidden.
     */
    private void showBlocked(String name) {
        isBlocked = true;
        binding.tabContainer.setVisibility(View.GONE);
        binding.followLayout.setVisibility(View.GONE);
        findViewById(R.id.llFolloww).setVisibility(View.GONE);
        binding.verifyText.setVisibility(View.GONE);
        binding.tagContainer.setVisibility(View.GONE);
        binding.descText.setText(getString(R.string.blocked_user_text));
        binding.descText.setTypeface(ResourcesCompat.getFont(context, R.font.rubik_medium));
        findViewById(R.id.viewBlock).setVisibility(View.VISIBLE);
        binding.userName.setText(getString(R.string.uername_at, userName));
        findViewById(R.id.txtBlock).setVisibility(View.VISIBLE);
        binding.loginName.setText(name);

        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) findViewById(R.id.appBarLayout).getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return false;
            }
        });
    }

    /**
     * The binding and context are set before initView because every helper reads them.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = UserProfileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        context = this;
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null token removes every pending tick and the start runnable; without it the
        // self-reposting tick would keep running after the screen is gone.
        autoScrollHandler.removeCallbacksAndMessages(null);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving on pause lets the next screen's marquee pick up where this one left off.
        saveScrollPosition();
    }

    /**
     * Dispatches clicks by view id to the edit, picture, follow, message, block and follower-list
     * actions.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgAddBackground:
                showImagePicker(true);
                break;
            case R.id.imgAddProfileImage:
                showImagePicker(false);
                break;
            // Cancel brings back the display layout, drops pending pictures and removals, and
            // reloads the server pictures. The shown description is left as it was, so edits in
            // the editor are discarded.
            case R.id.txtCancelProfile:
                binding.editProfileText.setVisibility(View.VISIBLE);
                binding.saveProfileText.setVisibility(View.GONE);
                binding.cancelProfileText.setVisibility(View.GONE);
                binding.editProfileLayout.setVisibility(View.GONE);
                binding.editProfileAltLayout.setVisibility(View.GONE);
                binding.descLayout.setVisibility(View.GONE);
                binding.descText.setVisibility(View.VISIBLE);
                clearPendingPictures();
                showSavedPictures(userDetails);
                break;
            // Editing needs a loaded profile; the editor starts with the description currently
            // shown.
            case R.id.txtEditProfile:
                if (userDetails != null) {
                    binding.editProfileText.setVisibility(View.GONE);
                    binding.saveProfileText.setVisibility(View.VISIBLE);
                    binding.cancelProfileText.setVisibility(View.VISIBLE);
                    binding.editProfileLayout.setVisibility(View.VISIBLE);
                    binding.editProfileAltLayout.setVisibility(View.VISIBLE);
                    binding.descLayout.setVisibility(View.VISIBLE);
                    binding.descText.setVisibility(View.GONE);
                    binding.description.setText(binding.descText.getText().toString().trim());
                }
                break;
            case R.id.txtSaveProfile:
                saveProfile();
                break;
            case R.id.txtFollow:
                if (userDetails != null) {
                    followUser(userName);
                }
                break;
            case R.id.txtMessage:
                if (userDetails != null) {
                    // The profile goes to the chat screen as Gson JSON in "user_object"; results
                    // under 106 are also passed on to the pager fragments in onActivityResult.
                    Intent intent = new Intent(context, ChatActivity.class);
                    intent.putExtra("user_object", new Gson().toJson(userDetails, UserProfile.class));
                    startActivityForResult(intent, 106);
                }
                break;
            case R.id.rlUserBlockUnblock:
                // The dialog is told whether the user is already blocked, and its choice is
                // handled by onBlockOptionSelected.
                new ReportDialog(context, isBlocked, userName, (blockUserType, selectedOption) -> {
                    onBlockOptionSelected(blockUserType, selectedOption);
                }).show();
                break;
            case R.id.llFollowers:
                if (userDetails != null) {
                    // The follower and following screens get the same JSON "user_object" as the
                    // chat screen.
                    Intent intent = new Intent(context, FollowersUserActivity.class);
                    intent.putExtra("user_object", new Gson().toJson(userDetails, UserProfile.class));
                    startActivityForResult(intent, 106);
                }
                break;
            case R.id.llFollowing:
                if (userDetails != null) {
                    Intent intent = new Intent(context, FollowingUserActivity.class);
                    intent.putExtra("user_object", new Gson().toJson(userDetails, UserProfile.class));
                    startActivityForResult(intent, 106);
                }
                break;
        }
    }

    /**
     * The target picture is recorded before the sheet opens, because every later result handler
     * reads pickingBackground to route the image.
     */
    private void showImagePicker(Boolean pick) {
        pickingBackground = pick;
        new ShareOptionsSheet(context, new ItemClickListener() {
            @Override
            public void onItemClick(int position, int viewId) {
                // OPTION_UPLOAD goes on to choosing gallery or camera; OPTION_REMOVE only changes
                // the pending state for the next save.
                if (viewId == ApiConstants.OPTION_UPLOAD) {
                    showImageSourceDialog();
                } else if (viewId == ApiConstants.OPTION_REMOVE) {
                    if (pickingBackground) {
                        // Remove sets a flag that is sent with the next save and drops a file
                        // picked before it. It does not clear the preview.
                        deleteBgImage = true;
                        backgroundFile = null;
                    } else {
                        deleteAvatar = true;
                        avatarFile = null;
                    }
                }
            }
        }).show();

    }

    /**
     * Confirming runs requestUnblock; declining does nothing.
     */
    private void showUnblockDialog() {
        DetailsDialog dialog = new DetailsDialog(context, getString(R.string.unblock_user), getString(R.string.unblock_text), getString(R.string.yes), getString(R.string.no),
                new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        requestUnblock();
                    }
                });
        dialog.show();
    }

    /**
     * A successful reply comes back as CODE_77, which brings back the normal layout and reloads
     * the profile.
     */
    private void requestUnblock() {
        new ApiRequest(context, ApiConstants.REQUEST_POST,
                "https://www.hub.example/api/v1/Users/unblock/" + userName,
                null, null, UserProfileActivity.this, RequestCodes.CODE_77, true, null);
    }

    private void showImageSourceDialog() {
        new ActionChoiceDialog(context, new ActionListener() {
            @Override
            public void onGallerySelected() {
                pickImage();
            }

            @Override
            public void onCameraSelected() {
                openCamera();
            }
        }).show();
    }


    /**
     * Any app that returns image content can answer; the result comes back to onActivityResult
     * under request code 101.
     */
    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, 101);
    }

    /**
     * The reply arrives as CODE_29; it fills the tags and triggers the pager setup.
     */
    private void fetchAbout() {
        new ApiRequest(context, ApiConstants.REQUEST_GET,
                "https://www.hub.example/api/v1/Users/about/" + userName,
                null, null, UserProfileActivity.this, RequestCodes.CODE_29, true, null);
    }


    private void saveProfile() {
        // The flags go as "true"/"false" strings. Files are only attached when one was picked
        // since the last save or Cancel.
        HashMap<String, String> queryParam = new HashMap<>();
        queryParam.put("deleteAvatar", deleteAvatar + "");
        queryParam.put("deleteBgImage", deleteBgImage + "");
        queryParam.put("shortDescription", binding.description.getText().toString().trim());

        // Picking a new avatar and removing the background sends deleteAvatar "false",
        // deleteBgImage "true" and a single file part named "avatar".
        HashMap<String, File> fileUpload = new HashMap<>();
        if (avatarFile != null) {
            fileUpload.put("avatar", avatarFile);
        }
        if (backgroundFile != null) {
            fileUpload.put("backgroundImage", backgroundFile);
        }
        new ApiRequest(context, ApiConstants.REQUEST_MULTIPART,
                "https://www.hub.example/api/v1/Users/details",
                queryParam, fileUpload, this, RequestCodes.CODE_31, true, null);
    }

    /**
     * The same POST is sent whether or not the viewer already follows the user; on success
     * onResponse flips the local followed flag and the button text.
     */
    private void followUser(String followId) {
        HashMap<String, String> queryParam = new HashMap<>();
        queryParam.put("username", followId);
        new ApiRequest(context, ApiConstants.REQUEST_POST,
                "https://www.hub.example/api/v1/Users/follow/" + followId,
                queryParam, null, this, RequestCodes.CODE_13, true, null);
    }


    /**
     * Stores the first visible item plus one in the shared MyApplication.marqueePosition, so the next
     * marquee set up in the app resumes past this point. With nothing visible,
     * findFirstVisibleItemPosition returns -1 and the stored value becomes 0.
     */
    public void saveScrollPosition() {
        if (layoutManager != null) {
            int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            // A first visible item of 4 is stored as 5.
            MyApplication.marqueePosition = firstVisiblePosition;
            MyApplication.marqueePosition++;
        }
    }

    /**
     * Glide requires clearMemory on the main thread and clearDiskCache off it, hence the two
     * posts. The avatar address depends only on the username, so without this the reload after a
     * save could show the old cached picture.
     */
    public void clearImageCache() {

        Handler handler = new Handler();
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
     * Request errors get no handling here; the screen stays as it was.
     */
    @Override
    public void onError2(String error, int code) {

    }

    // Advances the marquee one item at a time, refilling the adapter when the end is reached
    public void startAutoScroll() {
        // Resumes from the shared position, which setupMarquee has already moved one past the
        // initial jump.
        scrollIndex = MyApplication.marqueePosition;
        final Handler handler = autoScrollHandler;
        // Each tick moves the strip by one item every 1200 ms.
        final int delay = 1200;
        handler.postDelayed(new Runnable() {
            public void run() {
                // After each tick scrollIndex equals the next target position. When that reaches
                // or passes the item count, the list is extended first so the scroll target exists.
                while (scrollIndex >= imageAdapter.getItemCount() && !MyApplication.getItemList().isEmpty()) {
                    imageAdapter.appendItems();
                    imageAdapter.notifyDataSetChanged();
                }

                // Scrolls to the current shared position and then advances it, so a position of 11
                // scrolls to 11 and leaves 12.
                binding.marqueeList.smoothScrollToPosition(MyApplication.marqueePosition++);
                scrollIndex = MyApplication.marqueePosition;
                // The runnable re-posts itself, so only onDestroy's removeCallbacksAndMessages
                // stops the cycle.
                handler.postDelayed(this, delay);

            }
        }, delay);
    }

    /**
     * Each reply is read as a "value" object whose "code" is checked first. Success is routed by
     * the request code, the two block codes switch to a blocked layout with the name taken from
     * "data", any other code is ignored, and a JSONException is only printed.
     */
    @Override
    public void onResponse(String response, int responseCode) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject object = jsonObject.getJSONObject("value");
            if (object.getString("code").equalsIgnoreCase("success")) {
                if (responseCode == RequestCodes.CODE_6) {
                    // userDetails is stored before binding because the click handlers and the
                    // later follow toggle read it.
                    userDetails = new Gson().fromJson(object.getJSONObject("data").toString(), UserProfile.class);
                    bindUser(userDetails);
                } else if (responseCode == RequestCodes.CODE_29) {
                    JSONObject data = object.getJSONObject("data");
                    UserAbout about = new Gson().fromJson(data.getJSONObject("about").toString(), UserAbout.class);
                    // A null about result keeps the current tags; the pager is built in either
                    // case.
                    if (about != null) {
                        tags = about.skills;
                        showTags();
                    }
                    setupViewPager();
                } else if (responseCode == RequestCodes.CODE_31) {
                    // RESULT_OK tells the caller something changed. The image cache and pending
                    // pictures are cleared before the display layout is restored, and the saved
                    // description is copied to the read-only view before the profile is fetched
                    // again.
                    setResult(RESULT_OK);
                    clearImageCache();
                    clearPendingPictures();
                    binding.editProfileText.setVisibility(View.VISIBLE);
                    binding.saveProfileText.setVisibility(View.GONE);
                    binding.cancelProfileText.setVisibility(View.GONE);
                    binding.editProfileLayout.setVisibility(View.GONE);
                    binding.editProfileAltLayout.setVisibility(View.GONE);
                    binding.descLayout.setVisibility(View.GONE);
                    binding.descText.setText(binding.description.getText().toString().trim());
                    binding.descText.setVisibility(View.VISIBLE);
                    fetchProfile();
                } else if (responseCode == RequestCodes.CODE_13) {
                    setResult(RESULT_OK);
                    // The flag is flipped locally instead of refetching, so the button shows the
                    // opposite of its previous state.
                    userDetails.followed = !userDetails.followed;
                    if (userDetails.followed) {
                        binding.followText.setText(getString(R.string.unfollow));
                    } else {
                        binding.followText.setText(getString(R.string.follow));
                    }
                } else if (responseCode == RequestCodes.CODE_77) {

                    // Undoes showBlocked: the hidden views come back, the description font returns
                    // to regular, dragging the app bar is allowed again, and fetchProfile rebinds
                    // the real data.
                    isBlocked = false;
                    binding.tabContainer.setVisibility(View.VISIBLE);
                    binding.followLayout.setVisibility(View.VISIBLE);
                    findViewById(R.id.llFolloww).setVisibility(View.VISIBLE);
                    binding.verifyText.setVisibility(View.VISIBLE);
                    findViewById(R.id.txtBlock).setVisibility(View.GONE);
                    binding.tagContainer.setVisibility(View.VISIBLE);
                    binding.descText.setTypeface(ResourcesCompat.getFont(context, R.font.rubik_regular));
                    findViewById(R.id.viewBlock).setVisibility(View.GONE);
                    CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) findViewById(R.id.appBarLayout).getLayoutParams();
                    AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
                    behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                        @Override
                        public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                            return true;
                        }
                    });
                    fetchProfile();

                }
            } else if (object.getString("code").equalsIgnoreCase("Unable_to_show_detail_unblock_first")) {
                showBlocked(object.getString("data"));

            } else if (object.getString("code").equalsIgnoreCase("Unable_to_show_data_user_blocked_you")) {
                showBlockedByUser(object.getString("data"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every result is first passed to each of the pager's fragments, then handled here by request
     * code; the context check skips handling before onCreate has run.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (context != null) {
            if (pagerAdapter != null)
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    ((Fragment) pagerAdapter.instantiateItem(binding.pager, i)).onActivityResult(requestCode, resultCode, data);
                }


            switch (requestCode) {
                case 101:
                    // A gallery pick goes to the cropper at 16:9 for the background or 1:1 for the
                    // avatar; a cancelled pick does nothing.
                    if (resultCode == RESULT_OK) {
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
                    break;
                case 100:
                    try {
                        if (resultCode == RESULT_OK && cameraPhotoFile.exists()) {
                            if (pickingBackground) {
                                CropImage.activity(Uri.fromFile(cameraPhotoFile))
                                        .setGuidelines(CropImageView.Guidelines.ON)
                                        .setAspectRatio(16, 9)
                                        .start((AppCompatActivity) context);
                            } else {
                                CropImage.activity(Uri.fromFile(cameraPhotoFile))
                                        .setGuidelines(CropImageView.Guidelines.ON)
                                        .setAspectRatio(1, 1)
                                        .start((AppCompatActivity) context);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                // The crop is compressed and stored as the pending file, and its removal flag is
                // cleared so the save sends the new picture instead of a delete; the preview loads
                // from the local path.
                case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                    if (resultCode == RESULT_OK) {
                        try {
                            Uri frimg = CropImage.getActivityResult(data).getUri();
                            // A crop URI without a path is skipped and leaves the pending state
                            // unchanged.
                            if (frimg.getPath() != null) {
                                File file = new File(frimg.getPath());
                                Compressor compressor = new Compressor(context);
                                File compressedImage = compressor.compressToFile(file);

                                // A picked picture cancels its pending removal.
                                if (pickingBackground) {
                                    backgroundFile = compressedImage;
                                    deleteBgImage = false;
                                    MyApplication.loadImageSimple(context, backgroundFile.getPath(), binding.background);
                                } else {
                                    avatarFile = compressedImage;
                                    deleteAvatar = false;
                                    MyApplication.loadCircleImage(context, avatarFile.getPath(), binding.avatar);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    break;
            }
        }
    }

}
