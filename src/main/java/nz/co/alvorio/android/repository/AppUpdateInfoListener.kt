/*
 * Bridges the Play Core app update task into an rx.Emitter. call receives the emitter, starts the
 * repository's appUpdateInfo task and attaches success, failure and complete listeners that each
 * get that same emitter.
 */
package nz.co.alvorio.android.repository

import nz.co.alvorio.android.interactor.FunctionAdapter2

class AppUpdateInfoListener(
    private val repository: AppUpdateInfoRepository
) : rx.functions.Action1<Any?> {
    override fun call(any: Any?) {
        // The argument is cast without a check on its type parameter, so a value that is not an
        // rx.Emitter throws ClassCastException before any task listener is attached.
        @Suppress("UNCHECKED_CAST")
        any as rx.Emitter<Any?>
        repository.updateInfoProvider
            .appUpdateInfo
            .addOnSuccessListener(
                FunctionAdapter2(
                    AppUpdateInfoEmitterFunction(
                        any as rx.Emitter<com.google.android.play.core.appupdate.AppUpdateInfo>
                    )
                )
            )
            .addOnFailureListener(
                com.google.android.exoplayer2.F_2(
                    any
                )
            )
            .addOnCompleteListener(
                com.google.firebase.crashlytics.a_2(
                    any
                )
            )
    }
}
