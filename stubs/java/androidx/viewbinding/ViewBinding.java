// Stand-in for androidx.databinding:viewbinding, which the registry does not serve: the interface
// that the generated binding classes implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
  View getRoot();
}
