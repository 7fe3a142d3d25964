/*
 * Shows an untitled dialog built from pop_show_big_image that closes when the user touches outside
 * it or taps tv_twoPassWord_pop. The layout is bound when the view is created and unbound when it
 * is destroyed.
 */
package com.mivavia.project.widget;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mivavia.project.R;

/**
 * 大图弹框
 */

public class ShowBigImageDialog extends DialogFragment {

    private String content;


    private Unbinder unbinder;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //去掉头部
        dialogSet();

        View dialogView = inflater.inflate(R.layout.pop_show_big_image, container);
        unbinder = ButterKnife.bind(this, dialogView);


        return dialogView;
    }

    private void dialogSet() {
        //去掉头部
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Unlike the service dialog, an outside touch dismisses this one; a dim amount of 0.8
        // strongly darkens the background.
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setDimAmount(0.8f);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @OnClick({R.id.tv_twoPassWord_pop})
    public void onClick() {
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
    }





    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind in onCreateView; unbinder is set only there, so the view must have
        // been created first.
        unbinder.unbind();
    }

}
