/*
 * An image button that flips a fill flag on each click and swaps its icon between selected and
 * plain drawables. It notifies an optional state listener and then passes the click to a listener
 * set from outside. setTextFillState can also be called directly, which updates the icon and
 * notifies the listener without any click.
 */
package com.my.photosdk.instagram_ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.my.photosdk.R;

public class TextFillButton extends ImageButton implements View.OnClickListener {
  public boolean textFilled = false;

  private View.OnClickListener clickListener = null;

  private OnTextFillStateChangeListener stateChangeListener = null;

  public TextFillButton(Context context) {
    this(context, null);
  }


  public TextFillButton(final Context context, final AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TextFillButton(final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);
    // Registering through super keeps this internal toggle hook, while the overridden setter only
    // stores the outside listener.
    super.setOnClickListener(this);
  }

  public boolean getTextFillState() {
    return textFilled;
  }

  @Override
  public void onClick(View v) {
    // The toggle runs before the outside listener, so that listener already sees the new value
    // through getTextFillState.
    setTextFillState(!textFilled);

    if (clickListener != null)
      clickListener.onClick(v);
  }

  @Override
  public void setOnClickListener(OnClickListener l) {
    clickListener = l;
  }

  public void setOnTextFillStateChangeListener(final OnTextFillStateChangeListener l) {
    stateChangeListener = l;
  }

  public void setTextFillState(final boolean state) {
    textFilled = state;

    if (state)
      setImageResource(R.drawable.iui_fill_selected);
    else
      setImageResource(R.drawable.iui_fill);

    // The listener is notified on every call, even when the state is unchanged.
    if (stateChangeListener != null)
      stateChangeListener.onTextFillStateChanged(state);
  }


  public interface OnTextFillStateChangeListener {
    void onTextFillStateChanged(boolean state);
  }
}
