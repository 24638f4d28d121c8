package com.cucumber.clashroyaleguide.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of the list fragments. onCreateView inflates onLayout, binds the views, hands the arguments
 * to readArguments when there are any, then calls initView. The views are unbound when they go.
 */
public abstract class BaseFragment extends Fragment {

    protected abstract int onLayout();

    protected abstract void readArguments(Bundle arguments);

    protected abstract void initView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(onLayout(), container, false);
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            readArguments(getArguments());
        }
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
