package com.mireza.digsigconformance.activities.norsatro_conformance_result

import android.content.Intent
import android.text.format.DateUtils
import com.mireza.ddd.BaseField
import com.mireza.ddd.DDD
import com.mireza.norsatro.NorsaTroConfig
import com.mireza.norsatro.PragmaHandlerActivity
import com.mireza.norsatro.VerifyStatus
import com.mireza.norsatro.n.CertResult
import com.mireza.norsatro.n.NorsaTroVerifier
import com.mireza.digsigconformance.R
import com.mireza.digsigconformance.activities.ReadRfidTagFragment
import app.ids.ResultsDatabase
import norsatro.nfc.DebugLog
import fabric.conformance.FabricEventConformanceTest
import java.util.Locale
import javax.net.ssl.SSLPeerUnverifiedException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * The presenter holds the whole run's state in the mutable fields below, so one instance serves
 * one envelope.
 */
class NorsaTroConformanceResultPresenter(val view: NorsaTroConformanceResultActivity) : ConformanceResultContract {
  init {
    // Registers with the view as soon as the presenter is built, before loadIntent or any step can
    // call back into it.
    view.setPresenter(this)
  }

  // Steps of the conformance state machine
  enum class Steps {
    /**
     * Declaration order is the step order, because nextStep moves by ordinal, so ERROR must stay
     * last and STEP_5_1 just before it.
     */
    STEP_0, STEP_1, STEP_2, STEP_3, STEP_3_1, STEP_4_0, STEP_4_1, STEP_5, STEP_5_1, ERROR;
    /**
     * Uses the argument's ordinal, not this: with 10 constants, only ordinals below 8 get a
     * successor. For example, STEP_5 (7) gives STEP_5_1 (8), while STEP_5_1 and ERROR give null.
     */
    fun nextStep(step: Steps) = if (step.ordinal < values().size - 2) values()[step.ordinal + 1] else null
  }

  /**
   * Set by every step from its result's valid flag and passed to addResultToDb as the saved
   * outcome.
   */
  private var lastStepSucceeded = false
  /**
   * Reset by loadIntent and then taken from the "dontaddtodb" extra; when true, addResultToDb
   * saves nothing.
   */
  private var dontAddToDb = false
  /**
   * null means the machine has stopped: goMachine does nothing for it, and gotToNextStep sets it
   * when nextStep runs out.
   */
  private var currentStep: Steps? = Steps.STEP_0

  // Results from each conformance task - objects and pretty message
  private val stepResults = ArrayList<FabricEventConformanceTest>()

  // Service to handle the conformance calls
  val conformanceService = NorsaTroVerifier()

  // Variables to pass to conformance lib - and consumed by this presenter
  private var envelope = ""
  private var pragmaJson = ""
  /**
   * Starts as a new DDD so addResultToDb has an object to read when ERROR comes before step 3.
   * Step 3 replaces it with the fetched one.
   */
  private var dddResult: DDD? = DDD()
  /**
   * Set by step 0 and shown next to the DAURI in steps 1 and 2.
   */
  private var daid: String? = ""
  private var handledPragmas = org.json.JSONArray()
  /**
   * Set only by onUserDauriInput; doStep2 passes it to fetchCertificate, and handleCertResponse
   * shows it only when non-empty.
   */
  private var userDauri: String = ""


  /**
   * Joins the field's values in order with ", " between them. For example, values a, b, c give "a,
   * b, c", one value gives "a" and no values give "".
   */
  private fun joinFieldValues(field: BaseField): String = with(field.value) {
    var s = ""
    for (i in 0 until size()) {
      s += get(i.toInt())
      // For size 3 the separator is added after i = 0 and i = 1 but not after the last item, so
      // there is no trailing comma.
      if (size() > 1 && i < size() - 1) s += ", "
    }
    s
  }

  /**
   * Handles step 2's result on the main thread. A null result is only logged, so the machine
   * neither advances nor reaches ERROR.
   */
  private fun handleCertResponse(cert: CertResult?) {
    cert?.let { certFromDauriCnfResp ->
      lastStepSucceeded = certFromDauriCnfResp.valid
      stepResults.add(
        FabricEventConformanceTest(
          view.getString(R.string.step2_heading),
          certFromDauriCnfResp.valid,
          certFromDauriCnfResp.message
        )
      )
      if (certFromDauriCnfResp.valid) {
        DebugLog.logDebug("YAY! Step 2 - Got certificate from DAURI")
        DebugLog.logDebug("certFromDauriCnfResp.message is ${certFromDauriCnfResp.message}")
        // The DAURI row is shown again here only when the user typed one after step 1 failed.
        if (userDauri.isNotEmpty()) view.showDauriFromDaid(userDauri, daid)
        view.showCertFromUrlSuccess(certFromDauriCnfResp.message)
        // currentStep is STEP_2 here, so this moves to STEP_3.
        gotToNextStep()
      } else {
        DebugLog.logError("Nooooo. Step 2 - Could not get certificate from DAURI :( ${certFromDauriCnfResp.message}")
        view.showCertFromUrlError(certFromDauriCnfResp.message)
        view.showDauriFromDaidError()
        currentStep = Steps.ERROR
        // This function is not suspend, so reaching ERROR needs a new coroutine on Main rather
        // than a direct goMachine call.
        GlobalScope.launch(Dispatchers.Main) { goMachine() }
      }
    } ?: DebugLog.logError("Nooooooo. certFromDauriCnfResp was null :(")
  }

  private fun addResultToDb(success: Boolean) {
    DebugLog.logDebug("dontAddToDB is $dontAddToDb")
    if (!dontAddToDb) {
      DebugLog.logDebug("So we add to the DB")
      val resultsDatabase = ResultsDatabase(view)

      // When step 3 stored a null DDD, this block is skipped and no row is written.
      dddResult?.apply {
        // Get the pretty dat fields
        var prettyDataFields = ""
        // Builds one "label: values" line per field of interest, joined by the platform line
        // separator. For example, fields A=[x] and B=[y, z] give "A: x", a newline, then "B: y,
        // z".
        for (fieldI in 0 until dataFieldsLength) {
          val field = getFieldByIndex(fieldI)
          if (isFieldOfInterest(field.fieldId)) {
            if (prettyDataFields.isNotEmpty()) {
              DebugLog.logDebug("onNorsaTroResultFragment: BEFORE prettyDataFields_temp-> $prettyDataFields")
              prettyDataFields += System.getProperty("line.separator")
              DebugLog.logDebug("onNorsaTroResultFragment: AFTER prettyDataFields_temp-> $prettyDataFields")
            }
            // The label is requested for the device's default language code.
            prettyDataFields += field.getFieldNameOrId(Locale.getDefault().language) + ": " + joinFieldValues(
              field
            )
            DebugLog.logDebug("onNorsaTroResultFragment: prettyDataFields_temp-> $prettyDataFields")
          }
        }

        // The timestamp is in whole seconds (milliseconds divided by DateUtils.SECOND_IN_MILLIS),
        // and success is stored as the text "true" or "false".
        resultsDatabase.saveResult(
          envelope,
          cid,
          prettyDataFields,
          "",
          System.currentTimeMillis() / DateUtils.SECOND_IN_MILLIS,
          if (success) {
            "true"
          } else {
            "false"
          },
          pragmaJson
        )
      }
    } else {
      DebugLog.logDebug("Not adding result to DB, because it came from a previous result")
    }
  }

  /**
   * An empty fields_of_interest array means every field counts, so the saved summary lists all
   * fields.
   */
  private fun isFieldOfInterest(fieldId: String): Boolean {
    // Runs on every call; System.loadLibrary returns without reloading when the library is already
    // loaded.
    System.loadLibrary("ddd")
    val fieldsOfInterest = view.resources.getStringArray(R.array.fields_of_interest)
    return (fieldsOfInterest.size == 0 || fieldsOfInterest.contains(fieldId))
  }

  /**
   * Step 2: fetches the certificate for userDauri and hands the result to handleCertResponse.
   */
  private fun doStep2() {
    DebugLog.logDebug("Doing step 2")

    view.showCertFromUrlChecking()
    // The coroutine runs on Main so the view calls stay on the UI thread, while fetchCertificate
    // runs in an async block on the default dispatcher.
    GlobalScope.launch(Dispatchers.Main) {
      DebugLog.logDebug("Do background work: conformance.certFromURL")
      val backgroundWork = GlobalScope.async { conformanceService.fetchCertificate(userDauri) }
      try {
        // await rethrows anything thrown by fetchCertificate. The catch below shows it and goes
        // to ERROR.
        val certFromDauriCnfResp: CertResult? = backgroundWork.await()
        DebugLog.logDebug("Done with background work: conformance.certFromURL")
        handleCertResponse(certFromDauriCnfResp)
      } catch (e: Exception) {
        e.printStackTrace()
        DebugLog.logException("Could not do background work for step 2 :( ", e)
        // A failed peer verification gets its own message; any other exception is shown as a
        // failed internet call.
        view.showCertFromUrlError(if (e is SSLPeerUnverifiedException) "Could not verify DAURI." else "Could not perform internet call.")
        lastStepSucceeded = false
        currentStep = Steps.ERROR
        // Already inside a coroutine, so goMachine is called directly to show the error card and
        // save.
        goMachine()
      }
    }
  }


  /**
   * Moves to the next enum constant and runs it in a fresh Main coroutine instead of recursing.
   * From ERROR, nextStep returns null, so currentStep becomes null and nothing runs. At STEP_5_1
   * it calls onFinalStepReached and leaves currentStep unchanged.
   */
  private fun gotToNextStep() {
    if (currentStep != null && currentStep != Steps.STEP_5_1) {
      currentStep = (currentStep as Steps).nextStep(currentStep as Steps)
      // If the step machine is not done
      if (currentStep != null) {
        GlobalScope.launch(Dispatchers.Main) {
          goMachine()
        }
      }
    } else if (currentStep == Steps.STEP_5_1) {
      onFinalStepReached()
    }
  }

  private fun onFinalStepReached() {
  }

  /**
   * Runs only the step in currentStep. Success leads to gotToNextStep, and failure sets ERROR and
   * recurses once to finish the run.
   */
  private suspend fun goMachine() {
    DebugLog.logDebug("Current state is $currentStep")
    when (currentStep) {
      null -> null
      Steps.STEP_0 -> {
        DebugLog.logDebug("Doing $currentStep")
        view.showDaidFromCidChecking()

        // Called directly on the Main dispatcher, unlike the async calls in steps 1, 2 and 5.1.
        val step0Result = conformanceService.inspectCidSnip(envelope)
        stepResults.add(FabricEventConformanceTest(view.getString(R.string.step0_heading), step0Result.valid, step0Result.message))
        lastStepSucceeded = step0Result.valid

        if (step0Result.valid) {
          daid = step0Result.daid
          DebugLog.logDebug("YAY! Step 0 - DAID is $daid from CID ${step0Result.cid}")
          view.showDaidFromCidSuccess(daid, step0Result.cid)
          gotToNextStep()
        } else {
          DebugLog.logError("Nooooo. Step 0 - Could not get DAID from CID snip :( ${step0Result.message}")
          view.showDaidFromCidError(step0Result.message)
          currentStep = Steps.ERROR
          goMachine()
        }
      }
      Steps.STEP_1 -> {
        DebugLog.logDebug("Doing $currentStep")
        view.showDauriFromDaidChecking()

        // fetchDauri runs on the default dispatcher, and the coroutine suspends on Main until it
        // returns.
        val step1Result = GlobalScope.async { conformanceService.fetchDauri() }.await()
        stepResults.add(FabricEventConformanceTest(view.getString(R.string.step1_heading), step1Result.valid, step1Result.message))
        lastStepSucceeded = step1Result.valid

        // A failure here does not enter ERROR. The user is asked for a DAURI, and onUserDauriInput
        // stores it and moves on to step 2.
        if (!step1Result.valid) {
          DebugLog.logError("Nooooo. Step 1 - Could not get DAURI from DAID :( ASK THE USER! ${step1Result.message}")
          // The machine stays at STEP_1 here; onUserDauriInput later calls gotToNextStep, which
          // moves to STEP_2.
          view.showCustomDauri()
          view.promptForDauri()
        } else {
          DebugLog.logDebug("YAY! Step 1 - DAURI is ${step1Result.dauri} from DAID")
          view.showDauriFromDaid(step1Result.dauri, daid) // this will only show if the step was successfull
          gotToNextStep()
        }
      }
      Steps.STEP_2 -> {
        DebugLog.logDebug("Doing $currentStep")
        doStep2()
      }
      Steps.STEP_3 -> {
        DebugLog.logDebug("Doing $currentStep")
        // The service call returns before showDddFromOidChecking runs, so the checking state
        // appears only after the fetch.
        val step3Result = conformanceService.fetchDddFromOid()

        view.showDddFromOidChecking()
        stepResults.add(FabricEventConformanceTest(view.getString(R.string.step3_heading), step3Result.valid, step3Result.message))
        lastStepSucceeded = step3Result.valid

        if (step3Result.valid) {
          DebugLog.logDebug("YAY! Step 3 - Got DDD from OID")
          DebugLog.logDebug("Message is ${step3Result.message}")
          // The fetched DDD replaces the placeholder, and its fields and cid are what
          // addResultToDb saves.
          dddResult = step3Result.ddd
          DebugLog.logDebug("DDD is $dddResult")

          view.showDddFromOidSuccess()
          gotToNextStep()
        } else {
          DebugLog.logError("Noooooo. Step 3 - Could not get DDD from OID :( ${step3Result.message}")
          view.showDddFromOidError(step3Result.message)
          currentStep = Steps.ERROR
          goMachine()
        }
      }
      Steps.STEP_3_1 -> {  // Do steps 3.1 - Validate the DDD
        val step3_1Result = conformanceService.validateDdd()

        view.showDddValidationChecking()
        stepResults.add(FabricEventConformanceTest(view.getString(R.string.step3_1_heading), step3_1Result.valid, step3_1Result.message))
        lastStepSucceeded = step3_1Result.valid

        if (step3_1Result.valid) {
          DebugLog.logDebug("YAY! Step 3.1 - DDD was validated")
          DebugLog.logDebug("Message = ${step3_1Result.message}")
          view.showDddValidationSuccess()
          gotToNextStep()
        } else {
          DebugLog.logError("Nooooooo. Step 3.1 - Could not validate DDD :( ${step3_1Result.message}")
          view.showDddValidationError(step3_1Result.message)
          currentStep = Steps.ERROR
          goMachine()
        }
      }
      Steps.STEP_4_0 -> {
        DebugLog.logDebug("Doing $currentStep")
        view.showFieldsChecking()
        val step4_0Result = conformanceService.collectPragmas()

        stepResults.add(FabricEventConformanceTest(view.getString(R.string.step4_0_heading) + " - pragmas", step4_0Result.valid, step4_0Result.message))
        lastStepSucceeded = step4_0Result.valid

        if (step4_0Result.valid) {
          DebugLog.logDebug("YAY! Step 4.0 - Got pragmas to handle")
          step4_0Result.pragmas?.let {
            if (it.length() > 0 && handledPragmas.length() == 0) {
              DebugLog.logDebug("Handle ${it.length()} pragmas")
              // The machine waits at STEP_4_0 until validateHandledPragmas calls gotToNextStep.
              view.launchPragmaHandler(it)
            } else {
              DebugLog.logDebug("No pragmas to handle")
              gotToNextStep()
            }
          }
        } else {
          DebugLog.logError("Noooooo. Step 4.0 - Could not get pragmas to handle :( ${step4_0Result.message}")
          view.showFieldsError(step4_0Result.message)
          currentStep = Steps.ERROR
          goMachine()
        }
      }
      Steps.STEP_4_1 -> {
        DebugLog.logDebug("Doing $currentStep")
        val step4_1Result = conformanceService.collectFields(handledPragmas)

        stepResults.add(FabricEventConformanceTest(view.getString(R.string.step4_0_heading), step4_1Result.valid, step4_1Result.message))
        lastStepSucceeded = step4_1Result.valid

        if (step4_1Result.valid) {
          val fields = step4_1Result.fields
          DebugLog.logDebug("YAY! Step 4.1 - Got ${fields?.size} fields to list ")
          // Show the fields!
          view.showFields(fields)
          gotToNextStep()
        } else {
          DebugLog.logError("Noooooooo. Step 4.1 - Could not get fields to list :( ${step4_1Result.message}")
          view.showFieldsError(step4_1Result.message)
          currentStep = Steps.ERROR
          goMachine()
        }
      }
      Steps.STEP_5 -> {
        DebugLog.logDebug("Doing $currentStep")
        view.showSignatureVerifying()
        val step5Result = conformanceService.verifySignature()

        stepResults.add(FabricEventConformanceTest(view.getString(R.string.step5_heading), step5Result.valid, step5Result.message))
        lastStepSucceeded = step5Result.valid

        when (step5Result.valid) {
          true -> {
            DebugLog.logDebug("YAY! Step 5 - Verified signature")
            view.showSignatureVerified()
            // The success card appears before the step 5.1 checks, which may still add the warning
            // card.
            view.showSuccessCard()
            gotToNextStep()
          }
          false -> {
            DebugLog.logError("Noooooo. Step 5 - Could not verify signature :( ${step5Result.message}")
            view.showSignatureError(step5Result.message)
            currentStep = Steps.ERROR
            goMachine()
          }
        }
      }
      Steps.STEP_5_1 -> {
        DebugLog.logDebug("Doing $currentStep")

        view.showNotBeforeChecking()
        view.showNotAfterChecking()
        view.showCertRevokedChecking()
        view.showNorsaTroRevokedChecking()
        // async on GlobalScope with no dispatcher runs validateNorsaTro on Dispatchers.Default, off
        // the main thread.
        val step5_1Result = GlobalScope.async { conformanceService.validateNorsaTro(view) }.await()

        stepResults.add(FabricEventConformanceTest(view.getString(R.string.step5_1_heading), step5_1Result.valid, step5_1Result.message))
        lastStepSucceeded = step5_1Result.valid

        // checksCompleted gets one entry per check (4), and checksSucceeded gets one only for OK.
        // For example, three OK and one UNKNOWN give 4 against 3, which shows the warning card.
        val checksCompleted = ArrayList<Boolean>()
        val checksSucceeded = ArrayList<Boolean>()

        DebugLog.logDebug("YAY! Step 5.1 - Validation of NorsaTro and cert")
        DebugLog.logDebug("Got a response of $step5_1Result")

        checksCompleted.add(true)
        // A null checks object makes every status null, so each row falls into its else branch as
        // UNKNOWN.
        when (step5_1Result.checks?.notBeforeStatus) {
          VerifyStatus.OK -> {
            view.showNotBeforeValid()
            checksSucceeded.add(true)
          }
          VerifyStatus.FAIL -> {
            view.showNotBeforeStatus(step5_1Result.message, VerifyStatus.FAIL)
          }
          else -> {
            view.showNotBeforeStatus(step5_1Result.message, VerifyStatus.UNKNOWN)
          }
        }
        checksCompleted.add(true)
        when (step5_1Result.checks?.notAfterStatus) {
          VerifyStatus.OK -> {
            view.showNotAfterValid()
            checksSucceeded.add(true)
          }
          VerifyStatus.FAIL -> {
            view.showNotAfterStatus(step5_1Result.message, VerifyStatus.FAIL)
          }
          else -> {
            view.showNotAfterStatus(
              if (step5_1Result.checks?.notBeforeStatus == VerifyStatus.FAIL) {
                null
              } else {
                step5_1Result.message
              }, VerifyStatus.UNKNOWN
            )
          }
        }
        checksCompleted.add(true)
        when (step5_1Result.checks?.status) {
          VerifyStatus.OK -> {
            view.showCertRevocationValid()
            checksSucceeded.add(true)
          }
          VerifyStatus.FAIL -> {
            // The revocation rows use the message on checks, not the step's message.
            view.showCertRevocationStatus(step5_1Result.checks?.message, VerifyStatus.FAIL)
          }
          else -> {
            view.showCertRevocationStatus(step5_1Result.checks?.message, VerifyStatus.UNKNOWN)
          }
        }
        checksCompleted.add(true)
        when (step5_1Result.checks?.onlineRevocationStatus) {
          VerifyStatus.OK -> {
            view.showNorsaTroRevocationValid()
            checksSucceeded.add(true)
          }
          VerifyStatus.FAIL -> {
            view.showNorsaTroRevocationStatus(step5_1Result.checks?.onlineRevocationMessage, VerifyStatus.FAIL)
          }
          else -> {
            view.showNorsaTroRevocationStatus(step5_1Result.checks?.onlineRevocationMessage, VerifyStatus.UNKNOWN)
          }
        }

        // Then, show the warning card
        if (!lastStepSucceeded || checksSucceeded.size != checksCompleted.size) {
          view.showWarningCard()
        }

        // Save the result to the user's result db
        addResultToDb(lastStepSucceeded)

        // currentStep is STEP_5_1, so this only calls onFinalStepReached and the machine stops
        // there.
        gotToNextStep()
      }
      // A final state: it never calls gotToNextStep, so currentStep stays ERROR after the card is
      // shown and the result is saved.
      Steps.ERROR -> {
        DebugLog.logDebug("Doing $currentStep")
        DebugLog.logError("Got to ERROR state.")
        onFinalStepReached()
        addResultToDb(lastStepSucceeded)
        view.showErrorCard()
      }
    }
  }

  override fun registerRfidPragmaHandler() {
    DebugLog.logDebug("Register RfidPragmaHandler")
    PragmaHandlerActivity.registerPragmaHandler(ReadRfidTagFragment::class.java)
  }

  /**
   * Must run before runConformanceStepMachine. A missing envelope extra sets ERROR, so the first
   * goMachine call saves a result and shows the error card.
   */
  override fun loadIntent(intent: Intent) {
    if (intent.hasExtra(NorsaTroConfig.INSTANCE.envelopeType)) {
      envelope = intent.getStringExtra(NorsaTroConfig.INSTANCE.envelopeType)!!

      DebugLog.logDebug("Setting dontaddtodb to false")
      // Reset first so a missing extra means the result is saved.
      dontAddToDb = false
      if (intent.hasExtra("dontaddtodb")) {
        dontAddToDb = intent.getBooleanExtra("dontaddtodb", false)
        DebugLog.logDebug("dontAddToDB is $dontAddToDb at the start.......................")
      }

      if (intent.hasExtra(NorsaTroConfig.INSTANCE.pragmaJsonKey)) {
        pragmaJson = intent.getStringExtra(NorsaTroConfig.INSTANCE.pragmaJsonKey)!!
      }
      // Pragmas answered before (a result re-opened from the history) are used without asking again.
      if (!intent.getBooleanExtra(NorsaTroConfig.INSTANCE.showPragmaDialogKey, true) && pragmaJson.length > 5) {
        // org.json.JSONArray throws JSONException when the text is not a JSON array.
        handledPragmas = org.json.JSONArray(pragmaJson)
      }
      if (intent.hasExtra(NorsaTroConfig.INSTANCE.nfcUidKey)) {
        intent.getStringExtra(NorsaTroConfig.INSTANCE.nfcUidKey)
      }
    } else {
      DebugLog.logError("onCreateView: No cidSnip data found. Make sure you have passed the cidSnip with your intent")
      currentStep = Steps.ERROR
    }
  }

  /**
   * Expected while the machine waits at STEP_1; advancing runs STEP_2 with this DAURI.
   */
  override fun onUserDauriInput(userDauriIn: String) {
    DebugLog.logDebug("User input is $userDauriIn, now do step 2")
    userDauri = userDauriIn
    gotToNextStep()
  }

  /**
   * Starts the run from currentStep, which is STEP_0, or ERROR when loadIntent found no envelope.
   */
  override fun runConformanceStepMachine() {
    // Do steps 0-5.1
    GlobalScope.launch(Dispatchers.Main) { goMachine() }
  }

  override fun validateHandledPragmas(intentAfterPragmas: Intent?) {
    DebugLog.logDebug("validateHandledPragmas:")
    if (intentAfterPragmas != null) {
      if (intentAfterPragmas.hasExtra("extra_pragmas")) {
        val pragmaResults = intentAfterPragmas.getStringExtra("extra_pragmas")
        DebugLog.logDebug("validateHandledPragmas: got pragmas back: $pragmaResults")
        // These answers are what STEP_4_1 passes to collectFields.
        handledPragmas = org.json.JSONArray(pragmaResults)
      }
      // Handled pragmas all good :)
      gotToNextStep()
    } else {
      lastStepSucceeded = false
      currentStep = Steps.ERROR
      GlobalScope.launch(Dispatchers.Main) { goMachine() }
    }
  }
}
