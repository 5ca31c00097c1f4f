/*
 * Shows the profile page of an account of type "Ico", chosen by the user name passed in the
 * launching intent. onCreate inflates the binding and calls initViews, which starts the scrolling
 * item strip, requests the user details and registers a local broadcast receiver. Every server
 * reply comes back through onResponse, routed by request code: the details reply is bound by
 * bindProfile, which asks for the about data, and that reply fills the skill tags and builds the
 * six-tab pager. Image edits go from the chooser sheet to the camera or gallery, then through crop
 * and compression in onActivityResult, and saveProfile uploads the files together with the removal
 * flags. The strip position lives in a static field of MyApplication; onPause saves it and a
 * self-reposting handler advances it.
 */
package com.dalvetro.dashBoard.IcoProfile.activity;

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

import app.network.ApiRequest;
import app.network.RequestCodes;
import constants.ApiConstants;
import app.ico.fragment.IcoDetailFragment;
import app.ico.fragment.MilestonesFragment;
import app.ico.fragment.ProfileAboutFragment;
import app.ico.fragment.TeamFragment;
import app.feed.fragment.ArticlesFragment;
import app.feed.fragment.PostFeedFragment;
import app.renlanex.Renlanex;
import app.binding.IcoProfileBinding;
import app.model2.PostContent;
import app.model2.UserAbout;
import app.model2.UserProfile;
import app.chat.HubActivity;
import app.dialog.ActionChoiceDialog;
import app.dialog.BlockUserDialog;
import app.dialog.DetailsDialog;
import app.dialog.ReportDialog;
import app.dialog.ShareOptionsSheet;
import listener.ActionListener;
import listener.ConfirmListener;
import listeners.ItemClickListener;
import id.zelory.compressor.Compressor;
import callback.PermissionListener;
import permission.PermissionManager;
import marquee.MarqueeAdapter;
import adapter.ProfilePagerAdapter;
import utils.PrefsHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IcoProfileActivity extends HubActivity {

    /**
     * View binding inflated in onCreate. Views outside the binding are reached with findViewById,
     * which only works after setContentView has run.
     */
    public IcoProfileBinding binding;
    /**
     * Stays null until the first successful USER_DETAILS reply. The followers, following, message,
     * edit and follow clicks check for null before using it. reloadBlockedState and the zoom
     * handlers read it without a check, but the zoom listeners are only attached in bindProfile,
     * after it has been set.
     */
    UserProfile user;
    /**
     * Set to this in onCreate before initViews runs. onActivityResult returns early while it is
     * still null.
     */
    Context context;
    /**
     * File the camera app writes into. It is created in launchCamera and read again when the
     * result for request code 100 arrives.
     */
    File cameraFile;
    /**
     * Compressed crop result waiting to be uploaded as "backgroundImage". Null means there is no
     * new background; it is cleared after a successful save.
     */
    File backgroundFile;
    /**
     * Compressed crop result waiting to be uploaded as "avatar". It follows the same rules as
     * backgroundFile.
     */
    File avatarFile;
    /**
     * Read from the "user_name" extra. Every request URL for this page is built from it, and
     * bindProfile compares it with the stored user name to decide whether this is the viewer's own
     * profile.
     */
    String userName;
    /**
     * Removal flags sent as "deleteBgImage" and "deleteAvatar" with the next save. They are reset
     * once a save succeeds.
     */
    boolean deleteBackground = false;
    boolean deleteAvatar = false;
    /**
     * Chooses the crop aspect ratio (16:9 when true, 1:1 when false) and which file field receives
     * the cropped image. There is only one flag, so only one chooser flow can be tracked at a
     * time.
     */
    boolean pickingBackground = false;
    /**
     * True while the viewer has blocked this user. showUnblockPrompt sets it, the unblock reply
     * clears it, and ReportDialog receives it so it can offer the matching action.
     */
    boolean blocked = false;
    /**
     * Backing list shared with the strip adapter. It only grows, by appending copies of
     * MyApplication.getItemList(), and nothing here ever trims it.
     */
    ArrayList<PostContent> itemList;
    MarqueeAdapter itemAdapter;
    /**
     * Set to the shared position after each auto-scroll step. Once it reaches the adapter's item
     * count, the list is extended.
     */
    int scrollCounter = 0;
    /**
     * Starts as an empty list in initViews and is replaced by the skills from the about reply.
     */
    List<String> tags;
    ProfilePagerAdapter pagerAdapter;
    LinearLayoutManager layoutManager;
    /**
     * Kept so onDestroy can remove the reposting auto-scroll runnable.
     */
    Handler autoScrollHandler;
    /**
     * Receives the local "update_marqee_data" broadcast. It is registered in initViews and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Appends the application's current list to the one already shown, so the strip keeps
            // its position while it grows.
            if (itemList != null) {
                itemList.addAll(MyApplication.getItemList());
                if (itemAdapter != null) itemAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Posts an empty parameter map. Shown only on the viewer's own non-official profile; on
     * success, onResponse opens an external link.
     */
    private void verifyAccount() {
        HashMap<String, String> hashMap = new HashMap<>();
        new ApiRequest(context, ApiConstants.METHOD_POST, "https://www.app-host.example/api/v1/Identity/review", hashMap
                , null, this, RequestCodes.IDENTITY_REVIEW, true, null);
    }

    /**
     * Asks for CAMERA permission first and builds the capture intent only after it is granted. The
     * photo comes back under request code 100.
     */
    private void launchCamera() {
        PermissionManager.create().setListener(new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                try {
                    // If creating the file throws, the catch below logs the error and no camera is
                    // launched.
                    cameraFile = MyApplication.createImageFile(context);
                    Uri capturedImageUri = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        capturedImageUri = FileProvider.getUriForFile(context,
                                "com.dalvetro.provider", cameraFile);
                    } else {
                        capturedImageUri = Uri.fromFile(cameraFile); //Create a file Uri from the path
                    }
                    // EXTRA_OUTPUT makes the camera write the full image into cameraFile rather
                    // than returning a thumbnail.
                    Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    i.putExtra(MediaStore.EXTRA_OUTPUT, capturedImageUri);
                    startActivityForResult(i, 100);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            // A denial does nothing here beyond the denied message already set on the permission
            // manager.
            @Override
            public void onPermissionDenied(List<String> list) {

            }
        }).setDeniedMessage(getString(R.string.reject_permission_text)).setPermissions(Manifest.permission.CAMERA).request();
    }

    /**
     * The reply is handled as USER_DETAILS. This is also called after a save and after an unblock,
     * so the header is bound again from fresh server data.
     */
    private void loadUserDetails() {
        new ApiRequest(context, ApiConstants.METHOD_GET, "https://www.app-host.example/api/v1/Users/details/" + userName
                , null, null, this, RequestCodes.USER_DETAILS, true, null);
    }

    /**
     * Order matters: userName has to be read before loadUserDetails, because the request URL ends
     * with it. The strip starts before any profile data arrives.
     */
    private void initViews() {
        TextView title = findViewById(R.id.txtTitle);
        title.setText(getString(R.string.ico_profile));
        findViewById(R.id.imgBack).setOnClickListener(v -> finish());
        tags = new ArrayList<>();
        userName = getIntent().getStringExtra("user_name");
        initStories();
        loadUserDetails();
        LocalBroadcastManager.getInstance(IcoProfileActivity.this)
                .registerReceiver(updateReceiver, new IntentFilter("update_marqee_data"));
        // Only when the launching intent holds a non-empty "notification_id" and the device is
        // online, the id is passed to the two-argument ApiRequest constructor.
        if (MyApplication.isNetworkConnected(context)) {
            if (getIntent().hasExtra("notification_id")) {
                if (!TextUtils.isEmpty(getIntent().getStringExtra("notification_id")))
                    new ApiRequest(context, getIntent().getStringExtra("notification_id"));
            }
        }
    }

    /**
     * Callback from BlockUserDialog. It switches to the blocked layout using the name from the
     * last loaded profile.
     */
    private void reloadBlockedState() {
        showUnblockPrompt(this.user.name);
    }

    /**
     * A block value of 1 opens the block dialog and 2 asks to confirm an unblock; any other value
     * does nothing. The first argument is not used.
     */
    private void onBlockOption(int i, int block) {
        if (block == 1) {
            new BlockUserDialog(context, userName, this::reloadBlockedState).show();
        } else if (block == 2) {
            confirmUnblock();
        }
    }

    /**
     * Builds the same background URL as bindProfile, host plus the background path from the
     * profile.
     */
    private void zoomBackground(View view) {
        Intent intent = new Intent(context, ImageZoomActivity.class);
        intent.putExtra("image_url", "https://www.app-host.example" + user.backgroundImage);
        startActivity(intent);
    }

    /**
     * The avatar URL depends only on the user name, so it stays the same after a new avatar is
     * uploaded.
     */
    private void zoomAvatar(View view) {
        Intent intent = new Intent(context, ImageZoomActivity.class);
        intent.putExtra("image_url", "https://www.app-host.example/api/v1/Users/details/avatar/" + user.username);
        startActivity(intent);
    }

    /**
     * Returning true from an OnTouchListener marks the event as consumed, so the RecyclerView's
     * own onTouchEvent never runs.
     */
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * The chosen image comes back under request code 101, with its URI in data.getData().
     */
    private void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, 101);
    }

    /**
     * Sends one multipart request carrying the flags, the description and any new files. For
     * example, a new avatar plus a removed background sends deleteAvatar "false", deleteBgImage
     * "true" and a single file part named "avatar".
     */
    private void saveProfile() {
        HashMap<String, String> params = new HashMap<>();
        // Concatenating a boolean with an empty string gives the literal text "true" or "false".
        params.put("deleteAvatar", "" + deleteAvatar);
        params.put("deleteBgImage", "" + deleteBackground);
        params.put("shortDescription", binding.edDescriptions.getText().toString().trim());
        HashMap<String, File> file = new HashMap<>();
        // A file part is added only when a new image was cropped; otherwise the server gets the
        // flags alone.
        if (avatarFile != null) file.put("avatar", avatarFile);
        if (backgroundFile != null) file.put("backgroundImage", backgroundFile);

        new ApiRequest(context, ApiConstants.METHOD_MULTIPART, "https://www.app-host.example/api/v1/Users/details", params
                , file, this, RequestCodes.SAVE_PROFILE, true, null);
    }

    /**
     * Fills the header from a freshly parsed profile. It runs after every successful details
     * reply, including the reloads after a save and after an unblock.
     */
    private void bindProfile(UserProfile user) {
        String imgUrl = "https://www.app-host.example/api/v1/Users/details/avatar/" + user.username;
        String backgroundUrl = "https://www.app-host.example" + user.backgroundImage;
        MyApplication.loadCircleImage(context, imgUrl, binding.imgAvatar);
        MyApplication.loadImageSimple(context, backgroundUrl, binding.imgBackground);
        binding.txtName.setText(user.name);
        binding.tvUserName.setText(getString(R.string.uername_at, user.username));
        // The follower and following counts arrive as strings and are parsed with Long.parseLong
        // before formatting.
        binding.tvFollowersCount.setText(MyApplication.formatCount(Long.parseLong(user.numberOfFollowers)));
        binding.tvFollowingCount.setText(MyApplication.formatCount(Long.parseLong(user.numberOfFollowing)));

        binding.edDescriptions.setText(user.shortDescription);
        binding.txtDesc.setText(user.shortDescription);

        if (user.official) {
            binding.txtVerify.setVisibility(View.VISIBLE);
        } else {
            binding.txtVerify.setVisibility(View.GONE);
        }

        if (user.followed) {
            binding.txtFollow.setText(getString(R.string.unfollow));
        } else {
            binding.txtFollow.setText(getString(R.string.follow));
        }

        // The own-profile check ignores case. On the viewer's own profile the edit control appears
        // and the follow and block controls are hidden; on anyone else's profile it is the other
        // way round.
        if (userName.equalsIgnoreCase(PrefsHelper.getString(context, "user_name"))) {
            binding.txtEditProfile.setVisibility(View.VISIBLE);
            binding.llFollow.setVisibility(View.GONE);
            // The verify button is shown only on the viewer's own profile, and only while the
            // account is not official.
            if (user.official) {
                findViewById(R.id.txtVerifyText).setVisibility(View.GONE);
                findViewById(R.id.btnVerifyAccount).setVisibility(View.GONE);
            } else {
                findViewById(R.id.txtVerifyText).setVisibility(View.GONE);
                findViewById(R.id.btnVerifyAccount).setVisibility(View.VISIBLE);
            }
            findViewById(R.id.rlUserBlockUnblock).setVisibility(View.GONE);
        } else {
            findViewById(R.id.rlUserBlockUnblock).setVisibility(View.VISIBLE);
            findViewById(R.id.txtVerifyText).setVisibility(View.GONE);
            findViewById(R.id.btnVerifyAccount).setVisibility(View.GONE);
            binding.txtEditProfile.setVisibility(View.GONE);
            binding.llFollow.setVisibility(View.VISIBLE);
            // The message button is shown only when the profile allows private messages.
            if (user.allowPrivateMessages) {
                binding.txtMessage.setVisibility(View.VISIBLE);
            } else {
                binding.txtMessage.setVisibility(View.GONE);
            }
        }
        // Every successful details load asks for the about data (skills), whose reply rebuilds the
        // pager, including the reloads after saving and after unblocking.
        new ApiRequest(context, ApiConstants.METHOD_GET, "https://www.app-host.example/api/v1/Users/about/" + userName, null, null, this, RequestCodes.USER_ABOUT, false, null);
        // Attaches the description counter and the image zoom listeners only now, because the zoom
        // handlers read user.
        setupListeners();
    }

    /**
     * Sets the first tab in the medium face and the next five in the regular face, all without
     * caps, to match tab 0 being selected. It relies on setupTabs having already created the six
     * tabs.
     */
    private void applyFonts() {
        final Typeface medium = ResourcesCompat.getFont(context, R.font.rubik_medium);
        final Typeface regular = ResourcesCompat.getFont(context, R.font.rubik_regular);
        // The TabLayout's first child holds one view per tab, in tab order, and each tab view
        // contains the title TextView.
        ViewGroup vg = (ViewGroup) binding.tabLayout.getChildAt(0);
        ViewGroup tabCell = (ViewGroup) vg.getChildAt(0);
        for (int j = 0; j < tabCell.getChildCount(); j++) {
            View tabChildAt = tabCell.getChildAt(j);
            if (tabChildAt instanceof TextView) {
                final TextView txtTab = ((TextView) tabChildAt);
                txtTab.setTypeface(medium);
                txtTab.setAllCaps(false);
            }
        }
        // Cells 1 to 5 repeat the same loop with the regular typeface.
        tabCell = (ViewGroup) vg.getChildAt(1);
        for (int j = 0; j < tabCell.getChildCount(); j++) {
            View tabChildAt = tabCell.getChildAt(j);
            if (tabChildAt instanceof TextView) {
                final TextView txtTab = ((TextView) tabChildAt);
                txtTab.setTypeface(regular);
                txtTab.setAllCaps(false);
            }
        }
        tabCell = (ViewGroup) vg.getChildAt(2);
        for (int j = 0; j < tabCell.getChildCount(); j++) {
            View tabChildAt = tabCell.getChildAt(j);
            if (tabChildAt instanceof TextView) {
                final TextView txtTab = ((TextView) tabChildAt);
                txtTab.setTypeface(regular);
                txtTab.setAllCaps(false);
            }
        }
        tabCell = (ViewGroup) vg.getChildAt(3);
        for (int j = 0; j < tabCell.getChildCount(); j++) {
            View tabChildAt = tabCell.getChildAt(j);
            if (tabChildAt instanceof TextView) {
                final TextView txtTab = ((TextView) tabChildAt);
                txtTab.setTypeface(regular);
                txtTab.setAllCaps(false);
            }
        }
        tabCell = (ViewGroup) vg.getChildAt(4);
        for (int j = 0; j < tabCell.getChildCount(); j++) {
            View tabChildAt = tabCell.getChildAt(j);
            if (tabChildAt instanceof TextView) {
                final TextView txtTab = ((TextView) tabChildAt);
                txtTab.setTypeface(regular);
                txtTab.setAllCaps(false);
            }
        }
        tabCell = (ViewGroup) vg.getChildAt(5);
        for (int j = 0; j < tabCell.getChildCount(); j++) {
            View tabChildAt = tabCell.getChildAt(j);
            if (tabChildAt instanceof TextView) {
                final TextView txtTab = ((TextView) tabChildAt);
                txtTab.setTypeface(regular);
                txtTab.setAllCaps(false);
            }
        }
    }

    /**
     * Every page gets the same arguments bundle: the user name plus the account type "Ico". Each
     * USER_ABOUT reply calls this, which builds a new adapter and sets it on the pager.
     */
    private void setupTabs() {
        Bundle bundle = new Bundle();
        bundle.putString("user_name", userName);
        // All six pages receive the same fixed type string.
        bundle.putString("user_account_type", "Ico");
        Fragment tab1 = new PostFeedFragment();
        tab1.setArguments(bundle);

        Fragment tab2 = new ArticlesFragment();
        tab2.setArguments(bundle);

        Fragment tab3 = new ProfileAboutFragment();
        tab3.setArguments(bundle);

        Fragment tab4 = new TeamFragment();
        tab4.setArguments(bundle);

        Fragment tab5 = new IcoDetailFragment();
        tab5.setArguments(bundle);

        Fragment tab6 = new MilestonesFragment();
        tab6.setArguments(bundle);

        // Tab positions follow this array: Posts 0, Articles 1, About 2, Team 3, Financial 4,
        // Milestone 5. updateSaleCountdown relies on About being at index 2.
        final Fragment[] tabs = {tab1, tab2, tab3, tab4, tab5, tab6};
        final String[] titles = {getResources().getString(R.string.posts), getResources().getString(R.string.articles), getResources().getString(R.string.about),
                getResources().getString(R.string.team), getResources().getString(R.string.financial), getResources().getString(R.string.milestone)};
        pagerAdapter = new ProfilePagerAdapter(getSupportFragmentManager(), tabs, titles);
        binding.viewPager.setAdapter(pagerAdapter);
        // With the offscreen limit equal to the tab count, all six pages stay created while the
        // user swipes between tabs.
        binding.viewPager.setOffscreenPageLimit(tabs.length);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.viewPager.setPagingEnabled(true);
        final Typeface medium = ResourcesCompat.getFont(context, R.font.rubik_medium);
        final Typeface regular = ResourcesCompat.getFont(context, R.font.rubik_regular);
        // Switches typefaces as the selection changes: medium for the newly selected tab, regular
        // for the tab it left. Each tab position maps to the child at the same index.
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ViewGroup vg = (ViewGroup) binding.tabLayout.getChildAt(0);
                ViewGroup tabCell = (ViewGroup) vg.getChildAt(tab.getPosition());
                for (int j = 0; j < tabCell.getChildCount(); j++) {
                    View tabChildAt = tabCell.getChildAt(j);
                    if (tabChildAt instanceof TextView) {
                        final TextView txtTab = ((TextView) tabChildAt);
                        txtTab.setTypeface(medium);
                        txtTab.setAllCaps(false);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ViewGroup vg = (ViewGroup) binding.tabLayout.getChildAt(0);
                ViewGroup tabCell = (ViewGroup) vg.getChildAt(tab.getPosition());
                for (int j = 0; j < tabCell.getChildCount(); j++) {
                    View tabChildAt = tabCell.getChildAt(j);
                    if (tabChildAt instanceof TextView) {
                        final TextView txtTab = ((TextView) tabChildAt);
                        txtTab.setTypeface(regular);
                        txtTab.setAllCaps(false);
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The listener above only reacts to later changes, so the starting look is applied
        // directly here.
        applyFonts();
    }

    /**
     * Counts characters for the description editor and opens the zoom screen when either header
     * image is tapped.
     */
    private void setupListeners() {
        binding.edDescriptions.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter shows the trimmed length out of 94. For example, "  hello " shows
                // "5/94", and text made only of spaces shows "0/94". It displays the count but
                // does not limit the input.
                String desc = binding.edDescriptions.getText().toString().trim();
                if (!TextUtils.isEmpty(desc)) {
                    binding.txtDescCount.setText(desc.length() + "/94");
                } else {
                    binding.txtDescCount.setText("0/94");
                }
            }
        });
        binding.imgBackground.setOnClickListener(this::zoomBackground);
        binding.imgAvatar.setOnClickListener(this::zoomAvatar);
    }

    /**
     * Copies the application's current items into a new list before setupStoryStrip, which may pad
     * it further.
     */
    private void initStories() {
        itemList = new ArrayList<>();
        itemList.addAll(MyApplication.getItemList());
        setupStoryStrip();
    }

    /**
     * Used when the other user has blocked the viewer. It hides the tabs, the follow, count,
     * verify, tag and block controls, shows the blocked text together with the name from the
     * reply, and stops the app bar from being dragged. Unlike showUnblockPrompt, it leaves the
     * blocked flag unchanged.
     */
    private void showBlockedByUser(String name) {
        findViewById(R.id.rlUserBlockUnblock).setVisibility(View.GONE);
        findViewById(R.id.llTab).setVisibility(View.GONE);
        binding.llFollow.setVisibility(View.GONE);
        findViewById(R.id.llFolloww).setVisibility(View.GONE);
        binding.txtVerify.setVisibility(View.GONE);
        binding.tagContainerLayout.setVisibility(View.GONE);
        binding.tagContainerLayout.setVisibility(View.GONE);
        binding.txtDesc.setText(getString(R.string.opposite_user_blocked_user_text));
        binding.txtDesc.setTypeface(ResourcesCompat.getFont(context, R.font.rubik_medium));
        findViewById(R.id.viewBlock).setVisibility(View.VISIBLE);
        binding.tvUserName.setText(getString(R.string.uername_at, userName));
        findViewById(R.id.txtBlock).setVisibility(View.VISIBLE);
        binding.txtName.setText(name);
        // The DragCallback returning false stops the app bar from being dragged while the page
        // content is hidden.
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
     * An empty tag list hides the tag container, and any other list shows it.
     */
    private void setTagsView() {
        Typeface typeface = ResourcesCompat.getFont(context, R.font.rubik_regular);
        binding.tagContainerLayout.setTagTypeface(typeface);
        binding.tagContainerLayout.setTags(tags);
        // With skills ["a", "b"] the container is shown with two tags; with [] it is hidden.
        if (tags.size() == 0) {
            binding.tagContainerLayout.setVisibility(View.GONE);
        } else {
            binding.tagContainerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets up the horizontal item strip: the adapter's loadMore appends another copy of the
     * application list, the strip jumps to the shared saved position, and auto scroll starts
     * shortly after.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupStoryStrip() {
        // The overridden loadMore only adds items; startAutoScroll calls notifyDataSetChanged
        // afterwards.
        itemAdapter = new MarqueeAdapter(context, itemList) {
            @Override
            public void loadMore() {
                itemList.addAll(MyApplication.getItemList());
            }
        };
        // The layout manager comes from MyApplication.createSlowLinearLayoutManager, and its
        // orientation is set to horizontal here.
        layoutManager = MyApplication.createSlowLinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvMarquee.setLayoutManager(layoutManager);
        binding.rvMarquee.setAdapter(itemAdapter);
        // The strip scrolls by itself; touches are swallowed
        binding.rvMarquee.setOnTouchListener((view, motionEvent) -> consumeTouch(view, motionEvent));
        // Pad the list so the saved scroll position is reachable
        if (itemList.size() <= MyApplication.marqueePosition) {
            // The list is padded while it is not longer than marqueePosition. With marqueePosition 10 and
            // 4 items, requiredCount is 6 and repeatCount is 6 / 4 + 1 = 2, giving 12 items.
            // With 5 items, requiredCount is 5 and repeatCount is 2, giving 15 items.
            int requiredCount = MyApplication.marqueePosition - itemList.size();
            int repeatCount = requiredCount / Math.max(1, itemList.size()) + 1;
            for (int i = 0; i < repeatCount; i++) {
                itemList.addAll(MyApplication.getItemList());
            }
        }
        // The post-increment jumps to the saved position and then moves the shared field one step
        // ahead. For example, a saved value of 8 scrolls to item 8 and leaves the field at 9,
        // which the first auto-scroll step then targets.
        binding.rvMarquee.scrollToPosition(MyApplication.marqueePosition++);
        // This starter handler is not stored in autoScrollHandler. The handler that onDestroy
        // clears is the one created inside startAutoScroll.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startAutoScroll();
            }
        }, 10);
    }

    /**
     * Used when the viewer has blocked this user. It sets the blocked flag so the report dialog
     * offers unblocking, and it keeps the block control visible while hiding the tabs, follow
     * controls, tags and sale countdown.
     */
    private void showUnblockPrompt(String name) {
        blocked = true;
        findViewById(R.id.llTab).setVisibility(View.GONE);
        binding.llFollow.setVisibility(View.GONE);
        findViewById(R.id.llFolloww).setVisibility(View.GONE);
        binding.txtVerify.setVisibility(View.GONE);
        binding.tagContainerLayout.setVisibility(View.GONE);
        binding.txtDesc.setText(getString(R.string.blocked_user_text));
        binding.txtDesc.setTypeface(ResourcesCompat.getFont(context, R.font.rubik_medium));
        findViewById(R.id.viewBlock).setVisibility(View.VISIBLE);
        binding.tvUserName.setText(getString(R.string.uername_at, userName));
        findViewById(R.id.txtBlock).setVisibility(View.VISIBLE);
        binding.txtName.setText(name);
        // The sale header and footer are hidden here, and the unblock reply shows them again.
        binding.txtSaleHeader.setVisibility(View.GONE);
        binding.txtSaleFooter.setVisibility(View.GONE);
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
     * Remembers which image is being changed, then shows the options sheet. Choosing a source
     * opens the camera/gallery dialog.
     */
    private void showImageChooser(Boolean isBackground) {
        this.pickingBackground = isBackground;
        ShareOptionsSheet shareOptionsSheet = new ShareOptionsSheet(context, new ItemClickListener() {
            @Override
            public void onItemClick(int i, int type) {
                if (type == ApiConstants.TITLE_SOURCE) {
                    showSourceDialog();
                } else if (type == ApiConstants.TITLE_REMOVE) {
                    // "Remove" only sets a flag that is sent with the next save. Both flags are
                    // reset after a successful save.
                    if (pickingBackground) {
                        deleteBackground = true;
                    } else {
                        deleteAvatar = true;
                    }
                }
            }
        });
        shareOptionsSheet.show();
    }

    /**
     * Only "yes" sends the unblock request; "no" just closes the dialog.
     */
    private void confirmUnblock() {
        new DetailsDialog(context, getString(R.string.unblock_user), getString(R.string.unblock_text),
                getString(R.string.yes), getString(R.string.no), new ConfirmListener() {
            @Override
            public void onConfirm() {
                unblockUser();
            }
        }).show();
    }

    /**
     * Posts with no body. The UNBLOCK_USER reply restores the hidden views and reloads the
     * details.
     */
    private void unblockUser() {
        new ApiRequest(context, ApiConstants.METHOD_POST, "https://www.app-host.example/api/v1/Users/unblock/" + userName, null, null, this, RequestCodes.UNBLOCK_USER, true, null);
    }

    /**
     * Gallery results arrive under request code 101 and camera results under 100.
     */
    private void showSourceDialog() {
        new ActionChoiceDialog(context, new ActionListener() {
            @Override
            public void onGallerySelected() {
                pickFromGallery();
            }

            @Override
            public void onCameraSelected() {
                launchCamera();
            }
        }).show();
    }

    /**
     * Used for both following and unfollowing. The reply handler just flips user.followed, so each
     * successful call acts as a toggle. The parameter shadows the field of the same name, and the
     * only caller passes that field.
     */
    private void followUser(String userName) {
        HashMap<String, String> params = new HashMap<>();
        params.put("username", userName);
        new ApiRequest(context, ApiConstants.METHOD_POST, "https://www.app-host.example/api/v1/Users/follow/" + userName, params, null, this, RequestCodes.FOLLOW_USER, true, null);
    }

    /**
     * Stores the position in a static field, so the next strip to be set up, on this screen or
     * another, resumes from it. Nothing changes when the strip was never set up.
     */
    public void saveScrollPosition() {
        if (layoutManager != null) {
            // Stores the first visible index plus one. If item 7 is at the left edge, marqueePosition
            // becomes 8, and the next strip resumes from there.
            MyApplication.marqueePosition = layoutManager.findFirstVisibleItemPosition();
            MyApplication.marqueePosition = MyApplication.marqueePosition + 1;
        }
    }

    /**
     * Passes the sale data to the About page, then fills the countdown. The first boundary still
     * in the future, checked in the order pre-sale start, pre-sale end, main sale start, main sale
     * end, picks the header text and the time remaining. For example, if the pre-sale has ended
     * and the main sale starts in three days, the third branch shows the time until startPublic.
     * If every boundary has passed, the ended text is shown with an empty footer.
     */
    public void updateSaleCountdown(Renlanex renlanex) {
        if (pagerAdapter != null) {
            // Index 2 is the ProfileAboutFragment's position in the tabs array. The instanceof
            // check skips the call if a different page sits there.
            Fragment fragment = (Fragment) pagerAdapter.instantiateItem(binding.viewPager, 2);
            if (fragment instanceof ProfileAboutFragment) {
                ProfileAboutFragment fragment1 = (ProfileAboutFragment) fragment;
                fragment1.bindRenlanex(renlanex);
            }
        }
        // The pattern is picked separately for each string, so a start and an end may be written
        // in different formats.
        long startPrivate = MyApplication.parseUtcTime(renlanex.preSale.start, MyApplication.getDatePattern(renlanex.preSale.start));
        long endPrivate = MyApplication.parseUtcTime(renlanex.preSale.end, MyApplication.getDatePattern(renlanex.preSale.end));
        long startPublic = MyApplication.parseUtcTime(renlanex.mainSale.start, MyApplication.getDatePattern(renlanex.mainSale.start));
        long endPublic = MyApplication.parseUtcTime(renlanex.mainSale.end, MyApplication.getDatePattern(renlanex.mainSale.end));
        // The current time is read again at each comparison rather than once for all of them.
        if (startPrivate > Calendar.getInstance().getTimeInMillis()) {
            binding.txtSaleHeader.setText(getString(R.string.pre_sale_starts_in));
            binding.txtSaleFooter.setText(MyApplication.formatDuration(startPrivate, Calendar.getInstance().getTimeInMillis()));
        } else if (endPrivate > Calendar.getInstance().getTimeInMillis()) {
            binding.txtSaleHeader.setText(getString(R.string.pre_sale_ends_in));
            binding.txtSaleFooter.setText(MyApplication.formatDuration(endPrivate, Calendar.getInstance().getTimeInMillis()));
        } else if (startPublic > Calendar.getInstance().getTimeInMillis()) {
            binding.txtSaleHeader.setText(getString(R.string.main_sale_starts_in));
            binding.txtSaleFooter.setText(MyApplication.formatDuration(startPublic, Calendar.getInstance().getTimeInMillis()));
        } else if (endPublic > Calendar.getInstance().getTimeInMillis()) {
            binding.txtSaleHeader.setText(getString(R.string.main_sale_end_in));
            binding.txtSaleFooter.setText(MyApplication.formatDuration(endPublic, Calendar.getInstance().getTimeInMillis()));
        } else {
            binding.txtSaleHeader.setText(getString(R.string.main_sale_ends));
            binding.txtSaleFooter.setText("");
        }
    }

    /**
     * Request errors are ignored here and leave the screen unchanged.
     */
    @Override
    public void onRequestError(String error, int requestCode) {
    }

    /**
     * Forwards every result to all pager pages first, then handles this screen's own request
     * codes. Code 106, used by the followers, following and chat launches, has no case here, so
     * only the pages see it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (context == null) return;
        // The page loop runs only after the pager exists, that is, after the first about reply.
        if (pagerAdapter != null) {
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                ((Fragment) pagerAdapter.instantiateItem(binding.viewPager, i)).onActivityResult(requestCode, resultCode, data);
            }
        }
        // The flow runs camera (100) or gallery (101), then crop, then the cropped-image result
        // below. The crop result comes back to this activity because the crop is started with this
        // activity.
        switch (requestCode) {
            case 100:
                try {
                    // The exists check skips the crop when the camera app wrote no file. Any
                    // exception, including a null cameraFile, is caught and logged.
                    if (resultCode == RESULT_OK && cameraFile.exists()) {
                        if (pickingBackground) {
                            // Backgrounds are cropped at 16:9 and avatars at 1:1, chosen by
                            // pickingBackground.
                            CropImage.activity(Uri.fromFile(cameraFile)).setGuidelines(CropImageView.Guidelines.ON).setAspectRatio(16, 9).start((AppCompatActivity) context);
                        } else {
                            CropImage.activity(Uri.fromFile(cameraFile)).setGuidelines(CropImageView.Guidelines.ON).setAspectRatio(1, 1).start((AppCompatActivity) context);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 101:
                if (resultCode == RESULT_OK) {
                    if (pickingBackground) {
                        // The crop starts directly from the content URI picked in the gallery.
                        CropImage.activity(data.getData()).setGuidelines(CropImageView.Guidelines.ON).setAspectRatio(16, 9).start((AppCompatActivity) context);
                    } else {
                        CropImage.activity(data.getData()).setGuidelines(CropImageView.Guidelines.ON).setAspectRatio(1, 1).start((AppCompatActivity) context);
                    }
                }
                break;
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    try {
                        // Turns the cropped image's path into a File, compresses it with
                        // Compressor, stores the result in the field for the image being changed
                        // and previews it locally. Nothing is uploaded until saveProfile runs.
                        Uri resultUri = CropImage.getActivityResult(data).getUri();
                        if (resultUri.getPath() != null) {
                            File file = new File(resultUri.getPath());
                            // The Compressor is created with only a context, so its default
                            // settings are used.
                            Compressor compressor = new Compressor(context);
                            File compressedFile = compressor.compressToFile(file);
                            if (pickingBackground) {
                                backgroundFile = compressedFile;
                                MyApplication.loadImageSimple(context, compressedFile.getPath(), binding.imgBackground);
                            } else {
                                avatarFile = compressedFile;
                                MyApplication.loadCircleImage(context, compressedFile.getPath(), binding.imgAvatar);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * context has to be assigned before initViews, because the strip, the requests and the
     * receiver all use it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = IcoProfileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Every ApiRequest is constructed with this activity as its listener, so replies arrive in
        // onResponse and onRequestError.
        context = this;
        initViews();
    }

    /**
     * Removes the receiver and any pending auto-scroll step, so nothing touches the views after
     * the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(IcoProfileActivity.this).unregisterReceiver(updateReceiver);
        if (autoScrollHandler != null) autoScrollHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Saves the strip position each time the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        saveScrollPosition();
    }

    /**
     * Every reply is wrapped in a "value" object. The code "success" is routed by request code,
     * and two block codes carry the display name in "data". Other codes are ignored, and malformed
     * JSON is only logged.
     */
    @Override
    public void onResponse(String response, int code) {
        try {
            // Reading a key that is missing throws JSONException, which the catch at the end of
            // this method handles.
            JSONObject object = new JSONObject(response).getJSONObject("value");
            if (object.getString("code").equalsIgnoreCase("success")) {
                if (code == RequestCodes.USER_DETAILS) {
                    // Gson maps the "data" object onto a new UserProfile, replacing the earlier
                    // one.
                    user = new Gson().fromJson(object.getJSONObject("data").toString(), UserProfile.class);
                    bindProfile(user);
                } else if (code == RequestCodes.USER_ABOUT) {
                    JSONObject data = object.getJSONObject("data");
                    // A missing "about" key throws and skips the tab setup. If the key is present
                    // but parses to null, the tags are left as they are and the tabs are still
                    // built.
                    UserAbout userAbout = new Gson().fromJson(data.getJSONObject("about").toString(), UserAbout.class);
                    if (userAbout != null) {
                        tags = userAbout.skills;
                        setTagsView();
                    }
                    // The pager is rebuilt on every successful about reply.
                    setupTabs();
                } else if (code == RequestCodes.SAVE_PROFILE) {
                    // The avatar URL depends only on the user name, so Glide's caches are cleared;
                    // otherwise the reload would show the old cached image. The pending files and
                    // flags are reset and the editor closes before the details are fetched again.
                    clearImageCache();
                    avatarFile = null;
                    backgroundFile = null;
                    deleteAvatar = false;
                    deleteBackground = false;
                    binding.txtEditProfile.setVisibility(View.VISIBLE);
                    binding.txtSaveProfile.setVisibility(View.GONE);
                    binding.txtCancelProfile.setVisibility(View.GONE);
                    binding.rlEditProfile.setVisibility(View.GONE);
                    binding.rlEditProfile1.setVisibility(View.GONE);
                    binding.rlDesc.setVisibility(View.GONE);
                    binding.txtDesc.setText(binding.edDescriptions.getText().toString().trim());
                    binding.txtDesc.setVisibility(View.VISIBLE);
                    loadUserDetails();
                } else if (code == RequestCodes.FOLLOW_USER) {
                    // The local flag is flipped on success rather than read back from the server.
                    user.followed = !user.followed;
                    if (user.followed) {
                        binding.txtFollow.setText(getString(R.string.unfollow));
                    } else {
                        binding.txtFollow.setText(getString(R.string.follow));
                    }
                } else if (code == RequestCodes.IDENTITY_REVIEW) {
                    // A successful review request opens an external link.
                    MyApplication.openUrl(context, "https://twitter.com/example_account");
                } else if (code == RequestCodes.UNBLOCK_USER) {
                    // Restores everything that the blocked layouts hid and lets the app bar be
                    // dragged again.
                    blocked = false;
                    findViewById(R.id.llTab).setVisibility(View.VISIBLE);
                    binding.llFollow.setVisibility(View.VISIBLE);
                    findViewById(R.id.llFolloww).setVisibility(View.VISIBLE);
                    // The verify mark is shown here regardless of account type; the details reload
                    // that follows sets it again from the official flag.
                    binding.txtVerify.setVisibility(View.VISIBLE);
                    findViewById(R.id.txtBlock).setVisibility(View.GONE);
                    binding.tagContainerLayout.setVisibility(View.VISIBLE);
                    binding.txtDesc.setTypeface(ResourcesCompat.getFont(context, R.font.rubik_regular));
                    findViewById(R.id.viewBlock).setVisibility(View.GONE);
                    binding.txtSaleHeader.setVisibility(View.VISIBLE);
                    binding.txtSaleFooter.setVisibility(View.VISIBLE);
                    // This drag callback returns true, undoing the false one set by the blocked
                    // layouts.
                    CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) findViewById(R.id.appBarLayout).getLayoutParams();
                    AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
                    behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                        @Override
                        public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                            return true;
                        }
                    });
                    loadUserDetails();
                }
            } else if (object.getString("code").equalsIgnoreCase("Unable_to_show_detail_unblock_first")) {
                showUnblockPrompt(object.getString("data"));
            } else if (object.getString("code").equalsIgnoreCase("Unable_to_show_data_user_blocked_you")) {
                showBlockedByUser(object.getString("data"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches clicks by view id. Actions that need the loaded profile are skipped until user is
     * set.
     */
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.imgAddProfileImage) {
            showImageChooser(Boolean.FALSE);
        } else if (viewId == R.id.imgAddBackground) {
            showImageChooser(Boolean.TRUE);
        } else if (viewId == R.id.llFollowers) {
            if (user != null) {
                Intent intent = new Intent(context, FollowersUserActivity.class);
                intent.putExtra("user_object", new Gson().toJson(user, UserProfile.class));
                // All three screens launch with code 106 and receive the profile as Gson JSON
                // under "user_object".
                startActivityForResult(intent, 106);
            }
        } else if (viewId == R.id.llFollowing) {
            if (user != null) {
                Intent intent = new Intent(context, FollowingUserActivity.class);
                intent.putExtra("user_object", new Gson().toJson(user, UserProfile.class));
                startActivityForResult(intent, 106);
            }
        } else if (viewId == R.id.txtMessage) {
            if (user != null) {
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("user_object", new Gson().toJson(user, UserProfile.class));
                startActivityForResult(intent, 106);
            }
        } else if (viewId == R.id.rlUserBlockUnblock) {
            // The dialog gets the current blocked state, and its choice is routed through
            // onBlockOption.
            new ReportDialog(context, blocked, userName, (i, block) -> onBlockOption(i, block)).show();
        } else if (viewId == R.id.txtEditProfile) {
            if (user != null) {
                // Only official accounts can open the editor; everyone else gets a toast asking
                // them to verify first.
                if (user.official) {
                    binding.txtEditProfile.setVisibility(View.GONE);
                    binding.txtSaveProfile.setVisibility(View.VISIBLE);
                    binding.txtCancelProfile.setVisibility(View.VISIBLE);
                    binding.rlEditProfile.setVisibility(View.VISIBLE);
                    binding.rlEditProfile1.setVisibility(View.VISIBLE);
                    binding.rlDesc.setVisibility(View.VISIBLE);
                    binding.txtDesc.setVisibility(View.GONE);
                    // The editor is filled from the description currently on display.
                    binding.edDescriptions.setText(binding.txtDesc.getText().toString().trim());
                } else {
                    MyApplication.showToast(context, getString(R.string.verify_account_first));
                }
            }
        } else if (viewId == R.id.txtCancelProfile) {
            // Closes the editor without restoring the typed text. Pending files and delete flags
            // are left as they are, so they still go with a later save.
            binding.txtEditProfile.setVisibility(View.VISIBLE);
            binding.txtSaveProfile.setVisibility(View.GONE);
            binding.txtCancelProfile.setVisibility(View.GONE);
            binding.rlEditProfile.setVisibility(View.GONE);
            binding.rlEditProfile1.setVisibility(View.GONE);
            binding.rlDesc.setVisibility(View.GONE);
            binding.txtDesc.setVisibility(View.VISIBLE);
        } else if (viewId == R.id.txtSaveProfile) {
            saveProfile();
        } else if (viewId == R.id.txtFollow) {
            // The follow request is sent only after the profile has loaded.
            if (user != null)
                followUser(userName);
        } else if (viewId == R.id.btnVerifyAccount) {
            verifyAccount();
        }
    }

    /**
     * Glide requires clearMemory on the main thread and clearDiskCache on a background thread, so
     * the two calls are dispatched differently.
     */
    public void clearImageCache() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearMemory();
            }
        }, 0);
        // Clearing the disk cache runs on AsyncTask's serial background executor.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        });
    }

    /**
     * Resets the counter and starts a reposting step that moves the strip one item further on each
     * run. Each call creates a new handler and stores it, replacing the previous reference.
     */
    public void startAutoScroll() {
        scrollCounter = 0;
        final Handler handler = new Handler();
        // Stored so that onDestroy can remove this handler's pending runnable.
        autoScrollHandler = handler;
        // Advances the strip one item every 1.2 s, refilling it when the end is reached
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // When the counter has reached the item count, loadMore appends another copy so
                // the next target stays inside the list. For example, with 12 items and a counter
                // of 12, the list grows by one more application list.
                if (scrollCounter >= itemAdapter.getItemCount()) {
                    itemAdapter.loadMore();
                    itemAdapter.notifyDataSetChanged();
                }
                // MyApplication.marqueePosition is static, so every strip in the app shares and
                // advances the same position.
                binding.rvMarquee.smoothScrollToPosition(MyApplication.marqueePosition++);
                // Takes the already advanced value, so the comparison above checks the position of
                // the next step.
                scrollCounter = MyApplication.marqueePosition;
                // The runnable reposts itself every 1.2 s until onDestroy removes it.
                handler.postDelayed(this, 1200L);
            }
        };
        handler.postDelayed(runnable, 1200L);
    }
}
