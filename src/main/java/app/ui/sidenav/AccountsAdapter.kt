/*
 * RecyclerView adapter that shows one account tile for each entry in the account list. A tile is
 * inflated from one of two layouts chosen by layoutStyle. On every bind, the application's
 * component injects into the tile before the account, style, listener, customer and selected
 * account number are handed to it.
 */
package app.ui.sidenav

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.di.AccountViewModule
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.model.Account
import nz.co.alvorio.android.model.Customer
import nz.co.alvorio.android.ui.widget.sidenavigation.AccountViewImpl

class AccountsAdapter(
    private val customer: Customer,
        private val mAccounts: List<Account>,
        private val selectedAccountNumber: String,
        private val layoutStyle: Int,
        private val listener: AccountSelectionListener) : RecyclerView.Adapter<AccountsAdapter.AccountViewHolder>()
{

    override fun getItemCount(): Int
    {
        return mAccounts.size
    }

    override fun onBindViewHolder(holder: AccountViewHolder, position: Int)
    {
        val account = mAccounts[position]

        val accountView = holder.accountView

        // Requires the application object to be AlvorioApplication; otherwise the cast throws.
        val alvorioApplication = accountView.context.applicationContext as AlvorioApplication
        // Injection runs on every bind, including rebinds of recycled holders, so each call builds
        // a plus(AccountViewModule) around that particular tile.
        alvorioApplication.component
            .plus(AccountViewModule(accountView))
            .inject(accountView)

        accountView.account = account
        accountView.layoutStyle = layoutStyle
        accountView.listener = listener
        // initialise runs last, after account, layoutStyle and listener have been set on the tile.
        accountView.initialise(customer, selectedAccountNumber)
    }

    override fun onCreateViewHolder(parent : ViewGroup, viewType : Int) : AccountViewHolder
    {
        // A layoutStyle of 0 selects the first layout, and any other value selects the second.
        val layoutRes = if (layoutStyle == 0) 2131558610 else 2131558611
        val accountTile = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
        return AccountViewHolder(accountTile)
    }

    class AccountViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView)
    {
        /**
         * The inflated root must be an AccountViewImpl, or this cast throws when the holder is
         * created.
         */
        val accountView = itemView as AccountViewImpl
    }
}
