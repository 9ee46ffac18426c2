package com.ixvanex.live.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import com.ixvanex.live.models.SoldalorOperator
import com.ixvanex.live.models.SoldalorOperator.GENYBET
import com.ixvanex.live.models.SoldalorOperator.PMU
import com.ixvanex.live.models.SoldalorOperator.PMUfr
import kotlin.math.roundToInt

class OperatorsLayout @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {
  init {
    // Icons are laid out side by side in a single row.
    orientation = HORIZONTAL
  }

  fun setData(
    list: HashMap<String, Int>,
    operators: List<SoldalorOperator>
  ) {
    // Sort by priority the HashMap
    val sortedData = list.toList().sortedBy { (_, value) -> value }.toMap()
    // The label with the lowest value leads; an empty map shows no operator, and a leading label
    // other than the three below leaves sortedOperators unset.
    if (sortedData.isEmpty()) {
      removeAllViews()
      return
    }
    val firstKey = sortedData.keys.iterator().next()
    lateinit var sortedOperators: List<SoldalorOperator>
    when {
      firstKey == PMU.label -> {
        // First is first, it's already ok
        // Reset priority - Sort operators
        PMU.priority = 1
        PMUfr.priority = 2
        GENYBET.priority = 3
        // Priorities are written on the SoldalorOperator entries themselves, so this order remains in
        // effect after the call.
        sortedOperators = SoldalorOperator.GetSortedOperatorsIn(operators)
      }
      firstKey == PMUfr.label -> {
        // Second is first, switch 1 / 2 - PMU switch 2 / PMUfr switch 1
        PMU.priority = 2
        PMUfr.priority = 1
        GENYBET.priority = 3
        sortedOperators = SoldalorOperator.GetSortedOperatorsIn(operators)
      }
      firstKey == GENYBET.label -> {
        // Third is first ... move 1/2 to 2/3... GENYBET 1, PMU 2, PMUfr 3
        GENYBET.priority = 1
        PMU.priority = 2
        PMUfr.priority = 3
        sortedOperators = SoldalorOperator.GetSortedOperatorsIn(operators)
      }
    }
    // Remove all existing views
    removeAllViews()
    // Iterate over each operator and add them to the layout
    for (operator in sortedOperators) {
      val imageView = ImageView(context)
      // Set layout parameters for the ImageView
      val layoutParams = LayoutParams(dpToPx(43), dpToPx(17))
      // Only the size is converted from dp; the 5 right margin is raw pixels.
      layoutParams.setMargins(0, 0, 5, 0)
      imageView.layoutParams = layoutParams

      // Operators whose label is absent from the map get no icon.
      for (key in sortedData.keys) {
        if (operator.label == key) {

          imageView.setImageDrawable(AppCompatResources.getDrawable(context, operator.icon))
          // Add the ImageView to the LinearLayout
          addView(imageView)
        }
      }
    }
  }

  // Helper function to convert dp to pixels
  private fun dpToPx(dp: Int): Int {
    val scale = context.resources.displayMetrics.density
    // At density 2.75, 43 dp gives 118.25, rounded to 118 px.
    return (dp * scale).roundToInt()
  }
}
