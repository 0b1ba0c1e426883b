package com.mireza.norsatro;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.PictureDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.mireza.ddd.BaseField;
import com.mireza.ddd.DDD;
import com.mireza.ddd.StructField;
import com.mireza.norsatro.net.DownloadUtils;
import com.mireza.norsatro.pragma.Pragmas;
import com.mireza.norsatro.tasks.CRLDownloaderService;

import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link NorsaTroResultFragment#newInstance} factory method to
 * create an instance of this fragment.
 * <p>
 * Activities that contain this fragment must implement the
 * {@link OnFragmentInteractionListener} interface
 * to handle interaction events.
 */
public class NorsaTroResultFragment extends Fragment implements
    DigVerifyTask.DigVerifyCallback, SignatureVerifyTask.VerificationListener
{

  private static final String TAG = NorsaTroResultFragment.class.getName();

  public enum ResultState {
    START, INFO_REQUIRED, INFO_GATHERED
  }

  /**
   * Set in onAttach from the host context and cleared in onDetach, so a callback arriving after
   * detach sees null.
   */
  private OnFragmentInteractionListener listener;
  private String norsaTroData;
  private String pragmas;
  private String documentUri;
  /**
   * Only ever set to "none" in this class and passed to the listener unchanged.
   */
  private String hashAlgorithm = "none";
  /**
   * Null until onResult inflates the data field card, so populateDataFields changes nothing on
   * screen before then.
   */
  private LinearLayout datafieldsList;
  private TextView titleBar;
  private LinearLayout techInfoLayout;
  private LinearLayout technicalInfoContainer;
  private ResultState state=ResultState.START;
  private NestedScrollView resultScroll;
  /**
   * When true, onResult reports to the listener and removes this fragment instead of drawing the
   * result.
   */
  private boolean removeOnFinish = false;
  Pragmas verificationResult;

  public NorsaTroResultFragment() {
    // Required empty public constructor
  }

  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @return A new instance of fragment NorsaTroResultFragment.
   */
  public static Fragment newInstance(String norsaTroData, String pragmas,
                                     String documentUri, boolean removeOnFinish) {
    NorsaTroResultFragment fragment = new NorsaTroResultFragment();
    // Kept in the arguments, which the system hands back to the fragment it recreates; onCreate
    // reads them.
    Bundle args = new Bundle();
    args.putBoolean("arg_remove_on_finish", removeOnFinish);
    args.putString("arg_norsatro_data", norsaTroData);
    args.putString("arg_pragmas", pragmas);
    args.putString("arg_document_uri", documentUri);
    fragment.setArguments(args);
    fragment.hashAlgorithm = "none";


    return fragment;
  }

  /**
   * Adds a view for every non-reserved data field to the given parent view.
   *
   * @return Human readable text corresponding to the fields found.
   */
  private String addFieldViews(final DDD ddd, LinearLayout parentView, JSONArray dataFields,
                               List<BaseField> allDataFields, int jsonOffset) throws JSONException {
    String toRet = "";
    // Offsets past the end skip everything; an offset equal to the length just runs the loop zero
    // times.
    if (dataFields.length() >= jsonOffset) {
      for (int i = jsonOffset; i < dataFields.length(); i++) {
        JSONObject displayValue = dataFields.getJSONObject(i);
        // JSON entries are paired with model fields by position, so both lists must be in the same
        // order and allDataFields at least as long as dataFields.
        BaseField currentField = allDataFields
            .get(i);
        String fieldId = displayValue.optString("fieldid");

        // Reserved ids are matched case-insensitively, so "CID" and "cid" are both hidden, and
        // they add neither a view nor text.
        if ( fieldId == null ||
            fieldId.equalsIgnoreCase("specificationversion") ||
            fieldId.equalsIgnoreCase("dauri") ||
            fieldId.equalsIgnoreCase("daid") ||
            fieldId.equalsIgnoreCase("cid") ||
            fieldId.equalsIgnoreCase("signature")) {
          //skip all reserved words when displaying
          continue;
        }
        Log.d(TAG, "Adding field" + displayValue.toString());
        View view = getActivity()
            .getLayoutInflater()
            .inflate(LayoutResources.norsatro_datafields_item, parentView, false);
        TextView fieldname = view.findViewById(IdResources.fieldname);
        // Falls back to the field id when the JSON has no "fieldname".
        fieldname.setText(displayValue.optString("fieldname", fieldId));
        toRet += displayValue.optString("fieldname", fieldId) + ": ";

        TextView description = view.findViewById(IdResources.fielddescription);
        if (displayValue.has("description")) {
          description.setVisibility(View.VISIBLE);
          description.setText(displayValue.getString("description"));
        } else {
          description.setVisibility(View.GONE);
        }
        LinearLayout valuesView = view.findViewById(IdResources.fieldvalueslayout);

        // A missing "displayvalue" makes get throw a JSONException, which aborts the whole call
        // and reaches the caller's error path.
        if (displayValue.get("displayvalue") instanceof JSONArray) {

          JSONArray displayValues = displayValue.getJSONArray("displayvalue");

          // An object first element plus a struct model field means a nested structure. Its
          // children are drawn into valuesView, indented 30 px, and paired against the struct's
          // own field list so indexes line up again. An empty array throws on get(0).
          if (displayValues.get(0) instanceof JSONObject &&
              currentField instanceof StructField) {
            StructField field = (StructField) currentField;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT
            );
            layoutParams.addRule(RelativeLayout.BELOW, fieldname.getId());
            layoutParams.leftMargin = 30;
            valuesView.setLayoutParams(layoutParams);
            toRet += addFieldViews(ddd, valuesView, displayValues,
                DownloadUtils.listDataFields(field), 0);

          } else {
            for (int j = 0; j < displayValues.length(); j++) {

              // Nested arrays recurse from index 0 with the same allDataFields, so their entries
              // pair with the top-level model fields by position.
              if (displayValues.get(j) instanceof JSONArray) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT
                );
                layoutParams.addRule(RelativeLayout.BELOW, fieldname.getId());
                valuesView.setLayoutParams(layoutParams);
                toRet += addFieldViews(ddd, valuesView, displayValues.getJSONArray(j),
                    allDataFields, 0);

              } else {
                // Each plain value gets its own TextView and a trailing ", " in the text; for
                // example, ["a","b"] contributes "a, b, ".
                toRet += displayValues.getString(j) + ", ";
                addTextView(valuesView, displayValues.getString(j));
              }
            }
          }
        } else {

          // A single value on a struct field is treated as encrypted: the text keeps the raw
          // value, and the view shows a lock icon that decrypts on click.
          if (currentField instanceof StructField) {
            String toDecrypt = displayValue.getString("displayvalue");
            toRet += toDecrypt + ", ";
            addEncryptedIcon(ddd, valuesView, toDecrypt, (StructField) currentField);
          } else {
            toRet += displayValue.getString("displayvalue") + ", ";
            addTextView(valuesView, displayValue.getString("displayvalue"));
          }

        }

        // The item is attached only after its values have been filled in.
        parentView.addView(view);
      }
    }
    return toRet;
  }

  /**
   * Text-only twin of addFieldViews. It walks the display JSON the same way but uses no model
   * fields, builds no views and filters no reserved ids, so callers skip leading entries with
   * jsonOffset. For example, [{"fieldid":"n","fieldname":"Name","displayvalue":"Ann"}] yields
   * "Name: Ann, ".
   */
  private String buildFieldText(JSONArray dataFields,
                                int jsonOffset) throws JSONException {
    String toRet = "";
    if (dataFields.length() >= jsonOffset) {
      for (int i = jsonOffset; i < dataFields.length(); i++) {
        JSONObject displayValue = dataFields.getJSONObject(i);
        Log.d(TAG, "Adding field" + displayValue.toString());

        // The default getString("fieldid") is evaluated even when "fieldname" exists, so an entry
        // without "fieldid" throws.
        toRet += displayValue.optString("fieldname", displayValue.getString("fieldid")) + ": ";

        if (displayValue.get("displayvalue") instanceof JSONArray) {
          JSONArray displayValues = displayValue.getJSONArray("displayvalue");
          if (displayValues.get(0) instanceof JSONObject) {
            toRet += buildFieldText(displayValues, 0);

          } else {
            for (int j = 0; j < displayValues.length(); j++) {

              if (displayValues.get(j) instanceof JSONArray) {
                toRet += buildFieldText(displayValues.getJSONArray(j), 0);
              } else {
                toRet += displayValues.getString(j) + ", ";
              }
            }
          }
        } else {
            toRet += displayValue.getString("displayvalue") + ", ";

        }


      }
    }
    return toRet;
  }

  private void addTextView(LinearLayout parentView, String text) {
    TextView valueView = new TextView(parentView.getContext());
    // The Context-taking setTextAppearance is used below API 23, and the single-argument overload
    // from 23 on.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      valueView.setTextAppearance(getActivity(), android.R.style.TextAppearance_DeviceDefault_Medium);
    } else {
      valueView.setTextAppearance(android.R.style.TextAppearance_Material_Body1);
    }
    valueView.setText(text);
    valueView.setSingleLine(false);
    parentView.addView(valueView);
  }

  /**
   * Regenerates the display JSON from ddd and rebuilds only the data field list;
   * FieldClickListener calls this after writing a decrypted value into ddd.
   */
  void populateDataFields(DDD ddd) {
    try {
      String language = Locale.getDefault().getLanguage();
      //Get current dateTime to correct for timezone
      Date currentDate;
      // Formatting with pattern "Z" yields the device's current UTC offset, e.g. "+0100", which is
      // passed with the language code to generateDDDdataDisplay.
      Calendar currentCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
      currentDate = currentCalendar.getTime();
      SimpleDateFormat formatter;
      formatter = new SimpleDateFormat("Z", Locale.getDefault());
      String timeZone = formatter.format(currentDate);
      String displayDataString = ddd.generateDDDdataDisplay(language,
          timeZone
      );
      Log.d(TAG, "DDDdisplay data: " + ddd);
      JSONObject displayData = new JSONObject(displayDataString);

      // iterate over datafields in the DDD file
      JSONArray dataFields = displayData.getJSONArray("datafields");
      //Empty list
      if (datafieldsList != null) {
        // Old rows are removed first so a redraw doesn't duplicate them.
        datafieldsList.removeAllViews();
        //Create a list of fields
        addFieldViews(ddd, datafieldsList, dataFields, DownloadUtils.listDataFields(ddd), 0);
      }
    } catch (Exception e) {
      // Any failure replaces the whole result with the error card and then tells the host; the
      // inner try covers a listener that is already gone.
      showError();
      e.printStackTrace();
      try {
        listener.onError(e);
      } catch (Exception e1) {
        e1.printStackTrace();
      }
    }
  }

  /**
   * The click listener keeps the encrypted text, the struct field and the ddd, so decryption
   * happens only when the user taps.
   */
  private void addEncryptedIcon(final DDD ddd, LinearLayout linearLayout, String toDecrypt, final StructField field) {
    ImageView view = new ImageView(getContext());
    view.setImageResource(DrawableResources.ic_encrypted);

    LinearLayout.LayoutParams viewSize = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.WRAP_CONTENT
    );
    // Only a top margin of 8 px separates the icon from the field name above it.
    viewSize.setMargins(0, 8, 0, 0);
    view.setLayoutParams(viewSize);
    view.setAdjustViewBounds(true);
    view.setOnClickListener(new FieldClickListener(this, field, toDecrypt, ddd));
    linearLayout.addView(view);
  }

  /**
   * Callers assign the state field first and pass it in; each state runs at most its own step.
   */
  private void handleState(ResultState state) {
    Log.d(TAG, "stateMachine: state is: " + state);

    if (state == ResultState.START) {
      try {
        // With no norsaTroData nothing is started, and the screen stays as inflated.
        if (norsaTroData != null) {
          SignatureVerifyTask verifyTask = new SignatureVerifyTask(norsaTroData, getActivity(),
              this);
          verifyTask.execute();
        }
      } catch (Exception e) {
        e.printStackTrace();
        Log.e(TAG, "stateMachine: ", e);
        listener.onError(e);
      }

    }

    if (state == ResultState.INFO_REQUIRED) {
      Intent intent = new Intent(getContext(), PragmaHandlerActivity.class);
      //Pass on intent extras
      if (getActivity().getIntent().getExtras() != null) {
        intent.putExtras(getActivity().getIntent().getExtras());
      }
      //Replace pragmas as they are already filled in
      intent.putExtra("extra_pragmas", pragmas);
      // An empty or null document URI is not forwarded.
      if (documentUri != null && documentUri.length() > 0) {
        intent.putExtra(NorsaTroConfig.INSTANCE.getNfcUidKey(), documentUri);
      }
      // 3486 is the request code of the pragma handler
      startActivityForResult(intent, 3486);
      return;
    }
    if (state == ResultState.INFO_GATHERED) {
      try {
        if (norsaTroData != null) {

          DigVerifyTask digVerifyTask = new DigVerifyTask(norsaTroData, getActivity(),
              this);
          if (pragmas != null && pragmas.length() > 5) {
            Log.d(TAG, "Has norsatroPragmas, setting it in ddd");
            digVerifyTask.setFieldsJson(pragmas);
          }
          digVerifyTask.execute();
        }
      } catch (Exception e) {
        e.printStackTrace();
        Log.e(TAG, "stateMachine: ", e);
        listener.onError(e);
      }
    }
    return;
  }

  /**
   * The isAdded check stops a late callback from touching a context or activity the fragment no
   * longer has. The raw norsaTroData becomes the card's description.
   */
  private void showError() {
    if (isAdded()) {
      titleBar.setBackgroundColor(
          ContextCompat.getColor(getContext(), ColorResources.colorDisabled));
      titleBar.setText(StringResources.not_a_norsatro_title);
      resultScroll.removeAllViews();
      View view = getActivity().getLayoutInflater().inflate(LayoutResources.error_card, resultScroll,
          false);
      TextView cardHeading = view.findViewById(IdResources.errorHeading);
      cardHeading.setText(getString(StringResources.not_a_norsatro));
      TextView cardDescription = view.findViewById(IdResources.errorDescription);
      cardDescription.setText(norsaTroData);
      resultScroll.addView(view);
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    listener = null;
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Keeps the views that onResult and showError fill later. The technical info stays INVISIBLE,
    // keeping its space, until a successful result shows it.
    View view = inflater.inflate(LayoutResources.fragment_dig_sig_result, container, false);
    // Inflate the layout for this fragment

    titleBar = view.findViewById(IdResources.result_title_bar);
    techInfoLayout = view.findViewById(IdResources.llTechInfo);
    technicalInfoContainer = view.findViewById(IdResources.technicalInfoContainer);
    technicalInfoContainer.setVisibility(View.INVISIBLE);
    resultScroll = view.findViewById(IdResources.digsigresultlist);
    return view;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == 3486) {
      Log.d(TAG, "onActivityResult: returned from handling pragmas");
      if (data != null && data.hasExtra("extra_pragmas")) {
        String pragmasReturned = data.getStringExtra("extra_pragmas");
        Log.d(TAG, "onActivityResult: got pragmas back: " + pragmasReturned);
        pragmas = pragmasReturned;
      }

      state = ResultState.INFO_GATHERED;
      handleState(state);
    } else {
      Log.d(TAG, "onActivityResult: request code not found here, defering to super");
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // A host that doesn't implement the listener fails immediately on attach.
    if (context instanceof OnFragmentInteractionListener) {
      listener = (OnFragmentInteractionListener) context;
    } else {
      throw new RuntimeException(context.toString()
          + " must implement OnFragmentInteractionListener");
    }
  }

  @Override
  public void onVerificationComplete(DDD ddd, String pragmas, Exception error) {
    if (error == null && ddd != null) {
      verificationResult = new Pragmas(pragmas);
      if (state == ResultState.START && verificationResult.hasValidPragma()) {
        state = ResultState.INFO_REQUIRED;
        this.pragmas = pragmas;
        handleState(state);
        return;
      }
      state = ResultState.INFO_GATHERED;
      handleState(state);
      Log.d(TAG, "verificationResultStruct: state is after: " + state);
    } else {
      showError();
    }
  }

  @Override
  public void onResult(String resultString ,final DDD ddd, String certIssuer,
      String certName,
      String certCommonName,
      String certExpiresOn,
      String certCryptoScheme,
      Exception e)
  {
    Log.d(TAG, "verificationResultStruct: ");
    Log.d(TAG, "verificationResultStruct: state is before: " + state);
    if (e == null && ddd != null) {
      try {

        String language = Locale.getDefault().getLanguage();
        //Get current dateTime to correct for timezone
        Date currentDate;
        Calendar currentCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
        currentDate = currentCalendar.getTime();
        SimpleDateFormat formatter;
        formatter = new SimpleDateFormat("Z", Locale.getDefault());
        String timeZone = formatter.format(currentDate);
        String displayDataString = ddd.generateDDDdataDisplay(language, timeZone);
        Log.d(TAG, "DDDdisplay data: " + ddd);
        JSONObject displayData = new JSONObject(displayDataString);
        JSONObject norsaTroInfo = displayData.getJSONObject("digsiginfo");
        JSONArray dataFields = displayData.getJSONArray("datafields");

        // Text starts at entry index 6, so the first six data field entries are left out, whereas
        // addFieldViews filters reserved ids by name.
        String textFields = buildFieldText(dataFields, 6);

        // Creates a listener to pass data up to the owner activity
        if (listener != null) {
          listener.onNorsaTroVerified(resultString, ddd.getCid(), ddd, textFields,
              certName, hashAlgorithm, pragmas);
        }

        if (removeOnFinish) {
          // if removeOnFinish is set, remove the fragment from the parent activity
          FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
          transaction.remove(this);
          transaction.commit();
          return;
        }
        // Display the verification result
        resultScroll.removeAllViews();

        LinearLayout parentLayout =  new LinearLayout(getContext());
        parentLayout.setOrientation(LinearLayout.VERTICAL);

        View view;
        // The result string is compared with two configured messages. The success message gets the
        // success colour and a fixed title, and the incomplete-revocation message gets the warning
        // colour. Anything else gets the failure colour, and for both of those the result string
        // becomes the title. Success and warning show "acceptverify"; failure shows
        // "rejectverify".
        if (resultString.equals(NorsaTroConfig.INSTANCE.getVerificationSuccessMessage()))
        {
          titleBar.setBackgroundColor(
              ContextCompat.getColor(getContext(), ColorResources.colorPrimarySuccess));
          titleBar.setText(getString(StringResources.title_activity_dig_sig_result_succeeded));
          if (norsaTroInfo.has("acceptverify") && norsaTroInfo.getString("acceptverify").length() > 0)
          {
            view = getActivity().getLayoutInflater().inflate(LayoutResources.textfield_card, resultScroll, false);
            TextView cardText = view.findViewById(IdResources.cardTextView);
            cardText.setText(norsaTroInfo.getString("acceptverify"));
            cardText.setTextColor(ContextCompat.getColor(getContext(),ColorResources.colorPrimaryDark));
            parentLayout.addView(view);
          }
        }
        else if (resultString
            .equals(NorsaTroConfig.INSTANCE.getRevocationCheckIncompleteMessage()))
        {
          titleBar.setBackgroundColor(
              ContextCompat.getColor(getContext(), ColorResources.colorPrimaryWarning));
          titleBar.setText(resultString);
          if (norsaTroInfo.has("acceptverify") && norsaTroInfo.getString("acceptverify").length() > 0)
          {
            view = getActivity().getLayoutInflater().inflate(LayoutResources.textfield_card, resultScroll, false);
            TextView cardText = view.findViewById(IdResources.cardTextView);
            cardText.setText(norsaTroInfo.getString("acceptverify"));
            cardText.setTextColor(ContextCompat.getColor(getContext(),ColorResources.colorPrimaryDark));
            parentLayout.addView(view);
          }
        }
        else
        {
          titleBar.setBackgroundColor(
              ContextCompat.getColor(getContext(), ColorResources.colorPrimaryFAIL));
          titleBar.setText(resultString);

          if (norsaTroInfo.has("rejectverify") && norsaTroInfo.getString("rejectverify").length() > 0)
          {
            view = getActivity().getLayoutInflater().inflate(LayoutResources.textfield_card, resultScroll, false);
            TextView cardText = view.findViewById(IdResources.cardTextView);
            cardText.setText(norsaTroInfo.getString("rejectverify"));
            cardText.setTextColor(ContextCompat.getColor(getActivity(),ColorResources.colorPrimaryDarkFAIL));
            parentLayout.addView(view);
          }

        }
        //Check for logo
        if (!ddd.getCustomObject().equals(""))
        {

          JSONObject customjson = new JSONObject(ddd.getCustomObject());

          String imageDataStr = customjson.optString("logo", "");
          if (!imageDataStr.equals(""))
          {
            try
            {
              Timber.i("We have a logo: " + imageDataStr);

              Pattern pattern = Pattern.compile(NorsaTroConfig.INSTANCE.getDataImagePattern());
              Matcher matcher = pattern.matcher(imageDataStr);
              // groupCount counts the groups in the pattern, so this requires a pattern with
              // exactly two groups: the format and the Base64 body.
              if (matcher.matches() && matcher.groupCount() == 2)
              {
                //Generate image
                String format = matcher.group(1);
                String value = matcher.group(2);
                view = getActivity().getLayoutInflater().inflate(LayoutResources.imageview_card, resultScroll, false);
                ImageView cardImageView = view.findViewById(IdResources.cardImageView);
                byte[] decodedString = Base64.decode(value, Base64.DEFAULT);
                // A format containing "svg" is rendered through AndroidSVG; anything else is
                // decoded with BitmapFactory. Any failure only logs and leaves the logo out.
                if (format.contains("svg"))
                {

                  com.caverock.androidsvg.SVG svg = com.caverock.androidsvg.SVG.getFromString(new String(decodedString));
                  PictureDrawable pd = new PictureDrawable(svg.renderToPicture());
                  cardImageView.setImageDrawable(pd);
                }
                else
                {
                  Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                  cardImageView.setImageBitmap(decodedByte);
                }
                Timber.i("logo format "+format);
                Timber.i("logo base 64 "+value);
                Timber.i("logo bitmap "+new String(decodedString));
                parentLayout.addView(view);
              }
            }
            catch (Exception e1)
            {
              Timber.e("Logo was found but could not be extracted");
            }

          }

        }

        // Clearing first keeps a repeated result from stacking a second set of certificate cards.
        techInfoLayout.removeAllViews();
        //Add certificate info
        view = getActivity().getLayoutInflater()
            .inflate(LayoutResources.norsatro_cert_info, techInfoLayout,
                false);
        TextView issuer = view.findViewById(IdResources.norsatro_cert_issuer);
        issuer.setText(certIssuer);

        TextView commonName = view.findViewById(IdResources.norsatro_cert_common_name);
        commonName.setText(certCommonName);

        TextView expiresOn = view.findViewById(IdResources.norsatro_cert_expires_on);
        expiresOn.setText(certExpiresOn);

        TextView cryptoScheme = view.findViewById(IdResources.norsatro_cert_crypto_scheme);
        cryptoScheme.setText(certCryptoScheme);

        techInfoLayout.addView(view);

        //Add digsiginfo
        view = getActivity().getLayoutInflater()
            .inflate(LayoutResources.norsatro_info, techInfoLayout,
                false);

        TextView specVersion = view.findViewById(IdResources.norsatro_info_spec_version);
        // getString throws if any of these four keys is missing, which sends the whole result to
        // the error card.
        specVersion.setText(norsaTroInfo.getString("specificationversion"));

        TextView daUri = view.findViewById(IdResources.norsatro_info_dauri);
        daUri.setText(norsaTroInfo.getString("dauri"));

        TextView cid = view.findViewById(IdResources.norsatro_info_cid);
        cid.setText(norsaTroInfo.getString("cid"));

        TextView daId = view.findViewById(IdResources.norsatro_info_daid);
        daId.setText(norsaTroInfo.getString("daid"));
        techInfoLayout.addView(view);

        //Prepare datafields
        view = getActivity().getLayoutInflater().inflate(LayoutResources.norsatro_datafields, resultScroll,
            false);
        // datafieldsList now points at this new card, so later populateDataFields calls redraw
        // here.
        datafieldsList = view.findViewById(IdResources.norsatro_datafields_list);
        //Add pre verify text
        if (norsaTroInfo.has("preverify") && norsaTroInfo.getString("preverify").length() > 0)
        {
          View preVerifyView = getActivity().getLayoutInflater().inflate(LayoutResources.textfield_card, resultScroll, false);
          TextView cardText = preVerifyView.findViewById(IdResources.cardTextView);
          cardText.setText(norsaTroInfo.getString("preverify"));
          cardText.setTextColor(ContextCompat.getColor(getActivity(),ColorResources.colorPrimaryDark));
          parentLayout.addView(preVerifyView);
        }

        //Add datafields
        parentLayout.addView(view);

        // Cards end up in this order: accept/reject text, logo, preverify text, data fields,
        // postverify text.
        if (norsaTroInfo.has("postverify") && norsaTroInfo.getString("postverify").length() > 0)
        {
          view = getActivity().getLayoutInflater().inflate(LayoutResources.textfield_card, resultScroll, false);
          TextView cardText = view.findViewById(IdResources.cardTextView);
          cardText.setText(norsaTroInfo.getString("postverify"));
          cardText.setTextColor(ContextCompat.getColor(getActivity(),ColorResources.colorPrimaryDark));
          parentLayout.addView(view);
        }
        // iterate over datafields in the DDD file
        //Create a list of fields
        addFieldViews(ddd, datafieldsList, dataFields, DownloadUtils.listDataFields(ddd), 0);

        // The layout is attached only after every card and field has been built.
        resultScroll.addView(parentLayout);
        technicalInfoContainer.setVisibility(View.VISIBLE);
      } catch (Exception e1) {
        // Any exception while building replaces the partial result with the error card.
        showError();
        e1.printStackTrace();
        try {
          listener.onError(e1);
        } catch (Exception e2) {
          e2.printStackTrace();
        }
      }
    } else {
      showError();
    }

  }
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      removeOnFinish = getArguments().getBoolean("arg_remove_on_finish");
      norsaTroData = getArguments().getString("arg_norsatro_data");
      pragmas = getArguments().getString("arg_pragmas");
      documentUri = getArguments().getString("arg_document_uri");
    }

    Intent intent = getActivity().getIntent();
    if (intent.hasExtra(NorsaTroConfig.INSTANCE.getNfcUidKey())) {
      documentUri = intent.getStringExtra(NorsaTroConfig.INSTANCE.getNfcUidKey());
    }

    if (intent.hasExtra(NorsaTroConfig.INSTANCE.getPragmaJsonKey())) {
      pragmas = intent.getStringExtra(NorsaTroConfig.INSTANCE.getPragmaJsonKey());
    }
    if (intent.hasExtra(NorsaTroConfig.INSTANCE.getShowPragmaDialogKey())) {
      if (!intent.getBooleanExtra(NorsaTroConfig.INSTANCE.getShowPragmaDialogKey(), true)) {
        if (pragmas != null && pragmas.length() > 5) {
          Log.d(TAG, "onCreateView: setting state to " + ResultState.INFO_GATHERED + " has " +
              "showPragmaDialog");
          state = ResultState.INFO_GATHERED;
        }
      }
    }
    // This runs before onCreateView has assigned titleBar, resultScroll and the other views.
    handleState(state);
    Log.d(TAG, "NorsaTroResultFragment: onCreate start CRLDownloaderService");
    // The CRL download service is started on every onCreate.
    Intent crlServiceIntent = new Intent(getActivity(), CRLDownloaderService.class);
    getActivity().startService(crlServiceIntent);
  }

  /**
   * This interface must be implemented by activities that contain this
   * fragment to allow an interaction in this fragment to be communicated
   * to the activity and potentially other fragments contained in that
   * activity.
   */
  public interface OnFragmentInteractionListener {

    void onNorsaTroVerified(String result, long cid,
                          DDD ddd,
                          String humanReadableText,
                          String subject, String hashAlgorithm,
                          String pragmas);

    /**
     * Receives exceptions from the state steps, populateDataFields and onResult.
     */
    void onError(Exception exception);
  }

}
