/*
 * A one-button dialog whose image and text come from an integer type and a content string in its
 * arguments. For some types it also requests a named option from the server. When the reply
 * arrives in onSuccess, it replaces the text with that option stripped of HTML. The button passes
 * the type to an optional listener and then dismisses the dialog. Views are bound in onCreateView
 * and unbound in onDestroyView.
 */
package com.mivavia.project.widget;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mivavia.project.R;
import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
import com.mivavia.project.bean.CommonBean;
import com.mivavia.project.util.ApiInterfaceTool;
import com.mivavia.project.util.JsonUtil;
import com.mivavia.project.util.StringUtils;

/**
 * 通用弹框
 */

public class OneBtnDialogFragment extends DialogFragment implements ApiRequestListener {
    @BindView(R.id.iv_logo_pop_one_btn)
    ImageView ivLogo;
    @BindView(R.id.tv_content_pop_one_btn)
    TextView tvContent;
    @BindView(R.id.tv_btn_pop_one_btn)
    TextView tvBtn;
    private Unbinder unbinder;
    /**
     * Read in onCreate, which runs before onCreateView switches on this value.
     */
    private int type;
    private String content;
    private OBDialogListener obDialogListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before inflation, because requestWindowFeature has to be called before the dialog's
        // content is added.
        dialogSet();
        View view = inflater.inflate(R.layout.pop_one_btn, container);
        unbinder = ButterKnife.bind(this, view);
        // Types 105, 120 and 104 load a server option and set an image. Types 117 and 111 only set
        // an image. Any other type keeps the image from the layout.
        switch (type) {
            case 105:
                loadData("real_name");
                ivLogo.setImageResource(R.drawable.pic_realname);
                break;
            case 120:
                loadData("company_adjust");
                ivLogo.setImageResource(R.drawable.pic_qiyerenzheng);
                break;
            case 117:
                ivLogo.setImageResource(R.drawable.pic_release);
                break;
            case 104:
                loadData("star_level");
                ivLogo.setImageResource(R.drawable.pic_members);
                break;
            case 111:
                ivLogo.setImageResource(R.drawable.pic_edit);
                break;
            default:
                break;
        }
        // This is the first text shown. A later onSuccess for the option request overwrites it.
        tvContent.setText(content);
        return view;
    }

    private void loadData(String option_name) {
        BasicRequestOperaction.getInstance().commonOption(getActivity(), option_name, this);
    }


    private void dialogSet() {
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        // Touching outside the dialog does not close it, so the button's dismiss is the way out.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setDimAmount(0.8f);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must not be null here, so the fragment has to be created with an arguments
        // Bundle that holds both keys.
        type = getArguments().getInt("put_key_dialog_type");
        content = getArguments().getString("put_key_dialog_content");
    }

    @OnClick(R.id.tv_btn_pop_one_btn)
    void tbClick() {
        // The listener is optional, and dismiss runs whether or not one is set.
        if (obDialogListener != null) {
            obDialogListener.onOBDClick(type);
        }
        getDialog().dismiss();
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This nulls ivLogo, tvContent and tvBtn, which is why onSuccess checks tvContent first.
        unbinder.unbind();
    }

    @Override
    public void onSuccess(String method, Object object, String msg) {
        // A reply that arrives after onDestroyView finds tvContent null and is ignored, so it
        // never touches an unbound view.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_CommonOption.getId()) && tvContent != null) {
            CommonBean bean = (CommonBean) object;
            tvContent.setText(JsonUtil.deleteHtml(bean.getOption()));
        }
    }

    @Override
    public void onError(String method, int statusCode, String msg) {
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_CommonOption.getId())) {

        }
    }

    public interface OBDialogListener {
        /**
         * 点击调用
         * @param type 弹框类型
         */
        void onOBDClick(int type);
    }

    /**
     * Only the listener set at the moment of the click is used, so this can be called before or
     * after the dialog is shown.
     */
    public void setOnOBDListener(OBDialogListener obDialogListener) {
        this.obDialogListener = obDialogListener;
    }
}
