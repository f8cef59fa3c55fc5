/*
 * Click handler that passes the app's package name and the context to the view model's uninstall
 * request; it serves as the uninstall button's onClick.
 */
package com.calvevik.android.ui.screens

import android.content.Context

import com.calvevik.android.domain.StoreApp
import com.calvevik.android.viewmodel.StoreViewModel

class RequestUninstall(private val vm: StoreViewModel, private val app: StoreApp, private val context: Context) : () -> Unit {
    override fun invoke() {
        vm.requestUninstall(app.packageName, context)
    }

}
