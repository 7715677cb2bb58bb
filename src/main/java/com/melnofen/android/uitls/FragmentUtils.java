/*
 * Adds a fragment to a container in one transaction, tagged with its class name for
 * findFragmentByTag, and optionally puts it on the back stack.
 */
package com.melnofen.android.uitls;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentUtils {

    public static void addFragment(FragmentManager fragmentManager,
                                   Fragment fragment,
                                   int frameId, boolean addToBackStack) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        String name = fragment.getClass().getName();
        transaction.add(frameId, fragment, name);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        // commitAllowingStateLoss does not throw after state is saved, but the add can then be
        // lost on restore.
        transaction.commitAllowingStateLoss();
    }
}
