/*
 * Runs one norsatro request as an Android AsyncTask and reports the outcome through a Callback.
 * onPreExecute runs first on the UI thread, creating the requester and showing the dialog.
 * doInBackground then uses that requester and keeps any failure in a field. onPostExecute reads
 * that field on the UI thread. A task instance runs once, so the fields hold state for a single
 * request.
 */
package norsatro.network;

import android.content.Context;
import android.os.AsyncTask;

import androidx.appcompat.app.AlertDialog;

import com.mireza.digsigconformance.R;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs the norsatro request off the main thread with a modal progress dialog. The result or the
 * error reaches the Callback on the UI thread.
 */
public class NorsatroTask extends AsyncTask<Void, Void, JSONObject> {

    private int cid;
    private JSONArray data_snips;
    private String authorization;
    private Context context;
    private NorsatroRequester requester;
    private AlertDialog progressDialog;
    /**
     * Set only in doInBackground; in onPostExecute a non-null value means the request failed and
     * the result is null.
     */
    private Exception ex;
    private Callback cb;

    public NorsatroTask(int cid, JSONArray data_snips, String authorization, Context context, Callback callback) {
        this.cid = cid;
        this.data_snips = data_snips;
        this.authorization = authorization;
        this.context = context;
        this.cb = callback;
    }

    @Override
    protected JSONObject doInBackground(Void... params) {
        try {
            // Depends on requester already being set by onPreExecute; calling this method directly
            // would fail on a null requester.
            return requester.generateNorsatro(cid, data_snips, authorization);
        } catch (JSONException e) {
            e.printStackTrace();
            ex = e;
        } catch (IOException e) {
            e.printStackTrace();
            ex = e;
        } catch (Exception e) {
            e.printStackTrace();
            ex = e;
        }
        return null;
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        // The dialog is closed before either callback runs, on success and on failure alike.
        progressDialog.dismiss();
        if(ex == null){
            try {
                // A reply of status 200 that lacks either key raises JSONException, which is sent
                // to onError rather than onSuccess.
                String cid_snip = jsonObject.getString("cid_snip");
                JSONArray data_snips = jsonObject.getJSONArray("data_snips");
                cb.onSuccess(cid_snip, data_snips);
            } catch (JSONException e) {
                e.printStackTrace();
                cb.onError(e.getLocalizedMessage());
            }
        }else{
            cb.onError(ex.getLocalizedMessage());
        }
    }

    @Override
    protected void onPreExecute() {
        // A JVM system property can override the endpoint; when it is absent, the string resource
        // is used.
        requester = new NorsatroRequester(System.getProperty("norsatro.requesterApi", context.getString(R.string.requester_api)), context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(R.string.please_wait);
        builder.setMessage(context.getResources().getString(R.string.creating_nfc_norsatro));
        progressDialog = builder.create();
        progressDialog.show();
    }

    public interface Callback{
        void onSuccess(String cid_snip, JSONArray data_snips);
        void onError(String error);
    }
}
