package norsatro.network;

import android.content.Context;

import d.a.a.a.k0.r.i_2;
import d.a.a.a.p0.g_2;
import d.a.a.a.r0.i.j_2;
import d.a.a.a.t;

import org.json.JSONArray;
import org.json.JSONObject;

public class NorsatroRequester {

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
        g_2 s = new g_2(postParams.toString());

        i_2 httppost = new i_2(baseUrl + "/generate_norsatro");
        httppost.b("Authorization", authorization);
        httppost.a("content-type", "application/json");
        httppost.a(s);
        t response = j_2.b().a().a(httppost);
        // The body is read in full before the status check, so it is logged on failure as well.
        String resp = d.a.a.a.y0.g_2.c(response.e());
        j.a.a_2.a(resp);
        if(response.h().b() == 200) {
            return new JSONObject(resp);
        }else{
            throw new Exception("Response code: " + response.h().b());
        }
    }


}
