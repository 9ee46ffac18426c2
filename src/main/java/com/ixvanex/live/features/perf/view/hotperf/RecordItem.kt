/*
 * Groupie list item that binds one Record of a given RecordType into item_record. bind sets the
 * type label and the time, then builds two spannable lines with SpannableSBuilder. The first holds
 * date and meeting, and the second holds ranking, distance, autostart, specialty and shoeing. Each
 * line falls back to "-" when none of its parts is present, and a missing time also shows "-".
 */
package com.ixvanex.live.features.perf.view.hotperf

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.view.View

import com.ixvanex.live.R
import com.ixvanex.live.databinding.ItemRecordBinding
import com.ixvanex.live.extensions.SpannableElement
import com.ixvanex.live.extensions.SpannableSBuilder
import com.ixvanex.live.extensions.getOptionalQuantityString
import com.ixvanex.live.extensions.getOptionalString
import com.ixvanex.live.models.Record
import com.ixvanex.live.models.RecordType
import com.ixvanex.live.utils.DateUtils
import com.xwray.groupie.viewbinding.BindableItem

class RecordItem(private val context: Context,
                 private val recordType: RecordType,
                 private val record: Record
): BindableItem<ItemRecordBinding>() {

    override fun getLayout(): Int {
        return R.layout.item_record
    }

    override fun initializeViewBinding(view: View): ItemRecordBinding {
        return ItemRecordBinding.bind(view)
    }

    override fun bind(viewBinding: ItemRecordBinding, position: Int) = with(viewBinding) {
        // this@RecordItem is needed because the binding's recordType view shadows the constructor
        // property of the same name.
        recordType.text = this@RecordItem.recordType.label
        recordTime.text = record.redkm ?: "-"
        recordDateMeetingText.text = getDateMeetingText()
        recordDetailsText.text = getRecordDetailsText()
    }

    private fun getDateMeetingText(): Spannable {

        // Converts from yyyy-MM-dd to dd/MM/yy; a null result counts as an absent date in the
        // check below.
        val recordDate = DateUtils.formatDateString(record.date, "yyyy-MM-dd", "dd/MM/yy")
        if(recordDate == null && record.meeting == null)
            return SpannableString("-")

        return SpannableSBuilder(context, R.color.ptGray2)
            .setSeparator(R.color.ptGray1)
            .normal(recordDate)
            .normal(record.meeting)
            .build()
    }

    private fun getRecordDetailsText(): Spannable {

        // Specialty counts only for types other than Mounted and Harness, the same rule the
        // builder applies below. So a Harness record whose only field is specialty shows "-".
        if(record.ranking == null && record.distanceRun == null && record.autostart == null && record.noshoes == null    && (record.specialty == null || recordType == RecordType.Mounted || recordType == RecordType.Harness)){
            return SpannableString("-")
        }

        return SpannableSBuilder(context, R.color.ptGray2)
            .setSeparator(R.color.ptGray1)
            .normal(record.ranking?.let { "$it${context.resources.getOptionalQuantityString(R.plurals.record_ranking, it)}" })
            .normal(record.distanceRun?.let {"${record.distanceRun}m"})
            .normal(if (record.autostart == true) context.resources.getString(R.string.horse_perf_title_auto) else null)
            .apply {
                if(recordType != RecordType.Mounted && recordType != RecordType.Harness) {
                    normal(context.resources.getOptionalString(record.specialty?.descriptionResId))
                }
            }
            .apply {
                record.noshoes?.let {
                    // Shoeing is drawn as symbols in the turfsymbolsot font, not as plain text.
                    fonted(SpannableElement(it.toShoeingValue(false), font = R.font.turfsymbolsot))
                }
            }
            .build()
    }
}
