/*
 * Image view that sizes itself from its drawable's aspect ratio. The constructor reads styled
 * attributes once into final fields: auto-size bits, a reference view id, and width and height
 * ratios. onMeasure takes the spec sizes minus padding as limits, may tighten them from an
 * ancestor with the reference id, then scales the drawable's intrinsic size and passes exact specs
 * to ImageView.onMeasure. If there is no drawable, no auto-size bit is set, or the drawable has no
 * positive intrinsic size, the incoming specs pass through unchanged.
 */
package com.mivorio.dev666270.app672622;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * Image view that is capable of auto-scaling itself by height or width while maintaining aspect ratio
 */
public class AspectRatioImageView extends ImageView {
    private final double heightRatio;
    private final double widthRatio;
    private final int referenceViewId;
    private final boolean useWidthRatio;
    private final boolean useHeightRatio;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyle, 0);
        final int autoSizeSettings = typedArray.getInt(R.styleable.AspectRatioImageView_autoSize, 0);
        // autoSize is a bit set: 0x01 derives the height from the width limit, 0x02 derives the
        // width from the height limit, both together fit the image inside both limits, and the
        // default 0 leaves measuring to ImageView.
        useWidthRatio = (autoSizeSettings & 0x01) == 0x01;
        useHeightRatio = (autoSizeSettings & 0x02) == 0x02;

        referenceViewId = typedArray.getResourceId(R.styleable.AspectRatioImageView_referenceView, NO_ID);
        // Ratios default to 1.0, and with both at 1.0 no ancestor is looked up.
        widthRatio = typedArray.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1.0f);
        heightRatio = typedArray.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1.0f);

        typedArray.recycle();
    }

    //region Method Overrides
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        final int paddingLeft = getPaddingLeft();
        final int paddingRight = getPaddingRight();
        final int paddingTop = getPaddingTop();
        final int paddingBottom = getPaddingBottom();
        final int requiredPaddingWidth = paddingLeft + paddingRight;
        final int requiredPaddingHeight = paddingTop + paddingBottom;

        double maxWidth = widthSize - requiredPaddingWidth;
        double maxHeight = heightSize - requiredPaddingHeight;

        // Define maximum width and height to use the view's calculated height and width but try and use the reference view
        if (referenceViewId != View.NO_ID && (widthRatio != 1.0 || this.heightRatio != 1.0)) {
            ViewParent parent = getParent();
            // Stops at the first ancestor whose id matches; if none does, the limits from the
            // specs stay.
            while (parent instanceof View) {
                View parentView = (View) parent;
                if (parentView.getId() == referenceViewId) {
                    ViewGroup.LayoutParams lp = parentView.getLayoutParams();
                    if (lp != null) {
                        // A positive layout width is a fixed size and is used directly;
                        // match_parent, wrap_content or 0 fall back to the ancestor's measured
                        // width. Example: measured width 1000, ratio 0.5 and padding 20 give a
                        // limit of 480.
                        double newMaxWidth = lp.width > 0 ? lp.width * widthRatio - requiredPaddingWidth : parentView.getMeasuredWidth() * widthRatio - requiredPaddingWidth;
                        double newMaxHeight = lp.height > 0 ? lp.height * this.heightRatio - requiredPaddingHeight : parentView.getMeasuredHeight() * this.heightRatio - requiredPaddingHeight;
                        // The reference can only lower a limit, and a non-positive result is
                        // ignored.
                        if (newMaxHeight > 0 && maxHeight > newMaxHeight) {
                            maxHeight = newMaxHeight;
                        }
                        if (newMaxWidth > 0 && maxWidth > newMaxWidth) {
                            maxWidth = newMaxWidth;
                        }
                    }
                    break;
                }
                parent = parent.getParent();
            }
        }

        // Calculate required dimensions
        Drawable image = getDrawable();
        if (image != null) {
            if (useWidthRatio && useHeightRatio) {
                double scaleX = 1;
                double scaleY = 1;
                double intrinsicWidth = image.getIntrinsicWidth();
                double intrinsicHeight = image.getIntrinsicHeight();

                if (intrinsicWidth > 0 && intrinsicHeight > 0) {
                    scaleX = maxWidth / intrinsicWidth;
                    scaleY = maxHeight / intrinsicHeight;
                    // Taking the smaller scale fits both limits: limits of 300x200 and a 600x300
                    // image give scales of 0.5 and 0.667, so 0.5 wins and the content box is
                    // 300x150.
                    double scale = Math.min(Math.abs(scaleX), Math.abs(scaleY));

                    // Adding 0.5 before the int cast rounds to the nearest pixel, and padding is
                    // added back onto the content size.
                    widthSize = (int) (scale * intrinsicWidth + 0.5) + requiredPaddingWidth;
                    heightSize = (int) (scale * intrinsicHeight + 0.5) + requiredPaddingHeight;

                    super.onMeasure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));
                } else {
                    // A drawable without a positive intrinsic size gives no ratio, so default
                    // measuring applies.
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else if (useWidthRatio) {
                double scaleX = 1;
                double intrinsicWidth = image.getIntrinsicWidth();
                double intrinsicHeight = image.getIntrinsicHeight();
                if (intrinsicWidth > 0) {
                    scaleX = maxWidth / intrinsicWidth;

                    // A 400-pixel width limit and an 800x600 image give scale 0.5 and height 300,
                    // plus padding; the width spec passes on unchanged.
                    heightSize = (int) (scaleX * intrinsicHeight + 0.5);
                    heightSize += requiredPaddingHeight;

                    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else if (useHeightRatio) {
                double scaleY = 1;
                double intrinsicWidth = image.getIntrinsicWidth();
                double intrinsicHeight = image.getIntrinsicHeight();
                if (intrinsicHeight > 0) {
                    scaleY = maxHeight / intrinsicHeight;
                    // Mirrors the width case: the width follows the height limit, and the height
                    // spec passes on unchanged.
                    widthSize = (int) (scaleY * intrinsicWidth + 0.5);
                    super.onMeasure(MeasureSpec.makeMeasureSpec(widthSize+requiredPaddingWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
    //endregion
}
