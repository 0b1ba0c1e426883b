/*
 * Stands in for androidx.fragment.app.Fragment (AndroidX Fragment). Not android.app.Fragment,
 * whose final getActivity() returns a plain Activity: the callers use getActivity() as an
 * AppCompatActivity. The FragmentManager of that activity attaches it, drives its lifecycle and
 * puts its view into the container.
 */
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

public class Fragment {
    AppCompatActivity activity;
    View view;
    boolean resumed;
    private Bundle arguments;

    public final AppCompatActivity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public final boolean isAdded() {
        return activity != null;
    }

    public void setArguments(Bundle args) {
        arguments = args;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    /**
     * With no activity attached this throws NullPointerException, where AndroidX's Fragment throws
     * IllegalStateException because the fragment is not attached to a context.
     */
    public final String getString(int resId) {
        return activity.getString(resId);
    }

    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        activity.getSupportFragmentManager().expectResult(requestCode, this);
        activity.startActivityForResult(intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onAttach(Context context) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }
}
