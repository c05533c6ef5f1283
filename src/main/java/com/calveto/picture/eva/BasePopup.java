/*
 * Gives every popup in this package a shared base: it inflates one layout as the popup content,
 * keeps the activity, context and anchor view for subclasses, and offers typed lookups into that
 * content. Subclasses call a constructor, then use findView to wire up controls, and override
 * onClick once they register this as a listener.
 */
package com.calveto.picture.eva;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class BasePopup extends PopupWindow implements View.OnClickListener{

    protected LayoutInflater inflater;
    protected View contentView;
    protected View anchorView;
    protected Activity activity;
    protected Context context;

    public BasePopup(Activity activity, Context context, View anchorView, int layoutRes) {
        this(activity,context,anchorView,layoutRes,ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public BasePopup(Activity activity, Context context, View anchorView, int layoutRes, int width) {
        // The content view starts as null, the height wraps the content and true makes the popup
        // focusable; the real content is set in init.
        super(null, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        init(activity,context,anchorView,layoutRes);
    }


    private void init(Activity activity, Context context, View anchorView, int layoutRes){
        this.context = context;
        this.activity = activity;
        this.anchorView = anchorView;
        inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(layoutRes,null);
        setContentView(contentView);
        setOutsideTouchable(true);
        // A background drawable is set so that touches outside the popup can dismiss it.
        setBackgroundDrawable(new ColorDrawable());
    }

    @Override
    public void onClick(View v) {

    }

    public <T extends View> T findView(int id){
        // A wrong view type fails with ClassCastException at the caller's assignment.
        return contentView.findViewById(id);
    }
}
