/*
 * Fixes the superclass status to ARTICLE_LOADING with constant remaining arguments, and adds its
 * own immutable loading flag read through isLoading.
 */
package viewstate;

import states.ArticleStates;

public final class ArticleLoadingState extends ArticleStates.ArticleLoading {
    private final boolean loading;

    public ArticleLoadingState(boolean loading) {
        super(ArticleStates.ArticleStatus.ARTICLE_LOADING, false, 2, null);
        this.loading = loading;
    }

    public final boolean isLoading() {
        return this.loading;
    }
}
