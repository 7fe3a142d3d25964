/*
 * Lets the user rate one ordered product. The launching intent carries the order id and a
 * serialized order item, whose image, title, price and quantity fill the header. Picked photos are
 * compressed, uploaded as Base64 and inserted into a three-column grid adapter given a limit of 5.
 * Submitting sends the star mark, the text and the adapter's selected paths. A successful submit
 * posts AccountChanged 9010 on EventBus and closes the screen; a failed submit shows a dialog.
 */
package com.mivavia.project.sky;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivavia.project.R;
import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
import com.mivavia.project.bean.UploadImgBean;
import com.mivavia.project.sky.adapter.GridImageAdapter;
import com.mivavia.project.sky.common.AccountChanged;
import com.mivavia.project.sky.vo.GridImageVo;
import com.mivavia.project.sky.vo.ProductOrderBean;
import com.mivavia.project.sky.vo.RequestParams;
import com.mivavia.project.util.ApiInterfaceTool;
import com.mivavia.project.util.BitmapUtils;
import com.mivavia.project.util.StringUtils;
import com.mivavia.project.util.ToastUtils;
import com.mivavia.project.widget.ViewHelper;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.component.StarBar;

import org.greenrobot.eventbus.EventBus;

public class EvaluateActivity extends WrapperPickerActivity implements ApiRequestListener {

    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.mStarBar)
    StarBar mStarBar;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private int order_id;
    private ProductOrderBean productOrderBean;
    private GridImageAdapter imageAdapter;

    /**
     * initView reads both extras back under these keys, and initData reads fields of the bean
     * directly, so a bean must be supplied.
     */
    public static Intent getIntent(Context context, int order_id, ProductOrderBean productOrderBean) {
        return new Intent(context, EvaluateActivity.class)
                .putExtra("order_id", order_id)
                .putExtra("bean", productOrderBean);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_evaluate;
    }

    @Override
    protected void initView() {
        // Becomes 0 when the extra is missing.
        order_id = getIntent().getIntExtra("order_id", 0);
        productOrderBean = (ProductOrderBean) getIntent().getSerializableExtra("bean");

        setToolBar(R.id.mToolbar, "商品评价");
        initPictureAdapter();
    }

    @Override
    protected void initData() {
        BitmapUtils.getInstance().loadImage(mContext, ivImage, productOrderBean.image,
                R.drawable.ic_placeholder_2, R.drawable.ic_placeholder_2);
        tvName.setText(productOrderBean.title);
        tvPrice.setText("￥" + productOrderBean.price);
        tvNumber.setText("x" + productOrderBean.product_num);
    }

    /**
     * Seeds the grid with one entry built with true and an empty path. A tap opens the selector
     * only when the adapter reports that position as addable and canAddMax is above zero. Any
     * child-view click deletes the picture at that position.
     */
    private void initPictureAdapter() {
        List<GridImageVo> list = new ArrayList<>();
        list.add(new GridImageVo(true, ""));
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        imageAdapter = new GridImageAdapter(list, 5);
        mRecyclerView.setAdapter(imageAdapter);

        imageAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            if (imageAdapter.isCanAdd(i) && imageAdapter.canAddMax() > 0) {
                showPictureSelector(1, true, 1);
            }
        });
        imageAdapter.setOnItemChildClickListener((adapter, view, position) -> imageAdapter.deletePicture(position));
    }

    @Override
    public void obtainMediaResult(List<String> list, int type) {
        if (list == null || list.size() <= 0) {
            return;
        }
        String photoPath = list.get(0);
        String compressPath = BitmapUtils.compressImage(photoPath);
        if (TextUtils.isEmpty(compressPath)) {
            ToastUtils.show(mContext, "照片路径为空");
        } else {
            String encodeStr = BitmapUtils.getInstance().imageToBase64(compressPath);
            BasicRequestOperaction.getInstance().commonUploadImg(this, encodeStr, this);
        }
    }

    @Override
    public void onSuccess(String method, Object result, String message) {
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_CommonUploadImg.getId())) {
            UploadImgBean bean = (UploadImgBean) result;
            imageAdapter.insertPicture(bean);
        } else if (StringUtils.isEquals(method, ApiInterfaceTool.API_EvaluateCommit.getId())) {
            // Posts sign 9010 for other subscribers before showing the server message and closing.
            EventBus.getDefault().post(new AccountChanged(9010));
            showToast(message);
            finish();
        }
    }

    @Override
    public void onError(String method, int statusCode, String message) {
        // Only a failed submit is reported: progress is cleared and the fail dialog shown.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_EvaluateCommit.getId())) {
            hideProgress();
            evaluateFailDialog();
        }
    }

    /**
     * star is the StarBar mark as a float, and images is whatever getSelectPath returns for the
     * uploaded pictures.
     */
    private void goCommit(float star, String content) {
        showProgress();
        BasicRequestOperaction.getInstance().commitEvaluate(mContext, new RequestParams()
                .put("order_id", order_id)
                .put("product_id", productOrderBean.product_id)
                .put("star", star)
                .put("content", content)
                .put("images", imageAdapter.getSelectPath())
                .putMemberId().putToken().get(), this);

    }

    @OnClick(R.id.tv_commit)
    public void onClick() {
        // Empty or whitespace-only text blocks submission; the star mark is sent as is.
        String content = etRemark.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入评价内容");
        } else {
            goCommit(mStarBar.getStarMark(), content);
        }
    }

    /**
     * The confirm button only dismisses the dialog, leaving the form in place for another attempt.
     */
    private void evaluateFailDialog() {
        new WrapperDialog(mContext) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_evaluate_fail;
            }

            @Override
            protected void setDialogParams(Dialog dialog) {
                setDialogAbsParams(dialog, 560, 360, Gravity.CENTER);
            }

            @Override
            public void help(ViewHelper helper) {
                helper.setOnClickListener(R.id.tv_confirm, (View v) -> {
                    dismiss();
                });
            }
        }.show();
    }
}
