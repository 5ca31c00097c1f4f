/*
 * Holds typed references to the views of the activity_create_event layout, so callers reach them
 * as fields instead of repeated lookups. inflate builds the view tree from that layout and passes
 * its root to bind. bind resolves each required id beneath the root and either constructs the
 * binding or throws, naming the first id it could not find. The toolbar entry is a nested
 * ToolbarBinding built from the view found under R.id.toolbar. Every field is final and set once
 * in the private constructor, so an instance can only come from inflate or bind.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvetro.R;

/** ActivityCreateEventBinding binding class. */
public final class ActivityCreateEventBinding implements ViewBinding {
  /**
   * The top-level view of the layout, returned by getRoot. bind casts the passed view to
   * LinearLayout, so a root of any other type fails with ClassCastException.
   */
  @NonNull private final LinearLayout rootView;

  @NonNull public final TextView cancelButton;

  @NonNull public final TextView saveButton;

  @NonNull public final EditText description;

  @NonNull public final EditText eventName;

  @NonNull public final EditText location;

  @NonNull public final ImageView endDateImage;

  @NonNull public final ImageView startDateImage;

  @NonNull public final RelativeLayout endDateLayout;

  @NonNull public final RelativeLayout startDateLayout;

  @NonNull public final RecyclerView marqueeList;

  @NonNull public final Spinner timezoneSpinner;

  /**
   * A nested binding rather than a View; the toolbar's own children are reached through it.
   */
  @NonNull public final ToolbarBinding toolbar;

  @NonNull public final TextView endDateText;

  @NonNull public final TextView startDateText;

  @NonNull public final TextView timezoneText;

  /**
   * Private, so every instance has passed the null checks in bind first; the constructor itself
   * checks nothing.
   */
  private ActivityCreateEventBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelButton, @NonNull TextView saveButton, @NonNull EditText description,
      @NonNull EditText eventName, @NonNull EditText location, @NonNull ImageView endDateImage,
      @NonNull ImageView startDateImage, @NonNull RelativeLayout endDateLayout,
      @NonNull RelativeLayout startDateLayout, @NonNull RecyclerView marqueeList,
      @NonNull Spinner timezoneSpinner, @NonNull ToolbarBinding toolbar,
      @NonNull TextView endDateText, @NonNull TextView startDateText,
      @NonNull TextView timezoneText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.saveButton = saveButton;
    this.description = description;
    this.eventName = eventName;
    this.location = location;
    this.endDateImage = endDateImage;
    this.startDateImage = startDateImage;
    this.endDateLayout = endDateLayout;
    this.startDateLayout = startDateLayout;
    this.marqueeList = marqueeList;
    this.timezoneSpinner = timezoneSpinner;
    this.toolbar = toolbar;
    this.endDateText = endDateText;
    this.startDateText = startDateText;
    this.timezoneText = timezoneText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params suited to it. Attaching
    // stays false here and is done below with addView, so bind receives the layout's own root
    // rather than the parent the inflater would otherwise return.
    View root = inflater.inflate(R.layout.activity_create_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateEventBinding bind(@NonNull View rootView) {
    // Each lookup writes its id here before searching, so after a break it still holds the id that
    // was not found, which the code after the block turns into the error message.
    int id;
    // Breaking out of this labeled block skips the constructor call and falls through to the
    // throw. Checks run in this fixed order, so only the first missing id is reported; for
    // example, if btnCancel and btnSave exist but edDescription does not, id is R.id.edDescription
    // at the break.
    missingId: {
      id = R.id.btnCancel;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btnSave;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.edDescription;
      EditText description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.edEvenetName;
      EditText eventName = ViewBindings.findChildViewById(rootView, id);
      if (eventName == null) {
        break missingId;
      }

      id = R.id.edLocation;
      EditText location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.imgEndDt;
      ImageView endDateImage = ViewBindings.findChildViewById(rootView, id);
      if (endDateImage == null) {
        break missingId;
      }

      id = R.id.imgStartDt;
      ImageView startDateImage = ViewBindings.findChildViewById(rootView, id);
      if (startDateImage == null) {
        break missingId;
      }

      id = R.id.rlEndDt;
      RelativeLayout endDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (endDateLayout == null) {
        break missingId;
      }

      id = R.id.rlStartDt;
      RelativeLayout startDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (startDateLayout == null) {
        break missingId;
      }

      id = R.id.rvMarquee;
      RecyclerView marqueeList = ViewBindings.findChildViewById(rootView, id);
      if (marqueeList == null) {
        break missingId;
      }

      id = R.id.spinnerTimezone;
      Spinner timezoneSpinner = ViewBindings.findChildViewById(rootView, id);
      if (timezoneSpinner == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because its typed wrapper comes from ToolbarBinding.bind on the
      // next step, which runs only after the null check.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.txtEndDt;
      TextView endDateText = ViewBindings.findChildViewById(rootView, id);
      if (endDateText == null) {
        break missingId;
      }

      id = R.id.txtStartDt;
      TextView startDateText = ViewBindings.findChildViewById(rootView, id);
      if (startDateText == null) {
        break missingId;
      }

      id = R.id.txtTimeZone;
      TextView timezoneText = ViewBindings.findChildViewById(rootView, id);
      if (timezoneText == null) {
        break missingId;
      }

      return new ActivityCreateEventBinding((LinearLayout) rootView, cancelButton, saveButton,
          description, eventName, location, endDateImage, startDateImage, endDateLayout,
          startDateLayout, marqueeList, timezoneSpinner, binding_toolbar, endDateText,
          startDateText, timezoneText);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry. It
    // throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
