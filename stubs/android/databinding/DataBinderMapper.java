/*
 * Stand-in for the data-binding runtime's DataBinderMapper (not served by the registry): the
 * contract that the app's LayoutBinderMapper fills, from a root tag to a layout id and from a
 * layout id to a new binding.
 */
package android.databinding;

import android.view.View;

public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId);

    public abstract int getLayoutId(String tag);
}
