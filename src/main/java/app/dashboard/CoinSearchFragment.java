/*
 * Coin search screen: users set a name, price and volume ranges on sliders, an event period,
 * exchange tags and accepted currencies. The search button then sends either a plain accounts
 * listing request, when every filter is empty, or a JSON search request. Both replies arrive in
 * onResponse, which fills the shared users list and rebuilds the list adapter through showResults.
 * Row taps either open a profile or send a follow request whose reply toggles that row's followed
 * flag. setupListeners, called from onCreateView, must run first because setupTags inside it
 * creates the users and tags lists that everything else uses.
 */
package app.dashboard;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import adapter.UserAdapter;
import app.binding.SearchCoinsBinding;
import constants.ApiConstants;
import app.model2.UserProfile;
import app.network.ApiCallback;
import app.network.ApiRequest;
import app.network.RequestCodes;
import utils.PrefsHelper;

import com.dalvetro.R;
import com.dalvetro.dashBoard.CoinsProfile.activity.CoinsProfileActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoinSearchFragment extends Fragment implements ApiCallback {

    private SearchCoinsBinding binding;

    /**
     * Price and volume bounds hold mapped amounts in dollars and BTC, not raw slider positions;
     * all four stay 0 until a slider moves, and searchCoins counts all four being 0 as no range
     * filter.
     */
    private int minPrice = 0;
    private int maxPrice = 0;
    private int minVolume = 0;
    private int maxVolume = 0;

    private LinearLayoutManager layoutManager;
    private UserAdapter adapter;
    /**
     * Results shown by the adapter; each successful search or listing reply replaces the whole
     * list, so selectedUser may no longer be in it afterwards.
     */
    private List<UserProfile> users;
    /**
     * Exchange names typed as tags, kept index-aligned with the tags shown in tagContainer.
     */
    private List<String> tags;
    private int selectedPosition = 0;
    /**
     * User whose follow request is pending; onResponse looks it up with indexOf to toggle its
     * followed flag.
     */
    private UserProfile selectedUser;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = SearchCoinsBinding.inflate(getLayoutInflater(), container, false);
        setupListeners();
        return binding.getRoot();
    }

    private void setupListeners() {

        binding.btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchCoins();
            }
        });

        // Both thumbs of each slider start at 0, matching the zero bounds held in the fields.
        binding.priceSeekBar.setMinStartValue(0).apply();
        binding.priceSeekBar.setMaxStartValue(0).apply();
        binding.volumeSeekBar.setMinStartValue(0).apply();
        binding.volumeSeekBar.setMaxStartValue(0).apply();

        binding.priceSeekBar.setOnRangeSeekbarChangeListener(this::onPriceRangeChanged);

        binding.volumeSeekBar.setOnRangeSeekbarChangeListener(this::onVolumeRangeChanged);

        // Creates the users and tags lists, so it has to run before any search, reply or tag
        // input.
        setupTags();

        binding.chk7days.setOnCheckedChangeListener(this::onPeriod7dChecked);
        binding.chk14days.setOnCheckedChangeListener(this::onPeriod14dChecked);
        binding.chk31days.setOnCheckedChangeListener(this::onPeriod31dChecked);

    }

    // Slider positions up to 500 map to 0-20 $, the rest scales up to 1000 $.
    private void onPriceRangeChanged(Number minValue, Number maxValue) {
        minPrice = minValue.intValue();
        maxPrice = maxValue.intValue();

        // Example: position 250 gives 250 / 25 = 10 $ and 500 gives 20 $; above 500 each step adds
        // about 1.96 $ on top of 20, truncated to an int.
        if (minValue.intValue() <= 500) {
            minPrice = minValue.intValue() / 25;
        } else {
            double intermediate = 0;
            intermediate = (minValue.intValue() - 500) * 1.96;
            minPrice = 20 + Double.valueOf(intermediate).intValue();
        }

        if (maxValue.intValue() <= 500) {
            maxPrice = maxValue.intValue() / 25;
        } else {
            double intermediate = 0;
            intermediate = (maxValue.intValue() - 500) * 1.96;
            maxPrice = 20 + Double.valueOf(intermediate).intValue();
        }

        // The label shows 1000+ $ once the range has reached the top, 0+ $ when both ends are zero
        // (no price filter), and min-max otherwise.
        if (minPrice >= 980 && maxPrice == 1000) {
            binding.txtPrice.setText("1000+ $");
        } else if (minPrice == 0 && maxPrice == 0) {
            binding.txtPrice.setText("0+ $");
        } else {
            binding.txtPrice.setText("" + minPrice + "-" + maxPrice + " $");
        }
    }

    // Slider positions up to 500 map to 0-100 BTC, the rest scales up to 1000 BTC.
    private void onVolumeRangeChanged(Number minValue, Number maxValue) {
        minVolume = minValue.intValue();
        maxVolume = maxValue.intValue();

        // Example: position 250 gives 250 / 5 = 50 BTC and 500 gives 100 BTC; above 500 each step
        // adds about 1.8 BTC on top of 100, truncated to an int.
        if (minValue.intValue() <= 500) {
            minVolume = minValue.intValue() / 5;
        } else {
            double intermediate = 0;
            intermediate = (minValue.intValue() - 500) * 1.8;
            minVolume = 100 + Double.valueOf(intermediate).intValue();
        }

        if (maxValue.intValue() <= 500) {
            maxVolume = maxValue.intValue() / 5;
        } else {
            double intermediate = 0;
            intermediate = (maxValue.intValue() - 500) * 1.8;
            maxVolume = 100 + Double.valueOf(intermediate).intValue();
        }

        if (minVolume >= 980 && maxVolume == 1000) {
            binding.txtVolumeAmount.setText("1000+ BTC");
        } else if (minVolume == 0 && maxVolume == 0) {
            binding.txtVolumeAmount.setText("0+ BTC");
        } else {
            binding.txtVolumeAmount.setText(minVolume + "-" + maxVolume + " BTC");
        }
    }

    /**
     * Checking one period clears the other two; the unchecked events those calls raise do nothing,
     * so there is no loop, and unchecking a box leaves no period selected.
     */
    private void onPeriod7dChecked(CompoundButton v, boolean checked) {
        if (checked) {
            binding.chk14days.setChecked(false);
            binding.chk31days.setChecked(false);
        }
    }

    private void onPeriod14dChecked(CompoundButton v, boolean checked) {
        if (checked) {
            binding.chk7days.setChecked(false);
            binding.chk31days.setChecked(false);
        }
    }

    private void onPeriod31dChecked(CompoundButton v, boolean checked) {
        if (checked) {
            binding.chk14days.setChecked(false);
            binding.chk7days.setChecked(false);
        }
    }

    /**
     * Called by the adapter with a position into users; follow remembers that user so the reply
     * can update its row, while open profile starts the profile screen with the username under the
     * user_name extra.
     */
    private void onUserItemAction(int position, int action) {
        selectedPosition = position;
        if (action == ApiConstants.ACTION_FOLLOW) {
            selectedUser = users.get(position);
            followUser(users.get(position).username);
        } else if (action == ApiConstants.ACTION_OPEN_PROFILE) {
            Intent it = new Intent(getActivity(), CoinsProfileActivity.class);
            it.putExtra("user_name", users.get(position).username);
            startActivity(it);
        }
    }

    private void scrollToResults() {
        // Brings the result header's bottom edge into view; showResults posts it so the header has
        // been laid out first.
        binding.scrollView.smoothScrollTo(0, binding.txtResults.getBottom());
    }

    private boolean onTagInputAction(TextView v, int actionId, KeyEvent event) {
        // Only the Done action is consumed, even with blank input, which adds no tag; any other
        // action returns false and keeps its default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (binding.edExchange.getText().toString().trim().length() > 0) {
                // tags and tagContainer must be added to in the same order, because
                // onTagCrossClick removes the same index from both.
                tags.add(binding.edExchange.getText().toString().trim());
                binding.tagContainer.addTag(binding.edExchange.getText().toString().trim());
                binding.edExchange.setText("");
            }
            return true;
        }
        return false;
    }

    private void searchCoins() {
        try {
            // At most one period box is checked, so this yields 7d, 14d, 31d, or empty when none
            // is.
            String duration = "";
            if (binding.chk7days.isChecked()) {
                duration = "7d";
            } else if (binding.chk14days.isChecked()) {
                duration = "14d";
            } else if (binding.chk31days.isChecked()) {
                duration = "31d";
            }
            JSONArray exchanges = new JSONArray();
            for (int i = 0; i < tags.size(); i++) {
                exchanges.put(tags.get(i));
            }

            JSONArray acceptingCurrency = new JSONArray();
            if (binding.chkBtc.isChecked()) {
                acceptingCurrency.put("btc");
            }
            if (binding.chkEth.isChecked()) {
                acceptingCurrency.put("eth");
            }
            if (binding.chkFlat.isChecked()) {
                acceptingCurrency.put("fiat");
            }
            //btc, eth, fiat
            if (TextUtils.isEmpty(binding.edName.getText().toString().trim()) && TextUtils.isEmpty(duration) &&
                    exchanges.length() == 0 &&
                    acceptingCurrency.length() == 0 &&
                    maxPrice == 0 &&
                    minPrice == 0 &&
                    maxVolume == 0 &&
                    minVolume == 0) {
                new ApiRequest(getActivity(), ApiConstants.METHOD_GET, "https://www.app.example/api/v1/Users/accounts?type=2", null, null, this, RequestCodes.COIN_ACCOUNTS, true, null);
            } else {
                // The search body always carries a period, so an empty selection is sent as 0.
                if (TextUtils.isEmpty(duration)) {
                    duration = "0";
                }
                // Body shape: name, incomingEvents, an exchanges array, price and volumen objects
                // each with min and max, and an acceptingCurrency array; these key names are what
                // the server receives.
                JSONObject object = new JSONObject();
                final String apiName = "https://www.app.example/api/v1/Users/coin";
                JSONObject price = new JSONObject();
                price.put("min", minPrice);
                price.put("max", maxPrice);
                JSONObject volume = new JSONObject();
                volume.put("min", minVolume);
                volume.put("max", maxVolume);
                object.put("name", binding.edName.getText().toString().trim());
                object.put("incomingEvents", duration);
                object.put("exchanges", exchanges);
                object.put("price", price);
                object.put("volumen", volume);
                object.put("acceptingCurrency", acceptingCurrency);
                new ApiRequest(getActivity(), ApiConstants.METHOD_POST_JSON, apiName, object, this, RequestCodes.SEARCH_COINS, true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void followUser(String username) {
        // The username travels both as a form parameter and as the last path segment; the reply
        // comes back under FOLLOW_USER.
        HashMap<String, String> params = new HashMap<>();
        params.put("username", username);
        final String apiName = "https://www.app.example/api/v1/Users/follow/" + username;
        new ApiRequest(getActivity(), ApiConstants.METHOD_POST, apiName, params, null, this, RequestCodes.FOLLOW_USER, true, null);
    }

    /**
     * Failed requests are ignored, so the screen keeps whatever it last showed.
     */
    @Override
    public void onError2(String error, int requestCode) {

    }

    @Override
    public void onResponse(String response, int requestCode) {
        try {
            // Every reply is read as value.code plus value.data; only a code equal to success,
            // ignoring case, is acted on, and malformed JSON is printed and dropped.
            JSONObject globalJson = new JSONObject(response);
            JSONObject valueJson = globalJson.getJSONObject("value");
            String resultCode = valueJson.getString("code");
            if (resultCode.equalsIgnoreCase("success")) {
                if (requestCode == RequestCodes.SEARCH_COINS) {
                    Gson gson2 = new Gson();
                    // Gson turns the data.result array into UserProfile objects, replacing the
                    // previous list.
                    users = gson2.fromJson(valueJson.getJSONObject("data").getJSONArray("result").toString(), new com.google.gson.reflect.TypeToken<List<UserProfile>>() {
                    }.getType());
                    if (users.size() > 0) {
                        showResults(requestCode);
                    } else {
                        binding.txtResults.setText(getString(R.string.data_not_found));
                        binding.rvSearch.setVisibility(View.GONE);
                    }
                } else if (requestCode == RequestCodes.COIN_ACCOUNTS) {
                    Gson gson2 = new Gson();
                    users = gson2.fromJson(valueJson.getJSONObject("data").getJSONArray("result").toString(), new com.google.gson.reflect.TypeToken<List<UserProfile>>() {
                    }.getType());
                    if (users.size() > 0) {
                        // Finds the signed-in user's own entry by comparing usernames with the
                        // stored user_name preference; the loop keeps the last match, and only
                        // that one entry is removed so the own account is not listed.
                        int foundIndex = -1;
                        for (int i = 0; i < users.size(); i++) {
                            if (users.get(i).username.equals(PrefsHelper.getString(getActivity(), "user_name"))) {
                                foundIndex = i;
                            }
                        }
                        if (foundIndex != -1) {
                            users.remove(foundIndex);
                        }
                        showResults(requestCode);
                    } else {
                        binding.txtResults.setText(getString(R.string.data_not_found));
                        binding.rvSearch.setVisibility(View.GONE);
                    }
                } else if (requestCode == RequestCodes.FOLLOW_USER) {
                    // If a later search replaced the list and the pending user is gone, nothing is
                    // updated; the followed flag is flipped locally rather than read from the
                    // reply.
                    int index = users.indexOf(selectedUser);
                    if (index != -1) {
                        UserProfile user = users.get(index);
                        user.followed = user.followed ? false : true;
                        users.set(index, user);
                        adapter.notifyItemChanged(index);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new layout manager and adapter on every call around the current users list, rather
     * than updating the old adapter.
     */
    private void showResults(int requestCode) {
        binding.rvSearch.setVisibility(View.VISIBLE);
        // The listing reply shows a search prompt as header, while a search shows the result
        // count.
        if (requestCode == RequestCodes.COIN_ACCOUNTS) {
            binding.txtResults.setText(getString(R.string.search_criteria));
        } else {
            binding.txtResults.setText(getString(R.string.found_results, users.size()));
        }
        layoutManager = new LinearLayoutManager(getActivity());
        binding.rvSearch.setLayoutManager(layoutManager);
        adapter = new UserAdapter(getActivity(), users, this::onUserItemAction);
        binding.rvSearch.setAdapter(adapter);
        // Nested scrolling is off so the list scrolls along with the enclosing scroll view.
        binding.rvSearch.setNestedScrollingEnabled(false);

        binding.scrollView.post(this::scrollToResults);
    }

    private void setupTags() {
        // Both lists are created once per view creation, and tagContainer is handed the tags list.
        users = new ArrayList<>();
        tags = new ArrayList<>();
        Typeface myTypeface = ResourcesCompat.getFont(getActivity(), R.font.rubik_regular);
        binding.tagContainer.setTagTypeface(myTypeface);
        binding.tagContainer.setTags(tags);
        binding.edExchange.setOnEditorActionListener(this::onTagInputAction);

        //tag click listeners
        binding.tagContainer.setOnTagClickListener(new com.dalvetro.utils.TagView.TagView.OnTagClickListener() {
            @Override
            public void onSelectedTagDrag(int id, String text) {

            }

            @Override
            public void onTagCrossClick(int id) {
                // Removes the same index from the container and from tags, keeping the two
                // aligned; tags.remove takes the int as an index.
                binding.tagContainer.removeTag(id);
                tags.remove(id);
            }

            @Override
            public void onTagClick(int id, String text) {

            }

            @Override
            public void onTagLongClick(int id, String text) {

            }
        });
    }

}
