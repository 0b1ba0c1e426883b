/*
 * Stands in for androidx.fragment.app.FragmentManager (AndroidX Fragment). It keeps the fragments
 * of one AppCompatActivity at the activity's state: attach (onAttach, onCreate), the view from
 * onCreateView put into the container found by id in the activity, onResume while the activity is
 * resumed, and onDestroy, onDetach on removal or when the activity is destroyed. A committed
 * transaction runs at once; one committed while another runs follows when that one is done. It
 * also remembers which fragment asked for an activity result by request code.
 */
package androidx.fragment.app;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentManager {
    public static final int DESTROYED = 0;
    public static final int CREATED = 1;
    public static final int STARTED = 2;
    public static final int RESUMED = 3;

    private final AppCompatActivity activity;
    private final List<Fragment> added = new ArrayList<>();
    private final List<FragmentTransaction> pending = new ArrayList<>();
    private final Map<Integer, Fragment> resultTargets = new HashMap<>();
    private int state = DESTROYED;
    private boolean executing;

    public FragmentManager(AppCompatActivity activity) {
        this.activity = activity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    /**
     * AndroidX runs a committed transaction later, on the main thread's looper, unless commitNow
     * is used. Here a transaction handed in runs before this call returns, unless another one is
     * already running.
     */
    void enqueue(FragmentTransaction transaction) {
        pending.add(transaction);
        if (executing) {
            return;
        }
        executing = true;
        try {
            while (!pending.isEmpty()) {
                for (Runnable op : pending.remove(0).ops) {
                    op.run();
                }
            }
        } finally {
            executing = false;
        }
    }

    void addFragment(int containerViewId, Fragment fragment) {
        added.add(fragment);
        fragment.activity = activity;
        fragment.onAttach(activity);
        fragment.onCreate(null);
        // A container id that is not found in the activity gives a null container, and the view is
        // then left unattached. AndroidX throws IllegalArgumentException (no view found for id)
        // instead.
        ViewGroup container = activity.findViewById(containerViewId);
        fragment.view = fragment.onCreateView(activity.getLayoutInflater(), container, null);
        if (fragment.view != null && container != null) {
            container.addView(fragment.view);
        }
        bringToState(fragment);
    }

    void removeFragment(Fragment fragment) {
        if (added.remove(fragment)) {
            destroy(fragment);
        }
    }

    public void moveToState(int newState) {
        state = newState;
        for (Fragment fragment : new ArrayList<>(added)) {
            if (newState == DESTROYED) {
                added.remove(fragment);
                destroy(fragment);
            } else {
                bringToState(fragment);
            }
        }
    }

    private void bringToState(Fragment fragment) {
        if (state == RESUMED && !fragment.resumed) {
            fragment.resumed = true;
            fragment.onResume();
        } else if (state < RESUMED) {
            fragment.resumed = false;
        }
    }

    private void destroy(Fragment fragment) {
        if (fragment.view != null && fragment.view.getParent() instanceof ViewGroup) {
            ((ViewGroup) fragment.view.getParent()).removeView(fragment.view);
        }
        fragment.view = null;
        fragment.resumed = false;
        fragment.onDestroy();
        fragment.onDetach();
        fragment.activity = null;
    }

    void expectResult(int requestCode, Fragment fragment) {
        resultTargets.put(requestCode, fragment);
    }

    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        Fragment fragment = resultTargets.remove(requestCode);
        if (fragment != null && fragment.activity == activity) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
