/*
 * Stand-in for the data-binding runtime's DataBindingUtil (not served by the registry). It inflates
 * or takes a layout's root and hands it to the app's LayoutBinderMapper, which reads the root tag
 * "layout/<name>_0" and creates the binding class for that layout.
 */
package android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {

    private static final DataBinderMapper mapper = new LayoutBinderMapper();

    private static final DataBindingComponent defaultComponent = null;

    /**
     * Inflates layoutId and binds it. Returns null when the layout is not a binding layout.
     */
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (attachToParent && parent != null) {
            // inflate returned the parent; the new layout's root is its last child.
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return bind(defaultComponent, view, layoutId);
    }

    /**
     * Returns the binding of an inflated layout root, creating it from the root's layout tag.
     */
    public static <T extends ViewDataBinding> T bind(View root) {
        T binding = ViewDataBinding.getBinding(root);
        if (binding != null) {
            return binding;
        }
        Object tag = root.getTag();
        int layoutId = tag instanceof String ? mapper.getLayoutId((String) tag) : 0;
        if (layoutId == 0) {
            throw new IllegalArgumentException("View is not a binding layout. Tag: " + tag);
        }
        return bind(defaultComponent, root, layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root,
            int layoutId) {
        return (T) mapper.getDataBinder(bindingComponent, root, layoutId);
    }
}
