/*
 * Maps each view of fragment_ico_detail, whose root is a NestedScrollView, to a typed field. The
 * fields cover text views, the edit labels, a CircleChartView, a ProgressBar, and header, content
 * and arrow views for three numbered sections. The single inflate overload creates the tree and
 * calls bind, which resolves the IDs in alphabetical order and stops at the first absent one. Only
 * after all are found does bind cast the root and run the constructor. The binding only stores
 * references; setting text, chart data or visibility is left to callers.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvetro.R;
import app.chart.CircleChartView;

/**
 * Holds the views of fragment_ico_detail, the ICO financial tab: three collapsible sections (investment, sale dates, token) with their edit buttons.
 */
public final class IcoDetailBinding implements ViewBinding {
  /**
   * getRoot returns this NestedScrollView. As long as the binding is referenced, the whole
   * inflated tree stays reachable through it.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView acronym;

  /**
   * A custom view from app.chart; the binding only stores it and sets no chart data.
   */
  @NonNull
  public final CircleChartView allocationChart;

  /**
   * websiteLink and alternateWebsiteLink are separate required TextViews; the binding neither
   * makes them clickable nor fills in text.
   */
  @NonNull
  public final TextView alternateWebsiteLink;

  /**
   * countdown and countdownLabel are both plain TextViews, so any changing text must be written
   * into them by callers.
   */
  @NonNull
  public final TextView countdown;

  @NonNull
  public final TextView countdownLabel;

  /**
   * editInvestment, editMainSale, editPreSale and editToken are plain TextViews here; any click
   * handling is attached by callers, not by the binding.
   */
  @NonNull
  public final TextView editInvestment;

  @NonNull
  public final TextView editMainSale;

  @NonNull
  public final TextView editPreSale;

  @NonNull
  public final TextView editToken;

  /**
   * Each numbered section contributes an ImageView arrow plus a LinearLayout content and header.
   * These are looked up independently from the root, so their nesting in the layout does not
   * matter to bind.
   */
  @NonNull
  public final ImageView firstSectionArrow;

  /**
   * Typed as LinearLayout, so callers can change its visibility or children; the binding does
   * neither.
   */
  @NonNull
  public final LinearLayout firstSectionContent;

  @NonNull
  public final LinearLayout firstSectionHeader;

  /**
   * forSaleShare, otherShare, teamAdvisorShare and tokenShare are plain TextViews. The binding
   * converts no numbers, so callers set their text directly.
   */
  @NonNull
  public final TextView forSaleShare;

  @NonNull
  public final TextView hardCap;

  @NonNull
  public final TextView hardCapLabel;

  @NonNull
  public final TextView investmentCurrency;

  @NonNull
  public final TextView investmentStage;

  /**
   * The mainSale and preSale fields share the same six suffixes (Currency, End, MaxInvestment,
   * MinInvestment, Price, Start), so each phase exposes a matching set of TextViews.
   */
  @NonNull
  public final TextView mainSaleCurrency;

  @NonNull
  public final TextView mainSaleEnd;

  @NonNull
  public final TextView mainSaleMaxInvestment;

  @NonNull
  public final TextView mainSaleMinInvestment;

  @NonNull
  public final TextView mainSalePrice;

  @NonNull
  public final TextView mainSaleStart;

  @NonNull
  public final TextView otherShare;

  @NonNull
  public final TextView platform;

  @NonNull
  public final TextView preSaleCurrency;

  @NonNull
  public final TextView preSaleEnd;

  @NonNull
  public final TextView preSaleMaxInvestment;

  @NonNull
  public final TextView preSaleMinInvestment;

  @NonNull
  public final TextView preSalePrice;

  @NonNull
  public final TextView preSaleStart;

  @NonNull
  public final TextView raised;

  @NonNull
  public final TextView raisedPercent;

  /**
   * The only ProgressBar in this binding. Its range and progress are whatever the layout or
   * callers set, since the binding reads and writes nothing.
   */
  @NonNull
  public final ProgressBar raisedProgress;

  @NonNull
  public final ImageView secondSectionArrow;

  @NonNull
  public final LinearLayout secondSectionContent;

  @NonNull
  public final LinearLayout secondSectionHeader;

  /**
   * securityToken and utilityToken are TextViews here, unlike the CheckBoxes with similar IDs in
   * the token dialog binding.
   */
  @NonNull
  public final TextView securityToken;

  @NonNull
  public final TextView softCap;

  /**
   * softCapLabelLeft and softCapLabelRight are separate required views. Removing either from the
   * layout breaks bind even if callers never use it.
   */
  @NonNull
  public final TextView softCapLabelLeft;

  @NonNull
  public final TextView softCapLabelRight;

  @NonNull
  public final TextView teamAdvisorShare;

  @NonNull
  public final ImageView thirdSectionArrow;

  @NonNull
  public final LinearLayout thirdSectionContent;

  @NonNull
  public final LinearLayout thirdSectionHeader;

  @NonNull
  public final TextView tokenShare;

  @NonNull
  public final TextView totalSupply;

  /**
   * updated is a required TextView like the rest; the binding never writes a value into it.
   */
  @NonNull
  public final TextView updated;

  @NonNull
  public final TextView utilityToken;

  @NonNull
  public final TextView websiteLink;

  /**
   * Every view arrives positionally in alphabetical order. Swapping two neighbours of the same
   * type here would compile yet attach the wrong view to a field, so this list, the field
   * assignments and bind's call must stay in the same order.
   */
  private IcoDetailBinding(@NonNull NestedScrollView rootView, @NonNull TextView acronym, @NonNull CircleChartView allocationChart, @NonNull TextView alternateWebsiteLink, @NonNull TextView countdown, @NonNull TextView countdownLabel, @NonNull TextView editInvestment, @NonNull TextView editMainSale, @NonNull TextView editPreSale, @NonNull TextView editToken, @NonNull ImageView firstSectionArrow, @NonNull LinearLayout firstSectionContent, @NonNull LinearLayout firstSectionHeader, @NonNull TextView forSaleShare, @NonNull TextView hardCap, @NonNull TextView hardCapLabel, @NonNull TextView investmentCurrency, @NonNull TextView investmentStage, @NonNull TextView mainSaleCurrency, @NonNull TextView mainSaleEnd, @NonNull TextView mainSaleMaxInvestment, @NonNull TextView mainSaleMinInvestment, @NonNull TextView mainSalePrice, @NonNull TextView mainSaleStart, @NonNull TextView otherShare, @NonNull TextView platform, @NonNull TextView preSaleCurrency, @NonNull TextView preSaleEnd, @NonNull TextView preSaleMaxInvestment, @NonNull TextView preSaleMinInvestment, @NonNull TextView preSalePrice, @NonNull TextView preSaleStart, @NonNull TextView raised, @NonNull TextView raisedPercent, @NonNull ProgressBar raisedProgress, @NonNull ImageView secondSectionArrow, @NonNull LinearLayout secondSectionContent, @NonNull LinearLayout secondSectionHeader, @NonNull TextView securityToken, @NonNull TextView softCap, @NonNull TextView softCapLabelLeft, @NonNull TextView softCapLabelRight, @NonNull TextView teamAdvisorShare, @NonNull ImageView thirdSectionArrow, @NonNull LinearLayout thirdSectionContent, @NonNull LinearLayout thirdSectionHeader, @NonNull TextView tokenShare, @NonNull TextView totalSupply, @NonNull TextView updated, @NonNull TextView utilityToken, @NonNull TextView websiteLink) {
    this.rootView = rootView;
    this.acronym = acronym;
    this.allocationChart = allocationChart;
    this.alternateWebsiteLink = alternateWebsiteLink;
    this.countdown = countdown;
    this.countdownLabel = countdownLabel;
    this.editInvestment = editInvestment;
    this.editMainSale = editMainSale;
    this.editPreSale = editPreSale;
    this.editToken = editToken;
    this.firstSectionArrow = firstSectionArrow;
    this.firstSectionContent = firstSectionContent;
    this.firstSectionHeader = firstSectionHeader;
    this.forSaleShare = forSaleShare;
    this.hardCap = hardCap;
    this.hardCapLabel = hardCapLabel;
    this.investmentCurrency = investmentCurrency;
    this.investmentStage = investmentStage;
    this.mainSaleCurrency = mainSaleCurrency;
    this.mainSaleEnd = mainSaleEnd;
    this.mainSaleMaxInvestment = mainSaleMaxInvestment;
    this.mainSaleMinInvestment = mainSaleMinInvestment;
    this.mainSalePrice = mainSalePrice;
    this.mainSaleStart = mainSaleStart;
    this.otherShare = otherShare;
    this.platform = platform;
    this.preSaleCurrency = preSaleCurrency;
    this.preSaleEnd = preSaleEnd;
    this.preSaleMaxInvestment = preSaleMaxInvestment;
    this.preSaleMinInvestment = preSaleMinInvestment;
    this.preSalePrice = preSalePrice;
    this.preSaleStart = preSaleStart;
    this.raised = raised;
    this.raisedPercent = raisedPercent;
    this.raisedProgress = raisedProgress;
    this.secondSectionArrow = secondSectionArrow;
    this.secondSectionContent = secondSectionContent;
    this.secondSectionHeader = secondSectionHeader;
    this.securityToken = securityToken;
    this.softCap = softCap;
    this.softCapLabelLeft = softCapLabelLeft;
    this.softCapLabelRight = softCapLabelRight;
    this.teamAdvisorShare = teamAdvisorShare;
    this.thirdSectionArrow = thirdSectionArrow;
    this.thirdSectionContent = thirdSectionContent;
    this.thirdSectionHeader = thirdSectionHeader;
    this.tokenShare = tokenShare;
    this.totalSupply = totalSupply;
    this.updated = updated;
    this.utilityToken = utilityToken;
    this.websiteLink = websiteLink;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * This binding has no one-argument inflate, so callers must choose a parent and whether to
   * attach. A null parent only works with attachToParent false, since addView is called on it
   * otherwise.
   */
  @NonNull
  public static IcoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not parent, comes back and is handed to
    // bind. The parent, when given, still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_ico_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each findChildViewById call walks the tree again, so bind does one search per required view.
   * Calling it once and keeping the binding avoids repeating that work.
   */
  @NonNull
  public static IcoDetailBinding bind(@NonNull View rootView) {
    // id tracks the current lookup, so after a break it names the view that was missing. With
    // acronym present and allocationChart absent, the block stops at the second lookup and the
    // error names allocationChart.
    int id;
    missingId: {
      id = R.id.acronym;
      // findChildViewById searches the descendants of rootView and returns the first match in
      // traversal order if an ID appears twice. The assignment then casts the result to the
      // declared type.
      TextView acronym = ViewBindings.findChildViewById(rootView, id);
      if (acronym == null) {
        break missingId;
      }

      id = R.id.allocationChart;
      // For a view that is present but not a CircleChartView, the cast here throws
      // ClassCastException before the null check is reached.
      CircleChartView allocationChart = ViewBindings.findChildViewById(rootView, id);
      if (allocationChart == null) {
        break missingId;
      }

      id = R.id.alternateWebsiteLink;
      TextView alternateWebsiteLink = ViewBindings.findChildViewById(rootView, id);
      if (alternateWebsiteLink == null) {
        break missingId;
      }

      id = R.id.countdown;
      TextView countdown = ViewBindings.findChildViewById(rootView, id);
      if (countdown == null) {
        break missingId;
      }

      id = R.id.countdownLabel;
      TextView countdownLabel = ViewBindings.findChildViewById(rootView, id);
      if (countdownLabel == null) {
        break missingId;
      }

      id = R.id.editInvestment;
      TextView editInvestment = ViewBindings.findChildViewById(rootView, id);
      if (editInvestment == null) {
        break missingId;
      }

      id = R.id.editMainSale;
      TextView editMainSale = ViewBindings.findChildViewById(rootView, id);
      if (editMainSale == null) {
        break missingId;
      }

      id = R.id.editPreSale;
      TextView editPreSale = ViewBindings.findChildViewById(rootView, id);
      if (editPreSale == null) {
        break missingId;
      }

      id = R.id.editToken;
      TextView editToken = ViewBindings.findChildViewById(rootView, id);
      if (editToken == null) {
        break missingId;
      }

      // Alphabetical order looks up each section's arrow before its content and header, regardless
      // of where they sit in the layout.
      id = R.id.firstSectionArrow;
      ImageView firstSectionArrow = ViewBindings.findChildViewById(rootView, id);
      if (firstSectionArrow == null) {
        break missingId;
      }

      id = R.id.firstSectionContent;
      LinearLayout firstSectionContent = ViewBindings.findChildViewById(rootView, id);
      if (firstSectionContent == null) {
        break missingId;
      }

      id = R.id.firstSectionHeader;
      LinearLayout firstSectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (firstSectionHeader == null) {
        break missingId;
      }

      id = R.id.forSaleShare;
      TextView forSaleShare = ViewBindings.findChildViewById(rootView, id);
      if (forSaleShare == null) {
        break missingId;
      }

      id = R.id.hardCap;
      TextView hardCap = ViewBindings.findChildViewById(rootView, id);
      if (hardCap == null) {
        break missingId;
      }

      id = R.id.hardCapLabel;
      TextView hardCapLabel = ViewBindings.findChildViewById(rootView, id);
      if (hardCapLabel == null) {
        break missingId;
      }

      id = R.id.investmentCurrency;
      TextView investmentCurrency = ViewBindings.findChildViewById(rootView, id);
      if (investmentCurrency == null) {
        break missingId;
      }

      id = R.id.investmentStage;
      TextView investmentStage = ViewBindings.findChildViewById(rootView, id);
      if (investmentStage == null) {
        break missingId;
      }

      // The mainSale lookups run before the preSale ones purely by spelling. A layout missing one
      // view from each phase therefore reports the mainSale one.
      id = R.id.mainSaleCurrency;
      TextView mainSaleCurrency = ViewBindings.findChildViewById(rootView, id);
      if (mainSaleCurrency == null) {
        break missingId;
      }

      id = R.id.mainSaleEnd;
      TextView mainSaleEnd = ViewBindings.findChildViewById(rootView, id);
      if (mainSaleEnd == null) {
        break missingId;
      }

      id = R.id.mainSaleMaxInvestment;
      TextView mainSaleMaxInvestment = ViewBindings.findChildViewById(rootView, id);
      if (mainSaleMaxInvestment == null) {
        break missingId;
      }

      id = R.id.mainSaleMinInvestment;
      TextView mainSaleMinInvestment = ViewBindings.findChildViewById(rootView, id);
      if (mainSaleMinInvestment == null) {
        break missingId;
      }

      id = R.id.mainSalePrice;
      TextView mainSalePrice = ViewBindings.findChildViewById(rootView, id);
      if (mainSalePrice == null) {
        break missingId;
      }

      id = R.id.mainSaleStart;
      TextView mainSaleStart = ViewBindings.findChildViewById(rootView, id);
      if (mainSaleStart == null) {
        break missingId;
      }

      id = R.id.otherShare;
      TextView otherShare = ViewBindings.findChildViewById(rootView, id);
      if (otherShare == null) {
        break missingId;
      }

      id = R.id.platform;
      TextView platform = ViewBindings.findChildViewById(rootView, id);
      if (platform == null) {
        break missingId;
      }

      id = R.id.preSaleCurrency;
      TextView preSaleCurrency = ViewBindings.findChildViewById(rootView, id);
      if (preSaleCurrency == null) {
        break missingId;
      }

      id = R.id.preSaleEnd;
      TextView preSaleEnd = ViewBindings.findChildViewById(rootView, id);
      if (preSaleEnd == null) {
        break missingId;
      }

      id = R.id.preSaleMaxInvestment;
      TextView preSaleMaxInvestment = ViewBindings.findChildViewById(rootView, id);
      if (preSaleMaxInvestment == null) {
        break missingId;
      }

      id = R.id.preSaleMinInvestment;
      TextView preSaleMinInvestment = ViewBindings.findChildViewById(rootView, id);
      if (preSaleMinInvestment == null) {
        break missingId;
      }

      id = R.id.preSalePrice;
      TextView preSalePrice = ViewBindings.findChildViewById(rootView, id);
      if (preSalePrice == null) {
        break missingId;
      }

      id = R.id.preSaleStart;
      TextView preSaleStart = ViewBindings.findChildViewById(rootView, id);
      if (preSaleStart == null) {
        break missingId;
      }

      id = R.id.raised;
      TextView raised = ViewBindings.findChildViewById(rootView, id);
      if (raised == null) {
        break missingId;
      }

      id = R.id.raisedPercent;
      TextView raisedPercent = ViewBindings.findChildViewById(rootView, id);
      if (raisedPercent == null) {
        break missingId;
      }

      // raisedProgress must be a ProgressBar or subclass, while its neighbours raised and
      // raisedPercent are TextViews.
      id = R.id.raisedProgress;
      ProgressBar raisedProgress = ViewBindings.findChildViewById(rootView, id);
      if (raisedProgress == null) {
        break missingId;
      }

      id = R.id.secondSectionArrow;
      ImageView secondSectionArrow = ViewBindings.findChildViewById(rootView, id);
      if (secondSectionArrow == null) {
        break missingId;
      }

      id = R.id.secondSectionContent;
      LinearLayout secondSectionContent = ViewBindings.findChildViewById(rootView, id);
      if (secondSectionContent == null) {
        break missingId;
      }

      id = R.id.secondSectionHeader;
      LinearLayout secondSectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (secondSectionHeader == null) {
        break missingId;
      }

      id = R.id.securityToken;
      TextView securityToken = ViewBindings.findChildViewById(rootView, id);
      if (securityToken == null) {
        break missingId;
      }

      id = R.id.softCap;
      TextView softCap = ViewBindings.findChildViewById(rootView, id);
      if (softCap == null) {
        break missingId;
      }

      id = R.id.softCapLabelLeft;
      TextView softCapLabelLeft = ViewBindings.findChildViewById(rootView, id);
      if (softCapLabelLeft == null) {
        break missingId;
      }

      // softCapLabelLeft is found before softCapLabelRight; if both are missing, only
      // softCapLabelLeft is named.
      id = R.id.softCapLabelRight;
      TextView softCapLabelRight = ViewBindings.findChildViewById(rootView, id);
      if (softCapLabelRight == null) {
        break missingId;
      }

      id = R.id.teamAdvisorShare;
      TextView teamAdvisorShare = ViewBindings.findChildViewById(rootView, id);
      if (teamAdvisorShare == null) {
        break missingId;
      }

      id = R.id.thirdSectionArrow;
      ImageView thirdSectionArrow = ViewBindings.findChildViewById(rootView, id);
      if (thirdSectionArrow == null) {
        break missingId;
      }

      id = R.id.thirdSectionContent;
      LinearLayout thirdSectionContent = ViewBindings.findChildViewById(rootView, id);
      if (thirdSectionContent == null) {
        break missingId;
      }

      id = R.id.thirdSectionHeader;
      LinearLayout thirdSectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (thirdSectionHeader == null) {
        break missingId;
      }

      id = R.id.tokenShare;
      TextView tokenShare = ViewBindings.findChildViewById(rootView, id);
      if (tokenShare == null) {
        break missingId;
      }

      id = R.id.totalSupply;
      TextView totalSupply = ViewBindings.findChildViewById(rootView, id);
      if (totalSupply == null) {
        break missingId;
      }

      id = R.id.updated;
      TextView updated = ViewBindings.findChildViewById(rootView, id);
      if (updated == null) {
        break missingId;
      }

      id = R.id.utilityToken;
      TextView utilityToken = ViewBindings.findChildViewById(rootView, id);
      if (utilityToken == null) {
        break missingId;
      }

      // websiteLink is the last lookup, so reaching the return below means every required view was
      // found.
      id = R.id.websiteLink;
      TextView websiteLink = ViewBindings.findChildViewById(rootView, id);
      if (websiteLink == null) {
        break missingId;
      }

      // The NestedScrollView cast runs only after all children are found. A different root class
      // throws ClassCastException here instead of the missing-view error.
      return new IcoDetailBinding((NestedScrollView) rootView, acronym, allocationChart, alternateWebsiteLink, countdown, countdownLabel, editInvestment, editMainSale, editPreSale, editToken, firstSectionArrow, firstSectionContent, firstSectionHeader, forSaleShare, hardCap, hardCapLabel, investmentCurrency, investmentStage, mainSaleCurrency, mainSaleEnd, mainSaleMaxInvestment, mainSaleMinInvestment, mainSalePrice, mainSaleStart, otherShare, platform, preSaleCurrency, preSaleEnd, preSaleMaxInvestment, preSaleMinInvestment, preSalePrice, preSaleStart, raised, raisedPercent, raisedProgress, secondSectionArrow, secondSectionContent, secondSectionHeader, securityToken, softCap, softCapLabelLeft, softCapLabelRight, teamAdvisorShare, thirdSectionArrow, thirdSectionContent, thirdSectionHeader, tokenShare, totalSupply, updated, utilityToken, websiteLink);
    }
    // getResourceName turns the saved integer into the ID's full resource name for the message.
    // The exception type is NullPointerException even though the cause is a layout that lacks a
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
