// Stand-in for the missing part of the photo-editor SDK: a RelativeLayout of the editor screen.
package ly.img.android.sdk.views.abstracts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ImgLyUIRelativeContainer extends RelativeLayout {
    public ImgLyUIRelativeContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
