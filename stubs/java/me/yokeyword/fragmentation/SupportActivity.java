package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import java.util.List;

/**
 * Stand-in for me.yokeyword.fragmentation's SupportActivity (not served by the registry): loads,
 * finds, shows and hides SupportFragments on the activity's support FragmentManager, and routes
 * back presses through onBackPressedSupport. Fragments are tagged with their class name and found
 * by their exact class.
 */
public class SupportActivity extends AppCompatActivity {

    /** The added fragment of exactly this class in this activity, or null. */
    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return FragmentOps.find(getSupportFragmentManager(), fragmentClass);
    }

    /** Replaces whatever the container holds by this fragment, right away. */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        loadRootFragment(containerId, toFragment, false, false);
    }

    /** As above, optionally on the back stack; there are no animations, so allowAnim is ignored. */
    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBackStack,
                                 boolean allowAnim) {
        FragmentOps.loadRoot(getSupportFragmentManager(), containerId, toFragment, addToBackStack);
    }

    /** Adds all fragments to the container, showing the one at showPosition and hiding the rest. */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        FragmentOps.loadMultipleRoot(getSupportFragmentManager(), containerId, showPosition, toFragments);
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        FragmentOps.showHide(getSupportFragmentManager(), showFragment, hideFragment);
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /**
     * Back press: the shown fragments (topmost first) may handle it; otherwise the back stack is
     * popped if it has entries, else the activity finishes.
     */
    public void onBackPressedSupport() {
        FragmentManager manager = getSupportFragmentManager();
        List<Fragment> fragments = manager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ISupportFragment && !fragment.isHidden()
                    && ((ISupportFragment) fragment).onBackPressedSupport()) {
                return;
            }
        }
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else {
            finish();
        }
    }
}
