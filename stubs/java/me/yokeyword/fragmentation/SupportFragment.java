package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

/**
 * Stand-in for me.yokeyword.fragmentation's SupportFragment (not served by the registry): a
 * support Fragment that loads and finds fragments on its child FragmentManager, and gets
 * onLazyInitView once, the first time it is shown to the user.
 */
public class SupportFragment extends Fragment implements ISupportFragment {

    private boolean activityCreated;
    private boolean lazyInitDone;
    private Bundle savedState;

    /**
     * Called once, the first time the fragment is visible: at the end of onActivityCreated if
     * neither it nor a parent fragment is hidden, else when that changes (onHiddenChanged(false)
     * of the fragment or of the hidden parent).
     */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    /** Back press passed on by SupportActivity while this fragment is shown; false = not handled. */
    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activityCreated = true;
        savedState = savedInstanceState;
        tryLazyInit();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            tryLazyInit();
        }
    }

    private void tryLazyInit() {
        if (lazyInitDone || !activityCreated) {
            return;
        }
        for (Fragment fragment = this; fragment != null; fragment = fragment.getParentFragment()) {
            if (fragment.isHidden()) {
                return;
            }
        }
        lazyInitDone = true;
        onLazyInitView(savedState);
        // Children that were waiting for this fragment to be shown.
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof SupportFragment) {
                ((SupportFragment) child).tryLazyInit();
            }
        }
    }

    /**
     * The fragment of exactly this class among the ones this fragment loaded (its child
     * FragmentManager), or null; callers use it to skip loading a child that was restored.
     */
    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return FragmentOps.find(getChildFragmentManager(), fragmentClass);
    }

    /** The child fragment of exactly this class, or null. */
    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return FragmentOps.find(getChildFragmentManager(), fragmentClass);
    }

    /** Replaces whatever the container (in this fragment's view) holds by this child, right away. */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        loadRootFragment(containerId, toFragment, false, false);
    }

    /** As above, optionally on the child back stack; there are no animations, so allowAnim is ignored. */
    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBackStack,
                                 boolean allowAnim) {
        FragmentOps.loadRoot(getChildFragmentManager(), containerId, toFragment, addToBackStack);
    }
}
