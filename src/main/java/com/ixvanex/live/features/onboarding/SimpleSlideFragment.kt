/*
 * Shows one intro page made of an image, a title and a subtitle, all given as resource ids.
 * newInstance stores the three ids in the fragment arguments, onCreate reads them back into
 * fields, and onCreateView binds them to the inflated layout. The view binding lives only between
 * onCreateView and onDestroyView.
 */
package com.ixvanex.live.features.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.heinrichreimersoftware.materialintro.app.SlideFragment
import com.ixvanex.live.databinding.FragmentOnboardingSimplePageBinding

class SimpleSlideFragment : SlideFragment() {
    companion object {
        private const val PARAM_IMAGE = "SimpleSlideFragment.image"
        private const val PARAM_TITLE = "SimpleSlideFragment.title"
        private const val PARAM_SUBTITLE = "SimpleSlideFragment.subtitle"

        fun newInstance(@DrawableRes imageRes: Int,
                        @StringRes titleRes: Int,
                        @StringRes subtitleRes: Int): SimpleSlideFragment {
            val slideFragment = SimpleSlideFragment()

            val arguments = Bundle()
            arguments.putInt(PARAM_IMAGE, imageRes)
            arguments.putInt(PARAM_TITLE, titleRes)
            arguments.putInt(PARAM_SUBTITLE, subtitleRes)

            // Keeping the ids in arguments rather than fields lets the framework restore them when
            // it recreates the fragment.
            slideFragment.setArguments(arguments)
            return slideFragment
        }
    }

    private var _binding: FragmentOnboardingSimplePageBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!

    @DrawableRes
    var imageRes: Int = -1

    @StringRes
    var titleRes: Int = -1

    @StringRes
    var subtitleRes: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            imageRes = it.getInt(PARAM_IMAGE)
            titleRes = it.getInt(PARAM_TITLE)
            subtitleRes = it.getInt(PARAM_SUBTITLE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Resource ids are applied here, so onCreate must have read the arguments first.
        _binding = FragmentOnboardingSimplePageBinding.inflate(inflater, container, false).apply {
            onboardSimpleImage.setImageResource(imageRes)
            onboardSimpleTitle.setText(titleRes)
            onboardSimpleSubtitle.setText(subtitleRes)
        }
        return binding.root
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no view references after its view is destroyed.
        _binding = null
    }
}
