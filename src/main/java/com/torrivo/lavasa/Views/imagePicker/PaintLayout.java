/*
 * Wraps an RFDrawView that fills the whole layout and passes the image, the annotation colour and
 * the enabled state on to it. The annotated image is read back from that same view.
 */
package com.torrivo.lavasa.Views.imagePicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.torrivo.lavasa.Views.RFDrawView;

/** An image to annotate: drawing on it in the annotation colour works only while it is enabled. */
public class PaintLayout extends FrameLayout {
    private final RFDrawView drawView;

    public PaintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawView = new RFDrawView(context, null);
        addView(drawView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImage(Bitmap bitmap) {
        drawView.setImage(bitmap);
    }

    public Bitmap getAnnotatedImage() {
        return drawView.getImage();
    }

    public void setAnnotationColor(int color) {
        drawView.setColor(color);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Passes the state down, so the drawing view itself follows this layout's enabled state.
        drawView.setEnabled(enabled);
    }
}
