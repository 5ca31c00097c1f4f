/*
 * Binds the chart fragment layout, whose root is a RelativeLayout holding a custom line chart and
 * a progress bar. The single inflate overload creates the layout, optionally attaches it to the
 * parent, and passes the root to bind. bind returns a binding only when both views are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvetro.R;
import com.dalvetro.utils.mpchart.CustomLineChart;

public final class ChartFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomLineChart chart1;

  @NonNull
  public final ProgressBar progessBar;

  private ChartFragmentBinding(@NonNull RelativeLayout rootView, @NonNull CustomLineChart chart1,
      @NonNull ProgressBar progessBar) {
    this.rootView = rootView;
    this.chart1 = chart1;
    this.progessBar = progessBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // There is no parentless overload here. Pass null as parent, with attachToParent false, to get
    // an unattached view.
    View root = inflater.inflate(R.layout.fragment_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chart1;
      CustomLineChart chart1 = ViewBindings.findChildViewById(rootView, id);
      if (chart1 == null) {
        break missingId;
      }

      id = R.id.progessBar;
      ProgressBar progessBar = ViewBindings.findChildViewById(rootView, id);
      if (progessBar == null) {
        break missingId;
      }

      // Both lookups have succeeded at this point; the cast fails if the root is not a
      // RelativeLayout.
      return new ChartFragmentBinding((RelativeLayout) rootView, chart1, progessBar);
    }
    // The message can only name chart1 or progessBar, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
