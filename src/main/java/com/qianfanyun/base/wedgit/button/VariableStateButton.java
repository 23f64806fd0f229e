/*
 * Plain Button with only the two-argument constructor that XML inflation needs.
 */
package com.qianfanyun.base.wedgit.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class VariableStateButton extends Button {

    public VariableStateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
