/*
 * Shows a full-width popup where the user picks one of three pricing units and types a price, then
 * hands both back through ClickPriceFinishListener. The constructor loads the unit list from
 * ConfigUtil and labels the three unit TextViews with the first three names. Taps on those views
 * store the chosen index in unit1Position and repaint the highlight through initUnitBg. The finish
 * button reads that index and the EditText into a new MachinePriceBean, passes it to the listener
 * and closes the popup.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 发布租赁，价格单位选择
 */

public class PopRentPriceSelect extends PopupWindow {
    /**
     * Unit views in index order 0 to 2; unit1Position indexes both this list and unitList, so the
     * two lists must stay aligned position by position.
     */
    @BindViews({R.id.tv_price1_unit1_rent, R.id.tv_price1_unit2_rent, R.id.tv_price1_unit3_rent})
    List<TextView> tvPrice1Units;
    @BindView(R.id.et_price1_pop_rent)
    EditText editText;
    private Context mContext;
    private ClickPriceFinishListener setFinishListener;
    private View view;
    private Unbinder unbinder;
    /**
     * Index of the selected unit. It starts at 0, so pressing finish without tapping a unit
     * submits the first unit.
     */
    private int unit1Position;
    private List<MachinePriceBean> unitList = new ArrayList<>();

    @SuppressLint("WrongConstant")
    public PopRentPriceSelect(Context context, ClickPriceFinishListener setFinishListener) {
        view = LayoutInflater.from(context).inflate(R.layout.pop_rent_price_select, null); //菜单布局文件
        unbinder = ButterKnife.bind(this, view);
        this.mContext = context;
        // When the config holds no unit list, unitList stays empty and the labels keep their
        // layout text; the finish guard below then blocks submission.
        if (ConfigUtil.getInstate().getMachinePriceUnit() != null) {
            unitList.addAll(ConfigUtil.getInstate().getMachinePriceUnit());
            // Requires at least three units: with fewer, get(1) or get(2) throws
            // IndexOutOfBoundsException.
            tvPrice1Units.get(0).setText(unitList.get(0).getName());
            tvPrice1Units.get(1).setText(unitList.get(1).getName());
            tvPrice1Units.get(2).setText(unitList.get(2).getName());

        }
        this.setFinishListener = setFinishListener;
        //设置 PopupWindow 外部边界是否可触摸
        this.setOutsideTouchable(true);
        // Lets the popup show the soft keyboard for the price field and resize instead of being
        // covered by it.
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Taps released outside the content's own bounds close the popup. For example, with a
        // height of 300, an ACTION_UP at y=-12 or y=320 dismisses it, while y=150 does not.
        // Returning true consumes every event on the root view.
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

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
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable is needed for the EditText to get keyboard input and for outside touches and
        // Back to reach the popup.
        this.setFocusable(true);
    }

    @SuppressLint("WrongConstant")
    @OnClick({R.id.tv_price1_unit1_rent, R.id.tv_price1_unit2_rent, R.id.tv_price1_unit3_rent, R.id.btn_set_finish_rent})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_price1_unit1_rent:
                unit1Position = 0;
                initUnitBg();
                tvPrice1Units.get(0).setTextColor(ContextCompat.getColor(mContext, R.color.text_white));
                tvPrice1Units.get(0).setBackgroundResource(R.drawable.shape_bg_deep_blue_r10);
                break;
            case R.id.tv_price1_unit2_rent:
                unit1Position = 1;
                initUnitBg();
                tvPrice1Units.get(1).setTextColor(ContextCompat.getColor(mContext, R.color.text_white));
                tvPrice1Units.get(1).setBackgroundResource(R.drawable.shape_bg_deep_blue_r10);
                break;
            case R.id.tv_price1_unit3_rent:
                unit1Position = 2;
                initUnitBg();
                tvPrice1Units.get(2).setTextColor(ContextCompat.getColor(mContext, R.color.text_white));
                tvPrice1Units.get(2).setBackgroundResource(R.drawable.shape_bg_deep_blue_r10);
                break;

            case R.id.btn_set_finish_rent:
                // Guards the empty-list case: with unitList size 0 and unit1Position 0, nothing is
                // submitted and the popup stays open.
                if (unit1Position >= unitList.size()) {
                    break;
                }
                // A fresh bean is built, so the listener receives a different object from the
                // entries in unitList. The price is the raw field text, possibly empty, with no
                // number check.
                MachinePriceBean bean = new MachinePriceBean();
                bean.setName(unitList.get(unit1Position).getName());
                bean.setPu_id(unitList.get(unit1Position).getPu_id());
                bean.setPrice(editText.getText().toString());
                setFinishListener.setFinish(bean);
                this.dismiss();
                break;
            default:
                break;
        }

    }

    /**
     * Resets all three unit views to gray text and a gray border, so callers only restyle the
     * selected one afterwards.
     */
    private void initUnitBg() {
        tvPrice1Units.get(0).setTextColor(ContextCompat.getColor(mContext, R.color.text_city_gray));
        tvPrice1Units.get(1).setTextColor(ContextCompat.getColor(mContext, R.color.text_city_gray));
        tvPrice1Units.get(2).setTextColor(ContextCompat.getColor(mContext, R.color.text_city_gray));
        tvPrice1Units.get(0).setBackgroundResource(R.drawable.shape_border_gray_r10);
        tvPrice1Units.get(1).setBackgroundResource(R.drawable.shape_border_gray_r10);
        tvPrice1Units.get(2).setBackgroundResource(R.drawable.shape_border_gray_r10);
    }

    /**
     * Callback for the confirmed unit and price. It is called without a null check, so the
     * constructor argument must not be null.
     */
    public interface ClickPriceFinishListener {
        /**
         * 确定选择单位和价格的接口
         *
         * @param bean 计价单位对象
         */
        void setFinish(MachinePriceBean bean);
    }


}
