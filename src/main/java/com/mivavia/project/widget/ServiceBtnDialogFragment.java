/*
 * Shows a modal dialog with service agreement and privacy text, in which two stretches of the
 * second paragraph are clickable and open rich-text pages through IntentUtils. The left button
 * dismisses and calls agreeClick, and the right button dismisses and calls noAgreeClick, on a
 * listener set through setOnAgreeListener. Touching outside does not close the dialog. Views are
 * bound in onCreateView and released in onDestroyView.
 */
package com.mivavia.project.widget;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mivavia.project.R;
import com.mivavia.project.util.IntentUtils;

/**
 * 服务协议和隐私政策的提示框，有按钮
 */

public class ServiceBtnDialogFragment extends DialogFragment {

    private String content;

    @BindView(R.id.tv_content_pop_service_privacy)
    TextView tvContent;
    @BindView(R.id.tv_content2_pop_service_privacy)
    TextView tvContent2;
    @BindView(R.id.tv_left_pop_service_privacy)
    TextView tvLeft;
    @BindView(R.id.tv_right_pop_service_privacy)
    TextView tvRight;

    private Unbinder unbinder;

    private ServiceDialogListener serviceDialogListener;

    @Override
    @SuppressLint("WrongConstant")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //去掉头部
        dialogSet();

        View dialogView = inflater.inflate(R.layout.pop_service_privacy, container);
        unbinder = ButterKnife.bind(this, dialogView);
        tvContent.setText(getString(R.string.str_service_privacy1));
        String string = getString(R.string.str_service_privacy2);
        SpannableStringBuilder builder = new SpannableStringBuilder(string);
        TextViewSpan span = new TextViewSpan();
        // The offsets are character indices into str_service_privacy2: characters 4 to 9 and 11 to
        // 16 become links. Changing that string's text means moving these numbers, and an end past
        // the string's length throws IndexOutOfBoundsException.
        builder.setSpan(span, 4, 10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        TextViewSpan1 span1 = new TextViewSpan1();
        builder.setSpan(span1, 11, 17, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        tvContent2.setText(builder);
        // LinkMovementMethod is needed for ClickableSpan.onClick to fire on taps inside the
        // TextView.
        tvContent2.setMovementMethod(LinkMovementMethod.getInstance());


        return dialogView;
    }


    /**
     * Must run before content is set on the dialog, because requestWindowFeature fails once
     * content has been added; for that reason it runs at the start of onCreateView.
     */
    private void dialogSet() {
        //去掉头部
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Outside touches leave the dialog open, and a dim amount of 0.8 strongly darkens what
        // lies behind it.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setDimAmount(0.8f);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @OnClick({R.id.tv_left_pop_service_privacy, R.id.tv_right_pop_service_privacy})
    void serviceClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left_pop_service_privacy:

                // The dialog is dismissed before the callback, so the listener runs while the
                // dialog is already closing.
                getDialog().dismiss();
                if (serviceDialogListener != null) {
                    serviceDialogListener.agreeClick();
                }
                break;
            case R.id.tv_right_pop_service_privacy:

                getDialog().dismiss();

                if (serviceDialogListener != null) {
                    serviceDialogListener.noAgreeClick();
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views. Unbinding a second time throws, so each onDestroyView must
        // follow exactly one bind in onCreateView.
        unbinder.unbind();
    }

    /**
     * Must be set before a button is tapped; otherwise a tap only closes the dialog.
     */
    public void setOnAgreeListener(ServiceDialogListener serviceDialogListener) {
        this.serviceDialogListener = serviceDialogListener;
    }

    public interface ServiceDialogListener {
        void agreeClick();

        void noAgreeClick();
    }

    /**
     * 第一段链接文字的点击事件
     */
    private class TextViewSpan extends ClickableSpan {

        /**
         * Only the color is set and the default implementation is not called, so the link text
         * gets no underline.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            //设置颜色
            ds.setColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        @Override
        public void onClick(View widget) {
            // Opens the rich-text screen with the code 100; the second span passes 122.
            IntentUtils.entoRichText(getActivity(), 100);
        }
    }

    /**
     * 第二段链接文字的点击事件
     */
    private class TextViewSpan1 extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            //设置颜色
            ds.setColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        @Override
        public void onClick(View widget) {
            IntentUtils.entoRichText(getActivity(), 122);
        }
    }
}
