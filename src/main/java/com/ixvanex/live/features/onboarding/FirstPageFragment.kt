/*
 * A slide fragment that inflates its layout and fills the image, title and subtitle from fixed
 * resources. The binding exists only between onCreateView and onDestroyView, and it is dropped
 * there so the fragment holds no views after they are destroyed.
 */
package com.ixvanex.live.features.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.heinrichreimersoftware.materialintro.app.SlideFragment
import com.ixvanex.live.R
import com.ixvanex.live.databinding.FragmentOnboardingFirstPageBinding

/**
 * The welcome slide that opens the onboarding.
 */
class FirstPageFragment : SlideFragment() {

    private var _binding: FragmentOnboardingFirstPageBinding? = null
    /**
     * Throws when read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentOnboardingFirstPageBinding.inflate(inflater, container, false).apply {
            fragmentOnboardingFirstPageImage.setImageResource(R.drawable.img_tuto_1)
            fragmentOnboardingFirstPageTitle.setText(R.string.onboarding_step1title)
            fragmentOnboardingFirstPageSubtitle.setText(R.string.onboarding_step1subtitle)
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
