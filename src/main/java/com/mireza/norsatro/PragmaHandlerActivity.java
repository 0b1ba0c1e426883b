package com.mireza.norsatro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.github.clans.fab.FloatingActionButton;
import com.mireza.norsatro.fragments.BarcodeReadFragment;
import com.mireza.norsatro.fragments.EnterTextFragment;
import com.mireza.norsatro.fragments.NfcReadFragment;
import com.mireza.norsatro.fragments.NotFoundFragment;
import com.mireza.norsatro.fragments.ReadMethodFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PragmaHandlerActivity extends AppCompatActivity implements EnterTextFragment.TextListener, ReadMethodFragment.ReadListener {
    private static final String TAG = PragmaHandlerActivity.class.getName();
    /**
     * Static, so handlers registered by any caller stay registered for every instance;
     * registerPragmaHandler keeps the list free of duplicates.
     */
    private static final ArrayList<Class<? extends ReadMethodFragment>> handlerClasses = new ArrayList<>();
    private JSONArray pragmas;
    private FloatingActionButton submitFab;
    private final Set<String> answeredFields = new HashSet<>();
    /**
     * Number of entries that got a fragment, which is the number of answered fields needed before
     * submit is enabled.
     */
    private int fragmentCount;
    public static void registerPragmaHandler(Class<? extends ReadMethodFragment> clazz) {
        if(!handlerClasses.contains(clazz)) {
            handlerClasses.add(clazz);
        }
    }

    private void addPragmaFragments(JSONArray pragmas) throws IllegalAccessException,
            InstantiationException, JSONException {

        // Re-registering on each build adds nothing because of the contains check, so the two
        // built-in handlers appear once.
        registerPragmaHandler(BarcodeReadFragment.class);
        registerPragmaHandler(NfcReadFragment.class);
        FragmentTransaction fragTransaction = getSupportFragmentManager().beginTransaction();

        for (int i = 0; i < pragmas.length(); i++) {
            JSONObject pragmaContainer = pragmas.getJSONObject(i);

            // An entry with both keys is treated as text entry; entries with neither key get no
            // fragment and are not counted.
            if (pragmaContainer.getJSONObject("pragma").has("entertext")) {
                fragmentCount++;
                Fragment f = EnterTextFragment.create(pragmaContainer);
                fragTransaction.add(R.id.pragmasLinearLayout, f, EnterTextFragment.class.getSimpleName() + i);
            } else if (pragmaContainer.getJSONObject("pragma").has("readmethod")) {
                fragmentCount++;
                JSONObject readMethod = pragmaContainer.getJSONObject("pragma")
                        .getJSONObject("readmethod");

                String methodName = readMethod.getString("methodname");

                Log.v(TAG, "There are " + handlerClasses.size() + " pragma handlers registered");
                boolean methodIsFound = false;
                for(Class<? extends ReadMethodFragment> c: handlerClasses) {
                    // Each handler class is instantiated through its no-argument constructor just
                    // to read its standard; create then returns the fragment actually added.
                    ReadMethodFragment f = c.newInstance();
                    Log.v(TAG, "Checking " + f.getStandard());
                    // Matching ignores case: a method name "AbC" matches a standard "abc".
                    if(f.getStandard().equalsIgnoreCase(methodName)) {
                        Log.v(TAG, "Found pragma handler! " + methodName);
                        f = f.create(readMethod, pragmaContainer);
                        fragTransaction.add(R.id.pragmasLinearLayout, f, ReadMethodFragment.class.getSimpleName() + i);
                        methodIsFound = true;
                    } else {
                        Log.v(TAG, f.getStandard() + " does not match method " + methodName);
                    }
                }

                Log.w(TAG, (methodIsFound ? "Found handler for method " : "Could not find hander for method ") + methodName);

                if(!methodIsFound) {
                    NotFoundFragment notFoundFragment = NotFoundFragment.class.newInstance();
                    Fragment f = notFoundFragment.create(readMethod, pragmaContainer);
                    fragTransaction.add(R.id.pragmasLinearLayout, f, NotFoundFragment.class.getSimpleName() + i);
                }
            }
        }

        // One commit adds all fragments together.
        fragTransaction.commit();
    }

    @Override
    public void onTextEntered(final String fieldID, String value) {
        Log.d(TAG, "onResult: YAY! answer back from fragment: fieldID: " + fieldID + " value: " + value);
        try {
            // Every entry with this fieldid gets the value, so duplicate IDs share one answer.
            for (int i = 0; i < pragmas.length(); i++) {
                final JSONObject pragmaContainer = pragmas.getJSONObject(i);
                if(pragmaContainer.getString("fieldid").equals(fieldID)) {
                    pragmaContainer.put("value", value);
                }
            }
            // Each field counts once, however often its answer is replaced; an emptied field
            // counts as unanswered again.
            if (value.isEmpty()) {
                answeredFields.remove(fieldID);
            } else {
                answeredFields.add(fieldID);
            }
            // With 3 fragments and answers for 2 fields the set holds 2 and submit stays off;
            // answering the third enables it, and clearing any one disables it again.
            submitFab.setEnabled(answeredFields.size() == fragmentCount);
            Log.d(TAG, "onResult: after adding value: " + pragmas.toString());
        } catch (JSONException jse) {
            jse.printStackTrace();
        }
    }

    @Override
    public void onDataRead(final String fieldID, byte[] data) {
        Log.d(TAG, "complete: YAY! answer back from fragment: fieldID: " + fieldID + " value: " + data);
        try {
            for (int i = 0; i < pragmas.length(); i++) {
                final JSONObject pragmaContainer = pragmas.getJSONObject(i);
                if(pragmaContainer.getString("fieldid").equals(fieldID)) {
                    pragmaContainer.put("b64_value", Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP));
                }
            }
            answeredFields.add(fieldID);
            if(answeredFields.size() == fragmentCount) {
                submitFab.setEnabled(true);
            }
            Log.d(TAG, "complete: after adding value: " + pragmas.toString());
        } catch (JSONException jse) {
            jse.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pragma_handler);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        submitFab = findViewById(R.id.fabSubmit);
        // Stays disabled until every field with a fragment has an answer.
        submitFab.setEnabled(false);

        fragmentCount = 0;
        submitFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = PragmaHandlerActivity.this.getIntent();
                i.putExtra("extra_pragmas", pragmas.toString());
                setResult(Activity.RESULT_OK, i);
                finish();
            }
        });
        if(getIntent().hasExtra("extra_pragmas")) {
            try {
                pragmas = new JSONArray(getIntent().getStringExtra("extra_pragmas"));
                addPragmaFragments(pragmas);
            } catch(Exception e) {
                // Parse or reflection failures are only printed, and submit stays disabled.
                e.printStackTrace();
            }
        }
    }
}
