/*
 * Hosts the compose screen for a contact-us message with an optional attachment. The injected
 * presenter holds the state (typed text, attachment, account number, cache directory) and is asked
 * to refreshState whenever text or progress changes. The fragment toggles its menu items and input
 * to match: showProgress locks input and both action items, and hideProgress unlocks input and the
 * attachment item. Activity-result launchers must be registered in onCreate and are unregistered
 * in onDestroy. Attaching from the library or camera asks for confirmation first when an
 * attachment already exists, and back or onStop cancels presenter work.
 */
package nz.co.alvorio.android.ui.contactus

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.support.AttachmentPickerCallback
import com.google.android.exoplayer2.K_2
import databinding.FragmentContactUsMessageBinding
import java.io.File
import javax.inject.Inject
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.module.ObjectHolder
import nz.co.alvorio.android.ui.BaseFragment
import nz.co.alvorio.android.util.DialogUtils

class ContactUsMessageFragment : BaseFragment(), TextWatcher {

    /**
     * Set in onCreateOptionsMenu; until then every ?. call on it does nothing.
     */
    private var attachmentMenuItem: MenuItem? = null
    var imageCaptureLauncher: ActivityResultLauncher<Intent>? = null
    private var libraryLauncher: ActivityResultLauncher<Intent>? = null
    private var cameraPermissionLauncher: ActivityResultLauncher<String>? = null
    /**
     * Non-null only between onViewCreated and onDestroyView, so binding?. calls outside that
     * window do nothing.
     */
    var binding: FragmentContactUsMessageBinding? = null
    /**
     * Read from the arguments in onCreate, falling back to "" when the key is missing.
     */
    lateinit var phoneNumber: String

    @Inject
    lateinit var presenter: ContactUsMessagePresenter
    var sendMenuItem: MenuItem? = null

    companion object {
        /** The fragment-result key under which the presenter reports a sent message. */
        const val SEND_PRESSED = "SEND_MESSAGE_RESULT"
    }
    override fun getLayoutId(): Int = R.layout.fragment_contact_us_message

    /**
     * Readies the preview for a document page: the rendered page is tinted slightly so it reads
     * as a document thumbnail; an image attachment clears the tint again.
     */
    fun prepareDocumentPreview() {
        // SRC_ATOP draws the translucent black only over the image's own pixels, leaving
        // transparent areas untinted.
        binding?.imageView?.setColorFilter(Color.argb(40, 0, 0, 0), PorterDuff.Mode.SRC_ATOP)
    }

    /**
     * Dims the icon when there is one and disables the item; nothing here enables it again.
     */
    fun disableSendMenuItem() {
        sendMenuItem?.apply {
            val icon = icon
            if (icon != null) {
                icon.alpha = 97
            }
            isEnabled = false
        }
    }

    /**
     * Clears the progress overlay, restores the attachment item to full alpha (0xff) and
     * re-enables typing. The send item is left for the presenter's refreshState to decide.
     */
    fun hideProgress() {
        binding?.run {
            layoutHolder.root.visibility = View.GONE
            val item = attachmentMenuItem
            item?.apply {
                val icon = icon
                if (icon != null) {
                    icon.alpha = 0xff
                }
                isEnabled = true
            }
            questionEditText.isFocusable = true
            questionEditText.isFocusableInTouchMode = true
            questionEditText.isEnabled = true
        }
        presenter.refreshState()
    }

    /**
     * Takes string resource IDs, and shows only an OK button whose listener is a no-op.
     */
    fun showErrorDialog(title: Int, message: Int) {
        val builder = DialogUtils.AlertDialogBuilder(activity)
        builder.setTitle(title)
            .setMessage(message)
            .setNegativeButton(R.string.ok, NoOpClickListener())
            .show()
    }

    /**
     * Also turns off focus and editing on the text field so nothing can change while the overlay
     * is shown.
     */
    fun showProgress() {
        binding?.run {
            layoutHolder.root.visibility = View.VISIBLE
            val item = attachmentMenuItem
            item?.apply {
                val icon = icon
                if (icon != null) {
                    icon.alpha = 97
                }
                isEnabled = false
            }
            disableSendMenuItem()
            questionEditText.isFocusable = false
            questionEditText.isFocusableInTouchMode = false
            questionEditText.isEnabled = false
        }
    }

    /**
     * Null, empty or whitespace-only text such as "   " counts as no text.
     */
    override fun afterTextChanged(s: Editable?) {
        presenter.hasText = !(s.isNullOrBlank())
        presenter.refreshState()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * Injection happens here because onAttach runs before onCreate, which already writes to the
     * presenter.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val application = context.applicationContext as AlvorioApplication
        application.component.createProductItemValueViewInjector(ObjectHolder(this)).inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // registerForActivityResult must be called before the fragment is started, so all three
        // launchers are registered here every time.
        imageCaptureLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
            ActivityResultHandler(this, 0)
        )
        libraryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
            AttachmentPickerCallback(this)::onResult
        )

        cameraPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(),
            K_2(this)::onResult
        )
        // requireArguments throws when the fragment was created without arguments.
        val bundle = requireArguments()
        phoneNumber = bundle.getString("PHONE_NUMBER", "")
        presenter.accountNumber = bundle.getString("ACCOUNT_NUMBER", "")
        setHasOptionsMenu(true)
    }

    /**
     * The send item starts disabled, and refreshState then gets the chance to set it from the
     * presenter's state. Capture is disabled when the presenter finds no camera.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_contact_us_message, menu)
        sendMenuItem = menu.findItem(R.id.action_send)
        attachmentMenuItem = menu.findItem(R.id.action_add_picture)
        disableSendMenuItem()
        presenter.refreshState()
        if (presenter.getCamera(requireContext()) == null) {
            menu.findItem(R.id.action_image_capture).isEnabled = false
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Clearing the launchers makes the library callback's libraryLauncher?. guard skip launching
     * once the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        imageCaptureLauncher?.unregister()
        imageCaptureLauncher = null
        libraryLauncher?.unregister()
        libraryLauncher = null
        cameraPermissionLauncher?.unregister()
        cameraPermissionLauncher = null
    }

    /**
     * Removes the attachment folder under the presenter's cache directory, which onViewCreated
     * set. deleteRecursively reports failure through its return value rather than throwing.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        File(presenter.cacheDir, "attachment/").deleteRecursively()
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_choose_from_library -> {
                val libraryCallback = object : DialogUtils.AlertDialogCallback {
                    override fun onConfirm(dialog: DialogInterface?) {
                        libraryLauncher?.apply {
                            presenter.analytics.track("Choose from library option selected")
                            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                                addCategory(Intent.CATEGORY_OPENABLE)
                                type = "*/*"
                                putExtra(Intent.EXTRA_MIME_TYPES,
                                    ContactUsMessagePresenter.SUPPORTED_MIME_TYPES
                                )
                            }
                            launch(intent, null)
                        }
                    }

                    override fun onDismiss(dialog: DialogInterface?) {}
                }
                // With an attachment present, the picker only opens after the user confirms
                // replacing it; otherwise the callback runs at once with a null dialog.
                if (presenter.attachment != null) {
                    val host = presenter.view
                    DialogUtils.AlertDialogBuilder(host.activity)
                        .setTitle(host.getString(R.string.replace_attachment_title))
                        .setMessage(host.getString(R.string.replace_attachment_message))
                        .setPositiveButton(R.string.dialog_replace, DialogClickListener(libraryCallback))
                        .setNegativeButton(R.string.cancel, null)
                        .create()
                        .show()
                } else {
                    libraryCallback.onConfirm(null)
                }
                return true
            }

            R.id.action_image_capture -> {
                // Without camera permission, only the permission request is launched, and this tap
                // ends there.
                if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    cameraPermissionLauncher?.launch(Manifest.permission.CAMERA)
                        return true
                }
                val cameraCallback = TakePhotoOptionListener(this)
                if (presenter.attachment != null) {
                    val host = presenter.view
                    DialogUtils.AlertDialogBuilder(host.activity)
                        .setTitle(host.getString(R.string.replace_attachment_title))
                        .setMessage(host.getString(R.string.replace_attachment_message))
                        .setPositiveButton(R.string.dialog_replace, DialogClickListener(cameraCallback))
                        .setNegativeButton(R.string.cancel, null)
                        .create()
                        .show()
                } else {
                    cameraCallback.onConfirm(null)
                }
                return true
            }

            R.id.action_send -> {
                // Whitespace-only or empty text sends the default_question string instead, so "  "
                // is never sent as typed.
                if (binding?.questionEditText?.string?.isNotBlank() == true) {
                    val content =
                        binding!!.questionEditText.string
                    presenter.sendMessage(requireContext().contentResolver,
                        content
                    )
                    return true
                }

                presenter.sendMessage(requireContext().contentResolver,
                    resources.getString(R.string.default_question)
                )
                return true
            }

            // Returning false lets normal menu handling continue after the analytics event.
            R.id.action_add_picture -> {
                presenter.analytics.track("Attachment button tapped")
                return false
            }

            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Stopping the screen cancels any pending presenter work.
     */
    override fun onStop() {
        super.onStop()
        presenter.cancel()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Binds the already-inflated view and wires the remove, preview, scroll-focus and overlay
        // touch listeners.
        isViewCreated = true
        val inflate = FragmentContactUsMessageBinding.bind(view)
        binding = inflate
        val button =
            inflate.questionDetailCancel
        button.setOnClickListener(AttachmentRemoveListener(this))
        binding?.questionEditText?.addTextChangedListener(this)
        binding?.imageView?.setOnClickListener(AttachmentPreviewListener(this))
        binding?.scrollView?.setOnTouchListener(FocusTouchListener(this))
        (binding?.layoutHolder?.root)?.setOnTouchListener(ConsumeTouchListener())
        // The callback follows the fragment's lifecycle. While the progress overlay shows, back
        // cancels the presenter and stays on the screen; otherwise it pops the back stack.
        requireActivity().onBackPressedDispatcher.addCallback(this,
            object : OnBackPressedCallback(true) { override fun handleOnBackPressed() {
            if (binding!!.layoutHolder.root.visibility == View.VISIBLE) {
                presenter.cancel()
            } else {
                parentFragmentManager.popBackStack()
            }
        } })
        // Must be set before onDestroyView, which builds the attachment folder path from it.
        presenter.cacheDir = requireActivity().cacheDir
    }
}
