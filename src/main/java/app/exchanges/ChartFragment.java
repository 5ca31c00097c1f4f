/*
 * Loads and draws a coin's price history once two things have happened: the fragment has its view
 * and it has the acronym. Whichever of onCreateView and setAcronym happens second starts the
 * request. The reply's data array is turned into floats for the chart, and the progress bar is
 * hidden after every reply or error.
 */
package app.exchanges;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.binding.ChartFragmentBinding;
import app.network.ApiCallback;
import app.network.ApiRequest;
import app.network.RequestCodes;
import constants.ApiConstants;

/**
 * "Chart" tab of a coin's financial details: the coin's price history (data = prices, oldest
 * first) drawn as a line once CoinDetailFragment hands over the coin's acronym.
 */
public class ChartFragment extends Fragment implements ApiCallback {

    private ChartFragmentBinding binding;
    private String acronym;

    public void setAcronym(String acronym) {
        this.acronym = acronym;
        // Before the view exists, the acronym is only stored, and onCreateView starts the load
        // later.
        if (binding != null) loadChart();
    }

    private void loadChart() {
        binding.progessBar.setVisibility(View.VISIBLE);
        new ApiRequest(getActivity(), ApiConstants.METHOD_GET, "https://www.app.example/api/v1/Users/financial-coin/chart/" + acronym, null, null, this, RequestCodes.CODE_45, false, null);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ChartFragmentBinding.inflate(inflater, container, false);
        // The bar stays hidden until a load actually starts, which covers the case where no
        // acronym has arrived yet.
        binding.progessBar.setVisibility(View.GONE);
        if (acronym != null) loadChart();
        return binding.getRoot();
    }

    @Override
    public void onResponse(String object, int requestCode) {
        if (binding == null) return;
        binding.progessBar.setVisibility(View.GONE);
        try {
            JSONArray data = new JSONObject(object).getJSONObject("value").getJSONArray("data");
            List<Float> prices = new ArrayList<>();
            // Every element must be a number. Any element or envelope that fails to parse is
            // caught below, and the chart keeps its previous data.
            for (int i = 0; i < data.length(); i++) prices.add((float) data.getDouble(i));
            binding.chart1.setData(prices);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError2(String object, int requestCode) {
        if (binding != null) binding.progessBar.setVisibility(View.GONE);
    }
}
