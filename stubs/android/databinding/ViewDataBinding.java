/*
 * Stand-in for the data-binding runtime's ViewDataBinding (not served by the registry), the base of
 * the hand-kept binding classes in binding/. mapBindings fills a binding's slots from its layout:
 * the root tagged "layout/<name>_0", views tagged "binding_<k>", views whose id is listed in
 * viewsWithIds, and included layouts, which are bound to their own binding. A rebind runs
 * executeBindings at once on the main thread, and is posted to it from any other thread.
 */
package android.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class ViewDataBinding {

    private static final String LAYOUT_TAG_PREFIX = "layout/";

    private static final String BINDING_TAG_PREFIX = "binding_";

    /** The binding of each bound layout root, as setRootTag records it. */
    private static final Map<View, ViewDataBinding> rootBindings = new WeakHashMap<>();

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final View root;

    /** The binding that includes this one; rebinds then go through it. */
    private ViewDataBinding containingBinding;

    private boolean pendingRebind;

    private boolean executingBindings;

    private final Runnable rebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                pendingRebind = false;
            }
            executePendingBindings();
        }
    };

    /**
     * localFieldCount is the number of observable fields the binding watches; the bindings here
     * observe none through the base class, and the component holds no adapters.
     */
    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    public abstract boolean hasPendingBindings();

    protected abstract void executeBindings();

    public View getRoot() {
        return root;
    }

    protected void setRootTag(View view) {
        synchronized (rootBindings) {
            rootBindings.put(view, this);
        }
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T getBinding(View view) {
        synchronized (rootBindings) {
            return (T) rootBindings.get(view);
        }
    }

    /** Makes an included binding rebind through this one. */
    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) {
            included.containingBinding = this;
        }
    }

    /** Runs an included binding's pending work as part of this binding's pass. */
    protected void executeBindingsOn(ViewDataBinding other) {
        if (other != null) {
            other.executeBindingsInternal();
        }
    }

    /**
     * There are no property-change callbacks to tell: nothing in the app registers one on a
     * binding, so a changed variable only needs its rebind.
     */
    public void notifyPropertyChanged(int fieldId) {
    }

    protected void requestRebind() {
        if (containingBinding != null) {
            containingBinding.requestRebind();
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper() && !executingBindings) {
            executePendingBindings();
            return;
        }
        synchronized (this) {
            if (pendingRebind) {
                return;
            }
            pendingRebind = true;
        }
        mainHandler.post(rebindRunnable);
    }

    private void executePendingBindings() {
        if (containingBinding != null) {
            containingBinding.executePendingBindings();
        } else {
            executeBindingsInternal();
        }
    }

    private void executeBindingsInternal() {
        if (executingBindings) {
            // A rebind asked for during a pass runs after it.
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        executingBindings = true;
        try {
            executeBindings();
        } finally {
            executingBindings = false;
        }
    }

    /**
     * Walks the layout from root and returns numBindings slots: slot 0 holds the root tagged
     * "layout/<name>_0", slot k a view tagged "binding_<k>" or the view whose id viewsWithIds
     * maps to k, and an included layout's slot holds the binding of that layout.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
            int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view,
            Object[] bindings, IncludedLayouts includes, SparseIntArray viewsWithIds,
            boolean isRoot) {
        if (getBinding(view) != null) {
            return;
        }
        Object tagObject = view.getTag();
        String tag = tagObject instanceof String ? (String) tagObject : null;
        int index = -1;
        if (isRoot && tag != null && tag.startsWith(LAYOUT_TAG_PREFIX)) {
            index = Integer.parseInt(tag.substring(tag.lastIndexOf('_') + 1));
        } else if (tag != null && tag.startsWith(BINDING_TAG_PREFIX)) {
            index = Integer.parseInt(tag.substring(BINDING_TAG_PREFIX.length()));
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        // Layouts included directly under a view are listed for that view's slot.
        int parentIndex = includes != null ? index : -1;
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            int include = parentIndex >= 0 ? findInclude(includes, parentIndex, child.getTag()) : -1;
            if (include >= 0) {
                bindings[includes.indexes[parentIndex][include]] = DataBindingUtil.bind(
                        bindingComponent, child, includes.layoutIds[parentIndex][include]);
            } else {
                mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
            }
        }
    }

    /**
     * Returns which of the layouts included under parentIndex a child's root tag
     * "layout/<name>_0" names, or -1.
     */
    private static int findInclude(IncludedLayouts includes, int parentIndex, Object childTag) {
        String[] layouts = includes.layouts[parentIndex];
        if (layouts == null || !(childTag instanceof String)) {
            return -1;
        }
        for (int i = 0; i < layouts.length; i++) {
            if (childTag.equals(LAYOUT_TAG_PREFIX + layouts[i] + "_0")) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The layouts included in a binding's layout, listed per slot of the view they sit in: their
     * names, the slots their bindings take and their layout ids.
     */
    public static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
