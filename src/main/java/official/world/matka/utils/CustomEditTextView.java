package official.world.matka.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The EditText the layouts use for their input fields, inflated through the two-argument
 * constructor.
 */
public class CustomEditTextView extends EditText {

    /**
     * Only the inflation constructor exists, so it cannot be built in code from a context alone.
     */
    public CustomEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
