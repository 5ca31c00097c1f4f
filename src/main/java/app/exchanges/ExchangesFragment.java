/*
 * Fetches an exchange list from the server for the user name in the fragment arguments and shows
 * it in a RecyclerView inside a NestedScrollView: 200 items first, the rest on demand.
 * readArguments runs from onCreateView after the binding exists; it prepares empty lists, reads
 * the name and starts loadExchanges if the fragment is visible. Otherwise, setUserVisibleHint
 * starts the load later. onResponse parses the reply with Gson and calls setupRecyclerView.
 * Scrolling to the exact bottom runs LoadMoreTask, which appends every remaining item and
 * refreshes the adapter.
 */
package app.exchanges;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalvetro.application.MyApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.adapter.ExchangeAdapter;
import app.binding.ExchangeFragmentBinding;
import constants.ApiConstants;
import app.model.Exchange;
import app.network.ApiCallback;
import app.network.ApiRequest;
import app.network.RequestCodes;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangesFragment extends Fragment implements ApiCallback {

    private ExchangeFragmentBinding binding;
    /**
     * Full list from the last successful response. It stays empty until then, which loadExchanges
     * treats as not yet loaded.
     */
    private List<Exchange> exchanges;
    /**
     * Subset handed to the adapter. It grows in place, so the adapter keeps the same list object.
     */
    private List<Exchange> displayedExchanges;
    private String userName;
    private ExchangeAdapter adapter;
    /**
     * Kept in a field so the same listener instance can be removed and re-added without creating
     * duplicates.
     */
    private final ViewTreeObserver.OnScrollChangedListener scrollListener = this::loadMoreIfAtBottom;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ExchangeFragmentBinding.inflate(getLayoutInflater(), container, false);

        // This must run after binding is assigned, because readArguments may call loadExchanges,
        // which touches binding.progessBar.
        readArguments();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // These checks stop a request while the fragment is hidden, not resumed, or not attached
        // to an activity.
        if (isVisibleToUser && isResumed() && getActivity() != null && isAdded() && !isDetached()) {
            loadExchanges();
        }
    }

    private void loadExchanges() {
        // Skips the request once data is present. An empty reply leaves the list empty, so
        // becoming visible again requests once more.
        if (exchanges.size() == 0) {
            binding.progessBar.setVisibility(View.VISIBLE);
            // This fragment is the callback and CODE_44 is the request code, the only code
            // onResponse acts on.
            new ApiRequest(getActivity(),
                    ApiConstants.TOKEN,
                    "https://www.social.example/api/v1/Users/financial-coin/details/" + userName, null,
                    null, ExchangesFragment.this, RequestCodes.CODE_44,
                    false, null);
        }
    }

    private void readArguments() {
        exchanges = new ArrayList<>();
        displayedExchanges = new ArrayList<>();

        Bundle args = getArguments();
        if (args != null) {
            userName = args.getString("user_name");

            if (getUserVisibleHint()) {
                loadExchanges();
            }
        }

    }

    private void loadMoreIfAtBottom() {
        ViewGroup view = binding.nsvList;

        // diff is the distance from the visible bottom to the content bottom. For example, content
        // bottom 2400, height 800 and scrollY 1600 give 0, so more items load; scrollY 1590 gives
        // 10 and nothing happens.
        View contentView = view.getChildAt(view.getChildCount() - 1);
        int diff = contentView.getBottom() - (view.getHeight() + view.getScrollY());

        if (diff == 0) {
            if (displayedExchanges.size() != exchanges.size()) {
                new LoadMoreTask().execute();
            }
        }
    }

    private void setupRecyclerView() {
        displayedExchanges = new ArrayList<>();
        // With 350 exchanges, the first 200 are shown; reaching the bottom appends the other 150
        // in one step.
        if (exchanges.size() > 200) {
            for (int i = 0; i < 200; i++) {
                displayedExchanges.add(exchanges.get(i));
            }
        } else {
            displayedExchanges.addAll(exchanges);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        binding.rvExchangeList.setLayoutManager(linearLayoutManager);

        adapter = new ExchangeAdapter(getActivity(), displayedExchanges);
        binding.rvExchangeList.setAdapter(adapter);
        binding.rvExchangeList.setNestedScrollingEnabled(false);
        binding.rvExchangeList.setHasFixedSize(true);

        // Removed first so that a second response, which calls this method again, leaves exactly
        // one listener registered.
        binding.nsvList.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        binding.nsvList.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    private class LoadMoreTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            MyApplication.showLoadingDialog(getActivity());
        }

        @Override
        protected String doInBackground(String... strings) {
            if (displayedExchanges.size() != exchanges.size()) {
                ArrayList<Exchange> temp = new ArrayList<>();
                // Copies from the first undisplayed index to the end, so one run shows the whole
                // list.
                for (int i = displayedExchanges.size(); i < exchanges.size(); i++) {
                    temp.add(exchanges.get(i));
                }

                displayedExchanges.addAll(temp);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            MyApplication.dismissLoadingDialog();

            // The loading dialog is dismissed before this check, so it closes even when the
            // fragment has left its activity.
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (adapter != null) {
                        adapter.updateList(displayedExchanges);
                    }
                }
            });
        }
    }

    @Override
    public void onResponse(String str, int responseCode) {
        // Hidden on every response, before parsing, so it goes away even if the body cannot be
        // parsed.
        binding.progessBar.setVisibility(View.GONE);
        try {
            JSONObject jResponse = new JSONObject(str);
            // Expects an object under value with a code string and, on success, data.exchanges as
            // an array. A missing key throws JSONException, which is printed, and the previous
            // list is kept.
            JSONObject jObj = jResponse.getJSONObject("value");

            if (jObj.getString("code").equalsIgnoreCase("success")) {
                if (responseCode == RequestCodes.CODE_44) {
                    try {
                        Type listType = new TypeToken<List<Exchange>>() {
                        }.getType();
                        exchanges = new Gson().fromJson(jObj.getJSONObject("data")
                                .getJSONArray("exchanges").toString(), listType);

                        setupRecyclerView();
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onError2(String exception, int responseCode) {

    }
}
