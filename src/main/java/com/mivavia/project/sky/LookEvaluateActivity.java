/*
 * Shows the review left for one product of one order. It reads order_id and product_id from the
 * intent and requests the review data with member id and token. On reply it fills the product
 * header, the review text, a read-only star rating and a three-column image grid. Tapping an image
 * opens the full-screen viewer on the grid's list at that position.
 */
package com.mivavia.project.sky;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivavia.project.R;
import com.mivavia.project.activity.ShowBigPicActivity;
import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
import com.mivavia.project.common.ui.BaseActivity;
import com.mivavia.project.sky.adapter.ImageAdapter;
import com.mivavia.project.sky.vo.EvaluateDataVo;
import com.mivavia.project.sky.vo.ProductOrderBean;
import com.mivavia.project.sky.vo.RequestParams;
import com.mivavia.project.util.ApiInterfaceTool;
import com.mivavia.project.util.BitmapUtils;
import com.mivavia.project.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.component.StarBar;

/*
 * 查看评价
 * */
public class LookEvaluateActivity extends BaseActivity implements ApiRequestListener {

    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.mStarBar)
    StarBar mStarBar;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Both ids default to 0 when the intent lacks the extra, and they are sent unchanged in the
     * request.
     */
    private int order_id;
    private int product_id;

    private ImageAdapter imageAdapter;


    /**
     * The extra keys must match the ones initView reads.
     */
    public static Intent getIntent(Context context, int order_id, int product_id) {
        return new Intent(context, LookEvaluateActivity.class)
                .putExtra("order_id", order_id)
                .putExtra("product_id", product_id);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_look_evaluate;
    }

    @Override
    protected void initView() {
        order_id = getIntent().getIntExtra("order_id", 0);
        product_id = getIntent().getIntExtra("product_id", 0);
        setToolBar(R.id.mToolbar, "商品评价");
        initPictureAdapter();
        // Makes the rating display-only, since this screen only shows an existing review.
        mStarBar.setChangeable(false);
    }


    @Override
    protected void initData() {
        getEvaluateData();
    }

    private void initPictureAdapter() {
        imageAdapter = new ImageAdapter();
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRecyclerView.setAdapter(imageAdapter);

        imageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<String> data = imageAdapter.getData();
                // Passes the adapter's own data list, cast to ArrayList, so the viewer starts at
                // the tapped image.
                startActivity(ShowBigPicActivity.getIntent(mContext, (ArrayList<String>) data, position));
            }
        });
    }

    @Override
    public void onSuccess(String method, Object t, String msg) {
        // Only the review reply is handled. Any other method id is ignored.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_GetEvaluateData.getId())) {
            processDetail((EvaluateDataVo.EvaluateData) t);
        }
    }

    @Override
    public void onError(String method, int statusCode, String msg) {

    }

    private void getEvaluateData() {
        BasicRequestOperaction.getInstance().getEvaluateData(mContext,
                new RequestParams().putMemberId().putToken()
                        .put("order_id", order_id)
                        .put("product_id", product_id)
                        .get(), this);
    }

    private void processDetail(EvaluateDataVo.EvaluateData t) {
        // When product is null the header views are left unchanged, but the review text, stars and
        // images below are still filled.
        ProductOrderBean product = t.product;
        if (null != product) {
            BitmapUtils.getInstance().loadImage(mContext, ivImage, product.image, R.drawable.ic_placeholder_2, R.drawable.ic_placeholder_2);
            tvName.setText(product.title);
            // For example, price 9.9 and quantity 2 show "￥9.9" and "x2".
            tvPrice.setText("￥" + product.price);
            tvNumber.setText("x" + product.product_num);
        }
        tvRemark.setText(t.content);
        mStarBar.setStarMark(t.star);
        // Replaces the grid contents with the review's image URLs.
        imageAdapter.setNewData(t.images);
    }
}
