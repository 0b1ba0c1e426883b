/*
 * Stands in for androidx.fragment.app.FragmentTransaction (AndroidX Fragment): the adds and
 * removes collected here are run by the FragmentManager on commit.
 */
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {
    private final FragmentManager manager;
    final List<Runnable> ops = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(final int containerViewId, final Fragment fragment) {
        ops.add(new Runnable() {
            @Override
            public void run() {
                manager.addFragment(containerViewId, fragment);
            }
        });
        return this;
    }

    /**
     * The tag names the fragment for a later lookup, which nothing here does.
     */
    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        return add(containerViewId, fragment);
    }

    public FragmentTransaction remove(final Fragment fragment) {
        ops.add(new Runnable() {
            @Override
            public void run() {
                manager.removeFragment(fragment);
            }
        });
        return this;
    }

    /**
     * commit returns nothing in this stub, unlike AndroidX, where commit returns an int back-stack
     * identifier.
     */
    public void commit() {
        manager.enqueue(this);
    }
}
