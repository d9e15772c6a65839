/*
 * Builds a ContactUsPresenter from the fragment held by a BaseFragmentHolder and from the session,
 * context, interactors, config provider and analytics tracker passed in, in that order. The
 * factory holds no state, and @JvmStatic lets Java call create directly on the class.
 */
package nz.co.alvorio.android.module

import analytics.AnalyticsTracker
import android.content.Context
import app.crypto.ConfigProvider
import nz.co.alvorio.android.core.UserSession
import nz.co.alvorio.android.interactor.ContactUsInteractor
import nz.co.alvorio.android.interactor.CustomerAccountInteractor
import nz.co.alvorio.android.interactor.GetChatStatusInteractor
import nz.co.alvorio.android.presenter.ContactUsPresenter
import nz.co.alvorio.android.ui.contactus.ContactUsFragment

class ContactUsPresenterFactory {

    companion object {
        @JvmStatic
        fun create(holder: BaseFragmentHolder, state: UserSession, context: Context, customerAccountInteractor: CustomerAccountInteractor, contactUsInteractor: ContactUsInteractor, chatStatusInteractor: GetChatStatusInteractor, configProvider: ConfigProvider, analytics: AnalyticsTracker): ContactUsPresenter {
            // The held fragment must be a ContactUsFragment, or this cast throws before any
            // presenter is built.
            val fragment = holder.fragment as ContactUsFragment
            return ContactUsPresenter(
                fragment,
                context,
                state,
                customerAccountInteractor,
                contactUsInteractor,
                chatStatusInteractor,
                configProvider,
                analytics
            )
        }
    }
}
