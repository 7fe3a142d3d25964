/*
 * Shows the detail screen for one product. On start it requests the product detail and the cart
 * count. The shared ApiRequestListener callbacks route each reply by method id to a process
 * method. The detail reply fills the banner, the texts, the HTML description, a comment preview,
 * the service labels and a horizontal list of other products. Add-to-cart and buy-now both open a
 * quantity dialog that calls addShopCar. The is_new value set in that dialog is read later in
 * processAddCar to choose between opening order confirmation and refreshing the cart count.
 */
package com.mivavia.project.sky;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivavia.project.R;
import com.mivavia.project.activity.ShowBigPicActivity;
import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
import com.mivavia.project.common.ui.BaseActivity;
import com.mivavia.project.sky.adapter.GoodsDetailAdapter;
import com.mivavia.project.sky.common.AccountChanged;
import com.mivavia.project.sky.vo.GoodsDetailVo;
import com.mivavia.project.sky.vo.RequestParams;
import com.mivavia.project.sky.vo.ShopCarVo;
import com.mivavia.project.util.ApiInterfaceTool;
import com.mivavia.project.util.BitmapUtils;
import com.mivavia.project.util.LogUtils;
import com.mivavia.project.util.OperateUtil;
import com.mivavia.project.util.ShareUtil;
import com.mivavia.project.util.StringUtils;
import com.mivavia.project.util.UrlAggregate;
import com.mivavia.project.util.WebViewUtil;
import com.mivavia.project.widget.OnViewHelper;
import com.mivavia.project.widget.ViewHelper;

import java.util.ArrayList;
import java.util.Arrays;

import me.winds.widget.autolayout.utils.AutoUtils;
import me.winds.widget.component.StarBar;

import org.greenrobot.eventbus.EventBus;

/*
 * 商品详情页
 * */
public class GoodsDetailActivity extends BaseActivity implements ApiRequestListener {

    @BindView(R.id.mBGABanner)
    BGABanner mBGABanner;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mWebView)
    WebView mWebView;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_classify)
    TextView tvClassify;
    @BindView(R.id.tv_evaluate_rate)
    TextView tvEvaluateRate;
    @BindView(R.id.tv_evaluate_num)
    TextView tvEvaluateNum;
    @BindView(R.id.ll_evaluate)
    LinearLayout llEvaluate;
    @BindView(R.id.layout_type)
    LinearLayout layoutType;

    /**
     * Product id taken from the intent extra "id", or 0 when the extra is missing. It is sent as
     * product_id for the detail request, the evaluation list and addShopCar.
     */
    private int id;
    /**
     * Stays null until the detail reply arrives, so the add, buy and share clicks do nothing
     * before then.
     */
    private GoodsDetailVo.GoodsDetailBean.ProductInfoBean productInfo;
    private GoodsDetailAdapter detailAdapter;
    /**
     * Built from the comma-separated image string of the detail reply. The banner click delegate
     * checks it for null because no images may have arrived.
     */
    private ArrayList<String> bannerList;
    /**
     * Starts at 0. The dialog sets it to 1 for buy-now and -1 for add-to-cart, and processAddCar
     * reads it once the add request replies.
     */
    private int is_new;

    /**
     * The "id" key must match the one initView reads.
     */
    public static Intent getIntent(Context context, int id) {
        return new Intent(context, GoodsDetailActivity.class).putExtra("id", id);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_goods_detail;
    }

    @Override
    protected void initView() {
        setToolBar(R.id.mToolbar, getString(R.string.a_goods_detail));
        id = getIntent().getIntExtra("id", 0);
        initBanner();
        initDetailAdapter();
    }

    @Override
    protected void initData() {
        // The reply comes back through onSuccess with the API_GoodsDetailVo method id.
        BasicRequestOperaction.getInstance().goodsDetail(mContext, new RequestParams()
                .put("product_id", id)
                .get(), this);
        // Runs in parallel with the detail request, and each success reply calls hideProgress.
        getCarNum();
    }

    @OnClick({R.id.ll_desc, R.id.tv_add, R.id.fl_car, R.id.iv_share, R.id.tv_buy, R.id.ll_evaluate})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_desc://详情描述
                tvDesc.setVisibility(tvDesc.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.ll_evaluate://用户评价
                startActivity(EvaluateListActivity.getIntent(mContext, id));
                break;
            case R.id.tv_add://加到购物车
                if (productInfo != null) {
                    specDialog(false);
                }
                break;
            case R.id.fl_car://跳转到购物车
                startActivity(CarActivity.getIntent(mContext));
                break;
            case R.id.iv_share://分享
                if (null != productInfo) {
                    ShareUtil shareUtil = new ShareUtil(mContext);
                    shareUtil.shareWebLink(mContext, productInfo.title, productInfo.share_title, UrlAggregate.SHARE_GOODS_URL);
                }
                break;
            case R.id.tv_buy://立即购买
                if (productInfo != null) {
                    specDialog(true);
                }
                break;
        }
    }

    @Override
    public void onSuccess(String method, Object t, String msg) {
        // Each branch casts the payload to the bean type its request returns. A method id that
        // matches no branch only hides the progress indicator.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_GoodsDetailVo.getId())) {
            processGoodsDetail((GoodsDetailVo.GoodsDetailBean) t);
        } else if (StringUtils.isEquals(method, ApiInterfaceTool.API_ShopCarNum.getId())) {
            processShopCarNum((ShopCarVo.ShopCarBean) t);
        } else if (StringUtils.isEquals(method, ApiInterfaceTool.API_AddShopCar.getId())) {
            processAddCar((ShopCarVo.ShopCarBean) t);
        }
        hideProgress();
    }

    @Override
    public void onError(String method, int statusCode, String msg) {
        // Handles errors from every request the same way: the message is shown as a toast and also
        // logged.
        showToast(msg);
        hideProgress();
        LogUtils.i("sky", msg);
    }

    private void processShopCarNum(ShopCarVo.ShopCarBean shopCarBean) {
        // Appending "" turns the int count into text, because TextView.setText(int) would look up
        // a string resource instead.
        tvNum.setText(shopCarBean.count + "");
    }

    private void processGoodsDetail(GoodsDetailVo.GoodsDetailBean goodsDetail) {
        productInfo = goodsDetail.product_info;
        if (null != productInfo) {
            tvName.setText(productInfo.title);
            // Builds "￥" followed by the price, so a price of 12.5 gives "￥12.5". That string is
            // passed to OperateUtil.getFirstTxtSize together with 22.
            tvPrice.setText(OperateUtil.getFirstTxtSize(String.format("%1$s%2$s", "￥", productInfo.price), 22));
            tvClassify.setText(String.format("%1$s%2$s", getString(R.string.a_classify_), productInfo.cate_name));
            tvWeight.setText(String.format("%1$s%2$s", getString(R.string.a_ton_), productInfo.weight));
            tvType.setText(String.format("%1$s%2$s", getString(R.string.a_type_), productInfo.model));
            tvDesc.setText(productInfo.info);
            // These fixed texts are overwritten below whenever the reply carries a comment.
            tvEvaluateNum.setText(String.format("%1$s%2$s", getString(R.string.a_user_evaluate), "(20)"));
            tvEvaluateRate.setText(String.format("%1$s%2$s", "95%", getString(R.string.a_good_evaluate_rate)));
            tvAdd.setEnabled(true);
            tvBuy.setEnabled(true);
            // Only is_open equal to 1 shows the buy label. The button is still enabled either way.
            tvBuy.setText(productInfo.is_open == 1 ? "立即购买" : "商户休息");
            // Loads the HTML description, after WebViewUtil.formatFont, with no base URL.
            mWebView.loadDataWithBaseURL(null, WebViewUtil.formatFont(productInfo.description), "text/html; charset=UTF-8", "UTF-8", null);
            if (!TextUtils.isEmpty(productInfo.images)) {
                // For example, "a.jpg,b.jpg" becomes a two-page banner.
                String[] split = productInfo.images.split(",");
                bannerList = new ArrayList<>(Arrays.asList(split));
                mBGABanner.setData(bannerList, null);
            }
        }
        GoodsDetailVo.GoodsDetailBean.CommentBean comment = goodsDetail.comment;
        if (comment != null) {
            tvEvaluateNum.setText(getString(R.string.a_user_evaluate) + "(" + comment.comment_count + ")");
            tvEvaluateRate.setText(comment.percent + getString(R.string.a_good_evaluate_rate));
            llEvaluate.setVisibility(View.VISIBLE);
            // Appends the comment view to llEvaluate each time a detail reply arrives.
            llEvaluate.addView(getEvaluateView(comment));
        } else {
            llEvaluate.setVisibility(View.GONE);
        }
        // Replaces the horizontal list contents with the top_sale products.
        detailAdapter.setNewData(goodsDetail.top_sale);

        // Adds one label per service type. The row is hidden when productInfo is null or the list
        // is empty.
        if (productInfo != null && productInfo.service_type != null && productInfo.service_type.size() > 0) {
            layoutType.setVisibility(View.VISIBLE);
            for (int i = 0; i < productInfo.service_type.size(); i++) {
                GoodsDetailVo.GoodsDetailBean.ProductInfoBean.ServiceTypeBean serviceTypeBean = productInfo.service_type.get(i);
                layoutType.addView(getLabelView(serviceTypeBean.title));
            }
        } else {
            layoutType.setVisibility(View.GONE);
        }
    }

    private void processAddCar(ShopCarVo.ShopCarBean addCarBean) {
        // A positive is_new means buy-now, so the returned car_id opens order confirmation.
        // Otherwise the cart count is refreshed and an AccountChanged(9017) event is posted on
        // EventBus.
        if (is_new > 0) {
            LogUtils.i("car_id====>" + addCarBean.car_id);
            startActivity(ConfirmOrderActivity.getIntent(mContext, addCarBean.car_id));
        } else {
            showToast("操作成功");
            getCarNum();
            EventBus.getDefault().post(new AccountChanged(9017));
        }
    }

    /**
     * The request includes member id and token. Its reply is handled in processAddCar.
     */
    private void addShopCar(int product_id, int product_num, int is_new) {
        showProgress();
        BasicRequestOperaction.getInstance().addShopCar(mContext, new RequestParams()
                .putMemberId()
                .putToken()
                .put("product_id", product_id)
                .put("product_num", product_num)
                .putWithoutEmpty("is_new", is_new)
                .get(), this);
    }

    /**
     * The reply sets the badge through processShopCarNum. It is called again after a successful
     * add.
     */
    private void getCarNum() {
        showProgress();
        BasicRequestOperaction.getInstance().shopCarNum(mContext, new RequestParams()
                .putMemberId()
                .putToken()
                .get(), this);
    }

    //初始化banner
    private void initBanner() {
        // The WebView is also set up here, before any description is loaded into it.
        WebViewUtil.initWebView(mContext, mWebView);
        // Each banner page loads its URL with the same placeholder used for both the loading and
        // the error image.
        mBGABanner.setAdapter((BGABanner.Adapter<ImageView, String>) (banner, itemView, item, position) -> BitmapUtils.getInstance().loadImage(mContext, itemView, item, R.drawable.ic_placeholder_2, R.drawable.ic_placeholder_2));
        // A tap opens the full-screen viewer on the whole banner list, starting at the tapped
        // position.
        mBGABanner.setDelegate(((BGABanner.Delegate<ImageView, String>) (banner, itemView, item, position) -> {
            if (null != bannerList) {
                startActivity(ShowBigPicActivity.getIntent(mContext, bannerList, position));
            }
        }));
    }

    private void initDetailAdapter() {
        detailAdapter = new GoodsDetailAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(detailAdapter);
        detailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the tapped product in a new detail screen and finishes this one, so
                // stacking products does not grow the back stack.
                GoodsDetailVo.GoodsDetailBean.TopSaleBean detailBean = (GoodsDetailVo.GoodsDetailBean.TopSaleBean) detailAdapter.getItem(position);
                startActivity(GoodsDetailActivity.getIntent(mContext, detailBean.id));
                finish();
            }
        });
    }

    //选择规格进行加车操作
    private void specDialog(boolean isBuy) {
        new WrapperDialog(mContext) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_spec;
            }

            @Override
            protected void setDialogParams(Dialog dialog) {
                // The dialog sits at the bottom, gets -1 as its width and a height scaled from 540
                // by AutoUtils.
                setDialogParams(dialog, -1, AutoUtils.getPercentHeightSize(540), Gravity.BOTTOM);
            }

            @Override
            public void help(ViewHelper helper) {
                // Dereferences productInfo directly. This relies on both callers checking it for
                // non-null first.
                helper.setImageManager(mContext, R.id.iv_image, productInfo.image, R.drawable.ic_placeholder_2);
                helper.setText(R.id.tv_name, productInfo.title);
                SpannableString price = OperateUtil.getFirstTxtSize(String.format("%1$s%2$s", "￥", productInfo.price), 24);
                helper.setText(R.id.tv_price, price);
                helper.setText(R.id.tv_last, "库存：" + productInfo.stock);
                helper.setText(R.id.tv_buy, isBuy ? "立即购买" : "加入购物车");
                final EditText etNum = (EditText) helper.getView(R.id.et_num);
                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int num;
                        // If the quantity field is empty or not a number, only the close button
                        // responds, and the other buttons return without acting.
                        try {
                            num = Integer.parseInt(etNum.getText().toString().trim());
                        } catch (NumberFormatException e) {
                            if (v.getId() == R.id.iv_close) {
                                dismiss();
                            }
                            return;
                        }
                        switch (v.getId()) {
                            case R.id.iv_close:
                                dismiss();
                                break;
                            case R.id.tv_reduce:
                                // The minus button stops at 1: a quantity of 1 stays 1.
                                if (num != 1) {
                                    num--;
                                    etNum.setText(num + "");
                                }
                                break;
                            case R.id.tv_add:
                                // The plus button stops at stock. For example, with stock 5 and
                                // quantity 5 it shows a toast instead of going to 6.
                                if (num >= productInfo.stock) {
                                    showToast("没库存了");
                                } else {
                                    num++;
                                    etNum.setText(num + "");
                                }
                                break;
                            case R.id.tv_buy:
                                // Stored in the field because the add reply arrives later and
                                // processAddCar needs to know which path was chosen.
                                is_new = isBuy ? 1 : -1;
                                addShopCar(id, num, is_new);

                                // The dialog closes right away without waiting for the add request
                                // to reply.
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_reduce, R.id.tv_add, R.id.iv_close, R.id.tv_buy);
            }
        }.show();
    }

    //获取评论view
    private View getEvaluateView(GoodsDetailVo.GoodsDetailBean.CommentBean commentBean) {
        View helperView = getHelperView(mRecyclerView, R.layout.item_evaluate_list, new OnViewHelper() {
            @Override
            public void help(ViewHelper helper) {
                StarBar mStarBar = (StarBar) helper.getView(R.id.mStarBar);
                // Makes the stars read-only and allows fractional marks.
                mStarBar.setChangeable(false);
                mStarBar.setIntegerMark(false);
                mStarBar.setStarMark(commentBean.star);
                helper.setText(R.id.tv_user, commentBean.member_name);
                helper.setText(R.id.tv_time, commentBean.create_time);
                helper.setText(R.id.tv_evaluate_content, commentBean.content);
                helper.setImageManager(mContext, R.id.iv_header, commentBean.member_avatar, R.drawable.ic_placeholder_2);
                // Clears the image row before filling it. The row is only shown when the comment
                // has an image list.
                if (commentBean.images != null) {
                    helper.setVisible(R.id.layoutContainer, true);
                    LinearLayout layoutContainer = (LinearLayout) helper.getView(R.id.layoutContainer);
                    layoutContainer.removeAllViews();
                    for (int i = 0; i < commentBean.images.size(); i++) {
                        String s = commentBean.images.get(i);
                        layoutContainer.addView(getImageView(s));
                    }
                }
            }
        });
        return helperView;
    }

    //添加图片view
    private View getImageView(final String url) {
        return getHelperView(mRecyclerView, R.layout.item_evaluate_image, new OnViewHelper() {
            @Override
            public void help(ViewHelper helper) {
                helper.setImageManager(mContext, R.id.iv_image, url, R.drawable.ic_placeholder_2);
                // Tapping opens the viewer on a one-item list at index 0.
                helper.setOnClickListener(R.id.iv_image, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> list = new ArrayList<>();
                        list.add(url);
                        startActivity(ShowBigPicActivity.getIntent(mContext, list, 0));
                    }
                });
            }
        });
    }

    //标签
    private TextView getLabelView(String txt) {
        TextView tvLabel = new TextView(mContext);
        tvLabel.setText(txt);
        tvLabel.setBackgroundResource(R.drawable.shape_border_red_r88);
        // -2 is LayoutParams.WRAP_CONTENT for both width and height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.rightMargin = AutoUtils.getPercentWidthSize(15);
        tvLabel.setLayoutParams(layoutParams);
        tvLabel.setTextColor(OperateUtil.getColor(mContext, R.color.red));
        // Sets the text size in raw pixels, scaled by AutoUtils like the margin and padding.
        tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSize(20));
        int widthPadding = AutoUtils.getPercentWidthSize(12);
        int heightPadding = AutoUtils.getPercentHeightSize(4);
        tvLabel.setPadding(widthPadding, heightPadding, widthPadding, heightPadding);
        return tvLabel;
    }

}
