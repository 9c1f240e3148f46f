/*
 * Writes the view's content description centered over its image, in the text color with a white
 * glow. Nothing is written when the description is empty.
 */
package com.rendadex.zero.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.rendadex.zero.R;

/**
 * 图标按钮：在图片上居中写出它的文字（android:contentDescription），图标只是占位色块时也看得出它做什么
 */
public class WordImageView extends AppCompatImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float wordSize;

    public WordImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.text_color));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setShadowLayer(2, 0, 0, Color.WHITE);
        wordSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CharSequence word = getContentDescription();
        if (TextUtils.isEmpty(word)) return;
        // The size is 12 sp but shrinks to fit the width by character count: a 60 px wide view
        // with four characters caps it at 15 px.
        paint.setTextSize(Math.min(wordSize, getWidth() / (float) word.length()));
        // ascent is negative, so this baseline centers the glyphs vertically. With height 100,
        // ascent -30 and descent 8, the baseline is 61.
        canvas.drawText(word, 0, word.length(), getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
    }
}
