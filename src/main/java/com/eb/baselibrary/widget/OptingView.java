/*
 * A row holding a left and a right TextView taken from the inflated opting_layout. Their initial
 * text, and whether the right view keeps its compound drawables, come from XML attributes. The
 * setters change text, color or background at runtime, and the getters return the current text
 * trimmed of surrounding whitespace.
 */
package com.eb.baselibrary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.eb.baselibrary.R;

public class OptingView extends LinearLayout{

    private TextView mLeft;
    private TextView mRight;
    private String mLeftText;
    private String mRightText;
    private boolean mRightImg;

    /**
     * Only the attribute-taking constructor exists, so the view is built from XML or with an
     * AttributeSet.
     */
    public OptingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The layout is attached to this view directly, so the two TextViews become its children.
        View view = LayoutInflater.from(context).inflate(R.layout.opting_layout, this, true);
        mLeft = view.findViewById(R.id.operation_left);
        mRight = view.findViewById(R.id.operation_right);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.OptingStye);
        if (typedArray!=null){
            mLeftText = typedArray.getString(R.styleable.OptingStye_opting_left);
            mLeft.setText(mLeftText);
            mRightText = typedArray.getString(R.styleable.OptingStye_opting_right);
            mRight.setText(mRightText);
            // Defaults to false, so unless show_right_img is true, the right view's compound
            // drawables are removed.
            mRightImg = typedArray.getBoolean(R.styleable.OptingStye_show_right_img,false);
            if (!mRightImg){
                mRight.setCompoundDrawables(null,null,null,null);
            }
        }

        // Recycled after the last read; the array must not be read after this.
        typedArray.recycle();

    }

    public void setLeftText(String text){
        mLeft.setText(text);
    }

    public void setLeftTextColor(@ColorInt int color){
        mLeft.setTextColor(color);
    }

    public void setRightText(String text){
        mRight.setText(text);
    }

    public void setRightTextColor(@ColorInt int color){
        mRight.setTextColor(color);
    }

    /**
     * Trimmed, so leading or trailing spaces in the shown text are not returned.
     */
    public String getRightText(){
        return mRight.getText().toString().trim();
    }

    public void setRightTextBg(Drawable drawable){
        mRight.setBackground(drawable);
    }

    public String getLeftText(){
        return mLeft.getText().toString().trim();
    }
}
