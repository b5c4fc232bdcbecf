package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Part of the me.yokeyword.fragmentation stand-in: the transactions shared by SupportActivity
 * (on its support FragmentManager) and SupportFragment (on its child FragmentManager).
 */
final class FragmentOps {

    private FragmentOps() {
    }

    /**
     * The added fragment of exactly this class, or null. Fragments loaded here carry their class
     * name as tag; the scan also finds ones added by others (such as a FragmentPagerAdapter).
     */
    static <T extends ISupportFragment> T find(FragmentManager manager, Class<T> fragmentClass) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment.getClass() == fragmentClass) {
                return fragmentClass.cast(fragment);
            }
        }
        return null;
    }

    /**
     * Makes the fragment the only one in the container (a replace), done at once so that it can
     * be found right after. There are no transition animations, so allowAnim changes nothing.
     */
    static void loadRoot(FragmentManager manager, int containerId, ISupportFragment toFragment,
                         boolean addToBackStack) {
        Fragment fragment = (Fragment) toFragment;
        String tag = fragment.getClass().getName();
        FragmentTransaction transaction = manager.beginTransaction().replace(containerId, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        commit(manager, transaction);
    }

    /** Adds all fragments to the container and hides all but the one at showPosition. */
    static void loadMultipleRoot(FragmentManager manager, int containerId, int showPosition,
                                 ISupportFragment... fragments) {
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment fragment = (Fragment) fragments[i];
            transaction.add(containerId, fragment, fragment.getClass().getName());
            if (i != showPosition) {
                transaction.hide(fragment);
            }
        }
        commit(manager, transaction);
    }

    static void showHide(FragmentManager manager, ISupportFragment showFragment, ISupportFragment hideFragment) {
        FragmentTransaction transaction = manager.beginTransaction().show((Fragment) showFragment);
        if (hideFragment != null && hideFragment != showFragment) {
            transaction.hide((Fragment) hideFragment);
        }
        commit(manager, transaction);
    }

    /**
     * Commits and runs the transaction now. Loading often follows a network reply, which may come
     * after the state was saved; the fragment is then still shown, only not saved with the state.
     */
    private static void commit(FragmentManager manager, FragmentTransaction transaction) {
        transaction.commitAllowingStateLoss();
        manager.executePendingTransactions();
    }
}
