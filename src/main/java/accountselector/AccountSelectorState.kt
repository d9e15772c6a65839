/*
 * Bundles the user session with the account selector model as one value.
 */
package accountselector

import nz.co.alvorio.android.core.UserSession
import nz.co.alvorio.android.model.TestableAnnotation

@TestableAnnotation
class AccountSelectorState(val state: UserSession,
                           val model: AccountSelectorModel)
