// The app's generated data-binding component interface, written by hand.
package android.databinding;

/**
 * Declares no methods, so DataBinderMapper only hands an instance on to each bind call.
 */
public interface DataBindingComponent {
}
