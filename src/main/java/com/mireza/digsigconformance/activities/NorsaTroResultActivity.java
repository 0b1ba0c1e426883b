package com.mireza.digsigconformance.activities;

import android.os.Bundle;
import android.text.format.DateUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.mireza.ddd.BaseField;
import com.mireza.ddd.DDD;
import com.mireza.norsatro.NorsaTroConfig;
import com.mireza.norsatro.NorsaTroResultFragment;
import com.mireza.norsatro.PragmaHandlerActivity;
import com.mireza.digsigconformance.R;

import app.ids.ResultsDatabase;
import norsatro.nfc.DebugLog;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class NorsaTroResultActivity extends AppCompatActivity implements NorsaTroResultFragment.OnFragmentInteractionListener
{
  /**
   * Set when the intent carries dontaddtodb; it stops onNorsaTroVerified from saving.
   */
  private boolean fromPreviousResult;
  private String  cidSnip;
  private String  pragmas;
  private String  nfcUid;


  @Override protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_dig_sig_result);
    if (getIntent().hasExtra(NorsaTroConfig.INSTANCE.getEnvelopeType()))
    {
      cidSnip = getIntent().getStringExtra(NorsaTroConfig.INSTANCE.getEnvelopeType());

      if (getIntent().hasExtra("dontaddtodb"))
      {
        // Only the presence of the extra counts, so even a false value skips saving.
        fromPreviousResult = getIntent().hasExtra("dontaddtodb");
      }
      if (getIntent().hasExtra(NorsaTroConfig.INSTANCE.getPragmaJsonKey()))
        pragmas = getIntent().getStringExtra(NorsaTroConfig.INSTANCE.getPragmaJsonKey());
      if (getIntent().hasExtra(NorsaTroConfig.INSTANCE.getNfcUidKey()))
      {
        nfcUid = getIntent().getStringExtra(NorsaTroConfig.INSTANCE.getNfcUidKey());
        DebugLog.INSTANCE.logDebug("onCreate: got nfcUID of: " + nfcUid);
      }

      DebugLog.INSTANCE.logDebug("Register RfidPragmaHandler");
      PragmaHandlerActivity.registerPragmaHandler(ReadRfidTagFragment.class);

      final FragmentTransaction fTransaction = getSupportFragmentManager().beginTransaction();

      fTransaction.add(R.id.norsatro_result_linlay, NorsaTroResultFragment.newInstance(cidSnip, pragmas, nfcUid, false));
      fTransaction.commit();
    }
    else
    {
      // Nothing is added in this case, and the activity stays on its empty layout.
      DebugLog.INSTANCE.logError("onCreateView: No cidSnip data found. Make sure you have passed the cidSnip with your intent");
    }
  }

  private String joinFieldValues(BaseField field)
  {
    String value = "";

    // Joins the values with ", ": ["A","B","C"] gives "A, B, C", a single value gives "A", and an
    // empty list gives "".
    for (int j = 0; j < field.getValue().size(); j++)
    {
      value += field.getValue().get(j);

      // don't add a comma unless it's not the last instance to be added
      if (field.getValue().size() > 1 && j < field.getValue().size() - 1)
        value += ", ";
    }

    return value;
  }

  private Boolean isFieldOfInterest(String fieldName)
  {
    boolean isFieldOfInterest = true;

    // Runs for every field checked. The runtime loads a given library only once, so later calls
    // have no further effect.
    System.loadLibrary("ddd");

    // get fields listed as fields of interest
    List<String> interestFields = Arrays.asList(getResources().getStringArray(R.array.fields_of_interest));


    // An empty fields_of_interest array makes every field count. Otherwise only the listed field
    // ids are kept.
    if (!interestFields.isEmpty())
      isFieldOfInterest = interestFields.contains(fieldName);

    return isFieldOfInterest;
  }

  @Override public void onNorsaTroVerified(String verifiedmessage, long timeStamp, DDD dddData, String tagData, String name, String cid, String expdate)
  {
    // On a failed verification the envelope, DDD data, signed data and signature are logged.
    if (!verifiedmessage.equals(NorsaTroConfig.INSTANCE.getVerificationSuccessMessage()))
    {
      DebugLog.INSTANCE.logDebug("LOGGING -> cidSnip: " + cidSnip);
      DebugLog.INSTANCE.logDebug("LOGGING -> dddData: " + dddData.generateDDDdata());
      DebugLog.INSTANCE.logDebug("LOGGING -> sigData: " + dddData.generateSigData());
      DebugLog.INSTANCE.logDebug("LOGGING -> signature: " + dddData.getSignature());

    }

    // fields to add to DB
    if (!fromPreviousResult)
    {
      ResultsDatabase resultsDatabase = new ResultsDatabase(this);

      String prettyDataFields = "";


      for (int i = 0; i < dddData.getDataFieldsLength(); i++)
      {
        BaseField field = dddData.getFieldByIndex(i);

        if (isFieldOfInterest(field.getFieldId()))
        {
          // A line separator goes before each entry except the first, giving for example "Name: A"
          // then "Date: B" on the next line.
          if (!prettyDataFields.isEmpty())
          {
            DebugLog.INSTANCE.logDebug("onNorsaTroResultFragment: BEFORE prettyDataFields_temp-> " + prettyDataFields);
            prettyDataFields += System.getProperty("line.separator");
            DebugLog.INSTANCE.logDebug("onNorsaTroResultFragment: AFTER prettyDataFields_temp-> " + prettyDataFields);

          }
          // Labels use the field name in the device language, or its id, followed by the joined
          // values.
          prettyDataFields += field.getFieldNameOrId(Locale.getDefault().getLanguage()) + ": " + joinFieldValues(field);
          DebugLog.INSTANCE.logDebug("onNorsaTroResultFragment: prettyDataFields_temp-> " + prettyDataFields);

        }
      }

      // When no field is of interest, the raw tag data is stored instead.
      if (prettyDataFields.isEmpty())
      {
        prettyDataFields = tagData;
      }

      // Stores the verification timestamp from the callback, the current time in whole seconds (ms
      // / 1000), and the success flag as the string "true" or "false".
      resultsDatabase.saveResult(cidSnip, timeStamp, prettyDataFields, name, System.currentTimeMillis() / DateUtils.SECOND_IN_MILLIS,
        String.valueOf(verifiedmessage.equals(NorsaTroConfig.INSTANCE.getVerificationSuccessMessage())), expdate);
    }
    else
    {
      DebugLog.INSTANCE.logDebug("Not adding result to DB, because it came from a previous result");
    }
  }

  @Override public void onError(Exception e)
  {
  }

  @Override public void onResume()
  {
    super.onResume();
  }
}
