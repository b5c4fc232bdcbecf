package android.databinding;

/**
 * Stand-in for the data-binding runtime's DataBindingComponent (com.android.databinding:library
 * 3.x is not served by the registry). The app's binding adapters are all static, so the component
 * carries nothing; bindings only pass it on.
 */
public interface DataBindingComponent {
}
