package summ362.com.wcrus2018.newsvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Lays out as a square by passing one of the two incoming measure specs as both the width and the
 * height spec.
 */
public class MyRelativeLayout extends RelativeLayout {

    // You must define the super( ) constructors
    // in order for layout inflater to work properly.
    public MyRelativeLayout(Context context) {
        super(context);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Specs are compared as raw ints, which hold the mode in the top bits, so the mode decides
        // before the size does. Equal specs pass through unchanged.
        if (heightMeasureSpec < widthMeasureSpec) {
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);   // Use the heightSpec as the width, too.
        } else if (widthMeasureSpec < heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);   // Use the widthSpec as the height, too.
        } else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
