/*
 * Koin definition that builds an AccountViewModel with no injected dependencies.
 */
package com.ixvanex.live

import com.ixvanex.live.features.account.AccountViewModel
import org.koin.core.definition.Definition

internal val AccountViewModelDefinition: Definition<AccountViewModel> = {
    AccountViewModel()
}
