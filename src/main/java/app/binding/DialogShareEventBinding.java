/*
 * Binds the share-event dialog layout into one object; the layout has a linear layout root holding
 * a mention-aware text input and seven text views. inflate creates the view tree and passes its
 * root to bind, which looks up each child by id in declaration order. If any lookup finds nothing,
 * the method stops at that id and throws with its resource name, so a partly filled binding is
 * never returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvetro.R;
import com.dalvetro.utils.SocialMentionAutoComplete;

public final class DialogShareEventBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only editable view here, typed as SocialMentionAutoComplete. If the view with its id has
   * another type, assigning the generic lookup's result to this type throws ClassCastException
   * instead of the missing-view exception.
   */
  @NonNull
  public final SocialMentionAutoComplete description;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView dateTop;

  @NonNull
  public final TextView descCount;

  @NonNull
  public final TextView eventDesc;

  @NonNull
  public final TextView eventName;

  @NonNull
  public final TextView month;

  @NonNull
  public final TextView save;

  private DialogShareEventBinding(@NonNull LinearLayout rootView,
      @NonNull SocialMentionAutoComplete description, @NonNull TextView cancel,
      @NonNull TextView dateTop, @NonNull TextView descCount, @NonNull TextView eventDesc,
      @NonNull TextView eventName, @NonNull TextView month, @NonNull TextView save) {
    this.rootView = rootView;
    this.description = description;
    this.cancel = cancel;
    this.dateTop = dateTop;
    this.descCount = descCount;
    this.eventDesc = eventDesc;
    this.eventName = eventName;
    this.month = month;
    this.save = save;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the parent only supplies layout parameters; the manual addView
    // below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_share_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareEventBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup jump to one shared error path, and the order of
    // lookups decides which missing id is reported. For example, if both txtSave and txtMonth were
    // absent, txtMonth is reported because it is checked first.
    missingId: {
      id = R.id.edDescription;
      SocialMentionAutoComplete description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.txtCancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.txtDateTop;
      TextView dateTop = ViewBindings.findChildViewById(rootView, id);
      if (dateTop == null) {
        break missingId;
      }

      id = R.id.txtDescCount;
      TextView descCount = ViewBindings.findChildViewById(rootView, id);
      if (descCount == null) {
        break missingId;
      }

      id = R.id.txtEventDesc;
      TextView eventDesc = ViewBindings.findChildViewById(rootView, id);
      if (eventDesc == null) {
        break missingId;
      }

      id = R.id.txtEventName;
      TextView eventName = ViewBindings.findChildViewById(rootView, id);
      if (eventName == null) {
        break missingId;
      }

      id = R.id.txtMonth;
      TextView month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.txtSave;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      return new DialogShareEventBinding((LinearLayout) rootView, description, cancel, dateTop,
          descCount, eventDesc, eventName, month, save);
    }
    // getResourceName turns the numeric id left by the failed lookup into its resource name so the
    // exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
