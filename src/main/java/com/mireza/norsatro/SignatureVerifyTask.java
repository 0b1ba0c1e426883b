package com.mireza.norsatro;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;

import com.mireza.ddd.DDD;
import com.mireza.ddd.InspectResponse;
import com.mireza.ddd.Inspector;
import com.mireza.norsatro.pragma.CertDownloadResponse;
import com.mireza.norsatro.verify.CertificateManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.spongycastle.cert.X509CertificateHolder;

public class SignatureVerifyTask extends AsyncTask<Void, Void, Void> {
	private static final String TAG = SignatureVerifyTask.class.getName();

	private String cid;
	private Context context;

	private CertificateManager fetcher = CertificateManager.INSTANCE;

	private X509CertificateHolder certificate;
	private DDD ddd;
	private String signature;
	private long cidValue;
	private InspectResponse inspectResponse;
	private ProgressDialog progressDialog;
	private Exception error;

	VerificationListener listener;

	String pragmasJson;

	static {
		// Loads the native ddd library before any libdddJNI call, including the Inspector used in
		// the constructor.
		System.loadLibrary("ddd");
	}

	public interface VerificationListener {
		void onVerificationComplete(DDD ddd, String signature, Exception e);
	}

	public SignatureVerifyTask(String cid, Context c, VerificationListener
			listener) {
		// A null cid skips all setup, leaving cidValue 0 and context and listener null.
		if (cid != null) {
			// Remove white spaces that are used for formating
			this.cid = cid.replaceAll("\\s","");

			this.context = c;
			this.listener = listener;

			// Inspect the CID and read its value
			Inspector i = new Inspector();
			inspectResponse = i.inspect(this.cid);
			cidValue = inspectResponse.getCid();
		}
		Log.d(TAG, "cid detected as: " + Long.toString(cidValue));
	}

	private void verify() throws Exception {
		CertDownloadResponse resp = fetcher.fetchCert(cid,null,context);
		if (!resp.getSuccess()) {
			throw new Exception(resp.getMessage());
		}

		certificate = resp.getCert();
		String dddLeader = fetcher.extractDddFromCert(certificate);
		// The certificate's not-before time in seconds, narrowed to int, is the index that
		// parseDDDWithIndex receives.
		int timeStamp = (int)fetcher.getNotBeforeSeconds(certificate);

		ddd = new DDD();
		ddd.parseDDDWithIndex(dddLeader, timeStamp);

		// The inspection result picks the parser: non-raw input is parsed as a URI, raw input as
		// base64.
		if (!inspectResponse.isRaw()) {
			ddd.parseUriRaw(cid);
		} else {
			ddd.parseRawBase64(cid);
		}

		if (pragmasJson != null && pragmasJson.length() > 0) {
			JSONArray pragmas = new JSONArray(pragmasJson);

			for (int i = 0; i < pragmas.length(); i++) {
				JSONObject pragmaContainer = pragmas.getJSONObject(i);
				if(pragmaContainer.has("value")) {
					ddd.setValueById(pragmaContainer.getString("fieldid"), pragmaContainer.getString("value"));
				}
			}
		}


		Locale current = Locale.getDefault();
		Calendar now = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
		Date dt = now.getTime();
		// SimpleDateFormat uses the default time zone, so offset is the device's UTC offset, such
		// as "+0200", whatever zone the Calendar was built with.
		DateFormat offsetFormat = new SimpleDateFormat("Z");
		String offset = offsetFormat.format(dt);

		if (ddd.getPragmas(current.getLanguage()).length() > 0) {
			Log.d(TAG, "Has pragmas: " + ddd.getPragmas(current.getLanguage()));
			pragmasJson = ddd.getPragmas(current.getLanguage());
		}


		signature = ddd.generateDDDdataDisplay(current.getLanguage(), offset);
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		try {
			verify();
		} catch (Exception e) {
			e.printStackTrace();
			// Kept for onPostExecute, which runs on the UI thread.
			error = e;
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void v) {
		if (error != null) {
			error.printStackTrace();
		}

		try {
			// dismiss sits in a try because progressDialog is null if showing it failed in
			// onPreExecute.
			progressDialog.dismiss();
		} catch (Exception e) {
		}
		listener.onVerificationComplete(ddd, pragmasJson, error);
	}

	@Override
	protected void onPreExecute() {
		try {
			progressDialog = ProgressDialog.show(context, "Please wait",
					"Please wait, verifying", true, true,
					new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface arg0) {
							Log.i(TAG, "ProgDia cancelled");
						}
					});
		} catch (Exception e) {
		}
	}

}
