/*
 * Extension on CartItemViewFactory that builds a total row by calling buildRow with fixed
 * arguments, then optionally recolours the value text.
 */
package nz.co.alvorio.android.presenter

import android.view.View
import app.paymentui.CartItemViewFactory
import nz.co.alvorio.android.R
import nz.co.alvorio.android.ui.widget.overrides.TextView

/**
 * A cart total row: label and value, in the primary style when bold, else the secondary one; a
 * non-zero color recolours the value. Total rows have no product, so no remove icon shows.
 */
fun CartItemViewFactory.createTotalRow(
    alternate: Boolean,
    label: String,
    value: String,
    bold: Boolean = false,
    color: Int = 0
): View {
    // bold maps to style 0 and anything else to -1. View.INVISIBLE hides the icon but keeps its
    // space, so total rows line up with product rows.
    val row = buildRow(alternate, label, value, true, null, if (bold) 0 else -1, View.INVISIBLE)
    // Zero leaves the value's colour as buildRow set it.
    if (color != 0) {
        row.findViewById<TextView>(R.id.row_value).setTextColorResource(color)
    }
    return row
}
