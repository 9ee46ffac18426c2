/*
 * A list row that shows one interview. It blurs the title and first text while the row is locked,
 * and it picks which person and text views to show from the person type and the event-race flag.
 * bind first sets each view's visibility by case, then fills every text view through setOrHide,
 * which can only hide views. The computed properties add the saddle dot, the brackets, the quotes
 * and a bold reporter prefix.
 */
package com.ixvanex.live.features.interview

import android.content.res.Resources
import android.graphics.BlurMaskFilter
import android.graphics.MaskFilter
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView

import com.ixvanex.live.R
import com.ixvanex.live.databinding.GroupieItemInterviewBinding
import com.ixvanex.live.models.Interview
import com.xwray.groupie.viewbinding.BindableItem

/**
 * isUnlocked can be changed after construction, but the blur only changes the next time bind runs.
 */
class InterviewItem(
    private val res: Resources,
    private val interview: Interview,
    private val isEventRace: Boolean = false,
    var isUnlocked: Boolean = false
) :
    BindableItem<GroupieItemInterviewBinding>() {

    override fun initializeViewBinding(view: View): GroupieItemInterviewBinding {
        return GroupieItemInterviewBinding.bind(view)
    }

    override fun bind(binding: GroupieItemInterviewBinding, position: Int) {
        // Recycled views keep their paint, so the unlocked branch must clear any filter left by an
        // earlier locked row.
        if (isUnlocked) {
            binding.interviewText1.paint.maskFilter = null
            binding.interviewTitle.paint.maskFilter = null
        } else {
            // The blur radius scales with text size, so a 42 px text gets a 14 px radius and
            // larger text blurs in the same proportion.
            val radius: Float = binding.interviewText1.textSize / 3
            val filter: MaskFilter = BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL)
            binding.interviewText1.paint.maskFilter = filter
            val radiusTitle: Float = binding.interviewTitle.textSize / 3
            val filterTitle: MaskFilter = BlurMaskFilter(radiusTitle, BlurMaskFilter.Blur.NORMAL)
            binding.interviewTitle.paint.maskFilter = filterTitle
        }
        // A "Reporter" row looks the same in both modes: title only, with no second text or person
        // details. Other people show everything in event races but lose the title and second text
        // otherwise. The comparison is case-sensitive, and a null type counts as not a reporter.
        if (isEventRace) {
            if (interview.personType == "Reporter") {
                binding.interviewTitle.visibility = View.VISIBLE
                binding.interviewText2.visibility = View.GONE
                binding.personName.visibility = View.GONE
                binding.personType.visibility = View.GONE
                binding.personImage.visibility = View.GONE
            } else {
                binding.interviewTitle.visibility = View.VISIBLE
                binding.interviewText2.visibility = View.VISIBLE
                binding.personName.visibility = View.VISIBLE
                binding.personType.visibility = View.VISIBLE
                binding.personImage.visibility = View.VISIBLE
            }
        } else {
            if (interview.personType == "Reporter") {
                binding.interviewTitle.visibility = View.VISIBLE
                binding.interviewText2.visibility = View.GONE
                binding.personName.visibility = View.GONE
                binding.personType.visibility = View.GONE
                binding.personImage.visibility = View.GONE
            } else {
                binding.interviewTitle.visibility = View.GONE
                binding.interviewText2.visibility = View.GONE
                binding.personName.visibility = View.VISIBLE
                binding.personType.visibility = View.VISIBLE
                binding.personImage.visibility = View.VISIBLE
            }
        }
        // setOrHide never sets VISIBLE, so these views are reset here to undo hiding left by an
        // earlier bind of a recycled view. This must run before the setOrHide calls.
        binding.saddle.visibility = View.VISIBLE
        binding.horseName.visibility = View.VISIBLE
        binding.interviewText1.visibility = View.VISIBLE
        binding.interviewAuthor.visibility = View.VISIBLE
        binding.saddle.setOrHide(saddle)
        binding.horseName.setOrHide(interview.horseName)
        binding.personName.setOrHide(interview.personName)
        binding.personType.setOrHide(personType)
        binding.interviewTitle.setOrHide(interview.title)
        binding.interviewText1.setOrHide(text1)
        binding.interviewAuthor.setOrHide(authorName)
        binding.interviewText2.setOrHide(text2)
    }

    /**
     * Hides the view for null or empty values and leaves visibility alone otherwise, so it can
     * only narrow what the steps above made visible.
     */
    private fun <T : CharSequence> TextView.setOrHide(value: T?) {
        if (value.isNullOrEmpty()) {
            visibility = View.GONE
        } else {
            text = value
        }
    }

    /**
     * For example, a saddle of 7 becomes "7."; null stays null, so the view is hidden.
     */
    private val saddle: String?
        get() = interview.saddle?.let { "$it." }

    private val personType: String?
        get() = interview.personType?.let {
            "($it)"
        }

    private val authorName: String?
        get() = interview.authorName?.let {
            "($it)"
        }

    private val text1: SpannableString?
        get() {
            val interviewReporterPrefix = res.getString(R.string.race_info_interview_reporter_prefix)
            return interview.text1?.let {
                // Any type other than "Reporter", including null, gets the text wrapped in « »
                // quotes; reporters get the prefix instead.
                val text = if (interview.personType != "Reporter") {
                    SpannableString("« $it »")
                } else {
                    SpannableString("$interviewReporterPrefix $it").apply {
                        // Bold covers only the prefix: with a 6-character prefix, indices 0 to 5
                        // are bold and the space and text after it stay plain.
                        setSpan(StyleSpan(Typeface.BOLD), 0, interviewReporterPrefix.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                }

                text
            }
        }

    /**
     * Never null: a missing text2 gives an empty string, which setOrHide hides. Otherwise the
     * result always holds at least the space after the prefix, so it is never hidden by emptiness.
     */
    private val text2: SpannableString
        get() {
            val interviewReporterPrefix = res.getString(R.string.race_info_interview_reporter_prefix)
            return interview.text2?.let {
                SpannableString("$interviewReporterPrefix $it").apply {
                    setSpan(StyleSpan(Typeface.BOLD), 0, interviewReporterPrefix.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            } ?: SpannableString("")
        }

    override fun getLayout() = R.layout.groupie_item_interview
}
