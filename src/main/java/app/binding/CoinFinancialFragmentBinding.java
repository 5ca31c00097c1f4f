/*
 * Exposes the views of the coin financial fragment layout, rooted in a NestedScrollView: the text
 * view btnWallet, an image, two container layouts, a tab layout, a custom view pager and eleven
 * more text views. inflateInto creates the layout and passes it to bind. bind resolves all
 * seventeen children by id in declaration order and throws on the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvetro.R;
import com.dalvetro.customView.CustomViewPager;
import com.google.android.material.tabs.TabLayout;

public final class CoinFinancialFragmentBinding implements ViewBinding {
  /**
   * Root of the fragment layout. bind casts to NestedScrollView, so the layout's top element must
   * be one.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Typed as TextView, so only TextView methods are available on it without a cast.
   */
  @NonNull
  public final TextView btnWallet;

  @NonNull
  public final ImageView imgFinancial;

  @NonNull
  public final LinearLayout llFinancial;

  @NonNull
  public final RelativeLayout rlFinancial;

  /**
   * This binding only stores tabLayout and viewPager; it does not connect them to each other.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView txtBtcPrice;

  @NonNull
  public final TextView txtBtcPriceType;

  @NonNull
  public final TextView txtCirculateSupply;

  @NonNull
  public final TextView txtCoinPriceUsd;

  @NonNull
  public final TextView txtCoinPriceUsdType;

  @NonNull
  public final TextView txtFinancial;

  @NonNull
  public final TextView txtMarketBtc;

  @NonNull
  public final TextView txtMarketUsd;

  @NonNull
  public final TextView txtTotalSupply;

  @NonNull
  public final TextView txtVolumeBtc;

  @NonNull
  public final TextView txtVolumeUsd;

  @NonNull
  public final CustomViewPager viewPager;

  /**
   * Receives seventeen child views plus the root, each already null-checked by bind, its only
   * caller.
   */
  private CoinFinancialFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView btnWallet, @NonNull ImageView imgFinancial,
      @NonNull LinearLayout llFinancial, @NonNull RelativeLayout rlFinancial,
      @NonNull TabLayout tabLayout, @NonNull TextView txtBtcPrice,
      @NonNull TextView txtBtcPriceType, @NonNull TextView txtCirculateSupply,
      @NonNull TextView txtCoinPriceUsd, @NonNull TextView txtCoinPriceUsdType,
      @NonNull TextView txtFinancial, @NonNull TextView txtMarketBtc,
      @NonNull TextView txtMarketUsd, @NonNull TextView txtTotalSupply,
      @NonNull TextView txtVolumeBtc, @NonNull TextView txtVolumeUsd,
      @NonNull CustomViewPager viewPager) {
    this.rootView = rootView;
    this.btnWallet = btnWallet;
    this.imgFinancial = imgFinancial;
    this.llFinancial = llFinancial;
    this.rlFinancial = rlFinancial;
    this.tabLayout = tabLayout;
    this.txtBtcPrice = txtBtcPrice;
    this.txtBtcPriceType = txtBtcPriceType;
    this.txtCirculateSupply = txtCirculateSupply;
    this.txtCoinPriceUsd = txtCoinPriceUsd;
    this.txtCoinPriceUsdType = txtCoinPriceUsdType;
    this.txtFinancial = txtFinancial;
    this.txtMarketBtc = txtMarketBtc;
    this.txtMarketUsd = txtMarketUsd;
    this.txtTotalSupply = txtTotalSupply;
    this.txtVolumeBtc = txtVolumeBtc;
    this.txtVolumeUsd = txtVolumeUsd;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Named inflateInto rather than inflate, and there is no overload without a parent, so code
   * expecting the usual inflate names will not find them here.
   */
  @NonNull
  public static CoinFinancialFragmentBinding inflateInto(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached. When attachToParent is true, the root is added with addView, so
    // parent must not be null in that case.
    View root = inflater.inflate(R.layout.fragment_coin_financial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoinFinancialFragmentBinding bind(@NonNull View rootView) {
    // Tracks the id being resolved so the exception after the block can name the failing view.
    int id;
    missingId: {
      // Lookups run in the same order as the constructor parameters. The first null breaks out,
      // and later ids are not checked.
      id = R.id.btnWallet;
      TextView btnWallet = ViewBindings.findChildViewById(rootView, id);
      if (btnWallet == null) {
        break missingId;
      }

      id = R.id.imgFinancial;
      // findChildViewById is generic, so the result is cast to ImageView at this assignment. A
      // view of another class under this id raises ClassCastException rather than the missing-view
      // error.
      ImageView imgFinancial = ViewBindings.findChildViewById(rootView, id);
      if (imgFinancial == null) {
        break missingId;
      }

      id = R.id.llFinancial;
      LinearLayout llFinancial = ViewBindings.findChildViewById(rootView, id);
      if (llFinancial == null) {
        break missingId;
      }

      id = R.id.rlFinancial;
      RelativeLayout rlFinancial = ViewBindings.findChildViewById(rootView, id);
      if (rlFinancial == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.txtBtcPrice;
      TextView txtBtcPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtBtcPrice == null) {
        break missingId;
      }

      id = R.id.txtBtcPriceType;
      TextView txtBtcPriceType = ViewBindings.findChildViewById(rootView, id);
      if (txtBtcPriceType == null) {
        break missingId;
      }

      id = R.id.txtCirculateSupply;
      TextView txtCirculateSupply = ViewBindings.findChildViewById(rootView, id);
      if (txtCirculateSupply == null) {
        break missingId;
      }

      id = R.id.txtCoinPriceUsd;
      TextView txtCoinPriceUsd = ViewBindings.findChildViewById(rootView, id);
      if (txtCoinPriceUsd == null) {
        break missingId;
      }

      id = R.id.txtCoinPriceUsdType;
      TextView txtCoinPriceUsdType = ViewBindings.findChildViewById(rootView, id);
      if (txtCoinPriceUsdType == null) {
        break missingId;
      }

      id = R.id.txtFinancial;
      TextView txtFinancial = ViewBindings.findChildViewById(rootView, id);
      if (txtFinancial == null) {
        break missingId;
      }

      id = R.id.txtMarketBtc;
      TextView txtMarketBtc = ViewBindings.findChildViewById(rootView, id);
      if (txtMarketBtc == null) {
        break missingId;
      }

      id = R.id.txtMarketUsd;
      TextView txtMarketUsd = ViewBindings.findChildViewById(rootView, id);
      if (txtMarketUsd == null) {
        break missingId;
      }

      id = R.id.txtTotalSupply;
      TextView txtTotalSupply = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalSupply == null) {
        break missingId;
      }

      id = R.id.txtVolumeBtc;
      TextView txtVolumeBtc = ViewBindings.findChildViewById(rootView, id);
      if (txtVolumeBtc == null) {
        break missingId;
      }

      id = R.id.txtVolumeUsd;
      TextView txtVolumeUsd = ViewBindings.findChildViewById(rootView, id);
      if (txtVolumeUsd == null) {
        break missingId;
      }

      id = R.id.viewPager;
      CustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeed; the root cast is the last step that can
      // fail.
      return new CoinFinancialFragmentBinding((NestedScrollView) rootView, btnWallet, imgFinancial,
          llFinancial, rlFinancial, tabLayout, txtBtcPrice, txtBtcPriceType, txtCirculateSupply,
          txtCoinPriceUsd, txtCoinPriceUsdType, txtFinancial, txtMarketBtc, txtMarketUsd,
          txtTotalSupply, txtVolumeBtc, txtVolumeUsd, viewPager);
    }
    // For example, if txtMarketUsd is absent, the first twelve lookups succeed, the thirteenth
    // breaks, and the message ends with txtMarketUsd's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
