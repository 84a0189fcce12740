/*
 * Applies the nunito_bold font resource as the typeface right after normal XML construction,
 * overriding any typeface set through attributes. Only the two-argument constructor exists.
 */
package com.tallavik.shareapp.utill;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.tallavik.shareapp.R;

/**
 * TextView in the app's bold font.
 */
public class BoldFont extends AppCompatTextView {
    public BoldFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(ResourcesCompat.getFont(context, R.font.nunito_bold));
    }
}
