/*
 * Shows a full-width popup with four choices, each a row with a label and an underline view.
 * Tapping a row highlights its label in blue and shows only its underline, reports the row's index
 * 0 to 3 to ClickTypeListener, and dismisses. Because the instance keeps its views, showing the
 * same popup again keeps the last highlight. A touch listener on the root closes the popup on taps
 * released outside its bounds.
 */
package com.mivavia.project.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mivavia.project.R;

/**
 * 发布租赁和发布求租的选择
 */

public class PopSearchType extends PopupWindow {
    /**
     * Line views act as selection markers: after a click one is VISIBLE and the rest INVISIBLE,
     * which keeps their space so the rows do not shift.
     */
    @BindView(R.id.tv_line_rent_pop)
    TextView tvLineRent;
    @BindView(R.id.tv_rent_pop)
    TextView tvRent;
    @BindView(R.id.tv_line_lease_pop)
    TextView tvLineLease;
    @BindView(R.id.tv_lease_pop)
    TextView tvLease;
    @BindView(R.id.tv_line_job_pop)
    TextView tvLineJob;
    @BindView(R.id.tv_job_pop)
    TextView tvJob;
    @BindView(R.id.tv_line_recruit_pop)
    TextView tvLineRecruit;
    @BindView(R.id.tv_recruit_pop)
    TextView tvRecruit;
    private Context mContext;
    private ClickTypeListener clickTypeListener;
    private View view;
    private Unbinder unbinder;


    public PopSearchType(Context context, ClickTypeListener clickTypeListener) {
        view = LayoutInflater.from(context).inflate(R.layout.pop_select_rent_lease, null); //菜单布局文件
        unbinder = ButterKnife.bind(this, view);
        this.mContext = context;
        this.clickTypeListener = clickTypeListener;
        //设置 PopupWindow 外部边界是否可触摸
        this.setOutsideTouchable(true);


        // The root consumes all touches. An ACTION_UP above y=0 or below the measured height
        // dismisses the popup, for example y=-5 with a height of 240.
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int height = view.getHeight();

                int y = (int) event.getY();

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < 0 || y > height) {//此处判断当前触屏是否在菜单矩形的外部
                        dismiss();
                    }
                }
                return true;
            }

        });
        this.setContentView(view);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable lets the popup receive outside touches and Back so it can be dismissed.
        this.setFocusable(true);
    }

    /**
     * Index order sent to the listener: rent row 0, lease 1, job 2, recruit 3.
     */
    @OnClick({R.id.linear_rent_pop, R.id.linear_lease_pop, R.id.linear_job_pop, R.id.linear_recruit_pop})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_rent_pop:
                // The arguments put the chosen row first: its line, then the other three lines,
                // then its label, then the other three labels.
                setTextViewStyle(tvLineRent, tvLineLease, tvLineJob, tvLineRecruit, tvRent, tvLease, tvJob, tvRecruit);
                // The listener is optional; the highlight and dismissal happen even when it is
                // null.
                if (clickTypeListener != null) {
                    clickTypeListener.clickPosition(0);
                }
                this.dismiss();
                break;
            case R.id.linear_lease_pop:
                setTextViewStyle(tvLineLease, tvLineRent, tvLineJob, tvLineRecruit, tvLease, tvRent, tvJob, tvRecruit);
                if (clickTypeListener != null) {
                    clickTypeListener.clickPosition(1);
                }
                this.dismiss();
                break;
            case R.id.linear_job_pop:
                setTextViewStyle(tvLineJob, tvLineLease, tvLineRent, tvLineRecruit, tvJob, tvLease, tvRent, tvRecruit);
                tvRent.setTextColor(ContextCompat.getColor(mContext, R.color.text_nor));

                if (clickTypeListener != null) {
                    clickTypeListener.clickPosition(2);
                }
                this.dismiss();
                break;
            case R.id.linear_recruit_pop:
                setTextViewStyle(tvLineRecruit, tvLineJob, tvLineLease, tvLineRent, tvRecruit, tvJob, tvLease, tvRent);
                if (clickTypeListener != null) {
                    clickTypeListener.clickPosition(3);
                }
                this.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * t1 is the only line shown and t5 the only label colored blue. t2 to t4 and t6 to t8 are
     * reset, so each call fully replaces the previous selection, whichever it was.
     */
    private void setTextViewStyle(TextView t1, TextView t2, TextView t3, TextView t4,
                                  TextView t5, TextView t6, TextView t7, TextView t8) {
        t1.setVisibility(View.VISIBLE);
        t2.setVisibility(View.INVISIBLE);
        t3.setVisibility(View.INVISIBLE);
        t4.setVisibility(View.INVISIBLE);
        t5.setTextColor(ContextCompat.getColor(mContext, R.color.text_blue));
        t6.setTextColor(ContextCompat.getColor(mContext, R.color.text_nor));
        t7.setTextColor(ContextCompat.getColor(mContext, R.color.text_nor));
        t8.setTextColor(ContextCompat.getColor(mContext, R.color.text_nor));
    }

    public interface ClickTypeListener {
        /**
         * @param position 被点击项的位置，0 到 3
         */
        void clickPosition(final int position);
    }
}
