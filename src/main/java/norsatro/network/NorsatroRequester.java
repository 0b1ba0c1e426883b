/*
 * Sends a blocking JSON POST to a configurable server and turns its reply into a JSONObject. The
 * caller provides the base address once and the authorization header on each call. The call runs
 * on the calling thread, so it must not be made from the Android main thread; NorsatroTask makes
 * it from a background task.
 */
package norsatro.network;

import android.content.Context;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.impl.client.HttpClientBuilder;
import cz.msebera.android.httpclient.util.EntityUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

public class NorsatroRequester {

    /**
     * Prefix to which the endpoint path is appended, so it should carry no trailing slash to avoid
     * a double slash.
     */
    private String baseUrl;
    public NorsatroRequester(String baseUrl, Context context) {
        this.baseUrl = baseUrl;
    }

    /**
     * Posts cid and ddd_data as a JSON body to /generate_norsatro and returns the parsed body only
     * on status 200. Any other status throws an Exception carrying the code.
     */
    public JSONObject generateNorsatro(int cid, JSONArray data_snips, String authorization) throws Exception {
        JSONObject postParams = new JSONObject();
        postParams.put("cid", cid);
        postParams.put("ddd_data", data_snips);
        StringEntity s = new StringEntity(postParams.toString(), "UTF-8");

        HttpPost httppost = new HttpPost(baseUrl + "/generate_norsatro");
        httppost.setHeader("Authorization", authorization);
        httppost.addHeader("content-type", "application/json");
        httppost.setEntity(s);
        // Each call builds a fresh HTTP client, so no connection or cookie state is shared between
        // requests.
        HttpResponse response = HttpClientBuilder.create().build().execute(httppost);
        // The body is read and logged before the status check, so error replies are logged too.
        String resp = EntityUtils.toString(response.getEntity());
        Timber.d(resp);
        if(response.getStatusLine().getStatusCode() == 200) {
            return new JSONObject(resp);
        }else{
            throw new Exception("Response code: " + response.getStatusLine().getStatusCode());
        }
    }


}
