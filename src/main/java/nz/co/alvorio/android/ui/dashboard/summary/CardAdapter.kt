/*
 * Shows a list of cards of two kinds, payment plan and health check, in a RecyclerView, using each
 * card's type ordinal as the view type. onCreateViewHolder turns that ordinal back into a
 * Card.Type and builds the matching FrameLayout card view. It inflates that view's layout into it,
 * binds a holder and injects the view's presenter through the application component.
 * onBindViewHolder then casts the item view and the card back to the matching classes and fills
 * the bindings reached through the presenter's view. The account number given to the adapter goes
 * only to the payment plan button's click listener.
 */
package nz.co.alvorio.android.ui.dashboard.summary

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import bindings.PaymentOptionsListFragmentInjector
import bindings.PaymentPlanHolder
import app.ui.binding.QuadHolder
import cardactions.HealthCheckActionClickListener
import cardactions.HealthCheckCardClickListener
import cardactions.PaymentPlanActionClickListener
import functional.FunctionWrapper
import app.ui.showmore.AnnotationClickListener
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.model.ACTIONS

class CardAdapter(
    val accountNumber: String,
    val cards: List<Card>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class PaymentPlanViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class HealthCheckViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    override fun getItemCount(): Int = cards.size

    /**
     * The ordinal is turned back into a type by Card.Type.values() in onCreateViewHolder, so both
     * must use the same enum order; a HEALTH_CHECK card yields HEALTH_CHECK's ordinal, which maps
     * back to HEALTH_CHECK.
     */
    override fun getItemViewType(position: Int): Int =
        cards[position].type.ordinal

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val card: Card = cards[position]
        // Switches on the holder's view type and then casts the card, so a card whose class does
        // not match its reported type throws ClassCastException.
        when (holder.itemViewType) {
            Card.Type.PAYMENT_PLAN.ordinal -> {
                (holder.itemView as PaymentPlanCardView).apply {
                    val paymentPlan: PaymentPlanCard = card as PaymentPlanCard
                    val accountNumber = this@CardAdapter.accountNumber
                    // The text fields are filled through the injected presenter's view rather than
                    // through this view's own binding, which is used below only for the button.
                    val cardView = presenter.view

                    // The header row is only shown when the card has a title
                    val title = paymentPlan.title
                    // isNullOrBlank treats null, empty and whitespace-only titles alike, so a
                    // title of "  " hides the header. Both branches set visibility because
                    // recycled views would otherwise keep the previous card's header state.
                    if (!title.isNullOrBlank()) {
                        cardView.binding?.header?.also {
                            it.container.visibility = View.VISIBLE
                            it.textView.text = title
                        }
                    } else {
                        cardView.binding?.header?.container?.visibility = View.GONE
                    }
                    cardView.binding?.amount?.text = paymentPlan.amount
                    cardView.binding?.frequency?.text = paymentPlan.frequency
                    cardView.binding?.description?.text = paymentPlan.description

                    // This is the card view's own binding, and the button listener receives the
                    // view and the account number.
                    binding?.also {
                        it.button.setOnClickListener(
                            PaymentPlanActionClickListener(
                                this,
                                accountNumber
                            )
                        )

                    }
                    // A click on the card as a whole gets its own listener, separate from the
                    // button's.
                    setOnClickListener(AnnotationClickListener(this, 1))
                }
            }
            Card.Type.HEALTH_CHECK.ordinal -> {
                (holder.itemView as HealthCheckCardView).apply {
                    val healthCheck: HealthCheckCard = card as HealthCheckCard
                    val cardView = presenter.view

                    // The title is non-null for health check cards, so this header is shown every
                    // time the view is bound.
                    cardView.binding?.layoutHolder?.also {
                        it.container.visibility = View.VISIBLE
                        it.textView.text = healthCheck.title
                    }

                    // The subheading is only shown when there is one
                    val subheading = healthCheck.subheading
                    if (!subheading.isNullOrBlank()) {
                        cardView.binding?.firstText?.also {
                            it.visibility = View.VISIBLE
                            it.text = subheading
                        }
                    } else {
                        cardView.binding?.firstText?.visibility = View.GONE
                    }

                    // The message is non-null, so the second text is always made visible.
                    cardView.binding?.secondText?.also {
                        it.visibility = View.VISIBLE
                        it.text = healthCheck.message
                    }

                    // Only these action types get the card's button; its tag keeps the type
                    cardView.binding?.button?.visibility = View.GONE
                    // Each matching action overwrites the button's text and tag, so the last
                    // matching action wins. If none matches, the button stays hidden, which also
                    // resets a recycled view.
                    for (action in healthCheck.actions) {
                        when (action.type) {
                            ACTIONS.ENTER_READ.type, ACTIONS.ADJUST_PAYMENTS.type -> {
                                val buttonText = action.text
                                val actionType = action.type
                                cardView.binding?.button?.also {
                                    it.text = buttonText
                                    it.visibility = View.VISIBLE
                                    it.tag = actionType
                                }
                            }
                        }
                    }

                    // The card and its button get separate listeners, both built from this view.
                    setOnClickListener(HealthCheckCardClickListener(this))

                    binding?.also {
                        it.button.setOnClickListener(HealthCheckActionClickListener(this))
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (Card.Type.values()[viewType]) {
            Card.Type.PAYMENT_PLAN -> {
                PaymentPlanCardView(parent.context).let {
                    // Inflates with the card view as parent but without attaching, so layout
                    // params come from the FrameLayout; the view is then added by hand.
                    LayoutInflater.from(it.context).inflate(
                        R.layout.view_custom_card_payment_plan,
                        it,
                        false
                    ).let { view ->
                        it.addView(view)
                        val cardHolder = PaymentPlanHolder.bind(view)
                        it.binding = cardHolder

                        val appComponent =
                            (it.context.applicationContext as AlvorioApplication).component

                        // Injection happens here so the presenter's lateinit field is set before
                        // onBindViewHolder reads presenter.view.
                        appComponent.createMyDevicesFragmentInjector(
                            PaymentOptionsListFragmentInjector().also { injector ->
                                injector.view = it
                            }
                        ).inject(it)

                        // The holder wraps the card view itself, so holder.itemView is what
                        // onBindViewHolder casts back.
                        PaymentPlanViewHolder(it)
                    }
                }

            }
            Card.Type.HEALTH_CHECK -> {
                HealthCheckCardView(parent.context).let {
                    LayoutInflater.from(it.context).inflate(
                        R.layout.view_custom_card_health_check,
                        it,
                        false
                    ).let { view ->
                        it.addView(view)
                        val cardHolder = QuadHolder.bind(view)
                        it.binding = cardHolder

                        val appComponent =
                            (it.context.applicationContext as AlvorioApplication).component

                        // The health check view is handed to its injector through a
                        // FunctionWrapper rather than a dedicated holder.
                        val injector = FunctionWrapper()
                        injector.function = it
                        appComponent.createAccountInjector(injector).inject(it)

                        HealthCheckViewHolder(it)
                    }
                }
            }
        }
}
