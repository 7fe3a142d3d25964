/*
 * Shows a modal two-button dialog whose icon and texts are chosen by an integer type read from the
 * fragment arguments in onCreate. onCreateView removes the title, blocks outside-touch cancelling,
 * dims the background, inflates the layout, binds the views through ButterKnife and then fills
 * them for that type. A click on either button dismisses the dialog and passes the type to the
 * listener set through setOnYesListener, as a left or right click. The view bindings are released
 * again in onDestroyView.
 */
package com.mivavia.project.widget;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mivavia.project.R;

public class TwoBtnDialogFragment extends DialogFragment {

    /**
     * Each callback receives the dialog type, so one listener can serve several kinds of dialog
     * and tell them apart.
     */
    public interface TBDialogListener {
        void leftClick(int type);
        void rightClick(int type);
    }

    /**
     * Held only in this field, not in the arguments, so a recreated fragment starts with no
     * listener and its buttons only dismiss until setOnYesListener is called again.
     */
    private TBDialogListener tbDialogListener;
    /**
     * Set in onCreate, which runs before onCreateView, so the switch there sees it; it is also
     * handed back in every listener call.
     */
    private int type;
    private String content;
    /**
     * Assigned in onCreateView and used in onDestroyView, so it is valid only between those two
     * calls.
     */
    private Unbinder unbinder;

    /**
     * These five fields are filled by ButterKnife.bind and set to null by unbind, so they may only
     * be touched between onCreateView and onDestroyView.
     */
    @BindView(R.id.iv_logo_pop_two_btn)
    ImageView ivLogo;
    @BindView(R.id.tv_content_pop_two_btn)
    TextView tvContent;
    @BindView(R.id.tv_content2_pop_two_btn)
    TextView tvContent2;
    @BindView(R.id.tv_left_pop_two_btn)
    TextView tvLeft;
    @BindView(R.id.tv_right_pop_two_btn)
    TextView tvRight;

    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this runs before the
        // layout is inflated.
        dialogSet();
        View view = inflater.inflate(R.layout.pop_two_btn, container);
        unbinder = ButterKnife.bind(this, view);

        // The dialog type passed in the arguments picks the icon and texts
        switch (type) {
            case 103:
                ivLogo.setImageResource(R.drawable.pic_release);
                tvContent.setText(getString(R.string.str_no_rent_look_content));
                tvLeft.setText(getString(R.string.str_up_look_num));
                tvRight.setText(getString(R.string.str_no_up_look_num));
                break;
            case 121:
                // 放车
                ivLogo.setImageResource(R.drawable.pic_successful);
                tvContent.setText(getString(R.string.str_release_success));
                tvLeft.setText(getString(R.string.str_release_again));
                tvRight.setText(getString(R.string.str_go_home));
                break;
            // Uses the same icon, message and left text as 121, and adds the second line with a
            // different right text.
            case 109:
                //发布成功
                ivLogo.setImageResource(R.drawable.pic_successful);
                tvContent.setText(getString(R.string.str_release_success));
                tvContent2.setVisibility(View.VISIBLE);
                tvContent2.setText(getString(R.string.str_wait_audit));
                tvLeft.setText(getString(R.string.str_release_again));
                tvRight.setText(getString(R.string.str_person_center));
                break;
            case 119:
                //绑定手机
                ivLogo.setImageResource(R.drawable.pic_bind_phone);
                tvContent.setText(getString(R.string.str_you_bind_phone));
                tvLeft.setText(getString(R.string.str_bind_now));
                tvRight.setText(getString(R.string.str_not_bind));
                break;
            case 114:
                //继续放车
                ivLogo.setImageResource(R.drawable.pic_shangjia);
                tvContent.setText(getString(R.string.str_sure_up_rent));
                tvLeft.setText(getString(R.string.str_yes_up_rent));
                tvRight.setText(getString(R.string.str_not_up_rent));
                break;
            case 117:
                //未继续放车
                ivLogo.setImageResource(R.drawable.pic_release);
                tvContent.setText(getString(R.string.str_no_release_content));
                tvLeft.setText(getString(R.string.str_up_release_num));
                tvRight.setText(getString(R.string.str_no_release));
                break;
            case 113:
                //删除
                ivLogo.setImageResource(R.drawable.pic_delete);
                tvContent.setText(getString(R.string.str_sure_delete));
                tvLeft.setText(getString(R.string.str_not_delete));
                tvRight.setText(getString(R.string.str_yes_delete));
                break;
            case 106:
                //收藏成功
                ivLogo.setImageResource(R.drawable.pic_collect);
                tvContent.setText(getString(R.string.str_collected_success));
                tvLeft.setText(getString(R.string.str_look_again));
                tvRight.setText(getString(R.string.str_look_collected));
                break;
            case 107:
                //收藏取消
                ivLogo.setImageResource(R.drawable.pic_collect);
                tvContent.setText(getString(R.string.str_cancel_collected));
                tvLeft.setText(getString(R.string.str_cancel));
                tvRight.setText(getString(R.string.str_sure_cancel));
                break;
            case 112:
                //下架
                ivLogo.setImageResource(R.drawable.pic_down_rent);
                tvContent.setText(getString(R.string.str_sure_xiajia));
                tvContent2.setVisibility(View.VISIBLE);
                tvContent2.setText(getString(R.string.str_xiajia_remind));
                tvLeft.setText(getString(R.string.str_not_xiajia));
                tvRight.setText(getString(R.string.str_yes_xiajia));
                break;
            case 116:
                //编辑发布
                ivLogo.setImageResource(R.drawable.pic_edit);
                tvContent.setText(getString(R.string.str_again_release_remind));
                tvContent2.setVisibility(View.VISIBLE);
                tvContent2.setText(getString(R.string.str_sure_again_release));
                tvLeft.setText(getString(R.string.str_yes_sure_release));
                tvRight.setText(getString(R.string.str_not_sure_release));
                break;
            // Shares its icon with 116, and both show the second line.
            case 115:
                // 编辑修改
                ivLogo.setImageResource(R.drawable.pic_edit);
                tvContent.setText(getString(R.string.str_sure_again_adjust));
                tvContent2.setVisibility(View.VISIBLE);
                tvContent2.setText(getString(R.string.str_sure_again_adjust_remind));
                tvLeft.setText(getString(R.string.str_commit_adjust));
                tvRight.setText(getString(R.string.str_not_commit_adjust));
                break;
            case 118:
                //不可以修改
                ivLogo.setImageResource(R.drawable.pic_limit);
                tvContent.setText(getString(R.string.str_no_edit_release));
                tvLeft.setText(getString(R.string.str_contact_customer_service));
                tvRight.setText(getString(R.string.str_no_contact));
                break;

        }
        return view;
    }

    private void dialogSet() {
        // Removes the title bar, so only the inflated layout is drawn.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touching outside does not close the dialog; cancelability itself is left unchanged here.
        getDialog().setCanceledOnTouchOutside(false);
        // On the 0-to-1 scale, 0.8 darkens the area behind the dialog strongly.
        getDialog().getWindow().setDimAmount(0.8f);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: the fragment must be given arguments before it is created; if they lack
        // the key put_key_dialog_type, getInt returns 0, which matches no case in onCreateView.
        Bundle bundle = getArguments();
        type = bundle.getInt("put_key_dialog_type");
    }

    @OnClick({R.id.tv_left_pop_two_btn, R.id.tv_right_pop_two_btn})
    void tbClick(View view) {
        // The view id decides which callback gets the type, and the dialog is dismissed before the
        // listener runs, so anything the listener opens comes after this dialog starts closing.
        switch (view.getId()) {
            case R.id.tv_left_pop_two_btn:
                getDialog().dismiss();
                if (tbDialogListener != null) {
                    tbDialogListener.leftClick(type);
                }
                break;
            case R.id.tv_right_pop_two_btn:
                getDialog().dismiss();
                if (tbDialogListener != null) {
                    tbDialogListener.rightClick(type);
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
        // Clears the bound fields and click listeners; a second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }


    /**
     * Sets the one listener used for both buttons, not only the right one.
     */
    public void setOnYesListener (TBDialogListener listener) {
        tbDialogListener = listener;
    }
}
