/*
 * Binds the team-advisor dialog layout into one object so the dialog code reads and writes its
 * views as fields; the layout has a linear layout root with seven text inputs and three text
 * views. inflate builds the tree and always defers to bind, which resolves the ten children by id
 * in a fixed order. A single absent child aborts binding with a NullPointerException naming that
 * id, so callers get either all ten references or none.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvetro.R;

public final class DialogTeamAdvisorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText facebook;

  /**
   * Filled from the constructor parameter platformProfile, which bind takes from the second id it
   * looks up. The field and parameter names differ, so match them by position when changing the
   * constructor.
   */
  @NonNull
  public final EditText profileLink;

  @NonNull
  public final EditText github;

  @NonNull
  public final EditText linkedin;

  @NonNull
  public final EditText name;

  @NonNull
  public final EditText position;

  @NonNull
  public final EditText twitter;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView save;

  @NonNull
  public final TextView title;

  /**
   * Parameters are positional and mostly of one type, so swapping two EditText arguments compiles
   * silently and mislabels fields; the call in bind must keep this same order.
   */
  private DialogTeamAdvisorBinding(@NonNull LinearLayout rootView, @NonNull EditText facebook,
      @NonNull EditText platformProfile, @NonNull EditText github, @NonNull EditText linkedin,
      @NonNull EditText name, @NonNull EditText position, @NonNull EditText twitter,
      @NonNull TextView cancel, @NonNull TextView save, @NonNull TextView title) {
    this.rootView = rootView;
    this.facebook = facebook;
    this.profileLink = platformProfile;
    this.github = github;
    this.linkedin = linkedin;
    this.name = name;
    this.position = position;
    this.twitter = twitter;
    this.cancel = cancel;
    this.save = save;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTeamAdvisorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTeamAdvisorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Nothing is attached during inflation, so the parent only shapes layout parameters; addView
    // below runs only for a true flag and then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_team_advisor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTeamAdvisorBinding bind(@NonNull View rootView) {
    int id;
    // The break jumps to the block's end and skips the return. With ten lookups in order, the
    // reported id is the first absent one: a layout lacking only the save and title views reports
    // the save id.
    missingId: {
      id = R.id.edAddDialogTAFacebook;
      EditText facebook = ViewBindings.findChildViewById(rootView, id);
      if (facebook == null) {
        break missingId;
      }

      id = R.id.edAddDialogTADalvetro;
      EditText platformProfile = ViewBindings.findChildViewById(rootView, id);
      if (platformProfile == null) {
        break missingId;
      }

      id = R.id.edAddDialogTAGithub;
      EditText github = ViewBindings.findChildViewById(rootView, id);
      if (github == null) {
        break missingId;
      }

      id = R.id.edAddDialogTALinkedin;
      EditText linkedin = ViewBindings.findChildViewById(rootView, id);
      if (linkedin == null) {
        break missingId;
      }

      id = R.id.edAddDialogTAName;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.edAddDialogTAPosition;
      EditText position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      id = R.id.edAddDialogTATwitter;
      EditText twitter = ViewBindings.findChildViewById(rootView, id);
      if (twitter == null) {
        break missingId;
      }

      id = R.id.txtAddDialogTACancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.txtAddDialogTASave;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.txtAddDialogTATitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogTeamAdvisorBinding((LinearLayout) rootView, facebook, platformProfile,
          github, linkedin, name, position, twitter, cancel, save, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
