// Stand-in for BGAQRCode (cn.bingoogolapple.qrcode.core.ScanBoxView): the square aim box over the camera picture, with a
// tip text under it.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;

public class ScanBoxView extends View {

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint tipPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private int rectWidth;
    private String tipText = "将二维码放入框内，即可自动扫描";

    public ScanBoxView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        rectWidth = (int) (200 * density);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(2 * density);
        boxPaint.setColor(0xFF33B5E5);
        tipPaint.setColor(0xFFFFFFFF);
        tipPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setRectWidth(int rectWidth) {
        this.rectWidth = rectWidth;
        invalidate();
    }

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
        invalidate();
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void onDraw(Canvas canvas) {
        float left = (getWidth() - rectWidth) / 2f;
        float top = (getHeight() - rectWidth) / 2f;
        // Only a thin square outline is drawn. The library's box also dims the area around it,
        // marks the corners and sweeps a moving scan line.
        canvas.drawRect(left, top, left + rectWidth, top + rectWidth, boxPaint);
        StaticLayout tip = new StaticLayout(tipText, tipPaint, Math.max(1, getWidth()), Layout.Alignment.ALIGN_CENTER,
                1, 0, false);
        canvas.save();
        canvas.translate(0, top + rectWidth + boxPaint.getStrokeWidth() * 8);
        tip.draw(canvas);
        canvas.restore();
    }
}
