/*
 * Binds the report-user screen's views into one object with a submit button, a text field, a list,
 * two labels, a layout and a nested toolbar binding, all under a nested scroll view root. inflate
 * creates the layout without attaching, optionally adds it to the parent, and hands the root to
 * bind. bind looks up the seven children in a fixed order. It then either returns the filled
 * object or throws naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvetro.R;

public final class ActivityReportUserBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button submit;

  @NonNull
  public final EditText report;

  @NonNull
  public final LinearLayout reportLayout;

  @NonNull
  public final RecyclerView reportUsers;

  /**
   * Nested binding for the included toolbar, built in bind from the view found by the toolbar id
   * rather than stored as a plain view.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView totalCount;

  private ActivityReportUserBinding(@NonNull NestedScrollView rootView, @NonNull Button submit,
      @NonNull EditText report, @NonNull LinearLayout reportLayout,
      @NonNull RecyclerView reportUsers, @NonNull ToolbarBinding toolbar, @NonNull TextView title,
      @NonNull TextView totalCount) {
    this.rootView = rootView;
    this.submit = submit;
    this.report = report;
    this.reportLayout = reportLayout;
    this.reportUsers = reportUsers;
    this.toolbar = toolbar;
    this.title = title;
    this.totalCount = totalCount;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false passed here, the parent only informs layout parameters; addView below then
    // attaches the root, so a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_report_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportUserBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out leaves id on the view that was missing,
    // and the views found earlier are simply dropped.
    missingId: {
      id = R.id.btnSubmit;
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.edReport;
      EditText report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.llReport;
      LinearLayout reportLayout = ViewBindings.findChildViewById(rootView, id);
      if (reportLayout == null) {
        break missingId;
      }

      id = R.id.rvReportUser;
      RecyclerView reportUsers = ViewBindings.findChildViewById(rootView, id);
      if (reportUsers == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar view is wrapped by ToolbarBinding.bind only after the null check, so that call
      // always receives a found view.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.txtTitleReport;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txtTotalReportCount;
      TextView totalCount = ViewBindings.findChildViewById(rootView, id);
      if (totalCount == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView, so a root of any other type throws
      // ClassCastException here even when every child was found.
      return new ActivityReportUserBinding((NestedScrollView) rootView, submit, report,
          reportLayout, reportUsers, binding_toolbar, title, totalCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
