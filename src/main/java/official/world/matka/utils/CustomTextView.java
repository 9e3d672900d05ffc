package official.world.matka.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The TextView the layouts use for their text, inflated through the two-argument constructor.
 */
public class CustomTextView extends TextView {

    /**
     * Only the inflation constructor exists, so it cannot be built in code from a context alone.
     */
    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
