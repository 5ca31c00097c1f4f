/*
 * Binds the fragment_ico_about layout, whose root is a NestedScrollView, to typed fields for its
 * image, layouts, download list and text views, four of which are SocialMentionTextView. inflate
 * builds the view tree and hands it to bind. bind resolves all 28 ids in sequence beneath the root
 * and constructs the binding only when every one is present. A missing view stops the sequence at
 * that point and surfaces as a NullPointerException carrying the id's resource name. Callers pass
 * a parent, possibly null, and the attach flag explicitly.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvetro.R;
import com.dalvetro.utils.SocialMentionTextView;

/** FragmentIcoAboutBinding binding class. */
public final class FragmentIcoAboutBinding implements ViewBinding {
  /**
   * The scrolling container returned by getRoot. bind casts its argument to this type only after
   * every lookup succeeds, so a layout with a different root type fails with ClassCastException at
   * the end.
   */
  @NonNull private final NestedScrollView rootView;

  @NonNull public final ImageView aboutImage;

  @NonNull public final LinearLayout aboutLayout;

  @NonNull public final LinearLayout saleLayout;

  @NonNull public final RelativeLayout aboutRelativeLayout;

  @NonNull public final RecyclerView downloadList;

  @NonNull public final TextView editAboutSection;

  @NonNull public final TextView accepting;

  @NonNull public final TextView addFile;

  @NonNull public final TextView category;

  @NonNull public final TextView description;

  /**
   * findChildViewById is generic, so if a view of another class sits under one of the
   * SocialMentionTextView ids, the assignment in bind fails with ClassCastException rather than at
   * a null check.
   */
  @NonNull public final SocialMentionTextView github;

  @NonNull public final TextView investment;

  @NonNull public final TextView location;

  @NonNull public final TextView maiSaleDate;

  @NonNull public final SocialMentionTextView mvp;

  @NonNull public final SocialMentionTextView officialVideo;

  @NonNull public final TextView platform;

  @NonNull public final TextView preSaleDate;

  @NonNull public final TextView readMore;

  @NonNull public final TextView restrictCountries;

  @NonNull public final TextView saleFooter;

  @NonNull public final TextView saleHeader;

  @NonNull public final TextView symbol;

  @NonNull public final TextView token;

  @NonNull public final TextView tokenSale;

  @NonNull public final TextView tokenSupply;

  @NonNull public final TextView updateTime;

  @NonNull public final SocialMentionTextView website;

  /**
   * Private, so an instance exists only after bind has found all 28 views; the constructor
   * performs no checks of its own.
   */
  private FragmentIcoAboutBinding(@NonNull NestedScrollView rootView, @NonNull ImageView aboutImage,
      @NonNull LinearLayout aboutLayout, @NonNull LinearLayout saleLayout,
      @NonNull RelativeLayout aboutRelativeLayout, @NonNull RecyclerView downloadList,
      @NonNull TextView editAboutSection, @NonNull TextView accepting, @NonNull TextView addFile,
      @NonNull TextView category, @NonNull TextView description,
      @NonNull SocialMentionTextView github, @NonNull TextView investment,
      @NonNull TextView location, @NonNull TextView maiSaleDate,
      @NonNull SocialMentionTextView mvp, @NonNull SocialMentionTextView officialVideo,
      @NonNull TextView platform, @NonNull TextView preSaleDate, @NonNull TextView readMore,
      @NonNull TextView restrictCountries, @NonNull TextView saleFooter,
      @NonNull TextView saleHeader, @NonNull TextView symbol, @NonNull TextView token,
      @NonNull TextView tokenSale, @NonNull TextView tokenSupply, @NonNull TextView updateTime,
      @NonNull SocialMentionTextView website) {
    this.rootView = rootView;
    this.aboutImage = aboutImage;
    this.aboutLayout = aboutLayout;
    this.saleLayout = saleLayout;
    this.aboutRelativeLayout = aboutRelativeLayout;
    this.downloadList = downloadList;
    this.editAboutSection = editAboutSection;
    this.accepting = accepting;
    this.addFile = addFile;
    this.category = category;
    this.description = description;
    this.github = github;
    this.investment = investment;
    this.location = location;
    this.maiSaleDate = maiSaleDate;
    this.mvp = mvp;
    this.officialVideo = officialVideo;
    this.platform = platform;
    this.preSaleDate = preSaleDate;
    this.readMore = readMore;
    this.restrictCountries = restrictCountries;
    this.saleFooter = saleFooter;
    this.saleHeader = saleHeader;
    this.symbol = symbol;
    this.token = token;
    this.tokenSale = tokenSale;
    this.tokenSupply = tokenSupply;
    this.updateTime = updateTime;
    this.website = website;
  }

  /**
   * Narrows the ViewBinding return type to NestedScrollView, so callers can use scrolling methods
   * without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIcoAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false even when attaching, so the parent only shapes the layout
    // params and bind receives the layout root rather than the parent; addView below does the
    // attachment.
    View root = inflater.inflate(R.layout.fragment_ico_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIcoAboutBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the code after the labeled block can name the view
    // that failed.
    int id;
    // Lookups run in the order listed and stop at the first null. For example, if the first 27
    // views exist but txtWebsite does not, every earlier lookup succeeds, id ends as
    // R.id.txtWebsite, and no binding object is created.
    missingId: {
      id = R.id.imgAbout;
      ImageView aboutImage = ViewBindings.findChildViewById(rootView, id);
      if (aboutImage == null) {
        break missingId;
      }

      id = R.id.llAbout;
      LinearLayout aboutLayout = ViewBindings.findChildViewById(rootView, id);
      if (aboutLayout == null) {
        break missingId;
      }

      id = R.id.llSale;
      LinearLayout saleLayout = ViewBindings.findChildViewById(rootView, id);
      if (saleLayout == null) {
        break missingId;
      }

      id = R.id.rlAbout;
      RelativeLayout aboutRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (aboutRelativeLayout == null) {
        break missingId;
      }

      // The RecyclerView is only located here; this class gives it no adapter or layout manager.
      id = R.id.rvDownloadList;
      RecyclerView downloadList = ViewBindings.findChildViewById(rootView, id);
      if (downloadList == null) {
        break missingId;
      }

      id = R.id.txEditAboutSection;
      TextView editAboutSection = ViewBindings.findChildViewById(rootView, id);
      if (editAboutSection == null) {
        break missingId;
      }

      id = R.id.txtAccepting;
      TextView accepting = ViewBindings.findChildViewById(rootView, id);
      if (accepting == null) {
        break missingId;
      }

      id = R.id.txtAddFile;
      TextView addFile = ViewBindings.findChildViewById(rootView, id);
      if (addFile == null) {
        break missingId;
      }

      id = R.id.txtCategory;
      TextView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.txtDesc;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.txtGithub;
      SocialMentionTextView github = ViewBindings.findChildViewById(rootView, id);
      if (github == null) {
        break missingId;
      }

      id = R.id.txtInvestment;
      TextView investment = ViewBindings.findChildViewById(rootView, id);
      if (investment == null) {
        break missingId;
      }

      id = R.id.txtLocation;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.txtMaiSaleDt;
      TextView maiSaleDate = ViewBindings.findChildViewById(rootView, id);
      if (maiSaleDate == null) {
        break missingId;
      }

      id = R.id.txtMvp;
      SocialMentionTextView mvp = ViewBindings.findChildViewById(rootView, id);
      if (mvp == null) {
        break missingId;
      }

      id = R.id.txtOfficialVideo;
      SocialMentionTextView officialVideo = ViewBindings.findChildViewById(rootView, id);
      if (officialVideo == null) {
        break missingId;
      }

      id = R.id.txtPlatForm;
      TextView platform = ViewBindings.findChildViewById(rootView, id);
      if (platform == null) {
        break missingId;
      }

      id = R.id.txtPreSaleDt;
      TextView preSaleDate = ViewBindings.findChildViewById(rootView, id);
      if (preSaleDate == null) {
        break missingId;
      }

      id = R.id.txtReadMore;
      TextView readMore = ViewBindings.findChildViewById(rootView, id);
      if (readMore == null) {
        break missingId;
      }

      id = R.id.txtRestrictCountries;
      TextView restrictCountries = ViewBindings.findChildViewById(rootView, id);
      if (restrictCountries == null) {
        break missingId;
      }

      id = R.id.txtSaleFooter;
      TextView saleFooter = ViewBindings.findChildViewById(rootView, id);
      if (saleFooter == null) {
        break missingId;
      }

      id = R.id.txtSaleHeader;
      TextView saleHeader = ViewBindings.findChildViewById(rootView, id);
      if (saleHeader == null) {
        break missingId;
      }

      id = R.id.txtSymbol;
      TextView symbol = ViewBindings.findChildViewById(rootView, id);
      if (symbol == null) {
        break missingId;
      }

      id = R.id.txtToken;
      TextView token = ViewBindings.findChildViewById(rootView, id);
      if (token == null) {
        break missingId;
      }

      id = R.id.txtTokenSale;
      TextView tokenSale = ViewBindings.findChildViewById(rootView, id);
      if (tokenSale == null) {
        break missingId;
      }

      id = R.id.txtTokenSupply;
      TextView tokenSupply = ViewBindings.findChildViewById(rootView, id);
      if (tokenSupply == null) {
        break missingId;
      }

      id = R.id.txtUpdateTime;
      TextView updateTime = ViewBindings.findChildViewById(rootView, id);
      if (updateTime == null) {
        break missingId;
      }

      id = R.id.txtWebsite;
      SocialMentionTextView website = ViewBindings.findChildViewById(rootView, id);
      if (website == null) {
        break missingId;
      }

      // Reached only when all 28 lookups returned non-null views. The root cast happens here,
      // last.
      return new FragmentIcoAboutBinding((NestedScrollView) rootView, aboutImage, aboutLayout,
          saleLayout, aboutRelativeLayout, downloadList, editAboutSection, accepting, addFile,
          category, description, github, investment, location, maiSaleDate, mvp, officialVideo,
          platform, preSaleDate, readMore, restrictCountries, saleFooter, saleHeader, symbol, token,
          tokenSale, tokenSupply, updateTime, website);
    }
    // Converts the numeric id to its package:id/entry name so the message identifies the view, for
    // example ending in id/txtWebsite in the case above. getResourceName throws
    // Resources.NotFoundException if no name exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
