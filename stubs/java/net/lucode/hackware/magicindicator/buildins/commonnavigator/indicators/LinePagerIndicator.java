// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators): a line at the
// bottom under the selected title, sliding with the pager; as wide as the title, or as its text in MODE_WRAP_CONTENT.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class LinePagerIndicator extends View implements IPagerIndicator {

    /**
     * Only the library's wrap-content mode exists here; any other value, including the library's
     * exact-width mode, draws the line as wide as the whole title.
     */
    public static final int MODE_WRAP_CONTENT = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    private final float lineHeight;
    private int mode;
    private Integer[] colors = {0xFF000000};
    private ViewGroup titleContainer;
    private int position;
    private float offset;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    /**
     * One colour, or several that the line passes through from title to title.
     */
    public void setColors(Integer... colors) {
        this.colors = colors;
        invalidate();
    }

    @Override
    public void setTitleContainer(ViewGroup titleContainer) {
        this.titleContainer = titleContainer;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        offset = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = titleContainer == null ? 0 : titleContainer.getChildCount();
        if (count == 0 || position >= count) {
            return;
        }
        int next = Math.min(position + 1, count - 1);
        float left = edge(position, true) + (edge(next, true) - edge(position, true)) * offset;
        float right = edge(position, false) + (edge(next, false) - edge(position, false)) * offset;
        int color = colors[position % colors.length];
        if (colors.length > 1) {
            color = (Integer) new ArgbEvaluator().evaluate(offset, color, colors[next % colors.length]);
        }
        paint.setColor(color);
        line.set(left, getHeight() - lineHeight, right, getHeight());
        // Ends are always rounded to half the line height here, while the library's round radius
        // defaults to zero, which gives square ends.
        canvas.drawRoundRect(line, lineHeight / 2, lineHeight / 2, paint);
    }

    private float edge(int index, boolean leftEdge) {
        View title = titleContainer.getChildAt(index);
        if (mode == MODE_WRAP_CONTENT && title instanceof IPagerTitleView) {
            IPagerTitleView content = (IPagerTitleView) title;
            return title.getLeft() + (leftEdge ? content.getContentLeft() : content.getContentRight());
        }
        return leftEdge ? title.getLeft() : title.getRight();
    }
}
