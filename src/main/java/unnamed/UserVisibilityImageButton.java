/*
 * An image button that remembers the visibility last set through setVisibility apart from the
 * visibility it currently shows. Public setVisibility calls record the value. Calls to
 * setVisibilityInternal with isUserCall false change what is shown without touching the recorded
 * value, which getUserSetVisibility returns.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class UserVisibilityImageButton extends ImageButton {
    /**
     * Field initializers run after the superclass constructor, so this starts from the visibility
     * the view was built with.
     */
    private int userVisibility = getVisibility();

    public UserVisibilityImageButton(Context context) {
        this(context, null);
    }

    public UserVisibilityImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserVisibilityImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    final void setVisibilityInternal(int visibility, boolean isUserCall) {
        super.setVisibility(visibility);
        if (isUserCall) {
            userVisibility = visibility;
        }
    }

    public final int getUserSetVisibility() {
        return userVisibility;
    }

    @Override
    public void setVisibility(int visibility) {
        setVisibilityInternal(visibility, true);
    }
}
