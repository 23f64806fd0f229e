/*
 * Subclasses supply the layout and the view setup. mContext is set on attach, and the views are
 * unbound when the view is destroyed.
 */
package com.qianfanyun.base;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates getLayoutId(), binds its views with Butter Knife and calls initViews().
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    private Unbinder unbinder;

    public abstract int getLayoutId();

    public abstract void initViews();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding comes before initViews so that the bound fields are ready there.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view references so the destroyed view is not held.
        unbinder.unbind();
    }

    /**
     * Puts the fragment in this one's place.
     */
    public void replaceFragment(BaseFragment fragment) {
        // Replaces within the container this fragment was added to, found by its id, so the
        // fragment must be attached.
        getFragmentManager().beginTransaction().replace(getId(), fragment).commit();
    }
}
