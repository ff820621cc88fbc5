// Stand-in for nice9's ImageNice9Layout (no served artifact known): a grid of up to nine images loaded with
// Glide; a tap reports the image's index to the ItemDelegate.
package wobiancao.nice9.lib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

public class ImageNice9Layout extends ViewGroup {

    private static final int MAX_COUNT = 9;

    public interface ItemDelegate {
        void onItemClick(int position);
    }

    private final int gap;
    private ItemDelegate itemDelegate;

    public ImageNice9Layout(Context context) {
        this(context, null);
    }

    public ImageNice9Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setItemDelegate(ItemDelegate itemDelegate) {
        this.itemDelegate = itemDelegate;
    }

    public void bindData(List<String> urls) {
        removeAllViews();
        int count = urls == null ? 0 : Math.min(urls.size(), MAX_COUNT);
        for (int i = 0; i < count; i++) {
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundColor(Color.LTGRAY);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemDelegate != null) {
                        itemDelegate.onItemClick(position);
                    }
                }
            });
            addView(imageView);
            Glide.with(getContext()).load(urls.get(i)).into(imageView);
        }
        requestLayout();
    }

    private int columns() {
        int count = getChildCount();
        return count == 1 ? 1 : (count == 2 || count == 4) ? 2 : 3;
    }

    private int cellSize(int width) {
        int cols = columns();
        int cell = (width - (cols - 1) * gap) / cols;
        // A single image takes two thirds of the width rather than all of it.
        return cols == 1 ? width * 2 / 3 : cell;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        if (count == 0) {
            setMeasuredDimension(width, 0);
            return;
        }
        int cell = cellSize(width);
        int rows = (count + columns() - 1) / columns();
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(spec, spec);
        }
        setMeasuredDimension(width, rows * cell + (rows - 1) * gap);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cols = columns();
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            int x = (i % cols) * (cell + gap);
            int y = (i / cols) * (cell + gap);
            getChildAt(i).layout(x, y, x + cell, y + cell);
        }
    }
}
