/*
 * Gson model of the text shown for a payment adjustment, filled from the "strings" object of
 * Adjustment.
 */
package nz.co.alvorio.android.model

import com.google.gson.annotations.SerializedName

/**
 * Each property is filled from a snake_case JSON key through SerializedName, so a Kotlin name may
 * differ from its key, as help_button fills helpButtonLabel. All of them are non-null Strings,
 * covering labels, button captions, confirm and help titles and bodies, the custom confirm title
 * prefix and suffix, and a message.
 */
class AdjustmentStrings(
    @SerializedName("current_payment_amount_label") val currentPaymentAmountLabel: String,
    @SerializedName("recommended_payment_amount_label") val recommendedPaymentAmountLabel: String,
    @SerializedName("new_payments_label") val newPaymentsLabel: String,
    @SerializedName("button") val button: String,
    @SerializedName("recommended_button") val recommendedButton: String,
    @SerializedName("choose_custom_amount_button") val chooseCustomAmountButton: String,
    @SerializedName("confirm_custom_amount_button") val confirmCustomAmountButton: String,
    @SerializedName("confirm_title") val confirmTitle: String,
    @SerializedName("confirm_body") val confirmBody: String,
    @SerializedName("custom_confirm_title_prefix") val customConfirmTitlePrefix: String,
    @SerializedName("custom_confirm_title_suffix") val customConfirmTitleSuffix: String,
    @SerializedName("custom_confirm_body") val customConfirmBody: String,
    @SerializedName("change_effective_from_label") val changeEffectiveFromLabel: String,
    @SerializedName("message") val message: String,
    @SerializedName("help_button") val helpButtonLabel: String,
    @SerializedName("help_title") val helpTitle: String,
    @SerializedName("help_body") val helpBody: String,
)
