/*
 * A custom row that inflates input_row into itself and exposes its text field's current text, icon
 * and hint. The init block reads the ime_done attribute to make the keyboard action Done, with
 * Next as the default. It then sets the field's raw input type to plain text.
 */
package nz.co.alvorio.android.ui.moving

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import androidx.annotation.DrawableRes
import databinding.InputRowBinding
import nz.co.alvorio.android.R
import nz.co.alvorio.android.ui.widget.overrides.RelativeLayout

class TitleInputView(context: Context, attrs: AttributeSet) : RelativeLayout(
    context, attrs
) {
    val binding: InputRowBinding?
    val input: String
        get() = binding?.input?.text.toString()

    fun setIconResource(@DrawableRes resId: Int) {
        binding?.icon?.setImageResource(resId)
    }

    fun setInputHint(hintText: String) {
        val editText = binding?.input
        editText?.setHint(hintText)
    }

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.input_row, this, false)
        addView(view)
        val inputRow = InputRowBinding.bind(view)
        binding = inputRow
        // The theme lookup may give null, and in that case the else branch applies the Next
        // action.
        val typedAttributes = context.theme?.obtainStyledAttributes(attrs, R.styleable.TitleInputView, 0, 0)
        if (typedAttributes != null) {
            val imeDone = typedAttributes.getBoolean(R.styleable.TitleInputView_ime_done, false)
            inputRow.input.setImeOptions(if (imeDone) EditorInfo.IME_ACTION_DONE else EditorInfo.IME_ACTION_NEXT)
            // The TypedArray is recycled as soon as the flag has been read.
            typedAttributes.recycle()
        } else {
            inputRow.input.setImeOptions(EditorInfo.IME_ACTION_NEXT)
        }
        // Unlike setInputType, setRawInputType changes the type without replacing the field's key
        // listener.
        inputRow.input.setRawInputType(InputType.TYPE_CLASS_TEXT)
    }
}
