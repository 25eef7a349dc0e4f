/*
 * Adds type-to-holder registration on top of BaseRecyclerViewAdapter. Subclasses still implement
 * getViewType, and every type it returns must have been registered with addViewHolder, or
 * requireInfo throws. For each new row, the base class inflates the layout from getLayoutResId,
 * then getViewHolder picks a constructor by reflection.
 */
package com.belvitix.lib.base.baseadapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.util.List;

/**
 * An adapter whose view types map to holder classes: addViewHolder(HolderClass, type) registers
 * one, the layout comes from the class's {@link LayoutId} and the holder is built by reflection
 * through its (View, int) constructor. A holder that is an inner (non-static) class is built with
 * the object given to bindWith, or else the adapter's context, as its outer instance.
 */
public abstract class BaseMultiRecyclerViewAdapter<T> extends BaseRecyclerViewAdapter<T> {

    /**
     * Keyed by view type. Registering the same type again replaces the earlier holder class.
     */
    private final SparseArray<ViewHolderInfo> mHolderInfos = new SparseArray<>();
    /**
     * Null until bindWith is called.
     */
    private Object mOuterInstance;

    public BaseMultiRecyclerViewAdapter(Context context) {
        super(context);
    }

    public BaseMultiRecyclerViewAdapter(Context context, List<T> datas) {
        super(context, datas);
    }

    public BaseMultiRecyclerViewAdapter<T> addViewHolder(Class<? extends BaseMultiRecyclerViewHolder> holderClass, int viewType) {
        mHolderInfos.put(viewType, new ViewHolderInfo(holderClass, viewType));
        return this;
    }

    /**
     * The outer instance for holders declared as inner classes of an Activity or Fragment.
     */
    public BaseMultiRecyclerViewAdapter<T> bindWith(Object outerInstance) {
        this.mOuterInstance = outerInstance;
        return this;
    }

    @Override
    protected int getLayoutResId(int viewType) {
        // The annotation is read on every inflate. A holder class without it fails at its first
        // row, not at registration.
        LayoutId layoutId = requireInfo(viewType).getHolderClass().getAnnotation(LayoutId.class);
        if (layoutId == null) {
            throw new IllegalStateException("No @LayoutId on " + requireInfo(viewType).getHolderClass().getName());
        }
        return layoutId.id();
    }

    @Override
    protected BaseRecyclerViewHolder getViewHolder(ViewGroup parent, View itemView, int viewType) {
        Class<? extends BaseMultiRecyclerViewHolder> holderClass = requireInfo(viewType).getHolderClass();
        try {
            Class<?> outerClass = holderClass.getEnclosingClass();
            // A class counts as inner only if it is a non-static member class, which is the kind
            // of class whose constructor needs an outer instance.
            boolean inner = outerClass != null && holderClass.isMemberClass()
                    && !Modifier.isStatic(holderClass.getModifiers());
            if (inner) {
                // The outer instance is mOuterInstance if it has the enclosing type, else the
                // adapter's context if that fits (for example, a holder declared in the Activity
                // the adapter was built with), else mOuterInstance anyway. In that last case
                // newInstance fails and is reported below.
                Object outer = outerClass.isInstance(mOuterInstance) ? mOuterInstance
                        : outerClass.isInstance(mContext) ? mContext : mOuterInstance;
                Constructor<? extends BaseMultiRecyclerViewHolder> constructor =
                        holderClass.getDeclaredConstructor(outerClass, View.class, int.class);
                // Allows private or package-private holder constructors to be called.
                constructor.setAccessible(true);
                return constructor.newInstance(outer, itemView, viewType);
            }
            Constructor<? extends BaseMultiRecyclerViewHolder> constructor =
                    holderClass.getDeclaredConstructor(View.class, int.class);
            constructor.setAccessible(true);
            return constructor.newInstance(itemView, viewType);
        } catch (Exception e) {
            // Any reflective failure, such as a missing constructor or an outer instance of the
            // wrong type, becomes one exception naming the class and keeping the cause.
            throw new IllegalStateException("Cannot create " + holderClass.getName(), e);
        }
    }

    private ViewHolderInfo requireInfo(int viewType) {
        ViewHolderInfo info = mHolderInfos.get(viewType);
        // A type that was never registered fails loudly instead of producing a null holder.
        if (info == null) {
            throw new IllegalStateException("No view holder added for view type " + viewType);
        }
        return info;
    }

    /**
     * A holder class and the view type it serves.
     */
    public static class ViewHolderInfo {
        private final Class<? extends BaseMultiRecyclerViewHolder> holderClass;
        private final int viewType;

        public ViewHolderInfo(Class<? extends BaseMultiRecyclerViewHolder> holderClass, int viewType) {
            this.holderClass = holderClass;
            this.viewType = viewType;
        }

        public Class<? extends BaseMultiRecyclerViewHolder> getHolderClass() {
            return holderClass;
        }

        public int getViewType() {
            return viewType;
        }
    }
}
