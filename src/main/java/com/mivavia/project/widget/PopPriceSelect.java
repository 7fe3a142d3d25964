/*
 * A popup for entering up to three prices, each paired with one of three units taken from the
 * configured machine price units. btn_add_price shows row 2 and then row 3. Each extra row's close
 * icon hides the row and clears its price. Tapping a unit chip records that chip's index for its
 * row and restyles the row so only the chosen chip is highlighted. The finish button turns each
 * row with a non-empty price into a MachinePriceBean holding the chosen unit's name and pu_id,
 * passes the list to the listener and dismisses the popup.
 */
package com.mivavia.project.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mivavia.project.R;
import com.mivavia.project.bean.MachinePriceBean;
import com.mivavia.project.util.ConfigUtil;
import com.mivavia.project.util.StringUtils;
import com.mivavia.project.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * PopPriceSelect
 * 设备金额选择
 */

public class PopPriceSelect extends PopupWindow {
    private View view;
    private Unbinder unbinder;
    private Context mContext;
    private ClickSetFinishListener setFinishListener;
    /**
     * Record whether rows 2 and 3 have been opened with btn_add_price. Both start false, and
     * closing a row sets its flag back to false.
     */
    private boolean isOpenPrice2, isOpenPrice3;
    /**
     * Cleared and refilled on each finish press, and the same list object is passed to the
     * listener every time.
     */
    private List<MachinePriceBean> selectList = new ArrayList<>();
    /**
     * Index from 0 to 2 of the chosen unit for each row. All start at 0, so a row whose chip was
     * never tapped uses the first configured unit.
     */
    private int unit1Position, unit2Position, unit3Position;

    @BindView(R.id.linear_price2)
    LinearLayout linearPrice2;
    @BindView(R.id.linear_price3)
    LinearLayout linearPrice3;
    @BindViews({R.id.tv_price1_unit1, R.id.tv_price1_unit2, R.id.tv_price1_unit3})
    List<TextView> tvPrice1Units;
    @BindViews({R.id.tv_price2_unit1, R.id.tv_price2_unit2, R.id.tv_price2_unit3})
    List<TextView> tvPrice2Units;
    @BindViews({R.id.tv_price3_unit1, R.id.tv_price3_unit2, R.id.tv_price3_unit3})
    List<TextView> tvPrice3Units;
    @BindViews({R.id.et_price1_pop, R.id.et_price2_pop, R.id.et_price3_pop})
    List<EditText> editTexts;

    /**
     * A copy of the configured units. Index i matches chip i in every row.
     */
    private List<MachinePriceBean> unitList = new ArrayList<>();

    @SuppressLint("WrongConstant")
    public PopPriceSelect(Context mContext, ClickSetFinishListener setFinishListener) {
        this.view = LayoutInflater.from(mContext).inflate(R.layout.pop_price_select, null);
        // Binding has to happen before the chip texts are set below, because those lines use the
        // bound lists.
        unbinder = ButterKnife.bind(this, view);
        this.mContext = mContext;
        // Without a configured unit list, the chips keep their layout text and unitList stays
        // empty, which makes the finish button do nothing. When a list is present, indexes 0 to 2
        // are read, so it must hold at least three units.
        if (ConfigUtil.getInstate().getMachinePriceUnit() != null) {
            unitList.addAll(ConfigUtil.getInstate().getMachinePriceUnit());
            tvPrice1Units.get(0).setText(unitList.get(0).getName());
            tvPrice1Units.get(1).setText(unitList.get(1).getName());
            tvPrice1Units.get(2).setText(unitList.get(2).getName());
            tvPrice2Units.get(0).setText(unitList.get(0).getName());
            tvPrice2Units.get(1).setText(unitList.get(1).getName());
            tvPrice2Units.get(2).setText(unitList.get(2).getName());
            tvPrice3Units.get(0).setText(unitList.get(0).getName());
            tvPrice3Units.get(1).setText(unitList.get(1).getName());
            tvPrice3Units.get(2).setText(unitList.get(2).getName());
        }
        this.setFinishListener = setFinishListener;

        this.setOutsideTouchable(true);
        // An input method is needed so the keyboard can open for the price fields. Resize mode
        // shrinks the window to make room for the keyboard.
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 点击内容区域以外时关闭弹窗
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The check compares the touch y with the root view's height. For example, with a
                // height of 600, an ACTION_UP at y = -20 or y = 650 dismisses the popup, while y =
                // 300 does not. Returning true consumes every touch that reaches the root view.
                int height = view.getHeight();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < 0 || y > height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        this.setContentView(view);
        // Full width, and the height follows the content, so it grows when rows 2 and 3 are shown.
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // Focusable so the EditTexts can take keyboard input.
        this.setFocusable(true);
    }

    @SuppressLint("WrongConstant")
    @OnClick({R.id.tv_price1_unit1, R.id.tv_price1_unit2, R.id.tv_price1_unit3,
            R.id.tv_price2_unit1, R.id.tv_price2_unit2, R.id.tv_price2_unit3, R.id.iv_close_price2,
            R.id.tv_price3_unit1, R.id.tv_price3_unit2, R.id.tv_price3_unit3, R.id.iv_close_price3, R.id.btn_set_finish, R.id.btn_add_price})
    public void onClick(View view) {
        // Each unit case stores the row's index and resets all three chips in that row to gray
        // through initUnitBg, then highlights the tapped chip. The reset must come first, or it
        // would overwrite the highlight.
        switch (view.getId()) {
            case R.id.tv_price1_unit1:
                unit1Position = 0;
                initUnitBg(1);
                tvPrice1Units.get(0).setTextColor(ContextCompat.getColor(mContext, R.color.text_white));
                tvPrice1Units.get(0).setBackgroundResource(R.drawable.shape_bg_deep_blue_r10);
                break;
            case R.id.tv_price1_unit2:
                unit1Position = 1;
                initUnitBg(1);
                tvPrice1Units.get(1).setTextColor(ContextCompat.getColor(mContext, R.color.text_white));
                tvPrice1Units.get(1).setBackgroundResource(R.drawable.shape_bg_deep_blue_r10);
                break;
            case R.id.tv_price1_unit3:
                unit1Position = 2;
                initUnitBg(1);
                tvPrice1Units.get(2).setTextColor(ContextCompat.getColor(mContext, R.color.text_white));
                tvPrice1Units.get(2).setBackgroundResource(R.drawable.shape_bg_deep_blue_r10);
                break;
            case R.id.tv_price2_unit1:
                unit2Position = 0;
                initUnitBg(2);
                tvPrice2Units.get(0).setTextColor(ContextCompat.getColor(mContext, R.color.text_white));
                tvPrice2Units.get(0).setBackgroundResource(R.drawable.shape_bg_deep_blue_r10);
                break;
            case R.id.tv_price2_unit2:
                unit2Position = 1;
                initUnitBg(2);
                tvPrice2Units.get(1).setTextColor(ContextCompat.getColor(mContext, R.color.text_white));
                tvPrice2Units.get(1).setBackgroundResource(R.drawable.shape_bg_deep_blue_r10);
                break;
            case R.id.tv_price2_unit3:
                unit2Position = 2;
                initUnitBg(2);
                tvPrice2Units.get(2).setTextColor(ContextCompat.getColor(mContext, R.color.text_white));
                tvPrice2Units.get(2).setBackgroundResource(R.drawable.shape_bg_deep_blue_r10);
                break;
            // Clearing the text makes finish skip this row. unit2Position is kept, so reopening
            // the row shows and uses the earlier choice.
            case R.id.iv_close_price2:
                isOpenPrice2 = false;
                linearPrice2.setVisibility(View.GONE);
                editTexts.get(1).setText("");
                break;
            case R.id.tv_price3_unit1:
                unit3Position = 0;
                initUnitBg(3);
                tvPrice3Units.get(0).setTextColor(ContextCompat.getColor(mContext, R.color.text_white));
                tvPrice3Units.get(0).setBackgroundResource(R.drawable.shape_bg_deep_blue_r10);
                break;
            case R.id.tv_price3_unit2:
                unit3Position = 1;
                initUnitBg(3);
                tvPrice3Units.get(1).setTextColor(ContextCompat.getColor(mContext, R.color.text_white));
                tvPrice3Units.get(1).setBackgroundResource(R.drawable.shape_bg_deep_blue_r10);
                break;
            case R.id.tv_price3_unit3:
                unit3Position = 2;
                initUnitBg(3);
                tvPrice3Units.get(2).setTextColor(ContextCompat.getColor(mContext, R.color.text_white));
                tvPrice3Units.get(2).setBackgroundResource(R.drawable.shape_bg_deep_blue_r10);
                break;
            case R.id.iv_close_price3:
                isOpenPrice3 = false;
                linearPrice3.setVisibility(View.GONE);
                editTexts.get(2).setText("");
                break;
            case R.id.btn_add_price:
                // Row 2 opens first, then row 3. When both are open, a toast is shown instead. If
                // row 2 was closed while row 3 is open, the next press reopens row 2.
                if (!isOpenPrice2) {
                    isOpenPrice2 = true;
                    linearPrice2.setVisibility(View.VISIBLE);
                } else if (!isOpenPrice3) {
                    isOpenPrice3 = true;
                    linearPrice3.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.show(mContext, "\u6700\u591a\u6dfb\u52a03\u4e2a\u4ef7\u683c");
                }
                break;
            case R.id.btn_set_finish:
                // With no units there is nothing to look positions up in, so the listener is not
                // called and the popup stays open.
                if (unitList.isEmpty()) {
                    break;
                }
                selectList.clear();
                // A row is included only when its text is not empty. Hidden rows are skipped
                // because closing them cleared their text. The price string is passed on as typed.
                // For example, row 1 set to "10" with unit index 1 and empty rows 2 and 3 gives a
                // one-element list holding unit 1's name and pu_id with price "10".
                if (!StringUtils.isEmpty(editTexts.get(0).getText().toString())) {
                    MachinePriceBean bean1 = new MachinePriceBean();
                    bean1.setName(unitList.get(unit1Position).getName());
                    bean1.setPu_id(unitList.get(unit1Position).getPu_id());
                    bean1.setPrice(editTexts.get(0).getText().toString());
                    selectList.add(bean1);
                }
                if (!StringUtils.isEmpty(editTexts.get(1).getText().toString())) {
                    MachinePriceBean bean2 = new MachinePriceBean();
                    bean2.setName(unitList.get(unit2Position).getName());
                    bean2.setPu_id(unitList.get(unit2Position).getPu_id());
                    bean2.setPrice(editTexts.get(1).getText().toString());
                    selectList.add(bean2);
                }
                if (!StringUtils.isEmpty(editTexts.get(2).getText().toString())) {
                    MachinePriceBean bean3 = new MachinePriceBean();
                    bean3.setName(unitList.get(unit3Position).getName());
                    bean3.setPu_id(unitList.get(unit3Position).getPu_id());
                    bean3.setPrice(editTexts.get(2).getText().toString());
                    selectList.add(bean3);
                }
                // setFinishListener must not be null. It is called even when every row is empty,
                // in which case it gets an empty list.
                setFinishListener.setFinish(selectList);
                dismiss();
                break;
        }
    }

    /**
     * type is a row number from 1 to 3, and any other value does nothing. It sets every chip in
     * that row back to gray text on a gray border, ready for one chip to be highlighted.
     */
    private void initUnitBg(int type) {
        switch (type) {
            case 1:
                tvPrice1Units.get(0).setTextColor(ContextCompat.getColor(mContext, R.color.text_city_gray));
                tvPrice1Units.get(1).setTextColor(ContextCompat.getColor(mContext, R.color.text_city_gray));
                tvPrice1Units.get(2).setTextColor(ContextCompat.getColor(mContext, R.color.text_city_gray));
                tvPrice1Units.get(0).setBackgroundResource(R.drawable.shape_border_gray_r10);
                tvPrice1Units.get(1).setBackgroundResource(R.drawable.shape_border_gray_r10);
                tvPrice1Units.get(2).setBackgroundResource(R.drawable.shape_border_gray_r10);
                break;
            case 2:
                tvPrice2Units.get(0).setTextColor(ContextCompat.getColor(mContext, R.color.text_city_gray));
                tvPrice2Units.get(1).setTextColor(ContextCompat.getColor(mContext, R.color.text_city_gray));
                tvPrice2Units.get(2).setTextColor(ContextCompat.getColor(mContext, R.color.text_city_gray));
                tvPrice2Units.get(0).setBackgroundResource(R.drawable.shape_border_gray_r10);
                tvPrice2Units.get(1).setBackgroundResource(R.drawable.shape_border_gray_r10);
                tvPrice2Units.get(2).setBackgroundResource(R.drawable.shape_border_gray_r10);
                break;
            case 3:
                tvPrice3Units.get(0).setTextColor(ContextCompat.getColor(mContext, R.color.text_city_gray));
                tvPrice3Units.get(1).setTextColor(ContextCompat.getColor(mContext, R.color.text_city_gray));
                tvPrice3Units.get(2).setTextColor(ContextCompat.getColor(mContext, R.color.text_city_gray));
                tvPrice3Units.get(0).setBackgroundResource(R.drawable.shape_border_gray_r10);
                tvPrice3Units.get(1).setBackgroundResource(R.drawable.shape_border_gray_r10);
                tvPrice3Units.get(2).setBackgroundResource(R.drawable.shape_border_gray_r10);
                break;
        }
    }

    /**
     * Receives the list built by the finish button. The popup reuses and refills that same list on
     * each later finish press.
     */
    public interface ClickSetFinishListener {
        /**
         * 设置完成监听
         * @param selectList 设备价格列表
         */
        void setFinish(List<MachinePriceBean> selectList);
    }
}
