/*
 * Shows one intro image, whose resource ID comes from the arg_res_id argument, scaled to fill the
 * view's width. onCreateView inflates the page and sets its inset listener; onActivityCreated
 * loads the image and registers a one-shot pre-draw listener, since the view's width is only known
 * once layout has run.
 */
package nz.co.alvorio.android.ui.register

import android.graphics.Matrix
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import nz.co.alvorio.android.R
import nz.co.alvorio.android.util.PaddingInsetListener

/**
 * A fragment for displaying an image. Used as a page in the intro's view pager.
 */
class IntroPageFragment : Fragment(), ViewTreeObserver.OnPreDrawListener {

    lateinit var imageView: ImageView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_intro_page, container, false)

        imageView = view.findViewById(R.id.image_view)

        // Listen for insets.
        ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.intro_page_root), PaddingInsetListener(true))

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        imageView.setImageResource(arguments!!.getInt("arg_res_id"))
        imageView.viewTreeObserver.addOnPreDrawListener(this)
    }

    override fun onPreDraw(): Boolean {
        // Removed first so the matrix is computed once rather than before every draw.
        imageView.viewTreeObserver.removeOnPreDrawListener(this)

        // Maps the image's width onto the view's, e.g. a 540px-wide image in a 1080px view gives
        // 2.0, applied to both axes to keep the aspect ratio.
        val scale = imageView.width.toFloat() / imageView.drawable.intrinsicWidth
        val matrix = Matrix().apply {
            setScale(scale, scale)
            postTranslate(0f, 0f)
        }
        imageView.imageMatrix = matrix
        return true
    }
}
