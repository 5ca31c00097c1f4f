/*
 * Shows one user's token sale record and lets the signed-in owner edit parts of it. onCreateView
 * inflates the binding and calls setupListeners, which wires the clicks, shows the edit buttons
 * only to the matching user and starts the first load. onResponse parses the reply with Gson into
 * the details field and calls bindDetails, which fills the token, distribution chart, pre-sale,
 * main-sale and investment fields and picks a countdown. Each edit dialog's confirm calls
 * loadDetails again, so the screen is rebuilt from a fresh server reply rather than from local
 * edits. The click handlers read the details field, which the latest successful response sets.
 */
package app.ico.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dalvetro.R;
import com.dalvetro.application.MyApplication;
import com.dalvetro.dashBoard.IcoProfile.activity.IcoProfileActivity;
import com.google.gson.Gson;

import app.binding.IcoDetailBinding;
import app.chart.CircleItem;
import app.chart.CircleItemListener;
import app.chart.CircleType;
import constants.ApiConstants;
import app.renlanex.Renlanex;
import app.dialog.InvestmentDetailsDialog;
import app.dialog.SaleDatesDialog;
import app.dialog.TokenInfoDialog;
import listener.ConfirmListener;
import app.network.ApiCallback;
import app.network.ApiRequest;
import app.network.RequestCodes;
import utils.PrefsHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IcoDetailFragment extends Fragment implements CircleItemListener, ApiCallback {

    /**
     * Chart slices, replaced with a new list each time setupAllocationChart runs, so slices from
     * an earlier response are not kept.
     */
    private List<CircleItem> allocations;

    private String userName;
    /**
     * Created in onCreateView before setupListeners runs; every other method reaches the views
     * through it.
     */
    private IcoDetailBinding binding;
    /**
     * Null until the first successful CODE_6 response, then replaced on every reload; the dialogs
     * and link handlers read whatever it holds at click time.
     */
    private Renlanex details;

    /**
     * GETs the record for the user name from the arguments; the reply comes back through
     * onResponse tagged with CODE_6, which is the only code onResponse handles.
     */
    private void loadDetails() {
        new ApiRequest(getActivity(),
                ApiConstants.METHOD_GET,
                "https://www.app.example/api/v1/Users/financial-ico/details/" + userName,
                null, null, this, RequestCodes.CODE_6, false, null);
    }

    /**
     * Needs binding to be inflated already, because it both sets listeners and toggles views right
     * away.
     */
    private void setupListeners() {
        binding.websiteLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String url = details.investment.whitelist;
                    Intent i;
                    Uri uri = Uri.parse(details.investment.whitelist);
                    if (!url.startsWith("http://") && !url.startsWith("https://"))
                        uri = Uri.parse("http://" + url);

                    i = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        // Same scheme handling as the whitelist link, applied to the kyc value.
        binding.alternateWebsiteLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String url = details.investment.kyc;
                    Intent i;
                    Uri uri = Uri.parse(details.investment.kyc);
                    if (!url.startsWith("http://") && !url.startsWith("https://"))
                        uri = Uri.parse("http://" + url);

                    i = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        // Opens the sale date editor on the current details with the "MainSale" key; confirming
        // refetches the whole record instead of patching the view.
        binding.editMainSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SaleDatesDialog dialog = new SaleDatesDialog(getActivity(), details, "MainSale", new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        loadDetails();
                    }
                });
                dialog.show();
            }
        });

        // Same editor, keyed "PreSale".
        binding.editPreSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SaleDatesDialog dialog = new SaleDatesDialog(getActivity(), details, "PreSale", new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        loadDetails();
                    }
                });
                dialog.show();
            }
        });

        // Confirming the investment editor refetches the record, and bindDetails then redraws
        // every section.
        binding.editInvestment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InvestmentDetailsDialog dialog = new InvestmentDetailsDialog(getActivity(), details, new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        loadDetails();
                    }
                });
                dialog.show();
            }
        });

        binding.editToken.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TokenInfoDialog dialog = new TokenInfoDialog(getActivity(), details, new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        loadDetails();
                    }
                });
                dialog.show();
            }
        });

        // Each header toggles its content. Collapsed shows the arrow rotated to 270 degrees, and
        // expanded shows it at 0.
        binding.firstSectionHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.firstSectionContent.getVisibility() == View.VISIBLE) {

                    binding.firstSectionContent.setVisibility(View.GONE);

                    binding.firstSectionArrow.setRotation(270);
                } else {
                    binding.firstSectionContent.setVisibility(View.VISIBLE);
                    binding.firstSectionArrow.setRotation(0);
                    // After expanding, this asks the link's parent to focus the link, so a
                    // scrolling ancestor can bring the newly shown section into view.
                    binding.alternateWebsiteLink.getParent().requestChildFocus(binding.alternateWebsiteLink,binding.alternateWebsiteLink);
                }
            }
        });

        binding.secondSectionHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.secondSectionContent.getVisibility() == View.VISIBLE) {

                    binding.secondSectionContent.setVisibility(View.GONE);

                    binding.secondSectionArrow.setRotation(270);
                } else {
                    binding.secondSectionContent.setVisibility(View.VISIBLE);
                    binding.secondSectionArrow.setRotation(0);
                    // Here the request targets the content block itself, not a link inside it.
                    binding.secondSectionContent.getParent().requestChildFocus(binding.secondSectionContent,binding.secondSectionContent);
                }
            }
        });
        binding.thirdSectionHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.thirdSectionContent.getVisibility() == View.VISIBLE) {

                    binding.thirdSectionContent.setVisibility(View.GONE);

                    binding.thirdSectionArrow.setRotation(270);
                } else {
                    // The third section expands without any focus request, so the view does not
                    // scroll to it.
                    binding.thirdSectionContent.setVisibility(View.VISIBLE);
                    binding.thirdSectionArrow.setRotation(0);
                }
            }
        });
        // The user name is read and the first request sent only when arguments exist; without them
        // the screen stays unfilled. The comparison with the stored "user_name" ignores case, so
        // "Alice" matches "alice" and all four edit buttons show.
        Bundle bundle = getArguments();
        if (bundle != null) {
            userName = bundle.getString("user_name");
            if (userName.equalsIgnoreCase(PrefsHelper.getString(getActivity(), "user_name"))) {
                binding.editToken.setVisibility(View.VISIBLE);
                binding.editMainSale.setVisibility(View.VISIBLE);
                binding.editPreSale.setVisibility(View.VISIBLE);
                binding.editInvestment.setVisibility(View.VISIBLE);
            } else {
                binding.editToken.setVisibility(View.GONE);
                binding.editMainSale.setVisibility(View.GONE);
                binding.editPreSale.setVisibility(View.GONE);
                binding.editInvestment.setVisibility(View.GONE);
            }
            loadDetails();
        }
    }

    /**
     * Errors are ignored, so a failed load or reload leaves the last bound values on screen.
     */
    @Override
    public void onError2(String error, int requestCode) {

    }

    @Override
    public void onCircleItemSelected(CircleItem item) {

    }

    /**
     * Writes every field from details in a fixed order, then hands details to the host activity.
     * The cast requires the host to be IcoProfileActivity, or a ClassCastException is thrown.
     */
    private void bindDetails() {
        binding.acronym.setText(details.token.acronym);
        binding.platform.setText(details.token.platform);
        String uToken, rToken;
        if (details.token.utilityToken)
            uToken = getString(R.string.yes);
        else
            uToken = getString(R.string.no);
        if (details.token.securityToken)
            rToken = getString(R.string.yes);
        else
            rToken = getString(R.string.no);
        binding.utilityToken.setText(uToken);
        binding.securityToken.setText(rToken);
        binding.forSaleShare.setText(getString(R.string.int_text_set, details.token.distribution.forSale));
        binding.teamAdvisorShare.setText(getString(R.string.int_text_set, details.token.distribution.teamAndAdvisors));
        binding.otherShare.setText(getString(R.string.int_text_set, details.token.distribution.other));
        binding.tokenShare.setText(getString(R.string.int_text_set, details.token.distribution.bounty));
        // Total supply is the sum of the four shares; 60 + 20 + 15 + 5 gives 100. Int addition, so
        // the sum wraps if the shares overflow.
        int sum = details.token.distribution.forSale + details.token.distribution.teamAndAdvisors + details.token.distribution.other + details.token.distribution.bounty;
        binding.totalSupply.setText(getString(R.string.invest_total_supply, sum));
        // Rebuilds the pie from the same four shares that were just written.
        setupAllocationChart();
        // BINDING DATES
        binding.preSaleStart.setText(MyApplication.formatTimestamp(MyApplication.parseUtcTime(details.preSale.start, MyApplication.getDatePattern(details.preSale.start)), "MM/dd/yyyy  hh:mm a"));
        // Each date string is parsed with a pattern detected from that same string, then shown as
        // "MM/dd/yyyy  hh:mm a": two spaces and a 12-hour clock.
        binding.preSaleEnd.setText(MyApplication.formatTimestamp(MyApplication.parseUtcTime(details.preSale.end, MyApplication.getDatePattern(details.preSale.end)), "MM/dd/yyyy  hh:mm a"));
        binding.preSalePrice.setText(getString(R.string.usd_rate, details.preSale.price));
        binding.preSaleMinInvestment.setText(getString(R.string.usd_rate, details.preSale.investmentMin));
        binding.preSaleMaxInvestment.setText(getString(R.string.usd_rate, details.preSale.investmentMax));
        binding.preSaleCurrency.setText(details.preSale.bonuses);
        binding.mainSaleStart.setText(MyApplication.formatTimestamp(MyApplication.parseUtcTime(details.mainSale.start, MyApplication.getDatePattern(details.mainSale.start)), "MM/dd/yyyy  hh:mm a"));
        binding.mainSaleEnd.setText(MyApplication.formatTimestamp(MyApplication.parseUtcTime(details.mainSale.end, MyApplication.getDatePattern(details.mainSale.end)), "MM/dd/yyyy  hh:mm a"));
        binding.mainSalePrice.setText(getString(R.string.usd_rate, details.mainSale.price));
        binding.mainSaleMinInvestment.setText(getString(R.string.usd_rate, details.mainSale.investmentMin));
        binding.mainSaleMaxInvestment.setText(getString(R.string.usd_rate, details.mainSale.investmentMax));
        binding.mainSaleCurrency.setText(details.mainSale.bonuses);
        binding.raised.setText(getString(R.string.usd_rate, details.investment.raised));
        // Caps are strings shown as received, and they are parsed as numbers only inside the try
        // block below.
        binding.softCap.setText(details.investment.softCap);
        binding.hardCap.setText(details.investment.hardCap);
        binding.investmentStage.setText(details.investment.restrictedCountries);
        binding.investmentCurrency.setText(details.investment.accepting);
        // An empty or null investment.whitelist hides the link, so its click handler only fires
        // when a URL is present.
        if (!TextUtils.isEmpty(details.investment.whitelist)) {
            binding.websiteLink.setVisibility(View.VISIBLE);
            binding.websiteLink.setText(getString(R.string.visit_website));
            binding.websiteLink.setPaintFlags(binding.websiteLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else
            binding.websiteLink.setVisibility(View.GONE);

        // Same show-or-hide rule as the whitelist link, applied to kyc.
        if (!TextUtils.isEmpty(details.investment.kyc)) {
            binding.alternateWebsiteLink.setVisibility(View.VISIBLE);
            binding.alternateWebsiteLink.setText(getString(R.string.visit_website));
            binding.alternateWebsiteLink.setPaintFlags(binding.alternateWebsiteLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        } else
            binding.alternateWebsiteLink.setVisibility(View.GONE);

        // Shows how long ago the record was updated, relative to now, using the same
        // pattern-detection parse as the sale dates.
        binding.updated.setText("Updated " + MyApplication.getTimeAgo(MyApplication.parseUtcTime(details.investment.updated, MyApplication.getDatePattern(details.investment.updated)), getActivity()));
        // These label texts are set before the try, so they stay even if number parsing fails
        // below.
        binding.softCapLabelRight.setText("Soft cap\n" + details.investment.softCap);
        binding.softCapLabelLeft.setText("Soft cap\n" + details.investment.softCap);
        binding.hardCapLabel.setText("Hard Cap\n" + details.investment.hardCap);
        // A non-numeric raised, hardCap or softCap string throws, and the catch then skips the
        // percent, the progress bar and the label placement together.
        try {
            double raised = Double.parseDouble(details.investment.raised);
            double hardcap = Double.parseDouble(details.investment.hardCap);
            double soft = Double.parseDouble(details.investment.softCap);
            // Percent is truncated, not rounded: raised 456 of hard cap 1000 gives 45.6, shown as
            // "45%".
            binding.raisedPercent.setText((int) (((raised) / hardcap) * 100) + "%");
            // The progress bar takes int values, so fractional amounts are dropped and totals
            // above Integer.MAX_VALUE do not fit.
            binding.raisedProgress.setMax((int) hardcap);
            binding.raisedProgress.setProgress((int) raised);
            Point size = new Point();
            getActivity().getWindowManager().getDefaultDisplay().getSize(size);
            int screenWidth = size.x;
            // getWidth returns 0 until the bar has been laid out, so a bind before layout places
            // the label from a width of -2.
            int seekBarWidth = binding.raisedProgress.getWidth() - 2;
            // Soft is cast to long, then the math is long integer. Soft 250, bar width 500 and
            // max 1000 give 250 * 500 / 1000 = 125 px from the bar's left edge. A max of zero
            // throws here and is caught below.
            int cap = (int) ((long) soft * (seekBarWidth) / (binding.raisedProgress.getMax()));
            // Centers the label on the cap point: cap 125 px with an 80 px label gives 85.
            int capPos = cap - (binding.softCapLabelLeft.getWidth() / 2);


            // A label that would run past the right edge of the screen is pinned 16 px short of
            // it. Otherwise it shifts 16 px right, so 85 becomes 101.
            if (capPos + binding.softCapLabelLeft.getWidth() > screenWidth) {
                capPos = screenWidth - (binding.softCapLabelLeft.getWidth()) - 16;
            } else {
                capPos = capPos + 16;
            }

            // A still negative position, such as a label wider than the screen, falls back to 16
            // px.
            if (capPos < 0) {
                capPos = 16;
            }

            // Both labels get the same x, and the check below leaves only one of them visible.
            binding.softCapLabelLeft.setX(capPos);
            binding.softCapLabelRight.setX(capPos >= 0 ? capPos : 16);
            binding.softCapLabelLeft.setVisibility(View.VISIBLE);
            binding.softCapLabelRight.setVisibility(View.VISIBLE);

            // A soft cap below 70% of the hard cap shows the left label, and otherwise the right
            // one: 500 of 1000 is 50%, so left.
            if (((soft) / hardcap) * 100 < 70) {
                // left
                binding.softCapLabelLeft.setVisibility(View.VISIBLE);
                binding.softCapLabelRight.setVisibility(View.GONE);
            } else {
                // right
                binding.softCapLabelLeft.setVisibility(View.GONE);
                binding.softCapLabelRight.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The sale times are parsed again as epoch millis to pick the countdown stage.
        long preSaleStartTime = MyApplication.parseUtcTime(details.preSale.start, MyApplication.getDatePattern(details.preSale.start));
        long preSaleEndTime = MyApplication.parseUtcTime(details.preSale.end, MyApplication.getDatePattern(details.preSale.end));
        long mainSaleStartTime = MyApplication.parseUtcTime(details.mainSale.start, MyApplication.getDatePattern(details.mainSale.start));
        long mainSaleEndTime = MyApplication.parseUtcTime(details.mainSale.end, MyApplication.getDatePattern(details.mainSale.end));

        // The first boundary still in the future picks the label, tested as pre-sale start,
        // pre-sale end, main-sale start, main-sale end. Example: pre-sale over and main sale
        // starting tomorrow shows "main sale starts in".
        if (preSaleStartTime > Calendar.getInstance().getTimeInMillis()) {
            binding.countdownLabel.setText(getString(R.string.pre_sale_starts_in));
            binding.countdown.setText(MyApplication.formatDuration(preSaleStartTime, Calendar.getInstance().getTimeInMillis()));
        } else if (preSaleEndTime > Calendar.getInstance().getTimeInMillis()) {
            binding.countdownLabel.setText(getString(R.string.pre_sale_ends_in));
            binding.countdown.setText(MyApplication.formatDuration(preSaleEndTime, Calendar.getInstance().getTimeInMillis()));
        } else if (mainSaleStartTime > Calendar.getInstance().getTimeInMillis()) {
            binding.countdownLabel.setText(getString(R.string.main_sale_starts_in));
            binding.countdown.setText(MyApplication.formatDuration(mainSaleStartTime, Calendar.getInstance().getTimeInMillis()));
        } else if (mainSaleEndTime > Calendar.getInstance().getTimeInMillis()) {
            binding.countdownLabel.setText(getString(R.string.main_sale_end_in));
            binding.countdown.setText(MyApplication.formatDuration(mainSaleEndTime, Calendar.getInstance().getTimeInMillis()));
        } else {
            // When all four times have passed, the sale reads as ended and the countdown text is
            // cleared.
            binding.countdownLabel.setText(getString(R.string.main_sale_ends));
            binding.countdown.setText("");
        }

        ((IcoProfileActivity) getActivity()).updateSaleCountdown(details);
    }

    /**
     * Configures the chart with slice text off and a full circle, then adds four slices in fixed
     * order: team and advisors, bounty, other, for sale. Item 0 is selected before the items are
     * set.
     */
    private void setupAllocationChart() {
        allocations = new ArrayList<>();
        binding.allocationChart.setTextEnabled(false);
        binding.allocationChart.setTextColor(Color.WHITE);
        binding.allocationChart.setTextSize(40);
        binding.allocationChart.setCircleType(CircleType.FULL_CIRCLE);
        binding.allocationChart.setselectedItem(0);
        allocations.clear();
        // These share texts repeat what bindDetails has just written, with the same values.
        binding.forSaleShare.setText(getString(R.string.int_text_set, details.token.distribution.forSale));
        binding.teamAdvisorShare.setText(getString(R.string.int_text_set, details.token.distribution.teamAndAdvisors));
        binding.otherShare.setText(getString(R.string.int_text_set, details.token.distribution.other));
        binding.tokenShare.setText(getString(R.string.int_text_set, details.token.distribution.bounty));


// Add a items to pie
        CircleItem item = new CircleItem(getString(R.string.team_advisior), details.token.distribution.teamAndAdvisors, ContextCompat.getColor(getActivity(), R.color.red));

        allocations.add(item);


        item = new CircleItem(getString(R.string.token), details.token.distribution.bounty, ContextCompat.getColor(getActivity(), R.color.blue_grph));

        allocations.add(item);

        item = new CircleItem(getString(R.string.other), details.token.distribution.other, ContextCompat.getColor(getActivity(), R.color.yello));

        allocations.add(item);
        item = new CircleItem(getString(R.string.for_sale), details.token.distribution.forSale, ContextCompat.getColor(getActivity(), R.color.colorPrimary));


        allocations.add(item);

        // Items are set before the listener. The fragment becomes the listener, but its
        // onCircleItemSelected does nothing.
        binding.allocationChart.setItems(allocations);
        binding.allocationChart.setCircleItemListener(this);

    }

    /**
     * Inflates without attaching to the container, then runs setupListeners, which may already
     * send the first request.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = IcoDetailBinding.inflate(getLayoutInflater(), container, false);

        setupListeners();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Replies are dropped once the fragment has no activity. The reply must hold value.code and
     * value.data. A code other than "success", compared ignoring case, is ignored, and a missing
     * key throws a JSONException that is only printed.
     */
    @Override
    public void onResponse(String response, int requestCode) {
        if (getActivity() != null) {

            try {
                JSONObject jsonObject = (new JSONObject(response)).getJSONObject("value");
                if (jsonObject.getString("code").equalsIgnoreCase("success")) {
                    if (requestCode == RequestCodes.CODE_6) {
                        details = new Gson().fromJson(jsonObject.getJSONObject("data").toString(), Renlanex.class);
                        bindDetails();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
