/*
 * Loads the user's drafts into a DraftAdapter and sends row taps and options-menu choices either
 * to the editor or to a delete request. GET and DELETE replies both reach onResponse, which tells
 * them apart by request code; a successful delete triggers a fresh GET. selectedPosition carries
 * the row from onDraftClick to onMenuAction, so a row tap must come first.
 */
package app.article2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalvetro.R;
import com.dalvetro.dashBoard.Articles.activity.ArticlesActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.article.DraftAdapter;
import app.binding.AllAccountsFragmentBinding;
import app.dialog.BottomSheetOptionsDialog;
import app.dialog.DetailsDialog;
import app.model.ArticleDraft;
import app.network.ApiCallback;
import app.network.ApiRequest;
import app.network.RequestCodes;
import constants.ApiConstants;

/**
 * "My Drafts" tab of ArticlesActivity: the user's unpublished drafts. A tap (or Edit in a row's
 * menu) reopens the draft in the editor tab; Delete removes it after a confirmation.
 */
public class DraftArticlesFragment extends Fragment implements ApiCallback {

    private AllAccountsFragmentBinding binding;
    private List<ArticleDraft> drafts = new ArrayList<>();
    /**
     * onMenuAction indexes drafts with this value, not with its own position argument.
     */
    private int selectedPosition = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = AllAccountsFragmentBinding.inflate(getLayoutInflater(), container, false);
        binding.layoutRecycler.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.swipeContainer.setOnRefreshListener(this::refreshDrafts);
        refreshDrafts();
        return binding.getRoot();
    }

    /**
     * Does nothing until onCreateView sets binding, since onResponse writes to its views.
     */
    public void refreshDrafts() {
        if (binding != null)
            new ApiRequest(getActivity(), ApiConstants.GET, "https://www.api-host.example/api/v1/Articles/draft", null, null, this, RequestCodes.GET_DRAFTS, false, null);
    }

    private void onDraftClick(int position, int action) {
        selectedPosition = position;
        if (action == ApiConstants.ACTION_ITEM)
            ((ArticlesActivity) requireActivity()).showArticle(drafts.get(position));
        else if (action == ApiConstants.ACTION_MENU)
            new BottomSheetOptionsDialog(requireActivity(), this::onMenuAction).show();
    }

    /**
     * The delete request is built inside the callback handed to DetailsDialog. Showing the dialog
     * therefore sends nothing, and the draft id is read only when that callback runs.
     */
    private void onMenuAction(int position, int action) {
        if (action == ApiConstants.ACTION_EDIT)
            ((ArticlesActivity) requireActivity()).showArticle(drafts.get(selectedPosition));
        else if (action == ApiConstants.ACTION_DELETE)
            new DetailsDialog(requireActivity(), getString(R.string.delete_draft), getString(R.string.delete_draft_text),
                    getString(R.string.delete), getString(R.string.cancel), () -> new ApiRequest(getActivity(), ApiConstants.DELETE,
                    "https://www.api-host.example/api/v1/Articles/draft/" + drafts.get(selectedPosition).articleId, null, null,
                    this, RequestCodes.DELETE_DRAFT, true, null)).show();
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // Stopped first so the spinner ends even when the reply is not a success or fails to
        // parse.
        binding.swipeContainer.setRefreshing(false);
        try {
            // Expects {"value":{"code":"success","data":[...]}}. Any other code, compared ignoring
            // case, leaves the screen as it was.
            JSONObject value = new JSONObject(response).getJSONObject("value");
            if (!value.getString("code").equalsIgnoreCase("success"))
                return;
            if (requestCode == RequestCodes.GET_DRAFTS) {
                // Builds a new list and a new adapter each time, so later click positions index
                // the fresh list.
                drafts = new Gson().fromJson(value.getJSONArray("data").toString(), new TypeToken<List<ArticleDraft>>() {
                }.getType());
                binding.layoutRecycler.recyclerView.setAdapter(new DraftAdapter(getActivity(), drafts, this::onDraftClick));
                binding.tvNoDataFound.setVisibility(drafts.isEmpty() ? View.VISIBLE : View.GONE);
            } else if (requestCode == RequestCodes.DELETE_DRAFT) {
                // After a delete, the whole list is fetched again instead of the row being removed
                // locally.
                refreshDrafts();
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged, and the previous list stays.
            e.printStackTrace();
        }
    }

    @Override
    public void onError2(String response, int requestCode) {
        // Errors only end the spinner; the last loaded list stays on screen.
        binding.swipeContainer.setRefreshing(false);
    }
}
