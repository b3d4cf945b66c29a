// Stand-in for the missing part of the photo-editor SDK: an ImageView that shows an ImageSource.
package ly.img.android.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import ly.img.android.sdk.decoder.ImageSource;

public class ImageSourceView extends ImageView {
    public ImageSourceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the image at its full size. */
    public void setImageSource(ImageSource source) {
        setImageBitmap(source.getBitmap(Integer.MAX_VALUE, Integer.MAX_VALUE, false));
    }
}
