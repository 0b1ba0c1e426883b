package com.mireza.digsigconformance.activities.norsatro_conformance_result

import android.content.Intent

/**
 * The conformance screen's presenter as its view calls it.
 */
interface ConformanceResultContract {
    fun registerRfidPragmaHandler()
    fun loadIntent(intent: Intent)
    fun onUserDauriInput(userDauriIn: String)
    fun runConformanceStepMachine()
    fun validateHandledPragmas(intentAfterPragmas: Intent?)
}
