/*
 * Stand-in for the data-binding runtime's DataBindingComponent (not served by the registry). The
 * app declares no binding adapters of its own, so the component carries nothing; every binding is
 * created with a null one, as the runtime does by default.
 */
package android.databinding;

public interface DataBindingComponent {
}
