/*
 * Fixes the superclass status to RUBRIC_LOADING with constant remaining arguments, and adds its
 * own immutable loading flag read through isLoading.
 */
package viewstate;

import states.RubricStates;

public final class RubricLoadingState extends RubricStates.RubricLoading {
    private final boolean loading;

    public RubricLoadingState(boolean loading) {
        super(RubricStates.RubricStatus.RUBRIC_LOADING, false, 2, null);
        this.loading = loading;
    }

    public final boolean isLoading() {
        return this.loading;
    }
}
