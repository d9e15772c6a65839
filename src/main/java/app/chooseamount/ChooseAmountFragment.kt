/*
 * Fragment that holds the presenter its injector sets; reading the presenter before then throws.
 */
package app.chooseamount

import androidx.fragment.app.Fragment

/** The screen where the number of a product to add to the cart is chosen (ClickListenerAdapter's plus button). */
class ChooseAmountFragment : Fragment() {
    lateinit var chooseAmountPresenter: ChooseAmountPresenter
}
