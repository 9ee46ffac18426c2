/*
 * Declares a single callback that receives the Page after a page change.
 */
package page;

import com.evdarix.onereader.data.product.Page;

public interface PageListener {
    void onPageChanged(Page page);
}
