/*
 * A yes/no confirmation overlay. The agree button reports true, while the disagree button and a
 * tap on the background both report false, and every choice then removes the overlay. show adds it
 * to a given view group and fades it in over 300 ms, and dismiss detaches it. The parent field
 * records whether it is showing, so repeated show or dismiss calls do nothing.
 */
package com.my.photosdk.instagram_ui.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.my.photosdk.R;

public class ConfirmPopupWindow extends RelativeLayout {

  private Listener listener;
  private ViewGroup parent;

  public ConfirmPopupWindow(final Context context) {
    super(context);

    LayoutInflater.from(context).inflate(R.layout.iui_popup_confirm_dialog, this, true);
    // The two click listener fields declared below are assigned during instance initialization,
    // which runs before this constructor body, so they are non-null here.
    findViewById(R.id.agreeButton).setOnClickListener(agreeListener);
    findViewById(R.id.disagreeButton).setOnClickListener(disagreeListener);
    findViewById(R.id.notificationBackground).setOnClickListener(disagreeListener);
  }

  private final OnClickListener disagreeListener = new OnClickListener() {
    @Override
    public void onClick(View v) {
      if (listener != null) {
        listener.onConfirmPopupResult(false);
      }
      dismiss();
    }
  };

  private final OnClickListener agreeListener = new OnClickListener() {
    @Override
    public void onClick(View v) {
      if (listener != null) {
        listener.onConfirmPopupResult(true);
      }
      dismiss();
    }
  };

  public ConfirmPopupWindow setListener(final Listener listener) {
    this.listener = listener;
    return this;
  }

  public void show(final View anchor) {
    if (parent == null) {
      // The anchor must itself be a ViewGroup, because the cast throws otherwise.
      ViewGroup peekDecorView = (ViewGroup) anchor;
      setId(R.id.confirmCancelDialogId);
      peekDecorView.addView(this);
      parent = peekDecorView;

      // Starting fully transparent makes getAlpha() below return 0, so the fade runs from 0 to 1.
      setAlpha(0);

      AnimatorSet animatorSet = new AnimatorSet();
      animatorSet.playTogether(
              ObjectAnimator.ofFloat(this, "alpha", getAlpha(), 1)
      );
      animatorSet.setDuration(300);
      animatorSet.start();
    }
  }

  public void dismiss() {
    if (parent != null) {
      parent.removeView(this);
      // Clearing parent lets a later show call attach and animate the overlay again.
      parent = null;
    }
  }

  public interface Listener {
    void onConfirmPopupResult(final boolean confirmed);
  }

}
