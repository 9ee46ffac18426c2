/*
 * Holds typed references to the MotionLayout root of the person page layout and twenty-three views
 * within it. These include text views, a race bar view, a tab layout, two recycler views, a
 * ProgressBar, an EmptyView and several LinearLayout groups. The inflate overloads create the tree
 * and hand it to bind, which searches for each child in field order. Only once every search has
 * succeeded does bind build the binding through the private constructor. The first absent child
 * ends bind with an exception naming its id, so a layout that drops or renames any of these views
 * fails inside bind.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.ixvanex.live.R;
import com.ixvanex.live.features.lists.runners.view.RaceBarView;
import com.ixvanex.live.views.EmptyView;

public final class FragmentPersonPageBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. Unlike the children, it is not searched for but cast in bind, so
   * a root of another type throws ClassCastException there.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView emptyDataText;

  @NonNull
  public final TextView formFigs;

  @NonNull
  public final ConstraintLayout headerView;

  @NonNull
  public final TextView jockeyName;

  @NonNull
  public final EmptyView loaderView;

  /**
   * loading (a ProgressBar) and loaderView (an EmptyView) are separate views found under different
   * ids.
   */
  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView nextRaces;

  @NonNull
  public final RecyclerView nextRacesList;

  @NonNull
  public final TextView pastRaces;

  @NonNull
  public final RecyclerView pastRacesList;

  @NonNull
  public final TabLayout personTabLayout;

  @NonNull
  public final TextView rank23;

  @NonNull
  public final RaceBarView runnerRacebar;

  @NonNull
  public final TextView runnerType;

  @NonNull
  public final TextView runs;

  @NonNull
  public final LinearLayout runsLayout;

  /**
   * seeMore, singleTab and the runs and wins groups are typed as LinearLayout, so each id must
   * name a LinearLayout, or bind fails at the assignment with ClassCastException.
   */
  @NonNull
  public final LinearLayout seeMore;

  @NonNull
  public final LinearLayout singleTab;

  @NonNull
  public final TextView singleTabName;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView wins;

  @NonNull
  public final LinearLayout winsLayout;

  /**
   * Private. bind is its only caller and passes it the cast root plus twenty-three children
   * already checked for null.
   */
  private FragmentPersonPageBinding(@NonNull MotionLayout rootView,
      @NonNull ImageView closeButton, @NonNull TextView emptyDataText,
      @NonNull TextView formFigs, @NonNull ConstraintLayout headerView,
      @NonNull TextView jockeyName, @NonNull EmptyView loaderView, @NonNull ProgressBar loading,
      @NonNull TextView nextRaces, @NonNull RecyclerView nextRacesList,
      @NonNull TextView pastRaces, @NonNull RecyclerView pastRacesList,
      @NonNull TabLayout personTabLayout, @NonNull TextView rank23,
      @NonNull RaceBarView runnerRacebar, @NonNull TextView runnerType, @NonNull TextView runs,
      @NonNull LinearLayout runsLayout, @NonNull LinearLayout seeMore,
      @NonNull LinearLayout singleTab, @NonNull TextView singleTabName,
      @NonNull Toolbar toolbar, @NonNull TextView wins, @NonNull LinearLayout winsLayout) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.emptyDataText = emptyDataText;
    this.formFigs = formFigs;
    this.headerView = headerView;
    this.jockeyName = jockeyName;
    this.loaderView = loaderView;
    this.loading = loading;
    this.nextRaces = nextRaces;
    this.nextRacesList = nextRacesList;
    this.pastRaces = pastRaces;
    this.pastRacesList = pastRacesList;
    this.personTabLayout = personTabLayout;
    this.rank23 = rank23;
    this.runnerRacebar = runnerRacebar;
    this.runnerType = runnerType;
    this.runs = runs;
    this.runsLayout = runsLayout;
    this.seeMore = seeMore;
    this.singleTab = singleTab;
    this.singleTabName = singleTabName;
    this.toolbar = toolbar;
    this.wins = wins;
    this.winsLayout = winsLayout;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so there are no parent layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below instead of here, so root stays the layout's
    // MotionLayout root, which bind casts. An attaching inflate would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_person_page, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The labeled block has one exit per missing view, and id always holds the id of the most
    // recent search, which the message after the block reports. Searches follow field order, so
    // with close_button present and empty_data_text missing, the message names empty_data_text and
    // no later view is searched.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.empty_data_text;
      TextView emptyDataText = ViewBindings.findChildViewById(rootView, id);
      if (emptyDataText == null) {
        break missingId;
      }

      id = R.id.formFigs;
      TextView formFigs = ViewBindings.findChildViewById(rootView, id);
      if (formFigs == null) {
        break missingId;
      }

      id = R.id.header_view;
      ConstraintLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.jockey_name;
      TextView jockeyName = ViewBindings.findChildViewById(rootView, id);
      if (jockeyName == null) {
        break missingId;
      }

      id = R.id.loaderView;
      EmptyView loaderView = ViewBindings.findChildViewById(rootView, id);
      if (loaderView == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.next_races;
      TextView nextRaces = ViewBindings.findChildViewById(rootView, id);
      if (nextRaces == null) {
        break missingId;
      }

      id = R.id.next_races_list;
      RecyclerView nextRacesList = ViewBindings.findChildViewById(rootView, id);
      if (nextRacesList == null) {
        break missingId;
      }

      id = R.id.past_races;
      TextView pastRaces = ViewBindings.findChildViewById(rootView, id);
      if (pastRaces == null) {
        break missingId;
      }

      id = R.id.past_races_list;
      RecyclerView pastRacesList = ViewBindings.findChildViewById(rootView, id);
      if (pastRacesList == null) {
        break missingId;
      }

      id = R.id.person_tab_layout;
      TabLayout personTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (personTabLayout == null) {
        break missingId;
      }

      id = R.id.rank23;
      TextView rank23 = ViewBindings.findChildViewById(rootView, id);
      if (rank23 == null) {
        break missingId;
      }

      id = R.id.runner_racebar;
      RaceBarView runnerRacebar = ViewBindings.findChildViewById(rootView, id);
      if (runnerRacebar == null) {
        break missingId;
      }

      id = R.id.runner_type;
      TextView runnerType = ViewBindings.findChildViewById(rootView, id);
      if (runnerType == null) {
        break missingId;
      }

      id = R.id.runs;
      TextView runs = ViewBindings.findChildViewById(rootView, id);
      if (runs == null) {
        break missingId;
      }

      id = R.id.runs_layout;
      LinearLayout runsLayout = ViewBindings.findChildViewById(rootView, id);
      if (runsLayout == null) {
        break missingId;
      }

      id = R.id.see_more;
      LinearLayout seeMore = ViewBindings.findChildViewById(rootView, id);
      if (seeMore == null) {
        break missingId;
      }

      id = R.id.single_tab;
      LinearLayout singleTab = ViewBindings.findChildViewById(rootView, id);
      if (singleTab == null) {
        break missingId;
      }

      id = R.id.single_tab_name;
      TextView singleTabName = ViewBindings.findChildViewById(rootView, id);
      if (singleTabName == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wins;
      TextView wins = ViewBindings.findChildViewById(rootView, id);
      if (wins == null) {
        break missingId;
      }

      // Last search; passing it means all twenty-three children were found.
      id = R.id.wins_layout;
      LinearLayout winsLayout = ViewBindings.findChildViewById(rootView, id);
      if (winsLayout == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list. The many same-typed TextViews
      // and LinearLayouts let a swap compile without error and bind the wrong view to a field.
      return new FragmentPersonPageBinding((MotionLayout) rootView, closeButton, emptyDataText,
          formFigs, headerView, jockeyName, loaderView, loading, nextRaces, nextRacesList, pastRaces,
          pastRacesList, personTabLayout, rank23, runnerRacebar, runnerType, runs, runsLayout,
          seeMore, singleTab, singleTabName, toolbar, wins, winsLayout);
    }
    // Reached only by a break. getResourceName turns id into a package:id/entry string so the
    // exception identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
