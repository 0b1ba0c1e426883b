package com.mireza.digsigconformance.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.mireza.ddd.DDD;
import com.mireza.norsatro.NorsaTroConfig;
import com.mireza.norsatro.DigVerifyTask;
import com.mireza.norsatro.PragmaHandlerActivity;
import com.mireza.digsigconformance.R;

import norsatro.nfc.DebugLog;

import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;

public class HeadlessNorsaTroResultActivity extends AppCompatActivity implements DigVerifyTask.DigVerifyCallback
{
  private ProgressDialog progressDialog;
  private ResultState    state = ResultState.START;
  private String         cidSnip;
  private String         pragmas;
  private String         nfcUid;

  /**
   * Update state machine to the next state
   */
  private void advanceState(ResultState state)
  {
    // The parameter shadows the field. START and INFO_GATHERED both start verification, and the
    // two verification result states do nothing here.
    if (state == ResultState.START || state == ResultState.INFO_GATHERED)
    {
      try
      {
        // lets the checked exceptions below be caught
        if (false)
        {
          throw (JSONException) null;
        }
        if (false)
        {
          throw (NoSuchAlgorithmException) null;
        }

        // The activity is passed twice and also implements DigVerifyCallback, so the task's
        // outcome arrives in onResult.
        final DigVerifyTask task = new DigVerifyTask(cidSnip, this, this);

        if (pragmas!=null && pragmas.length()>5) {
          DebugLog.INSTANCE.logDebug("Has norsatroPragmas, setting it in ddd");
          task.setFieldsJson(pragmas);
        }

        task.execute();
      }
      catch (JSONException e)
      {
        e.printStackTrace();
        DebugLog.INSTANCE.logException("stateMachine: ", e);
      }
      catch (NoSuchAlgorithmException e)
      {
        e.printStackTrace();
        DebugLog.INSTANCE.logException("stateMachine: ", e);
      }

    }
    else if (state == ResultState.INFO_REQUIRED)
    {
      DebugLog.INSTANCE.logDebug("stateMachine: state is: " + state);

      final Intent intent = new Intent(this, PragmaHandlerActivity.class);

      if (getIntent().getExtras() != null)
      {
        intent.putExtras(getIntent().getExtras());
      }

      // Pass in the pragmas
      intent.putExtra("extra_pragmas", pragmas);
      if (null != nfcUid && nfcUid.length() > 0)
        intent.putExtra(NorsaTroConfig.INSTANCE.getNfcUidKey(), nfcUid);

      startActivityForResult(intent, 3486);
    }
  }

  @Override public void onResult(String verificationMessage, DDD dddData, String tagData, String issuerName, String subjectName,
    String distCrl, String expiryDate, Exception error)
  {
    DebugLog.INSTANCE.logDebug("verificationResultCallback: ");
    DebugLog.INSTANCE.logDebug("verificationResultCallback: state is before: " + state);

    // A missing DDD with no exception still cancels, with a null error extra.
    if (error != null || dddData == null)
    {
      if (progressDialog != null)
      {
        progressDialog.dismiss();
      }

      Intent intent = new Intent();
      intent.putExtra("error", error != null ? error.getLocalizedMessage() : null);
      setResult(Activity.RESULT_CANCELED, intent);
      finish();
      return;
    }

    try
    {
      // Any message other than the configured success message counts as a failure. A null message
      // throws here and ends in the catch below as RESULT_CANCELED.
      if (verificationMessage.equals(NorsaTroConfig.INSTANCE.getVerificationSuccessMessage()))
      {
        state = ResultState.VERIFICATION_SUCCESS;
        DebugLog.INSTANCE.logDebug("verificationResultCallback: state is after: " + state);
      }
      else
      {
        state = ResultState.VERIFICATION_FAIL;
        DebugLog.INSTANCE.logDebug("verificationResultCallback: state is after: " + state);
      }

      /*
       * If progress dialog is still showing then lets just dismiss it here
       */
      if (progressDialog != null)
      {
        progressDialog.dismiss();
      }

      Intent intent = new Intent();

      if (state == ResultState.VERIFICATION_SUCCESS)
      {
        // The Z pattern renders the formatter's own default (device) zone offset, for example
        // "+0100". The GMT calendar only supplies the instant being formatted.
        SimpleDateFormat gmt_sdf = new SimpleDateFormat("Z");

        Date date = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault()).getTime();
        String gmtHourString = gmt_sdf.format(date);

        // The display text is produced in the device language, together with that offset string.
        String localString = dddData.generateDDDdataDisplay(Locale.getDefault().getLanguage(), gmtHourString);
        DebugLog.INSTANCE.logDebug("DDDdisplay data: " + dddData);

        intent.putExtra("ddd_data_display", localString);
      }

      // Carries the enum name, for example "VERIFICATION_FAIL".
      intent.putExtra("verification_result", state.toString());

      // Failed verifications also return RESULT_OK. Only errors and exceptions return
      // RESULT_CANCELED.
      setResult(RESULT_OK, intent);
      finish();
    }
    catch (Exception e)
    {
      e.printStackTrace();

      if (progressDialog != null)
      {
        progressDialog.dismiss();
      }

      // Any exception while building the result is reported with its message and a cancel.
      Intent intent = new Intent();
      intent.putExtra("error", e.getLocalizedMessage());
      setResult(Activity.RESULT_CANCELED, intent);
      finish();
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    if (requestCode == 3486)
    {
      DebugLog.INSTANCE.logDebug("onActivityResult: returned from handling pragmas");
      if (data != null && data.hasExtra("extra_pragmas"))
      {
        String pr = data.getStringExtra("extra_pragmas");
        DebugLog.INSTANCE.logDebug("onActivityResult: got pragmas back: " + pr);
        pragmas = pr;
      }

      state = ResultState.INFO_GATHERED;
      // This runs before the following onResume. The dialog shown before the handler was launched
      // is still up, so onResume does not start a second verification.
      advanceState(state);
    }
    else
    {
      DebugLog.INSTANCE.logDebug("onActivityResult: request code not found here, defering to super");
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The envelope is required; without it the activity cancels at once below.
    if (this.getIntent().hasExtra(NorsaTroConfig.INSTANCE.getEnvelopeType()))
    {
      cidSnip = this.getIntent().getStringExtra(NorsaTroConfig.INSTANCE.getEnvelopeType());
      Intent intent = this.getIntent();

      // Do we have nfc_uid passed to us?
      if (intent.hasExtra(NorsaTroConfig.INSTANCE.getNfcUidKey()))
        nfcUid = intent.getStringExtra(NorsaTroConfig.INSTANCE.getNfcUidKey());

      // Do we have pragmas passed to us?
      if (intent.hasExtra(NorsaTroConfig.INSTANCE.getPragmaJsonKey()))
        pragmas = intent.getStringExtra(NorsaTroConfig.INSTANCE.getPragmaJsonKey());

      // Pragmas handed in are asked for first, unless show_pragma_dialog below says not to
      if (null != pragmas && pragmas.length() > 5)
        state = ResultState.INFO_REQUIRED;

      // Do we care about the show_pragma field passed to us?
      if (intent.hasExtra(NorsaTroConfig.INSTANCE.getShowPragmaDialogKey()))
      {
        if (!intent.getBooleanExtra(NorsaTroConfig.INSTANCE.getShowPragmaDialogKey(), true))
        {
          // Pragma dialog should not be shown, so move state so that verification can start
          if (null != pragmas && pragmas.length() > 5)
          {
            DebugLog.INSTANCE.logDebug("onCreateView: setting state to " + ResultState.INFO_GATHERED + " has showPragmaDialog");
            state = ResultState.INFO_GATHERED;
          }
        }
      }
    }
    else
    {
      // Finishes with RESULT_CANCELED and an error message the caller can read.
      DebugLog.INSTANCE.logError("onCreateView: No envelope data found. Make sure you have passed the envelope with your intent");

      if (progressDialog != null)
      {
        progressDialog.dismiss();
      }

      Intent intent = new Intent();
      intent.putExtra("error", "No envelope data found. Make sure you have passed the envelope with your intent");
      setResult(Activity.RESULT_CANCELED, intent);
      finish();
    }
  }

  @Override protected void onResume()
  {
    super.onResume();

    // While the dialog shows, the work started on an earlier resume is still under way.
    if (progressDialog == null || !progressDialog.isShowing())
    {
      advanceState(state);

      progressDialog = ProgressDialog.show(this, "", getString(R.string.please_wait_verifying));
    }
  }

  public enum ResultState
  {

    START,
    INFO_REQUIRED,
    INFO_GATHERED,

    VERIFICATION_SUCCESS,
    VERIFICATION_FAIL;
  }
}
