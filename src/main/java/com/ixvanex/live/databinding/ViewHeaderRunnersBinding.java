/*
 * Binds the view_header_runners layout, a ConstraintLayout root with a material TabLayout, the
 * app's ReplayView and four TextViews. inflate builds the tree and hands it to bind. bind finds
 * each of the six children by id and throws with the first missing id's resource name, so every
 * field of a returned binding is set. bind can also wrap a tree inflated by other means, provided
 * its root is a ConstraintLayout.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.ixvanex.live.R;
import com.ixvanex.live.features.lists.runners.view.ReplayView;

public final class ViewHeaderRunnersBinding implements ViewBinding {
  /**
   * Held privately and handed out by getRoot, typed as ConstraintLayout rather than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout fragmentRaceInfoTabLayout;

  @NonNull
  public final ReplayView fragmentRunnerReplayView;

  @NonNull
  public final TextView runnerHeaderCarList1;

  @NonNull
  public final TextView runnerHeaderCarList2;

  @NonNull
  public final TextView runnerHeaderTextName;

  @NonNull
  public final TextView runnerHeaderTextTime;

  private ViewHeaderRunnersBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout fragmentRaceInfoTabLayout, @NonNull ReplayView fragmentRunnerReplayView,
      @NonNull TextView runnerHeaderCarList1, @NonNull TextView runnerHeaderCarList2,
      @NonNull TextView runnerHeaderTextName, @NonNull TextView runnerHeaderTextTime) {
    this.rootView = rootView;
    this.fragmentRaceInfoTabLayout = fragmentRaceInfoTabLayout;
    this.fragmentRunnerReplayView = fragmentRunnerReplayView;
    this.runnerHeaderCarList1 = runnerHeaderCarList1;
    this.runnerHeaderCarList2 = runnerHeaderCarList2;
    this.runnerHeaderTextName = runnerHeaderTextName;
    this.runnerHeaderTextTime = runnerHeaderTextTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHeaderRunnersBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no LayoutParams are generated for the root, so its XML size attributes are
    // lost until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHeaderRunnersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so inflate returns it instead of the parent; attaching
    // afterwards happens only on request and requires parent to be non-null.
    View root = inflater.inflate(R.layout.view_header_runners, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHeaderRunnersBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error path below with its id.
    int id;
    missingId: {
      id = R.id.fragment_race_info_tab_layout;
      // If this id belonged to a view other than a TabLayout, the implicit cast in the assignment
      // would throw ClassCastException before the null check runs.
      TabLayout fragmentRaceInfoTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRaceInfoTabLayout == null) {
        break missingId;
      }

      id = R.id.fragment_runner_replay_view;
      ReplayView fragmentRunnerReplayView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRunnerReplayView == null) {
        break missingId;
      }

      id = R.id.runner_header_car_list_1;
      TextView runnerHeaderCarList1 = ViewBindings.findChildViewById(rootView, id);
      if (runnerHeaderCarList1 == null) {
        break missingId;
      }

      id = R.id.runner_header_car_list_2;
      TextView runnerHeaderCarList2 = ViewBindings.findChildViewById(rootView, id);
      if (runnerHeaderCarList2 == null) {
        break missingId;
      }

      id = R.id.runner_header_text_name;
      TextView runnerHeaderTextName = ViewBindings.findChildViewById(rootView, id);
      if (runnerHeaderTextName == null) {
        break missingId;
      }

      // runner_header_text_time is the last lookup, so its absence is reported only when all five
      // earlier children were found.
      id = R.id.runner_header_text_time;
      TextView runnerHeaderTextTime = ViewBindings.findChildViewById(rootView, id);
      if (runnerHeaderTextTime == null) {
        break missingId;
      }

      // Casting to ConstraintLayout ties bind to trees whose root is that class.
      return new ViewHeaderRunnersBinding((ConstraintLayout) rootView, fragmentRaceInfoTabLayout,
          fragmentRunnerReplayView, runnerHeaderCarList1, runnerHeaderCarList2, runnerHeaderTextName,
          runnerHeaderTextTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
