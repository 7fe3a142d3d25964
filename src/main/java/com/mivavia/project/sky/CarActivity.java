/*
 * Shows the shopping cart as a grouped list and drives selection, quantity changes, deletion and
 * checkout through it. Each shop bean (item type 0) has its product beans attached as sub-items
 * before the adapter gets the list, so click handling branches on item type. Every request passes
 * this activity as listener, and onSuccess routes each result by API method id: list loads rebuild
 * the rows, count or delete results refresh totals or reload, and the settle result opens order
 * confirmation. Cart changes post AccountChanged(9017), and an incoming sign 9018 reloads the
 * list. The EventBus registration in initView must be matched by the unregister in onDestroy.
 */
package com.mivavia.project.sky;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mivavia.project.R;
import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
import com.mivavia.project.common.ui.BaseActivity;
import com.mivavia.project.sky.adapter.CarAdapter;
import com.mivavia.project.sky.common.AccountChanged;
import com.mivavia.project.sky.vo.CarListVo;
import com.mivavia.project.sky.vo.RequestParams;
import com.mivavia.project.util.ApiInterfaceTool;
import com.mivavia.project.util.LogUtils;
import com.mivavia.project.util.StringUtils;
import com.mivavia.project.widget.DrawableTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ApiRequestListener so each BasicRequestOperaction call can pass this and get its
 * result in onSuccess or onError.
 */
public class CarActivity extends BaseActivity implements ApiRequestListener {


    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.dtv_all)
    DrawableTextView dtvAll;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_settle)
    TextView tvSettle;


    /**
     * Holds both shop rows and product rows; selection, edit mode, totals and the selected id
     * string all live in the adapter and are read back from it.
     */
    private CarAdapter carAdapter;
    private int page;
    private int totalPage;

    //购物车页面
    public static Intent getIntent(Context context) {
        return new Intent(context, CarActivity.class);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_car;
    }

    @Override
    protected void initView() {
        // Registration is needed for the AccountChanged subscriber to receive events; it must stay
        // paired with the unregister in onDestroy so the activity is not kept after it closes.
        EventBus.getDefault()
                .register(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        carAdapter = new CarAdapter();
        mRecyclerView.setAdapter(carAdapter);
        carAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter,
                                    View view,
                                    int position) {
            }
        });
        carAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter,
                                         View view,
                                         int position) {
                // Item type 0 marks a shop header row and is cast to CarListBean in
                // groupViewClick; any other type is treated as a ProductBean row.
                MultiItemEntity item = (MultiItemEntity) carAdapter.getItem(position);
                if (item.getItemType() == 0) {
                    groupViewClick(view,
                                   item);
                } else {
                    childViewClick(view,
                                   item);
                }

            }
        });

    }


    @Override
    protected void initData() {
        // Always reloads from page 1; the delete result and the 9018 event also call this to
        // rebuild the whole list.
        getCarList(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault()
                .unregister(this);
    }

    @OnClick({R.id.iv_back,
            R.id.iv_edit,
            R.id.dtv_all,
            R.id.tv_settle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_edit:
                // Flips the edit icon, then setShopCarStatus applies the new state to the adapter,
                // the settle button text and the price label.
                ivEdit.setSelected(!ivEdit.isSelected());
                setShopCarStatus(ivEdit.isSelected());
                break;
            case R.id.dtv_all:
                dtvAll.setSelected(!dtvAll.isSelected());
                // The adapter selects or clears every row, then the totals and the count in the
                // select-all label are recomputed.
                carAdapter.selectAll(dtvAll.isSelected());
                updatePrice();
                break;
            case R.id.tv_settle:
                handleBtnOrder();
                break;
            default:
                break;
        }
    }

    private void handleBtnOrder() {
        // An empty id string means nothing is selected, so the button only clears the select-all
        // check and sends no request.
        String ids = carAdapter.getSelectId();
        LogUtils.i("ids=" + ids);
        if (TextUtils.isEmpty(ids)) {
            dtvAll.setSelected(false);
        } else {
            //删除
            if (carAdapter.isEdit()) {
                deleteCarData(ids);
            } else {
                //是否跨店
                if (carAdapter.isDifficultShop()) {
                    showToast("请选择同一商家商品");
                } else {
                    carSettle(ids);
                }
            }

        }
    }

    @Override
    public void onSuccess(String method,
                          Object result,
                          String message) {
        // Results are matched by method id; every branch falls through to hideProgress, including
        // list loads that never showed progress.
        if (StringUtils.isEquals(method,
                                 ApiInterfaceTool.API_CarList.getId())) {
            processList((List<CarListVo.CarListBean>) result);
        } else if (StringUtils.isEquals(method,
                                        ApiInterfaceTool.API_operateCar.getId())) {
            // The quantity was already changed locally by addGoods or reduceGoods, so only the
            // totals are refreshed before the change is broadcast.
            updatePrice();
            EventBus.getDefault()
                    .post(new AccountChanged(9017));
        } else if (StringUtils.isEquals(method,
                                        ApiInterfaceTool.API_deleteCarData.getId())) {
            // After a delete, the list is fetched again from page 1 rather than rows being removed
            // locally.
            initData();
            EventBus.getDefault()
                    .post(new AccountChanged(9017));
        } else if (StringUtils.isEquals(method,
                                        ApiInterfaceTool.API_GetCarData.getId())) {
            // The selected ids are read from the adapter again, so they match what was sent in
            // carSettle only if the selection did not change while the request was running.
            startActivity(ConfirmOrderActivity.getIntent(mContext,
                                                         carAdapter.getSelectId()));

        }
        hideProgress();
    }

    @Override
    public void onError(String method,
                        int statusCode,
                        String message) {
        // Any failed request shows the server message and stops the progress indicator; no state
        // is rolled back.
        showToast(message);
        hideProgress();
    }

    private void processList(List<CarListVo.CarListBean> data) {
        // Builds the grouped list: each shop bean gets its products as sub-items and is then
        // added, so two shops with 2 and 3 products give a list of two shop entries carrying 2 and
        // 3 sub-items.
        List<MultiItemEntity> list = new ArrayList<>();

        if (data != null && data.size() > 0) {

            for (int i = 0; i < data.size(); i++) {
                //不管分页直接显示
                CarListVo.CarListBean dataBean = data.get(i);
                // Requires product to be non-null for every shop bean; a null list would throw a
                // NullPointerException here.
                for (int j = 0; j < dataBean.product.size(); j++) {
                    CarListVo.CarListBean.ProductBean bean = dataBean.product.get(j);
                    dataBean.addSubItem(bean);
                }
                list.add(dataBean);
                carAdapter.setNewData(list);
            }
        }

        if (list != null && list.size() > 0) {
            carAdapter.setNewData(list);
        } else {
            // An empty or null response clears the adapter data directly and notifies, so the rows
            // of the previous load disappear.
            carAdapter.getData()
                      .clear();
            carAdapter.notifyDataSetChanged();
        }
        // After any reload the select-all check is cleared and the totals are recomputed from the
        // new data.
        dtvAll.setSelected(false);

        updatePrice();

    }


    /**
     * 生成订单
     *
     * @param cart_id
     */
    private void carSettle(String cart_id) {
        // Progress is hidden in onSuccess or onError for the getCarData result.
        showProgress();
        BasicRequestOperaction.getInstance()
                              .getCarData(mContext,
                                          new RequestParams().put("cart_id",
                                                                  cart_id)
                                                             .putMemberId()
                                                             .putToken()
                                                             .get(),
                                          this);
    }

    /**
     * 获取购物车列表
     */
    private void getCarList(int page) {
        // Sends a page size of 10, but processList shows whatever arrives without tracking pages;
        // only page 1 is requested.
        BasicRequestOperaction.getInstance()
                              .getCarList(mContext,
                                          new RequestParams().putMemberId()
                                                             .putToken()
                                                             .put("page",
                                                                  page)
                                                             .put("pagesize",
                                                                  10)
                                                             .get(),
                                          this);
    }

    /**
     * 更新购物车
     *
     * @param cart_id
     * @param type    1 ：+1 2 :-1
     */
    private void updateCount(int cart_id,
                             int type) {
        // Called only after the adapter has already changed the count locally; the cart row id
        // goes as cart_id.
        showProgress();
        BasicRequestOperaction.getInstance()
                              .operateCar(mContext,
                                          new RequestParams().putMemberId()
                                                             .putToken()
                                                             .put("type",
                                                                  type)
                                                             .put("cart_id",
                                                                  cart_id)
                                                             .get(),
                                          this);
    }

    //删除购物车
    private void deleteCarData(String cart_id) {
        showProgress();
        // cart_id is the id string from getSelectId; on success the list is reloaded from page 1.
        BasicRequestOperaction.getInstance()
                              .deleteCarData(mContext,
                                             new RequestParams().putMemberId()
                                                                .putToken()
                                                                .put("cart_id",
                                                                     cart_id)
                                                                .get(),
                                             this);
    }

    private void groupViewClick(View view,
                                MultiItemEntity item) {
        CarListVo.CarListBean bean = (CarListVo.CarListBean) item;
        switch (view.getId()) {
            case R.id.iv_select:
                // Only the select icon is handled on shop rows; taps on other child views of a
                // shop row do nothing.
                carAdapter.selectGroup(bean);
                updatePrice();
                break;
        }

    }

    private void childViewClick(View view,
                                MultiItemEntity item) {
        CarListVo.CarListBean.ProductBean bean = (CarListVo.CarListBean.ProductBean) item;
        switch (view.getId()) {
            case R.id.tv_add:
                // The server is told about +1 only when the adapter reports that it changed the
                // local count; the same rule applies to -1 below.
                boolean b = carAdapter.addGoods(bean);
                if (b) {
                    //刷新服务器的数据，跟新数量
                    updateCount(bean.id,
                                1);
                }
                break;
            case R.id.tv_reduce:
                boolean b1 = carAdapter.reduceGoods(bean);
                if (b1) {
                    //刷新服务器的数据，跟新数量
                    updateCount(bean.id,
                                2);
                }

                break;
            case R.id.iv_select:
                // Selecting a single product changes only local state; no request is sent.
                carAdapter.selectChild(bean);
                updatePrice();
                break;
        }
    }


    /**
     * 更新价格
     */
    private void updatePrice() {
        double totalPrice = carAdapter.getTotalPrice();
        // Formats the symbol and the total with two decimals, for example 12.5 becomes "¥12.50".
        tvPrice.setText(String.format("%1$s%2$.2f",
                                      "¥",
                                      totalPrice));
        dtvAll.setText("全选(" + carAdapter.getTotalNum() + ")");
        // The settle or delete button is enabled only while the adapter's total number is above
        // zero.
        tvSettle.setEnabled(carAdapter.getTotalNum() > 0);
    }

    /**
     * 编辑状态
     *
     * @param isEdit 正在编辑状态
     */
    private void setShopCarStatus(boolean isEdit) {
        ivEdit.setSelected(isEdit);
        carAdapter.setEdit(isEdit);
        tvSettle.setText(isEdit ? "删除" : "立即结算");
        // INVISIBLE rather than GONE keeps the price's layout space while the bar shows the delete
        // action.
        tvPrice.setVisibility(isEdit ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Runs on the main thread because it touches views through initData's results; only sign 9018
     * triggers a reload, and other signs, including the 9017 this screen posts, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AccountChanged(AccountChanged changed) {
        switch (changed.sign) {
            //购物车变动后，更新列表
            case 9018:
                initData();
                break;
        }
    }
}
