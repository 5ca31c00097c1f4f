/*
 * Binds the fragment_settings layout to typed references for its views, including a nested binding
 * for an included toolbar. inflate builds the tree and passes its root to bind. bind looks up all
 * thirty-nine required views by id in a fixed order and hands them to the private constructor. Any
 * absent view makes bind throw NullPointerException naming the first missing id, so a returned
 * binding never holds a null field. Callers read the public final fields directly and use getRoot
 * for the top LinearLayout. Nothing is reassigned after construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvetro.R;

/**
 * Each public field is typed as bind finds it, which can differ from what its name suggests: the
 * btn fields are TextViews, and edUserName is a TextView, not an EditText.
 */
public final class SettingsFragmentBinding implements ViewBinding {
  /**
   * The layout's top view; bind casts whatever root it is given to LinearLayout, so the layout's
   * root element must stay a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnChangePassword;

  @NonNull
  public final TextView btnDeleteAccount;

  @NonNull
  public final TextView btnEmailNotif;

  @NonNull
  public final TextView btnEnableTwoFactor;

  @NonNull
  public final TextView btnGetPremium;

  @NonNull
  public final TextView btnSaveChanges;

  @NonNull
  public final AppCompatCheckBox chkComments;

  @NonNull
  public final AppCompatCheckBox chkFollow;

  @NonNull
  public final AppCompatCheckBox chkLikes;

  @NonNull
  public final AppCompatCheckBox chkMention;

  @NonNull
  public final AppCompatCheckBox chkMessage;

  @NonNull
  public final AppCompatCheckBox chkPrivateMessage;

  @NonNull
  public final EditText edEmail;

  @NonNull
  public final EditText edName;

  /**
   * Bound as a TextView, so text can be shown here, but the field offers no EditText-specific
   * methods.
   */
  @NonNull
  public final TextView edUserName;

  /**
   * Filled from the id edtConfirmNewPasswordPassword, not an id spelled like this field, so
   * renaming either the field or the layout id does not update the other.
   */
  @NonNull
  public final EditText edtConfirmNewPassword;

  @NonNull
  public final EditText edtCurrentPassword;

  @NonNull
  public final EditText edtNewPassword;

  @NonNull
  public final ImageView imgAccount;

  @NonNull
  public final ImageView imgBlockedUser;

  @NonNull
  public final ImageView imgChangePassword;

  @NonNull
  public final ImageView imgEmail;

  @NonNull
  public final LinearLayout llAbout;

  @NonNull
  public final LinearLayout llChangePassword;

  @NonNull
  public final LinearLayout llEmail;

  @NonNull
  public final RelativeLayout rlAccount;

  @NonNull
  public final RelativeLayout rlBlockedUsers;

  @NonNull
  public final RelativeLayout rlBounsesEarnings;

  @NonNull
  public final RelativeLayout rlChangePassword;

  @NonNull
  public final RelativeLayout rlEmail;

  @NonNull
  public final RelativeLayout rlHelp;

  /**
   * Typed as a RecyclerView although it shares the rl prefix with the RelativeLayout fields; an
   * adapter and layout manager must be set on it before it shows items.
   */
  @NonNull
  public final RecyclerView rlListBlockedUsers;

  @NonNull
  public final RelativeLayout rlLogout;

  @NonNull
  public final RecyclerView rvMarquee;

  @NonNull
  public final Spinner spinnerTimezone;

  /**
   * A nested binding rather than a raw view: bind finds the included toolbar's root and passes it
   * to ToolbarBinding.bind. Its views are reached through this object's fields.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView tvPromptAccount;

  @NonNull
  public final TextView txtBlockUser;

  @NonNull
  public final RelativeLayout txtMyProfile;

  /**
   * Private so instances exist only after bind has found every view; the forty parameters are
   * positional, so a reordered call would assign views to the wrong fields, silently whenever the
   * types agree.
   */
  private SettingsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnChangePassword, @NonNull TextView btnDeleteAccount,
      @NonNull TextView btnEmailNotif, @NonNull TextView btnEnableTwoFactor,
      @NonNull TextView btnGetPremium, @NonNull TextView btnSaveChanges,
      @NonNull AppCompatCheckBox chkComments, @NonNull AppCompatCheckBox chkFollow,
      @NonNull AppCompatCheckBox chkLikes, @NonNull AppCompatCheckBox chkMention,
      @NonNull AppCompatCheckBox chkMessage, @NonNull AppCompatCheckBox chkPrivateMessage,
      @NonNull EditText edEmail, @NonNull EditText edName, @NonNull TextView edUserName,
      @NonNull EditText edtConfirmNewPassword, @NonNull EditText edtCurrentPassword,
      @NonNull EditText edtNewPassword, @NonNull ImageView imgAccount,
      @NonNull ImageView imgBlockedUser, @NonNull ImageView imgChangePassword,
      @NonNull ImageView imgEmail, @NonNull LinearLayout llAbout,
      @NonNull LinearLayout llChangePassword, @NonNull LinearLayout llEmail,
      @NonNull RelativeLayout rlAccount, @NonNull RelativeLayout rlBlockedUsers,
      @NonNull RelativeLayout rlBounsesEarnings, @NonNull RelativeLayout rlChangePassword,
      @NonNull RelativeLayout rlEmail, @NonNull RelativeLayout rlHelp,
      @NonNull RecyclerView rlListBlockedUsers, @NonNull RelativeLayout rlLogout,
      @NonNull RecyclerView rvMarquee, @NonNull Spinner spinnerTimezone,
      @NonNull ToolbarBinding toolbar, @NonNull TextView tvPromptAccount,
      @NonNull TextView txtBlockUser, @NonNull RelativeLayout txtMyProfile) {
    this.rootView = rootView;
    this.btnChangePassword = btnChangePassword;
    this.btnDeleteAccount = btnDeleteAccount;
    this.btnEmailNotif = btnEmailNotif;
    this.btnEnableTwoFactor = btnEnableTwoFactor;
    this.btnGetPremium = btnGetPremium;
    this.btnSaveChanges = btnSaveChanges;
    this.chkComments = chkComments;
    this.chkFollow = chkFollow;
    this.chkLikes = chkLikes;
    this.chkMention = chkMention;
    this.chkMessage = chkMessage;
    this.chkPrivateMessage = chkPrivateMessage;
    this.edEmail = edEmail;
    this.edName = edName;
    this.edUserName = edUserName;
    this.edtConfirmNewPassword = edtConfirmNewPassword;
    this.edtCurrentPassword = edtCurrentPassword;
    this.edtNewPassword = edtNewPassword;
    this.imgAccount = imgAccount;
    this.imgBlockedUser = imgBlockedUser;
    this.imgChangePassword = imgChangePassword;
    this.imgEmail = imgEmail;
    this.llAbout = llAbout;
    this.llChangePassword = llChangePassword;
    this.llEmail = llEmail;
    this.rlAccount = rlAccount;
    this.rlBlockedUsers = rlBlockedUsers;
    this.rlBounsesEarnings = rlBounsesEarnings;
    this.rlChangePassword = rlChangePassword;
    this.rlEmail = rlEmail;
    this.rlHelp = rlHelp;
    this.rlListBlockedUsers = rlListBlockedUsers;
    this.rlLogout = rlLogout;
    this.rvMarquee = rvMarquee;
    this.spinnerTimezone = spinnerTimezone;
    this.toolbar = toolbar;
    this.tvPromptAccount = tvPromptAccount;
    this.txtBlockUser = txtBlockUser;
    this.txtMyProfile = txtMyProfile;
  }

  /**
   * Returns the LinearLayout bind was given. The fragment uses it as its content view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and is attached nowhere
   * until the caller places it.
   */
  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater: the parent, if any, only supplies layout params,
    // and addView below does the attaching, so bind always receives the inflated root itself.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated tree. Lookups run in field order under rootView, and only the
   * first absent view is reported even if several are missing.
   */
  @NonNull
  public static SettingsFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it holds the failing id; with every
      // view present but btnEmailNotif, the message names btnEmailNotif and the later lookups are
      // skipped.
      id = R.id.btnChangePassword;
      TextView btnChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePassword == null) {
        break missingId;
      }

      id = R.id.btnDeleteAccount;
      TextView btnDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteAccount == null) {
        break missingId;
      }

      id = R.id.btnEmailNotif;
      TextView btnEmailNotif = ViewBindings.findChildViewById(rootView, id);
      if (btnEmailNotif == null) {
        break missingId;
      }

      id = R.id.btnEnableTwoFactor;
      TextView btnEnableTwoFactor = ViewBindings.findChildViewById(rootView, id);
      if (btnEnableTwoFactor == null) {
        break missingId;
      }

      id = R.id.btnGetPremium;
      TextView btnGetPremium = ViewBindings.findChildViewById(rootView, id);
      if (btnGetPremium == null) {
        break missingId;
      }

      id = R.id.btnSaveChanges;
      TextView btnSaveChanges = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveChanges == null) {
        break missingId;
      }

      id = R.id.chkComments;
      // The check boxes are looked up as AppCompatCheckBox, so the layout's widgets must be of
      // that type or a subclass to be assigned here.
      AppCompatCheckBox chkComments = ViewBindings.findChildViewById(rootView, id);
      if (chkComments == null) {
        break missingId;
      }

      id = R.id.chkFollow;
      AppCompatCheckBox chkFollow = ViewBindings.findChildViewById(rootView, id);
      if (chkFollow == null) {
        break missingId;
      }

      id = R.id.chkLikes;
      AppCompatCheckBox chkLikes = ViewBindings.findChildViewById(rootView, id);
      if (chkLikes == null) {
        break missingId;
      }

      id = R.id.chkMention;
      AppCompatCheckBox chkMention = ViewBindings.findChildViewById(rootView, id);
      if (chkMention == null) {
        break missingId;
      }

      id = R.id.chkMessage;
      AppCompatCheckBox chkMessage = ViewBindings.findChildViewById(rootView, id);
      if (chkMessage == null) {
        break missingId;
      }

      id = R.id.chkPrivateMessage;
      AppCompatCheckBox chkPrivateMessage = ViewBindings.findChildViewById(rootView, id);
      if (chkPrivateMessage == null) {
        break missingId;
      }

      id = R.id.edEmail;
      EditText edEmail = ViewBindings.findChildViewById(rootView, id);
      if (edEmail == null) {
        break missingId;
      }

      id = R.id.edName;
      EditText edName = ViewBindings.findChildViewById(rootView, id);
      if (edName == null) {
        break missingId;
      }

      id = R.id.edUserName;
      TextView edUserName = ViewBindings.findChildViewById(rootView, id);
      if (edUserName == null) {
        break missingId;
      }

      // This id differs in spelling from the field it fills; a missing view here is reported under
      // edtConfirmNewPasswordPassword.
      id = R.id.edtConfirmNewPasswordPassword;
      EditText edtConfirmNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtConfirmNewPassword == null) {
        break missingId;
      }

      id = R.id.edtCurrentPassword;
      EditText edtCurrentPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtCurrentPassword == null) {
        break missingId;
      }

      id = R.id.edtNewPassword;
      EditText edtNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtNewPassword == null) {
        break missingId;
      }

      id = R.id.imgAccount;
      ImageView imgAccount = ViewBindings.findChildViewById(rootView, id);
      if (imgAccount == null) {
        break missingId;
      }

      id = R.id.imgBlockedUser;
      ImageView imgBlockedUser = ViewBindings.findChildViewById(rootView, id);
      if (imgBlockedUser == null) {
        break missingId;
      }

      id = R.id.imgChangePassword;
      ImageView imgChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (imgChangePassword == null) {
        break missingId;
      }

      id = R.id.imgEmail;
      ImageView imgEmail = ViewBindings.findChildViewById(rootView, id);
      if (imgEmail == null) {
        break missingId;
      }

      id = R.id.llAbout;
      LinearLayout llAbout = ViewBindings.findChildViewById(rootView, id);
      if (llAbout == null) {
        break missingId;
      }

      id = R.id.llChangePassword;
      LinearLayout llChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (llChangePassword == null) {
        break missingId;
      }

      id = R.id.llEmail;
      LinearLayout llEmail = ViewBindings.findChildViewById(rootView, id);
      if (llEmail == null) {
        break missingId;
      }

      id = R.id.rlAccount;
      RelativeLayout rlAccount = ViewBindings.findChildViewById(rootView, id);
      if (rlAccount == null) {
        break missingId;
      }

      id = R.id.rlBlockedUsers;
      RelativeLayout rlBlockedUsers = ViewBindings.findChildViewById(rootView, id);
      if (rlBlockedUsers == null) {
        break missingId;
      }

      id = R.id.rlBounsesEarnings;
      RelativeLayout rlBounsesEarnings = ViewBindings.findChildViewById(rootView, id);
      if (rlBounsesEarnings == null) {
        break missingId;
      }

      id = R.id.rlChangePassword;
      RelativeLayout rlChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (rlChangePassword == null) {
        break missingId;
      }

      id = R.id.rlEmail;
      RelativeLayout rlEmail = ViewBindings.findChildViewById(rootView, id);
      if (rlEmail == null) {
        break missingId;
      }

      id = R.id.rlHelp;
      RelativeLayout rlHelp = ViewBindings.findChildViewById(rootView, id);
      if (rlHelp == null) {
        break missingId;
      }

      id = R.id.rlListBlockedUsers;
      // The layout entry for this id must be a RecyclerView, matching the field type, not one of
      // the RelativeLayouts around it.
      RecyclerView rlListBlockedUsers = ViewBindings.findChildViewById(rootView, id);
      if (rlListBlockedUsers == null) {
        break missingId;
      }

      id = R.id.rlLogout;
      RelativeLayout rlLogout = ViewBindings.findChildViewById(rootView, id);
      if (rlLogout == null) {
        break missingId;
      }

      id = R.id.rvMarquee;
      RecyclerView rvMarquee = ViewBindings.findChildViewById(rootView, id);
      if (rvMarquee == null) {
        break missingId;
      }

      id = R.id.spinnerTimezone;
      Spinner spinnerTimezone = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTimezone == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because only its presence is checked here; its own children are
      // bound in the next step.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the toolbar root is found. The nested binding, not the raw view, goes to
      // the constructor, so views inside the toolbar are reached as toolbar fields.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tvPromptAccount;
      TextView tvPromptAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvPromptAccount == null) {
        break missingId;
      }

      id = R.id.txtBlockUser;
      TextView txtBlockUser = ViewBindings.findChildViewById(rootView, id);
      if (txtBlockUser == null) {
        break missingId;
      }

      id = R.id.txtMyProfile;
      RelativeLayout txtMyProfile = ViewBindings.findChildViewById(rootView, id);
      if (txtMyProfile == null) {
        break missingId;
      }

      // Reached only when all thirty-nine lookups succeeded; if the root is not a LinearLayout,
      // the cast throws ClassCastException instead of the missing-view exception.
      return new SettingsFragmentBinding((LinearLayout) rootView, btnChangePassword, btnDeleteAccount,
          btnEmailNotif, btnEnableTwoFactor, btnGetPremium, btnSaveChanges, chkComments, chkFollow,
          chkLikes, chkMention, chkMessage, chkPrivateMessage, edEmail, edName, edUserName,
          edtConfirmNewPassword, edtCurrentPassword, edtNewPassword, imgAccount, imgBlockedUser,
          imgChangePassword, imgEmail, llAbout, llChangePassword, llEmail, rlAccount, rlBlockedUsers,
          rlBounsesEarnings, rlChangePassword, rlEmail, rlHelp, rlListBlockedUsers, rlLogout,
          rvMarquee, spinnerTimezone, binding_toolbar, tvPromptAccount, txtBlockUser, txtMyProfile);
    }
    // Reached only through a break, so id is the first view not found; getResourceName gives its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
