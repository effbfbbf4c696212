package com.opera.android.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.opera.android.mini.R;

/**
 * A settings row that shows a caption and, below it, the current status (the chosen option).
 * The row's tag holds the settings key; dialogType (OptionValues.FIRST or SECOND, from the
 * layout attribute) tells whether a tap opens the plain or the iconed choice dialog.
 */
public class StatusButton extends LinearLayout {
    public int dialogType;
    private final TextView captionView;
    private final TextView statusView;

    public StatusButton(Context context) {
        this(context, null);
    }

    public StatusButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        this.captionView = new TextView(context);
        this.statusView = new TextView(context);
        addView(this.captionView);
        addView(this.statusView);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StatusButton);
        this.captionView.setText(a.getString(R.styleable.StatusButton_caption));
        this.dialogType = a.getInt(R.styleable.StatusButton_dialogType, 1);
        a.recycle();
    }

    public String getCaption() {
        return this.captionView.getText().toString();
    }

    public void setCaption(String caption) {
        this.captionView.setText(caption);
    }

    public void setStatus(CharSequence status) {
        this.statusView.setText(status);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.captionView.setEnabled(enabled);
        this.statusView.setEnabled(enabled);
    }
}
