/*
 * Shows the help screen as a full-height bottom sheet dialog. newInstance stores a HelpType in the
 * arguments, and onCreate reads it back, defaulting to ALL, then places a HelpFragment for that
 * type in help_container through the child fragment manager. onStart runs once the dialog exists:
 * it stretches the sheet view to its parent's height, opens it expanded, and dismisses the dialog
 * as soon as the sheet reaches the hidden or collapsed state.
 */
package com.ixvanex.live.features.help

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixvanex.live.R

class HelpBottomSheetDialogFragment : BottomSheetDialogFragment() {
    companion object {

        /**
         * Key written by newInstance and read only by this class's onCreate; the HelpFragment
         * built here gets the type through its constructor, not through this bundle.
         */
        private const val HELP_TYPE_PARAM = "helpTypeParam"

        fun newInstance(helpType: HelpType): HelpBottomSheetDialogFragment =
            HelpBottomSheetDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(HELP_TYPE_PARAM, helpType)
                }
            }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.HelpBottomSheetDialogTheme)
    }

    override fun onStart() {
        super.onStart()

        // design_bottom_sheet is the container id that the Material BottomSheetDialog puts around
        // the content, so it can only be found once the dialog has been created.
        val bottomSheet = dialog?.findViewById<View?>(R.id.design_bottom_sheet)
        val layoutParams = bottomSheet?.layoutParams
        layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheet?.layoutParams = layoutParams

        // The non-null assertion throws if the dialog or its sheet view was not found.
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        behavior.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            // With a peek height of zero, a collapsed sheet shows nothing, so a swipe down leads
            // to the collapsed state that the callback below treats as a close.
            peekHeight = 0
            isHideable = false
            val mBottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    when (newState) {
                        // The state-loss variant lets the dismiss go through even if the state
                        // change arrives after the fragment's state has been saved.
                        BottomSheetBehavior.STATE_HIDDEN, BottomSheetBehavior.STATE_COLLAPSED -> dismissAllowingStateLoss()
                        else -> Unit
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            }
            addBottomSheetCallback(mBottomSheetCallback)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The safe cast with the elvis operator means a missing key or a value of another type
        // both give ALL.
        val helpType = arguments?.getSerializable(HELP_TYPE_PARAM) as? HelpType ?: HelpType.ALL

        // The commit runs asynchronously, after onCreateView has inflated the layout that holds
        // help_container.
        childFragmentManager.beginTransaction()
            .replace(R.id.help_container, HelpFragment(helpType))
            .commit()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_help_bottom_sheet_dialog, container, false)

    /**
     * Returns the same style that onCreateDialog passes to BottomSheetDialog.
     */
    override fun getTheme(): Int = R.style.HelpBottomSheetDialogTheme
}
