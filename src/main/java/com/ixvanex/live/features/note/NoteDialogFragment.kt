/*
 * Shows a modal, non-cancelable dialog for viewing, editing, saving and deleting the note tied to
 * one horse id. newInstance stores the id and favorite flag in the arguments, and onCreate copies
 * them into NoteViewModel before any view exists. onViewCreated attaches the view model to the
 * view lifecycle and observes noteLiveData, whose (note, favorite) pairs drive refresh. The
 * enabled states of the save, clear and delete buttons act as shared state: the text watcher and
 * refresh set them, and the close button reads them to pick between a quit warning, a delete
 * prompt or a plain dismiss.
 */
package com.ixvanex.live.features.note

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.DialogFragment
import com.ixvanex.live.R
import com.ixvanex.live.databinding.DialogNoteBinding
import com.ixvanex.live.models.user.UserNote
import com.ixvanex.live.utils.DateUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

class NoteDialogFragment : DialogFragment() {

    companion object {
        const val TAG = "NoteDialogFragment"

        private const val EMPTY_TEXT = ""

        /**
         * Prefixing the keys with TAG keeps them distinct from any other entries in the same
         * arguments bundle.
         */
        private const val PARAM_HOSE_ID = "$TAG.HorseId"
        private const val PARAM_FAVORITE = "$TAG.IsFavorite"

        fun newInstance(
            horseId: Int,
            isFavorite: Boolean = false
        ) = NoteDialogFragment()
            .apply {
                val bundleArgs = Bundle()
                bundleArgs.putInt(PARAM_HOSE_ID, horseId)
                bundleArgs.putBoolean(PARAM_FAVORITE, isFavorite)
                arguments = bundleArgs
            }
    }

    // region ===== Bindings =====

    private var _binding: DialogNoteBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding or after onDestroyView clears it, so it
     * is only usable while the view exists.
     */
    private val binding get() = _binding!!

    // endregion

    // region ---------- ViewModels ----------

    private val noteViewModel: NoteViewModel by viewModel()

    // endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments the view model fields keep their own defaults; a bundle missing the
        // key yields getInt's default of 0.
        arguments?.let { noteViewModel.horseId = it.getInt(PARAM_HOSE_ID) }
        arguments?.let { noteViewModel.isFavorite = it.getBoolean(PARAM_FAVORITE) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // No title on dialog
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)

        // Dialog animation
        dialog?.window?.attributes?.windowAnimations = R.style.NoteDialogAnimation

        // Disable outside and back cancelable
        isCancelable = false

        // Inflate view
        _binding = DialogNoteBinding.inflate(inflater, container, false)

        // Actions
        binding.deleteNoteButton.isEnabled = false

        binding.noteText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // beforeTextChanged sees the old text, so this state is provisional;
                // afterTextChanged overwrites it with the state of the new text.
                binding.clearButton.isEnabled = s.toString().isNotBlank()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val hasChanged = noteViewModel.noteHasChanged(s.toString())
                // Save requires both a difference from the stored note (per the view model) and
                // non-blank text, so retyping the saved text or entering only spaces leaves it
                // disabled.
                binding.saveButton.isEnabled = hasChanged && s.toString().isNotBlank()
                binding.clearButton.isEnabled = s.toString().isNotBlank()
            }

        })

        // Checks run in priority order: unsaved edits first, then an existing note whose text was
        // emptied, otherwise close. Example: a saved note cleared to "" leaves save disabled
        // (blank) and delete enabled, so the delete alert appears.
        binding.closeButton.setOnClickListener {
            if (binding.saveButton.isEnabled) {
                // Alert user if note has changed
                showConfirmQuitWithoutChangeAlert()
            } else if (binding.deleteNoteButton.isEnabled
                && binding.noteText.text.isBlank()) {
                showDeleteNoteAlert()
            } else {
                // Close window
                dismiss()
            }
        }
        // Setting empty text fires the watcher, which disables both save and clear.
        binding.clearButton.setOnClickListener { binding.noteText.setText(EMPTY_TEXT) }
        binding.saveButton.setOnClickListener {
            // Hides the keyboard and drops focus before saving; the saved text is trimmed.
            removeFocus()
            noteViewModel.saveNote(binding.noteText.text.toString().trim())
        }
        binding.deleteNoteButton.setOnClickListener {
            showDeleteNoteAlert()
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Using the view lifecycle ties the view model's lifecycle callbacks to this view rather
        // than to the fragment.
        viewLifecycleOwner.lifecycle.addObserver(noteViewModel)
        subscribeObservers()
    }

    /*
     *      Lifecycle
     */

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Set dialog size
        configureDialogSize()
    }

    /*
     *      Methods
     */

    private fun subscribeObservers() {
        // The view lifecycle owner stops delivery once the view is destroyed, so refresh is not
        // called after binding is cleared.
        noteViewModel.noteLiveData.observe(
            viewLifecycleOwner,
            { refresh(it.first, it.second) }
        )
    }

    /**
     *      Methods : Events
     */

    private fun showDeleteNoteAlert() {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.note_alert_delete_title)
            .setMessage(R.string.note_alert_delete_message)
            .setPositiveButton(R.string.note_alert_positive_button_label) { _: DialogInterface, _: Int ->
                noteViewModel.deleteNote()
                // Confirm deletes and closes; cancel calls resetNote and keeps the dialog open.
                dismiss()
            }
            .setNegativeButton(R.string.note_alert_negative_button_label) { _: DialogInterface, _: Int ->
                noteViewModel.resetNote()
            }
            .show()
    }

    /**
     * Cancel has no action, so edited text stays in place and the dialog remains open.
     */
    private fun showConfirmQuitWithoutChangeAlert() {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.note_alert_quit_title)
            .setMessage(R.string.note_alert_quit_message)
            .setPositiveButton(R.string.note_alert_positive_button_label) { _: DialogInterface, _: Int ->
                dismiss()
            }
            .setNegativeButton(R.string.note_alert_negative_button_label) { _: DialogInterface, _: Int -> }
            .show()
    }

    /**
     *      Methods
     */

    private fun configureDialogSize() {
        // Returns when there is no dialog window; it runs in onResume because the window is in
        // place by then.
        dialog?.window?.attributes ?: return
        val layoutParams = dialog?.window?.attributes
        layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Reassigning attributes is what applies the new width and height to the window.
        dialog?.window?.attributes = layoutParams
    }

    private fun refresh(note: UserNote, isFavorite: Boolean) {
        binding.horseName.text = note.horseName ?: ""
        // setText fires the watcher, so button states are recomputed against the refreshed note.
        binding.noteText.setText(note.note)

        // Format date
        val dateStringSource = "${note.lastUpdateDate} ${note.lastUpdateTime}"
        // The source joins the date and time fields with a space; a null formatter result falls
        // back to an empty string.
        val dateStringSourceFormat = "yyyy-MM-dd HH:mm:ss"
        val dateStringDestinationFormat = "dd/MM/yyy à HH'h'mm"
        binding.saveDateText.text = DateUtils.formatDateString(
            dateStringSource,
            dateStringSourceFormat,
            dateStringDestinationFormat
        ) ?: ""

        // Change "last update" or "no save" label
        binding.saveDateLabel.text = if (binding.saveDateText.text.isBlank()) {
            // Blank date text, whether from a missing date or a failed format, selects the no-save
            // label.
            requireContext().getString(R.string.note_save_date_label_no_save)
        } else {
            requireContext().getString(R.string.note_save_date_label)
        }

        // Enable delete button if note has been created
        binding.deleteNoteButton.isEnabled = note.creationDate.isNotBlank()

        // Show favorite indicator if need
        binding.favoriteIndicator.visibility = if (isFavorite) View.VISIBLE else View.INVISIBLE
    }

    private fun removeFocus() {
        // The as? cast yields null when there is no context, so the keyboard is not hidden in that
        // case.
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(binding.noteText.windowToken, 0)
        binding.noteText.clearFocus()
    }


}
