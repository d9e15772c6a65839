/*
 * Observes a mini statement load and renders it into the fragment of a MiniStatementPresenter. A
 * second use builds a main-thread Handler that posts and removes delayed runnables. Field e holds
 * whichever object the constructor received, so b and a, and also the observer callbacks, each
 * cast it and throw ClassCastException on the wrong kind. onNext takes a ProductsUsedP4 and
 * chooses one content panel. It binds the product and credit lists and sums their prices. It then
 * checks that sum against the API totals to log billing mismatches for closed periods, and shows
 * the savings and rebate lines. onError switches to the error view.
 */
package androidx.work.impl

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import java.lang.reflect.InvocationTargetException
import kotlin.math.roundToInt
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.MoneyFormats.DECIMAL_CURRENCY
import nz.co.alvorio.android.model.ministatement.ProductsUsedP4
import nz.co.alvorio.android.presenter.MiniStatementPresenter

class d_2 : rx.Observer<Any> {

    /** Either the main-thread [Handler] or the [MiniStatementPresenter], depending on the constructor used. */
    @JvmField
    val e: Any

    /**
     * On API 28 and up, Handler.createAsync builds an asynchronous handler on the main looper.
     * Below that, the (Looper, Callback, boolean) constructor is looked up by reflection and
     * called with true.
     */
    constructor() {
        val looper = Looper.getMainLooper()
        this.e = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> Handler.createAsync(looper)
            else -> {
                try {
                    val ctor = Handler::class.java.getDeclaredConstructor(
                        Looper::class.java, Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType
                    )

                    ctor.newInstance(looper, null, true)
                } catch (e: InvocationTargetException) {
                    // An exception thrown inside the constructor is rethrown as it is if
                    // unchecked, and otherwise wrapped in RuntimeException.
                    when (val cause = e.cause) {
                        is RuntimeException -> throw cause
                        is Error -> throw cause
                        else -> throw RuntimeException(cause)
                    }
                } catch (e: ReflectiveOperationException) {
                    // If reflection cannot find or call that constructor, a plain Handler on the
                    // same looper is used instead.
                    Handler(looper)
                }
            }
        }
    }

    constructor(presenter: MiniStatementPresenter) {
        this.e = presenter
    }

    /**
     * This only works on an instance built with the no-argument constructor. The delay is in
     * milliseconds, as postDelayed expects.
     */
    fun b(delay: Long, action: Runnable) {
        (this.e as Handler).postDelayed(action, delay)
    }


    /**
     * This removes pending posts of this exact Runnable instance and has the same constructor
     * precondition as b.
     */
    fun a(action: Runnable) {
        (this.e as Handler).removeCallbacks(action)
    }

    /**
     * Completion leaves the view unchanged.
     */
    override fun onCompleted() {
    }

    override fun onError(error: Throwable) {
        // showContent runs first, and then the error view becomes the only visible panel of the
        // four. If binding is null, only showContent takes effect.
        val presenter = this.e as MiniStatementPresenter
        error.message
        with(presenter.fragment) {
            showContent()
            binding?.run {
                contentView.run {
                    showcaseScrollView.visibility = View.INVISIBLE
                    statementContent.visibility = View.INVISIBLE
                    currentPeriodNoStatements.visibility = View.INVISIBLE
                    errorView.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onNext(e: Any) {
        // The event must be a ProductsUsedP4, and any other type throws ClassCastException.
        val usedProductP4 = e as ProductsUsedP4
        val presenter = this.e as MiniStatementPresenter
        val productsUsed = usedProductP4.retrieveAllProducts()
        val creditsAndRebates = usedProductP4.creditsAndRebates
        val fragment = presenter.fragment
        // Three layouts exclude each other. If products are present, statementContent shows. If
        // there are none in the current period, currentPeriodNoStatements shows. If there are none
        // in a past period, showcaseScrollView shows.
        if (productsUsed != null && productsUsed.isNotEmpty()) {
            with(fragment) {
                binding?.run {
                    contentView.run {
                        showcaseScrollView.visibility = View.INVISIBLE
                        errorView.visibility = View.INVISIBLE
                        currentPeriodNoStatements.visibility = View.INVISIBLE
                        statementContent.visibility = View.VISIBLE
                    }
                }

                // Only the header text differs between current and past periods, and the same list
                // is bound either way.
                if (presenter.period.isCurrent) {
                    binding?.run {
                        contentView.run {
                            val headerText = getString(R.string.ministatement_used)

                            productsUsedContainer.bindProducts(headerText, productsUsed)
                            productsUsedContainer.visibility = View.VISIBLE
                        }
                    }
                } else {
                    binding?.run {
                        contentView.run {
                            val headerText = getString(R.string.ministatement_summary)

                            productsUsedContainer.bindProducts(headerText, productsUsed)
                            productsUsedContainer.visibility = View.VISIBLE
                        }
                    }
                }

            }
        } else if (presenter.period.isCurrent) {
            fragment.binding?.run {
                contentView.run {
                    errorView.visibility = View.INVISIBLE
                    statementContent.visibility = View.INVISIBLE
                    showcaseScrollView.visibility = View.INVISIBLE
                    currentPeriodNoStatements.visibility = View.VISIBLE
                }
            }

        } else {
            fragment.binding?.run {
                contentView.run {
                    errorView.visibility = View.INVISIBLE
                    statementContent.visibility = View.INVISIBLE
                    currentPeriodNoStatements.visibility = View.INVISIBLE
                    showcaseScrollView.visibility = View.VISIBLE
                }
            }
        }

        if (creditsAndRebates != null && creditsAndRebates.isNotEmpty()) {
            with(fragment) {
                // The rebates header is used only when billingType equals exactly
                // "engaged_pricing_3", and any other value gets the credits and adjustments
                // header.
                if (presenter.period.billingType == "engaged_pricing_3") {
                    binding?.run {
                        contentView.run {
                            val headerText = getString(R.string.ministatement_rebates)

                            creditsAndRebatesContainer.bindProducts(headerText, creditsAndRebates)
                            creditsAndRebatesContainer.visibility = View.VISIBLE
                        }
                    }
                } else {
                    binding?.run {
                        contentView.run {
                            val headerText = getString(R.string.ministatement_credits_adjustments)

                            creditsAndRebatesContainer.bindProducts(headerText, creditsAndRebates)
                            creditsAndRebatesContainer.visibility = View.VISIBLE
                        }
                    }
                }
            }
        } else {
            with(fragment) {
                binding?.run {
                    contentView.run {
                        creditsAndRebatesContainer.visibility = View.GONE
                    }
                }
            }
        }

        var total = 0f

        val totalCost = usedProductP4.totalCost

        // The summed total covers both the used products and the credits and rebates.
        for (product in productsUsed) {
            total += product.price
        }

        for (product in creditsAndRebates) {
            total += product.price
        }

        // The API total is shown when present; the summed total is still used for the checks below
        val displayedTotal = if (totalCost == 0f) total else totalCost

        with(fragment) {
            binding?.run {
                contentView.run {
                    amountCurrentlyOwnedAsNumber.text = DECIMAL_CURRENCY.format(displayedTotal)
                }
            }
        }

        val ourTotal = total
        // This check compares the summed total with the period's totalValue, not with totalCost.
        val totalFromApi = presenter.period.totalValue

        // The difference is scaled by 100 before rounding and divided by 100 afterwards. For
        // example, 47.50 against 47.45 gives 5.0 and then 0.05.
        val differenceDollars =
            Math.abs(total - totalFromApi) * 100

        // roundToInt rounds to the nearest cent count. For example, a difference of 0.034 becomes
        // 3.4, then 3, then 0.03.
        val diffRounded = differenceDollars.roundToInt() / 100f

        // Only closed periods with a rounded difference above 0.02 are logged, so exactly 0.02
        // passes while 0.03 is logged. Only nullness matters to the log call below.
        val absoluteDiffMatchApi =
            if (presenter.period.isClosed && diffRounded > 0.02f) {
                diffRounded
            } else {
                null
            }

        absoluteDiffMatchApi?.run {
            fragment.logBillingError(
                "Statement mismatch", presenter.period.dateString
            )
        }

        // This second check compares the summed total with totalCost from the same response. For
        // example, 10.004 against 10.00 rounds to 0 and is not logged, while a one-cent gap in a
        // closed period is logged.
        val diffAndroid = (Math.abs(ourTotal - totalCost) * 100).roundToInt() / 100f
        val calculationMismatch =
            presenter.period.isClosed && diffAndroid >= 0.01f

        if (calculationMismatch) {
            val actualMessage =
                String.format(
                    "Calculation mismatch of totalCost=%f, totalCostFromApi=%f, diff=%f",
                    total, totalCost, diffAndroid
                )
            fragment.logBillingError(
                "Statement calculation mismatch", presenter.period.dateString
            )
        }

        val powerSavings = usedProductP4.totalSavingsPrice

        // The savings line is shown only for a positive amount and is otherwise GONE.
        if (powerSavings > 0) {
            val brand = presenter.state.brand().powerCopy

            with(fragment) {
                binding?.run {
                    contentView.run {
                        powerSavingsNumber.apply {
                            setFormattedText(
                                R.string.ministatement_power_savings,
                                DECIMAL_CURRENCY.format(powerSavings),
                                brand
                            )
                            visibility = View.VISIBLE
                        }
                    }
                }
            }
        } else {
            with(fragment) {
                binding?.run {
                    contentView.run {
                        powerSavingsNumber.visibility = View.GONE
                    }
                }
            }
        }

        val powerSolarRebate = usedProductP4.usageRebateTotal
        val powerConcession = usedProductP4.concessionTotal
        val feedIn = usedProductP4.feedInTotal

        // The rebates view appears if any of the three totals is positive. Otherwise it is
        // INVISIBLE, which keeps its layout space.
        if (powerSolarRebate > 0 || powerConcession > 0 || feedIn > 0) {
            with(fragment) {
                binding?.run {
                    contentView.run {
                        creditDetails.setText(R.string.power_credit)
                    }
                }

                binding?.run {
                    contentView.run {
                        ministatRebates.visibility = View.VISIBLE
                    }
                }

                // Lines are added with append, which keeps any text already in ministatRebates
                // rather than replacing it.
                if (powerSolarRebate > 0) {
                    binding?.run {
                        contentView.run {
                            ministatRebates.append(
                                getString(
                                    R.string.ministatement_line_template,
                                    getString(R.string.caption_after),
                                    DECIMAL_CURRENCY.format(powerSolarRebate)
                                )
                            )
                        }
                    }

                }

                // When both concession and feed-in are positive they share one combined template.
                // Otherwise whichever one alone is positive uses its own template.
                if (powerConcession > 0 && feedIn > 0) {
                    binding?.run {
                        contentView.run {
                            ministatRebates.append(
                                getString(
                                    R.string.ministatement_line_template_concession,
                                    DECIMAL_CURRENCY.format(powerConcession),
                                    DECIMAL_CURRENCY.format(feedIn)
                                )
                            )
                        }
                    }
                } else if (powerConcession > 0) {
                    binding?.run {
                        contentView.run {
                            ministatRebates.append(
                                getString(
                                    R.string.ministatement_line_template_single,
                                    DECIMAL_CURRENCY.format(powerConcession)
                                )
                            )
                        }
                    }
                } else if (feedIn > 0) {
                    binding?.run {
                        contentView.run {
                            ministatRebates.append(
                                getString(
                                    R.string.ministatement_line_template_feed_in,
                                    DECIMAL_CURRENCY.format(feedIn)
                                )

                            )
                        }
                    }
                }
            }
        } else {
            with(fragment) {
                binding?.run {
                    contentView.run {
                        ministatRebates.visibility = View.INVISIBLE
                    }
                }
            }
        }

        // showContent runs last, after every panel and line has been set.
        fragment.showContent()
    }
}
