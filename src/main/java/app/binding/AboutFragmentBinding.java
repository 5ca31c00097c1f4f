/*
 * Wraps the views of the fragment_about layout so callers reach each child through a typed final
 * field instead of repeated lookups. inflate builds the view tree from that layout and hands its
 * root to bind. bind finds every required child by id, throws a NullPointerException at the first
 * absent one, and otherwise passes all of them to the private constructor. The root must be a
 * NestedScrollView, because bind casts it to that type and getRoot returns it. Once built, the
 * object holds only fixed references and repeats no lookups.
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
import com.dalvetro.utils.TagView.TagContainerLayout;

public final class AboutFragmentBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed only through getRoot; it is the same view
   * object that bind received.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView imgAbout;

  @NonNull
  public final ImageView imgEducation;

  @NonNull
  public final ImageView imgExperience;

  @NonNull
  public final ImageView imgInvestment;

  @NonNull
  public final LinearLayout llAbout;

  @NonNull
  public final LinearLayout llEducation;

  @NonNull
  public final LinearLayout llExperience;

  @NonNull
  public final LinearLayout llInvestment;

  @NonNull
  public final RelativeLayout rlAbout;

  @NonNull
  public final RelativeLayout rlEducation;

  @NonNull
  public final RelativeLayout rlExperience;

  @NonNull
  public final RelativeLayout rlInvestment;

  @NonNull
  public final RecyclerView rvEducation;

  @NonNull
  public final RecyclerView rvInterest;

  @NonNull
  public final RecyclerView rvInvestment;

  @NonNull
  public final RecyclerView rvLanguage;

  @NonNull
  public final RecyclerView rvProfExperience;

  @NonNull
  public final TagContainerLayout tagContainerLayout;

  @NonNull
  public final LinearLayout txAddEducation;

  @NonNull
  public final LinearLayout txAddExperience;

  @NonNull
  public final LinearLayout txAddInvestment;

  @NonNull
  public final TextView txEditAboutSection;

  @NonNull
  public final TextView txtDesc;

  @NonNull
  public final TextView txtEditDesc;

  @NonNull
  public final TextView txtEditWebsite;

  @NonNull
  public final TextView txtLocation;

  /**
   * Typed as SocialMentionTextView, so the view with id txtWebsite must be that class or a
   * subclass, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SocialMentionTextView txtWebsite;

  /**
   * Private, so instances come only from bind, which has already checked that each view argument
   * is non-null; the constructor only stores the references.
   */
  private AboutFragmentBinding(@NonNull NestedScrollView rootView, @NonNull ImageView imgAbout,
      @NonNull ImageView imgEducation, @NonNull ImageView imgExperience,
      @NonNull ImageView imgInvestment, @NonNull LinearLayout llAbout,
      @NonNull LinearLayout llEducation, @NonNull LinearLayout llExperience,
      @NonNull LinearLayout llInvestment, @NonNull RelativeLayout rlAbout,
      @NonNull RelativeLayout rlEducation, @NonNull RelativeLayout rlExperience,
      @NonNull RelativeLayout rlInvestment, @NonNull RecyclerView rvEducation,
      @NonNull RecyclerView rvInterest, @NonNull RecyclerView rvInvestment,
      @NonNull RecyclerView rvLanguage, @NonNull RecyclerView rvProfExperience,
      @NonNull TagContainerLayout tagContainerLayout, @NonNull LinearLayout txAddEducation,
      @NonNull LinearLayout txAddExperience, @NonNull LinearLayout txAddInvestment,
      @NonNull TextView txEditAboutSection, @NonNull TextView txtDesc, @NonNull TextView txtEditDesc,
      @NonNull TextView txtEditWebsite, @NonNull TextView txtLocation,
      @NonNull SocialMentionTextView txtWebsite) {
    this.rootView = rootView;
    this.imgAbout = imgAbout;
    this.imgEducation = imgEducation;
    this.imgExperience = imgExperience;
    this.imgInvestment = imgInvestment;
    this.llAbout = llAbout;
    this.llEducation = llEducation;
    this.llExperience = llExperience;
    this.llInvestment = llInvestment;
    this.rlAbout = rlAbout;
    this.rlEducation = rlEducation;
    this.rlExperience = rlExperience;
    this.rlInvestment = rlInvestment;
    this.rvEducation = rvEducation;
    this.rvInterest = rvInterest;
    this.rvInvestment = rvInvestment;
    this.rvLanguage = rvLanguage;
    this.rvProfExperience = rvProfExperience;
    this.tagContainerLayout = tagContainerLayout;
    this.txAddEducation = txAddEducation;
    this.txAddExperience = txAddExperience;
    this.txAddInvestment = txAddInvestment;
    this.txEditAboutSection = txEditAboutSection;
    this.txtDesc = txtDesc;
    this.txtEditDesc = txtEditDesc;
    this.txtEditWebsite = txtEditWebsite;
    this.txtLocation = txtLocation;
    this.txtWebsite = txtWebsite;
  }

  /**
   * Returns the stored root, the same object passed to bind, narrowed from ViewBinding's View
   * return type to NestedScrollView.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false, so the call returns the layout's own root rather than
   * parent, and bind gets that root; a non-null parent still supplies the root's layout params.
   * Attaching is done here by addView only when attachToParent is true, and then parent must be
   * non-null, or parent.addView throws NullPointerException.
   */
  @NonNull
  public static AboutFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects rootView to hold all 27 required children. Because findChildViewById is generic, each
   * assignment to a typed local casts the result, so a view of the wrong class under one of these
   * ids fails with ClassCastException rather than with the missing-view message.
   */
  @NonNull
  public static AboutFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // id is set before every lookup, so when the block is left by break it still holds the child
    // that was not found; finishing the block returns and skips the throw below.
    missingId: {
      id = R.id.imgAbout;
      ImageView imgAbout = ViewBindings.findChildViewById(rootView, id);
      if (imgAbout == null) {
        break missingId;
      }

      id = R.id.imgEducation;
      ImageView imgEducation = ViewBindings.findChildViewById(rootView, id);
      if (imgEducation == null) {
        break missingId;
      }

      id = R.id.imgExperience;
      ImageView imgExperience = ViewBindings.findChildViewById(rootView, id);
      if (imgExperience == null) {
        break missingId;
      }

      id = R.id.imgInvestment;
      ImageView imgInvestment = ViewBindings.findChildViewById(rootView, id);
      if (imgInvestment == null) {
        break missingId;
      }

      id = R.id.llAbout;
      LinearLayout llAbout = ViewBindings.findChildViewById(rootView, id);
      if (llAbout == null) {
        break missingId;
      }

      id = R.id.llEducation;
      LinearLayout llEducation = ViewBindings.findChildViewById(rootView, id);
      if (llEducation == null) {
        break missingId;
      }

      // From here several ids differ from their field names: llExp fills llExperience, llInvetment
      // fills llInvestment, rlExpienrence fills rlExperience, rvProfExp fills rvProfExperience,
      // tagcontainerLayout fills tagContainerLayout and txAddInvetment fills txAddInvestment.
      // Renaming an id in the layout means changing its R.id reference here, not the field.
      id = R.id.llExp;
      LinearLayout llExperience = ViewBindings.findChildViewById(rootView, id);
      if (llExperience == null) {
        break missingId;
      }

      id = R.id.llInvetment;
      LinearLayout llInvestment = ViewBindings.findChildViewById(rootView, id);
      if (llInvestment == null) {
        break missingId;
      }

      id = R.id.rlAbout;
      RelativeLayout rlAbout = ViewBindings.findChildViewById(rootView, id);
      if (rlAbout == null) {
        break missingId;
      }

      id = R.id.rlEducation;
      RelativeLayout rlEducation = ViewBindings.findChildViewById(rootView, id);
      if (rlEducation == null) {
        break missingId;
      }

      id = R.id.rlExpienrence;
      RelativeLayout rlExperience = ViewBindings.findChildViewById(rootView, id);
      if (rlExperience == null) {
        break missingId;
      }

      id = R.id.rlInvestment;
      RelativeLayout rlInvestment = ViewBindings.findChildViewById(rootView, id);
      if (rlInvestment == null) {
        break missingId;
      }

      id = R.id.rvEducation;
      RecyclerView rvEducation = ViewBindings.findChildViewById(rootView, id);
      if (rvEducation == null) {
        break missingId;
      }

      id = R.id.rvInterest;
      RecyclerView rvInterest = ViewBindings.findChildViewById(rootView, id);
      if (rvInterest == null) {
        break missingId;
      }

      id = R.id.rvInvestment;
      RecyclerView rvInvestment = ViewBindings.findChildViewById(rootView, id);
      if (rvInvestment == null) {
        break missingId;
      }

      id = R.id.rvLanguage;
      RecyclerView rvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (rvLanguage == null) {
        break missingId;
      }

      id = R.id.rvProfExp;
      RecyclerView rvProfExperience = ViewBindings.findChildViewById(rootView, id);
      if (rvProfExperience == null) {
        break missingId;
      }

      id = R.id.tagcontainerLayout;
      TagContainerLayout tagContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagContainerLayout == null) {
        break missingId;
      }

      id = R.id.txAddEducation;
      LinearLayout txAddEducation = ViewBindings.findChildViewById(rootView, id);
      if (txAddEducation == null) {
        break missingId;
      }

      id = R.id.txAddExperience;
      LinearLayout txAddExperience = ViewBindings.findChildViewById(rootView, id);
      if (txAddExperience == null) {
        break missingId;
      }

      id = R.id.txAddInvetment;
      LinearLayout txAddInvestment = ViewBindings.findChildViewById(rootView, id);
      if (txAddInvestment == null) {
        break missingId;
      }

      id = R.id.txEditAboutSection;
      TextView txEditAboutSection = ViewBindings.findChildViewById(rootView, id);
      if (txEditAboutSection == null) {
        break missingId;
      }

      id = R.id.txtDesc;
      TextView txtDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtDesc == null) {
        break missingId;
      }

      id = R.id.txtEditDesc;
      TextView txtEditDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtEditDesc == null) {
        break missingId;
      }

      id = R.id.txtEditWebsite;
      TextView txtEditWebsite = ViewBindings.findChildViewById(rootView, id);
      if (txtEditWebsite == null) {
        break missingId;
      }

      id = R.id.txtLocation;
      TextView txtLocation = ViewBindings.findChildViewById(rootView, id);
      if (txtLocation == null) {
        break missingId;
      }

      id = R.id.txtWebsite;
      SocialMentionTextView txtWebsite = ViewBindings.findChildViewById(rootView, id);
      if (txtWebsite == null) {
        break missingId;
      }

      // The root is cast only here, after all 27 lookups have succeeded, so a root of another
      // class throws ClassCastException rather than the missing-view error.
      return new AboutFragmentBinding((NestedScrollView) rootView, imgAbout, imgEducation,
          imgExperience, imgInvestment, llAbout, llEducation, llExperience, llInvestment, rlAbout,
          rlEducation, rlExperience, rlInvestment, rvEducation, rvInterest, rvInvestment, rvLanguage,
          rvProfExperience, tagContainerLayout, txAddEducation, txAddExperience, txAddInvestment,
          txEditAboutSection, txtDesc, txtEditDesc, txtEditWebsite, txtLocation, txtWebsite);
    }
    // Example: if only txtLocation is absent, the 25 earlier lookups succeed and id holds
    // R.id.txtLocation at the break, so the message ends with that id's full resource name.
    // getResourceName throws Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
