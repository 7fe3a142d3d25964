/*
 * Loads an image from the url stored under put_key_value in the fragment's arguments. A long press
 * stores the shown bitmap in the device's image store and reports the outcome in a toast.
 * ButterKnife binds the views in onCreateView, and the unbinder releases them in onDestroyView.
 */
package com.mivavia.project.widget;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnLongClick;
import butterknife.Unbinder;

import com.mivavia.project.R;
import com.mivavia.project.util.BitmapUtils;
import com.mivavia.project.util.ToastUtils;

/**
 * 加入群聊: the group's QR code; a long press saves it to the gallery.
 */
public class GroupCodeDialog extends DialogFragment {
    @BindView(R.id.tv_title_group_code)
    TextView tvTitle;
    @BindView(R.id.iv_group_code)
    ImageView ivGroupCode;
    @BindView(R.id.tv_content_group_code)
    TextView tvContent;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before the dialog's content is set, which DialogFragment does only after
        // onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.dialog_group_code, container);
        unbinder = ButterKnife.bind(this, view);
        String url = getArguments().getString("put_key_value");
        // No placeholder: until the code has loaded the view holds no bitmap to save.
        BitmapUtils.getInstance().loadImage(getActivity(), ivGroupCode, url);
        return view;
    }

    @OnLongClick(R.id.iv_group_code)
    boolean onLongClick() {
        Drawable drawable = ivGroupCode.getDrawable();
        String saved = null;
        // Only a bitmap-backed drawable can be saved; anything else, including no drawable yet,
        // leaves saved null.
        if (drawable instanceof BitmapDrawable) {
            // insertImage returns the new image's URI string, or null when the insert fails, and
            // the toast below picks its message from that.
            saved = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(),
                    ((BitmapDrawable) drawable).getBitmap(), "group_code", null);
        }
        ToastUtils.show(getActivity(), saved != null ? "二维码已保存到相册" : "二维码未加载，请稍后再试");
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
