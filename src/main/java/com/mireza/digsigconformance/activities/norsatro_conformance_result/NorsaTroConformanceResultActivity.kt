package com.mireza.digsigconformance.activities.norsatro_conformance_result

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import norsatro.nfc.DebugLog
import com.mireza.norsatro.PragmaHandlerActivity
import com.mireza.norsatro.VerifyStatus
import com.mireza.norsatro.n.FieldInfo
import com.mireza.digsigconformance.R
import kotlinx.android.synthetic.main.activity_norsatro_conformance_result.*
import org.json.JSONArray
import org.json.JSONObject

/**
 * All view references come from the synthetic layout import, so every show* method must run after
 * setContentView in onCreate has inflated that layout.
 */
class NorsaTroConformanceResultActivity : AppCompatActivity(), ResultView {

    private val requestCode: Int = 3486

    /**
     * Assigned only through setPresenter; reading it before that throws
     * UninitializedPropertyAccessException, so no presenter method may be called until
     * setPresenter has run.
     */
    private lateinit var presenter: ConformanceResultContract

    override fun setPresenter(presenter: ConformanceResultContract) {
        this.presenter = presenter
    }

    /**
     * Appends one inflated field_list_item row per FieldInfo to linlayFields and then marks the
     * field-listing step as done. A null list logs "null" as the size and adds no rows, but the
     * step is still marked done. Rows are only ever added, so a second call appends a second set
     * of rows.
     */
    override fun showFields(fieldInfos: ArrayList<FieldInfo>?) {
        DebugLog.logDebug("We have to display " + fieldInfos?.size + " fields")
        val linlayFields = findViewById<LinearLayout>(R.id.linlayFields)
        fieldInfos?.forEach {
            val fieldOuterLayout: View = layoutInflater.inflate(R.layout.field_list_item, null)
            val fieldIdTextView = fieldOuterLayout.findViewById<TextView>(R.id.fieldIdText)
            val fieldNameTextView = fieldOuterLayout.findViewById<TextView>(R.id.fieldNameText)
            val valueTextView = fieldOuterLayout.findViewById<TextView>(R.id.valueText)
            val pragmaTitleTextView = fieldOuterLayout.findViewById<TextView>(R.id.titlePragmas)
            val pragmaTextView = fieldOuterLayout.findViewById<TextView>(R.id.pragmasText)
            fieldIdTextView.text  = it.fieldId
            fieldNameTextView.text  = it.fieldName

            // Joins the values with newlines and no trailing one: for values ["a", "b", "c"],
            // counter is 2 on "c", which equals size-1, so the result is "a\nb\nc"; an empty list
            // leaves an empty string. Inside the inner lambda, `it` still names the outer
            // FieldInfo because the value parameter is named explicitly.
            var valueText = ""
            var counter = 0
            it.values.forEach { value ->
                if (it.values.size == 1 || counter == it.values.size-1)
                    valueText += value
                else
                    valueText += value + "\n"
                counter++
            }

            valueTextView.text = valueText
            if (it.pragma.isEmpty()) {
                pragmaTitleTextView.visibility = View.GONE
                pragmaTextView.visibility = View.GONE
            } else {
                val pragma  = JSONObject(it.pragma)
                pragmaTitleTextView.visibility = View.VISIBLE
                pragmaTextView.visibility = View.VISIBLE
                pragmaTextView.text = pragma.toString(4)
            }
            linlayFields.addView(fieldOuterLayout)
        }

        // Success here uses the same pattern as the other steps: the unchecked radio image plus
        // the done icon. The in-progress and error states use the checked radio image instead.
        listFieldsStep.setImageResource(R.drawable.ic_radio_button_unchecked)
        listFieldsProgressBar.visibility = View.GONE
        listFieldsIcon.visibility = View.VISIBLE
        listFieldsIcon.setImageResource(R.drawable.ic_done_all_outline)
        listFields.text = "Data fields:"
    }

    override fun promptForDauri() {
        var dauri = ""

        val input = EditText(this)
        input.setText("https://")

        // Set up the alert builder
        val builder  = AlertDialog.Builder(this)
        builder.setTitle("Provide DAURI")
        builder.setMessage("Please enter your DAURI here")
        builder.setView(input)
        // An empty listener is set here only so the OK button exists. Its real handler is attached
        // after show(), because the builder's listener path dismisses the dialog on every press,
        // even when the input is rejected.
        builder.setPositiveButton("OK", DialogInterface.OnClickListener { _, _ -> })
        builder.setNegativeButton("Cancel", DialogInterface.OnClickListener { di, _ ->
            di.cancel()
            finish()
        })

        val dialog = builder.create()
        dialog.show()
        // getButton returns the button only once the dialog has been shown, so this lookup must
        // stay after the show call.
        val positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        positiveButton.setOnClickListener {
            // Stays false on rejected input, so the dialog stays open and the error is shown on
            // the field.
            var wantToCloseDialog = false

            // Exactly 8 characters is the untouched "https://" prefill
            if (input.text.toString().trim().isEmpty() || input.text.toString().length == 8 || input.text.toString().length < 8) {
                DebugLog.logError("User input for DAURI is empty!")
                input.error = "Should be a valid URL!"
            } else {
                // The untrimmed text is forwarded, so any surrounding spaces reach the presenter
                // as typed.
                dauri = input.text.toString()
                DebugLog.logDebug("User input for DAURI is " + dauri)
                wantToCloseDialog = true
                // Cancelling here does not end the activity, because the finish() call lives only
                // in the Cancel button's listener and no cancel listener is set on the dialog.
                dialog.cancel()
                presenter.onUserDauriInput(dauri)
            }

            if (wantToCloseDialog)
                dialog.dismiss()
        }
    }

    override fun launchPragmaHandler(pragmas: JSONArray) {
        DebugLog.logDebug("handlePragmas: " + pragmas.length() + " pragmas to handle")
        val intent = Intent(this, PragmaHandlerActivity::class.java).apply {
            putExtra("extra_pragmas", pragmas.toString())
        }
        startActivityForResult(intent, requestCode)
    }

    override fun showSignatureVerified() {
        verifySignatureStep.setImageResource(R.drawable.ic_radio_button_checked)
        verifySignatureProgressBar.visibility = View.GONE
        verifySignatureIcon.visibility = View.VISIBLE
        verifySignatureIcon.setImageResource(R.drawable.ic_done_all_outline)
        verifySignature.text = "Signature verified"
    }

    /**
     * The success, warning and error cards are only ever set VISIBLE in this class and never
     * hidden; the presenter decides which of them appear.
     */
    override fun showSuccessCard() {
        cardViewSuccess.visibility = View.VISIBLE
    }

    /**
     * Unlike the Status variant, success resets the label to its plain title, replacing any
     * message that an earlier Status call appended.
     */
    override fun showCertRevocationValid() {
        validationCertRevokedCheckbox.setImageResource(R.drawable.ic_radio_button_unchecked)
        validationCertRevokedProgressBar.visibility = View.GONE
        validationCertRevokedStatusImage.visibility = View.VISIBLE
        validationCertRevokedStatusImage.setImageResource(R.drawable.ic_done_all_outline)
        validationCertRevokedText.text = "Certificate Revocation"
    }

    /**
     * Shared shape of every *Status method: the icon is the orange help image only when type is
     * UNKNOWN, and the clear image for any other VerifyStatus. The label gets ": message" appended
     * unless the message is null or empty, e.g. message "x" gives "Certificate Revocation: x".
     */
    override fun showCertRevocationStatus(message: String?, type: VerifyStatus) {
        validationCertRevokedCheckbox.setImageResource(R.drawable.ic_radio_button_checked)
        validationCertRevokedProgressBar.visibility = View.GONE
        validationCertRevokedStatusImage.visibility = View.VISIBLE
        validationCertRevokedStatusImage.setImageResource(if (type == VerifyStatus.UNKNOWN) R.drawable.ic_help_outline_orange else R.drawable.ic_clear_outline)
        validationCertRevokedText.text = if (message.isNullOrEmpty()) "Certificate Revocation" else "Certificate Revocation: $message"
    }

    /**
     * Shows the spinner and hides the status image; a later Valid or Status call reverses both.
     */
    override fun showCertRevokedChecking() {
        validationCertRevokedCheckbox.setImageResource(R.drawable.ic_radio_button_checked)
        validationCertRevokedProgressBar.visibility = View.VISIBLE
        validationCertRevokedStatusImage.visibility = View.GONE
    }

    override fun showNorsaTroRevocationValid() {
        validationNorsaTroRevokedCheckbox.setImageResource(R.drawable.ic_radio_button_unchecked)
        validationNorsaTroRevokedProgressBar.visibility = View.GONE
        validationNorsaTroRevokedStatusImage.visibility = View.VISIBLE
        validationNorsaTroRevokedStatusImage.setImageResource(R.drawable.ic_done_all_outline)
        validationNorsaTroRevokedText.text = "NorsaTro Revocation"
    }

    override fun showNorsaTroRevocationStatus(message: String?, type: VerifyStatus) {
        validationNorsaTroRevokedCheckbox.setImageResource(R.drawable.ic_radio_button_checked)
        validationNorsaTroRevokedProgressBar.visibility = View.GONE
        validationNorsaTroRevokedStatusImage.visibility = View.VISIBLE
        validationNorsaTroRevokedStatusImage.setImageResource(if (type == VerifyStatus.UNKNOWN) R.drawable.ic_help_outline_orange else R.drawable.ic_clear_outline)
        validationNorsaTroRevokedText.text = if (message.isNullOrEmpty()) "NorsaTro Revocation" else "NorsaTro Revocation: $message"
    }

    override fun showNorsaTroRevokedChecking() {
        validationNorsaTroRevokedCheckbox.setImageResource(R.drawable.ic_radio_button_checked)
        validationNorsaTroRevokedProgressBar.visibility = View.VISIBLE
        validationNorsaTroRevokedStatusImage.visibility = View.GONE
    }

    override fun showNotAfterValid() {
        validationNotAfterCheckbox.setImageResource(R.drawable.ic_radio_button_unchecked)
        validationNotAfterProgressBar.visibility = View.GONE
        validationNotAfterStatusImage.visibility = View.VISIBLE
        validationNotAfterStatusImage.setImageResource(R.drawable.ic_done_all_outline)
        validationNotAfterText.text = "Not After"
    }

    override fun showNotAfterStatus(message: String?, type: VerifyStatus) {
        validationNotAfterCheckbox.setImageResource(R.drawable.ic_radio_button_checked)
        validationNotAfterProgressBar.visibility = View.GONE
        validationNotAfterStatusImage.visibility = View.VISIBLE
        validationNotAfterStatusImage.setImageResource(if (type == VerifyStatus.UNKNOWN) R.drawable.ic_help_outline_orange else R.drawable.ic_clear_outline)
        validationNotAfterText.text = if (message.isNullOrEmpty()) "Not After" else "Not After: $message"
    }

    override fun showNotAfterChecking() {
        validationNotAfterCheckbox.setImageResource(R.drawable.ic_radio_button_checked)
        validationNotAfterProgressBar.visibility = View.VISIBLE
        validationNotAfterStatusImage.visibility = View.GONE
    }


    override fun showNotBeforeValid() {
        validationNotBeforeCheckbox.setImageResource(R.drawable.ic_radio_button_unchecked)
        validationNotBeforeProgressBar.visibility = View.GONE
        validationNotBeforeStatusImage.visibility = View.VISIBLE
        validationNotBeforeStatusImage.setImageResource(R.drawable.ic_done_all_outline)
        validationNotBeforeText.text = "Not Before"
    }

    override fun showNotBeforeStatus(message: String?, type: VerifyStatus) {
        validationNotBeforeCheckbox.setImageResource(R.drawable.ic_radio_button_checked)
        validationNotBeforeProgressBar.visibility = View.GONE
        validationNotBeforeStatusImage.visibility = View.VISIBLE
        validationNotBeforeStatusImage.setImageResource(if (type == VerifyStatus.UNKNOWN) R.drawable.ic_help_outline_orange else R.drawable.ic_clear_outline)
        validationNotBeforeText.text = if (message.isNullOrEmpty()) "Not Before" else "Not Before: $message"
    }

    /**
     * cardViewStep5_1 first appears when this check starts. The Not After and both revocation
     * Checking methods make no card visible themselves.
     */
    override fun showNotBeforeChecking() {
        cardViewStep5_1.visibility = View.VISIBLE
        validationNotBeforeCheckbox.setImageResource(R.drawable.ic_radio_button_checked)
        validationNotBeforeProgressBar.visibility = View.VISIBLE
        validationNotBeforeStatusImage.visibility = View.GONE
    }

    /**
     * errorDetails is concatenated as is, so a null value shows the literal text "null" after the
     * sentence. The same holds for every other *Error method that takes details.
     */
    override fun showSignatureError(errorDetails: String?) {
        verifySignatureStep.setImageResource(R.drawable.ic_radio_button_checked)
        verifySignatureProgressBar.visibility = View.GONE
        verifySignatureIcon.visibility = View.VISIBLE
        verifySignatureIcon.setImageResource(R.drawable.ic_clear_outline)
        verifySignature.text = "Could not verify the signature. " + errorDetails
    }

    /**
     * Each Checking method that sets a cardViewStep* visible is where that card first appears;
     * this one reveals cardViewStep5 for the signature step.
     */
    override fun showSignatureVerifying() {
        cardViewStep5.visibility = View.VISIBLE
        verifySignatureStep.setImageResource(R.drawable.ic_radio_button_checked)
        verifySignatureProgressBar.visibility = View.VISIBLE
        verifySignatureIcon.visibility = View.GONE
    }

    override fun showErrorCard() {
        cardViewError.visibility = View.VISIBLE
    }

    override fun showFieldsError(errorDetails: String?) {
        listFieldsStep.setImageResource(R.drawable.ic_radio_button_checked)
        listFieldsProgressBar.visibility = View.GONE
        listFieldsIcon.visibility = View.VISIBLE
        listFieldsIcon.setImageResource(R.drawable.ic_clear_outline)
        listFields.text = "Could not list the fields. " + errorDetails
    }

    override fun showFieldsChecking() {
        cardViewStep4.visibility = View.VISIBLE
        listFieldsStep.setImageResource(R.drawable.ic_radio_button_checked)
        listFieldsProgressBar.visibility = View.VISIBLE
        listFieldsIcon.visibility = View.GONE
    }

    override fun showWarningCard() {
        cardViewWarning.visibility = View.VISIBLE
    }

    override fun showDddValidationSuccess() {
        validateDddStep.setImageResource(R.drawable.ic_radio_button_unchecked)
        validateDddProgressBar.visibility = View.GONE
        validateDddIcon.visibility = View.VISIBLE
        validateDddIcon.setImageResource(R.drawable.ic_done_all_outline)
        validateDdd.text = "DDD found to be valid"
    }

    override fun showDddValidationError(errorDetails: String?) {
        validateDddStep.setImageResource(R.drawable.ic_radio_button_checked)
        validateDddProgressBar.visibility = View.GONE
        validateDddIcon.visibility = View.VISIBLE
        validateDddIcon.setImageResource(R.drawable.ic_clear_outline)
        validateDdd.text = "Could not validate the DDD. " + errorDetails
    }

    override fun showDddValidationChecking() {
        // Reveals cardViewStep3_1, which is separate from cardViewStep3 shown by the DDD-from-OID
        // check.
        cardViewStep3_1.visibility = View.VISIBLE
        validateDddStep.setImageResource(R.drawable.ic_radio_button_checked)
        validateDddProgressBar.visibility = View.VISIBLE
        validateDddIcon.visibility = View.GONE
    }

    override fun showDddFromOidChecking() {
        cardViewStep3.visibility = View.VISIBLE
        dddFromOIDStep.setImageResource(R.drawable.ic_radio_button_checked)
        dddFromOIDProgressBar.visibility = View.VISIBLE
        dddFromOIDIcon.visibility = View.GONE
    }

    override fun showDddFromOidSuccess() {
        dddFromOIDStep.setImageResource(R.drawable.ic_radio_button_unchecked)
        dddFromOIDProgressBar.visibility = View.GONE
        dddFromOIDIcon.visibility = View.VISIBLE
        dddFromOIDIcon.setImageResource(R.drawable.ic_done_all_outline)
        dddFromOID.text = "Found DDD at registered OID"
    }

    override fun showDddFromOidError(errorDetails: String?) {
        dddFromOIDStep.setImageResource(R.drawable.ic_radio_button_checked)
        dddFromOIDProgressBar.visibility = View.GONE
        dddFromOIDIcon.visibility = View.VISIBLE
        dddFromOIDIcon.setImageResource(R.drawable.ic_clear_outline)
        dddFromOID.text = "Could not get DDD from DIO. " + errorDetails
    }

    /**
     * Reuses the DAURI-from-DAID step views but shows the orange help icon instead of the done
     * icon, so this outcome reads as neither success nor failure.
     */
    override fun showCustomDauri() {
        dauriFromDaidStep.setImageResource(R.drawable.ic_radio_button_unchecked)
        dauriFromDaidProgressBar.visibility = View.GONE
        dauriFromDaidIcon.visibility = View.VISIBLE
        dauriFromDaidIcon.setImageResource(R.drawable.ic_help_outline_orange)
        dauriFromDaid.text = "Custom DAURI"
    }

    override fun showCertFromUrlChecking() {
        cardViewStep2.visibility = View.VISIBLE
        certFromUrlStep.setImageResource(R.drawable.ic_radio_button_checked)
        certFromUrlProgressBar.visibility = View.VISIBLE
        certFromUrlIcon.visibility = View.GONE
    }

    /**
     * The label becomes cidStr verbatim, replacing the step title; a null cidStr leaves the
     * TextView empty.
     */
    override fun showCertFromUrlSuccess(cidStr: String?) {
        certFromUrlStep.setImageResource(R.drawable.ic_radio_button_unchecked)
        certFromUrlProgressBar.visibility = View.GONE
        certFromUrlIcon.visibility = View.VISIBLE
        certFromUrlIcon.setImageResource(R.drawable.ic_done_all_outline)
        certFromUrl.text = cidStr
    }

    override fun showCertFromUrlError(errorDetails: String?) {
        certFromUrlStep.setImageResource(R.drawable.ic_radio_button_checked)
        certFromUrlProgressBar.visibility = View.GONE
        certFromUrlIcon.visibility = View.VISIBLE
        certFromUrlIcon.setImageResource(R.drawable.ic_clear_outline)
        certFromUrl.text = "Could not get certificate from DAURI. " + errorDetails
    }

    override fun showDauriFromDaidError() {
        dauriFromDaidStep.setImageResource(R.drawable.ic_radio_button_checked)
        dauriFromDaidProgressBar.visibility = View.GONE
        dauriFromDaidIcon.visibility = View.VISIBLE
        dauriFromDaidIcon.setImageResource(R.drawable.ic_clear_outline)
        dauriFromDaid.text = "Could not get DAURI for DAID"
    }

    override fun showDauriFromDaid(dauri: String?, daid: String?) {
        dauriFromDaidStep.setImageResource(R.drawable.ic_radio_button_unchecked)
        dauriFromDaidProgressBar.visibility = View.GONE
        dauriFromDaidIcon.visibility = View.VISIBLE
        dauriFromDaidIcon.setImageResource(R.drawable.ic_done_all_outline)
        dauriFromDaid.text = "Got DAURI $dauri for DAID $daid"
    }

    override fun showDauriFromDaidChecking() {
        cardViewStep1.visibility = View.VISIBLE
        dauriFromDaidStep.setImageResource(R.drawable.ic_radio_button_checked)
        dauriFromDaidProgressBar.visibility = View.VISIBLE
        dauriFromDaidIcon.visibility = View.GONE
    }

    /**
     * Reveals cardViewStep0, the lowest-numbered step card set visible in this class.
     */
    override fun showDaidFromCidChecking() {
        cardViewStep0.visibility = View.VISIBLE
        daidFromCidSnipStep.setImageResource(R.drawable.ic_radio_button_checked)
        daidFromCidSnipProgressBar.visibility = View.VISIBLE
        daidFromCidSnipIcon.visibility = View.GONE

    }

    override fun showDaidFromCidError(errorDetails: String?) {
        daidFromCidSnipStep.setImageResource(R.drawable.ic_radio_button_checked)
        daidFromCidSnipProgressBar.visibility = View.GONE
        daidFromCidSnipIcon.visibility = View.VISIBLE
        daidFromCidSnipIcon.setImageResource(R.drawable.ic_clear_outline)
        daidFromCidSnip.text = "Could not get DAID from CID. " + errorDetails
    }

    /**
     * cid is an Int and is printed in decimal, so daid "A" with cid 12 gives "Got DAID A from CID
     * 12".
     */
    override fun showDaidFromCidSuccess(daid: String?, cid: Int) {
        daidFromCidSnipStep.setImageResource(R.drawable.ic_radio_button_unchecked)
        daidFromCidSnipProgressBar.visibility = View.GONE
        daidFromCidSnipIcon.visibility = View.VISIBLE
        daidFromCidSnipIcon.setImageResource(R.drawable.ic_done_all_outline)
        daidFromCidSnip.text = "Got DAID $daid from CID $cid"
    }

    /**
     * Results carrying this class's requestCode go to the presenter whatever the resultCode, and
     * data may be null if the handler returned no intent. Every other code takes the default path.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == this.requestCode) {
            DebugLog.logDebug("onActivityResult: returned from handling pragmas")
            presenter.validateHandledPragmas(data)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }

    }

    /**
     * Order matters here. The layout must be set before any show* call touches synthetic views,
     * the presenter must be built before registerRfidPragmaHandler is called, and loadIntent runs
     * before runConformanceStepMachine.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_norsatro_conformance_result)
        // The new object is not kept here. presenter is filled only by setPresenter, so the next
        // line depends on that call having happened during this construction; otherwise the
        // lateinit access throws.
        NorsaTroConformanceResultPresenter(this)
        presenter.registerRfidPragmaHandler()

        // Installs the layout's toolbar as the action bar; the up arrow enabled below sends its
        // presses to onOptionsItemSelected.
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
        }

        supportActionBar?.let {
            it.setHomeButtonEnabled(true)
        }

        presenter.loadIntent(intent)
        presenter.runConformanceStepMachine()
    }

    /**
     * Every menu item, including the home/up arrow enabled in onCreate, closes this activity and
     * reports the event as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        DebugLog.logDebug("onOptionsItemSelected:")
        finish()
        return true
    }
}
