/*
 * Binds the fragment_search_coins layout, whose root is a NestedScrollView, to typed fields for a
 * coin search form. The form has two CrystalRangeSeekbar widgets, checkboxes, text inputs, a tag
 * container, a results list and labels. Only the three-argument inflate exists, so callers always
 * pass a parent and say whether to attach. bind resolves 16 children in a fixed order and exposes
 * the root a second time as scrollView. On the first missing child it throws a
 * NullPointerException naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.dalvetro.R;
import com.dalvetro.utils.TagView.TagContainerLayout;

public final class SearchCoinsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView root;

  /**
   * Bound from the view whose id is VolumeseekBar. The id and the field name are spelled
   * differently, so edit the layout under the id's spelling.
   */
  @NonNull
  public final CrystalRangeSeekbar volumeSeekBar;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final CheckBox chk14days;

  @NonNull
  public final CheckBox chk31days;

  @NonNull
  public final CheckBox chk7days;

  @NonNull
  public final CheckBox chkBtc;

  @NonNull
  public final CheckBox chkEth;

  @NonNull
  public final CheckBox chkFlat;

  @NonNull
  public final EditText edExchange;

  @NonNull
  public final EditText edName;

  @NonNull
  public final CrystalRangeSeekbar priceSeekBar;

  @NonNull
  public final RecyclerView rvSearch;

  /**
   * The same object as root, exposed under a second name. bind takes it from the root view rather
   * than searching for it.
   */
  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Filled from the id tagcontainerLayout, not from an id matching the field name.
   */
  @NonNull
  public final TagContainerLayout tagContainer;

  @NonNull
  public final TextView txtPrice;

  @NonNull
  public final TextView txtResults;

  @NonNull
  public final TextView txtVolumeAmount;

  /**
   * Private, so a binding exists only after bind has found every child. The argument order at the
   * end of bind must follow this parameter list, which holds two CrystalRangeSeekbars, six
   * CheckBoxes and three TextViews that the type checker cannot tell apart if swapped.
   */
  private SearchCoinsBinding(@NonNull NestedScrollView root,
      @NonNull CrystalRangeSeekbar volumeSeekBar, @NonNull Button btnSearch,
      @NonNull CheckBox chk14days, @NonNull CheckBox chk31days, @NonNull CheckBox chk7days,
      @NonNull CheckBox chkBtc, @NonNull CheckBox chkEth, @NonNull CheckBox chkFlat,
      @NonNull EditText edExchange, @NonNull EditText edName,
      @NonNull CrystalRangeSeekbar priceSeekBar, @NonNull RecyclerView rvSearch,
      @NonNull NestedScrollView scrollView, @NonNull TagContainerLayout tagContainer,
      @NonNull TextView txtPrice, @NonNull TextView txtResults, @NonNull TextView txtVolumeAmount) {
    this.root = root;
    this.volumeSeekBar = volumeSeekBar;
    this.btnSearch = btnSearch;
    this.chk14days = chk14days;
    this.chk31days = chk31days;
    this.chk7days = chk7days;
    this.chkBtc = chkBtc;
    this.chkEth = chkEth;
    this.chkFlat = chkFlat;
    this.edExchange = edExchange;
    this.edName = edName;
    this.priceSeekBar = priceSeekBar;
    this.rvSearch = rvSearch;
    this.scrollView = scrollView;
    this.tagContainer = tagContainer;
    this.txtPrice = txtPrice;
    this.txtResults = txtResults;
    this.txtVolumeAmount = txtVolumeAmount;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return root;
  }

  @NonNull
  public static SearchCoinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only. Attaching is done by addView below, and only when
    // attachToParent is set.
    View root = inflater.inflate(R.layout.fragment_search_coins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchCoinsBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break carries the first missing view's id out of
    // this block.
    missingId: {
      id = R.id.VolumeseekBar;
      CrystalRangeSeekbar volumeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (volumeSeekBar == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.chk14days;
      CheckBox chk14days = ViewBindings.findChildViewById(rootView, id);
      if (chk14days == null) {
        break missingId;
      }

      id = R.id.chk31days;
      CheckBox chk31days = ViewBindings.findChildViewById(rootView, id);
      if (chk31days == null) {
        break missingId;
      }

      id = R.id.chk7days;
      CheckBox chk7days = ViewBindings.findChildViewById(rootView, id);
      if (chk7days == null) {
        break missingId;
      }

      id = R.id.chkBtc;
      CheckBox chkBtc = ViewBindings.findChildViewById(rootView, id);
      if (chkBtc == null) {
        break missingId;
      }

      id = R.id.chkEth;
      CheckBox chkEth = ViewBindings.findChildViewById(rootView, id);
      if (chkEth == null) {
        break missingId;
      }

      id = R.id.chkFlat;
      CheckBox chkFlat = ViewBindings.findChildViewById(rootView, id);
      if (chkFlat == null) {
        break missingId;
      }

      id = R.id.edExchange;
      EditText edExchange = ViewBindings.findChildViewById(rootView, id);
      if (edExchange == null) {
        break missingId;
      }

      id = R.id.edName;
      EditText edName = ViewBindings.findChildViewById(rootView, id);
      if (edName == null) {
        break missingId;
      }

      id = R.id.priceSeekBar;
      CrystalRangeSeekbar priceSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (priceSeekBar == null) {
        break missingId;
      }

      id = R.id.rvSearch;
      RecyclerView rvSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvSearch == null) {
        break missingId;
      }

      // findChildViewById searches only the views beneath rootView, so the root itself is cast
      // instead of looked up. This step sets no id. It cannot take the missing-id path, but a root
      // that is not a NestedScrollView throws a ClassCastException here.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.tagcontainerLayout;
      TagContainerLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      id = R.id.txtPrice;
      TextView txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txtResults;
      TextView txtResults = ViewBindings.findChildViewById(rootView, id);
      if (txtResults == null) {
        break missingId;
      }

      id = R.id.txtVolumeAmount;
      TextView txtVolumeAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtVolumeAmount == null) {
        break missingId;
      }

      // Reached only when all 16 lookups succeed. scrollView and the cast root are the same
      // instance.
      return new SearchCoinsBinding((NestedScrollView) rootView, volumeSeekBar, btnSearch,
          chk14days, chk31days, chk7days, chkBtc, chkEth, chkFlat, edExchange, edName, priceSeekBar,
          rvSearch, scrollView, tagContainer, txtPrice, txtResults, txtVolumeAmount);
    }
    // getResourceName turns the failing numeric id into its package:id/entry name, so the
    // exception reads, for example, id/txtPrice rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
