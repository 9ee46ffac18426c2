/*
 * Shows the bonuses screen as a regular fragment rather than a bottom sheet. It puts its own
 * binding into the binding field kept by BaseBonusesFragment and, once the view exists, wires the
 * help button to open the help bottom sheet with HelpType.ALL.
 */
package com.ixvanex.live.features.bonuses

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ixvanex.live.databinding.FragmentBonusesBinding
import com.ixvanex.live.features.help.HelpBottomSheetDialogFragment
import com.ixvanex.live.features.help.HelpType

class BonusesFragment : BaseBonusesFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): BonusesFragment = BonusesFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding goes into the base class's _bonusesBinding, so bonusesBinding and the base
        // class code use this layout.
        _bonusesBinding = FragmentBonusesBinding.inflate(inflater, container, false)
        isBottomSheet = false
        return bonusesBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super.onViewCreated, so the base class sets up its views before the help
        // button gets its listener.
        openHelpPage()
    }

    private fun openHelpPage() {
        _bonusesBinding?.helpButton?.setOnClickListener {
            HelpBottomSheetDialogFragment.newInstance(HelpType.ALL).apply {
                // The sheet is shown through the parent fragment manager, with the sheet's own
                // tag.
                show(this@BonusesFragment.parentFragmentManager, this.tag)
            }
        }
    }
}
