package me.yokeyword.fragmentation;

/**
 * Stand-in for me.yokeyword.fragmentation's ISupportFragment (not served by the registry): the
 * type the load and show/hide methods of SupportActivity and SupportFragment take. Every
 * implementation is a SupportFragment, so it is an android.support.v4.app.Fragment.
 */
public interface ISupportFragment {

    /**
     * Asked by SupportActivity.onBackPressedSupport while the fragment is shown.
     *
     * @return true if the fragment handled back itself
     */
    boolean onBackPressedSupport();
}
