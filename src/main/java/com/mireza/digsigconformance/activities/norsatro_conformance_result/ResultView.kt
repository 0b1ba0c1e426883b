package com.mireza.digsigconformance.activities.norsatro_conformance_result

import com.mireza.norsatro.VerifyStatus
import com.mireza.norsatro.n.FieldInfo
import org.json.JSONArray

/**
 * The conformance screen as its presenter drives it: one call per state of each step's card.
 */
interface ResultView {
    fun setPresenter(presenter: ConformanceResultContract)
    fun showFields(fieldInfos: ArrayList<FieldInfo>?)
    fun promptForDauri()
    fun launchPragmaHandler(pragmas: JSONArray)
    fun showSignatureVerified()
    fun showSuccessCard()
    fun showCertRevocationValid()
    fun showCertRevocationStatus(message: String?, type: VerifyStatus)
    fun showCertRevokedChecking()
    fun showNorsaTroRevocationValid()
    fun showNorsaTroRevocationStatus(message: String?, type: VerifyStatus)
    fun showNorsaTroRevokedChecking()
    fun showNotAfterValid()
    fun showNotAfterStatus(message: String?, type: VerifyStatus)
    fun showNotAfterChecking()
    fun showNotBeforeValid()
    fun showNotBeforeStatus(message: String?, type: VerifyStatus)
    fun showNotBeforeChecking()
    fun showSignatureError(errorDetails: String?)
    fun showSignatureVerifying()
    fun showErrorCard()
    fun showFieldsError(errorDetails: String?)
    fun showFieldsChecking()
    fun showWarningCard()
    fun showDddValidationSuccess()
    fun showDddValidationError(errorDetails: String?)
    fun showDddValidationChecking()
    fun showDddFromOidChecking()
    fun showDddFromOidSuccess()
    fun showDddFromOidError(errorDetails: String?)
    fun showCustomDauri()
    fun showCertFromUrlChecking()
    fun showCertFromUrlSuccess(cidStr: String?)
    fun showCertFromUrlError(errorDetails: String?)
    fun showDauriFromDaidError()
    fun showDauriFromDaid(dauri: String?, daid: String?)
    fun showDauriFromDaidChecking()
    fun showDaidFromCidChecking()
    fun showDaidFromCidError(errorDetails: String?)
    fun showDaidFromCidSuccess(daid: String?, cid: Int)
}
