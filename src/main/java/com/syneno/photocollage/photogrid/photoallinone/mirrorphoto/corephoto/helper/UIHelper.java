/*
 * Builds, shows and animates the editor's option panels for an activity holder: list pickers, a
 * bottom menu, a horizontal operation strip, an operation grid, a seek-bar range panel, a text
 * label, a text input dialog and a color picker. Each show method builds or inflates a view, adds
 * it to panelContainer or optionsContainer, records it in currentView and slides it up;
 * dismissAnimated later slides currentView down and removes it. The operations list, selectedIndex
 * and mode are shared state that the strip, grid and refresh code all read. User input goes to
 * empty protected hooks such as onOperationSelected, onRangeChanged and onColorPicked, which
 * subclasses override. panelContainer, optionsContainer, bottomBar, operations and menuItems must
 * be set before the methods that read them.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import yuku.ambilwarna.AmbilWarnaDialog;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.AppUtils;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.IOperation;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.pattern.IPattern;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.sticker.ISticker;
import com.syneno.photocollage.photogrid.photoallinone.util.MyImageLoader;
import com.syneno.photocollage.photogrid.photoallinone.util.Utils;

import java.util.Arrays;
import java.util.List;

public class UIHelper {
    /**
     * Activity that supplies resources, layout inflaters, window metrics, dialogs and the UI
     * thread to every panel.
     */
    protected EditorBaseActivityHolder activityHolder;
    /**
     * Parent for list option panels, which are added with RelativeLayout rules.
     */
    protected ViewGroup optionsContainer;

    /**
     * Panel that dismissAnimated will remove. The show methods overwrite it without dismissing the
     * view it held before.
     */
    protected View currentView;
    /**
     * One translucent background drawable, shared by every panel that calls setBackgroundDrawable
     * with it.
     */
    protected GradientDrawable backgroundDrawable;
    /**
     * Labels shown by showBottomMenu.
     */
    protected String[] menuItems;
    /**
     * Match-parent width and wrap-content height (-1, -2), reused for the strips and for the
     * bottom bar content.
     */
    protected LinearLayout.LayoutParams fullWidthParams;
    /**
     * Set by the show methods. wrapView adds the half/full toggle button only when this is 1.
     */
    protected int mode;
    protected boolean showToggleButton;


    /**
     * Flipped by the toggle button. It chooses the half or full effect icon.
     */
    protected boolean halfEffect;
    protected ViewGroup panelContainer;
    /**
     * Untyped list. The strip and grid code cast each element to IOperation.
     */
    protected List operations;
    /**
     * Index of the highlighted operation in both the strip and the grid.
     */
    protected int selectedIndex;


    /**
     * Rebuilt by each createOperationStrip call. refreshSelection and updateItemColors act on the
     * most recent strip.
     */
    protected LinearLayout operationRow;
    protected HorizontalScrollView scrollView;
    /**
     * Created on the first grid call and reused after that. It reads operations and selectedIndex
     * each time it draws.
     */
    protected BaseAdapter gridAdapter;
    protected GridView gridView;


    /**
     * Host for the strip built by showBottomPanel. That strip is never tracked in currentView.
     */
    protected ViewGroup bottomBar;
    protected ArrayAdapter listAdapter;

    /**
     * Passed to TextView.setTextSize(float), so it is in scaled pixels.
     */
    protected int textSize = 32;
    protected int textPadding = 10;


    /**
     * Slot of rangeValues that the seek bar writes. showRangeOptions resets it to 0.
     */
    protected int rangeIndex;
    /**
     * Seek bar values as whole percentages. A fraction 0.456 is stored as 45, because the cast
     * truncates.
     */
    protected int[] rangeValues;

    /**
     * Prepares the shared background: a translucent fill with a zero-width stroke, so no border is
     * drawn. Also prepares the full-width layout params.
     */
    public UIHelper(EditorBaseActivityHolder editorBaseActivityHolder) {
        new ImageSize(140, 140);
        this.activityHolder = editorBaseActivityHolder;
        this.backgroundDrawable = new GradientDrawable();
        this.backgroundDrawable.setColor(this.activityHolder.getResources().getColor(R.color.black_trans));
        this.backgroundDrawable.setStroke(0, this.activityHolder.getResources().getColor(R.color.white_ff));
        this.fullWidthParams = new LinearLayout.LayoutParams(-1, -2);
    }

    /**
     * Builds the half/full effect toggle with a square icon of 45 dp, rounded to pixels. With
     * density 2.0 the size is (90 + 0.5) cast to 90 px. Each click flips halfEffect, decodes and
     * scales the matching resource again, and reports the new state to onToggleChanged.
     */
    private ImageButton createToggleButton() {
        final ImageButton imageButton = new ImageButton(this.activityHolder);
        final int size = (int) ((activityHolder.getResources().getDisplayMetrics().density * 45) + 0.5f);
        int drawable = this.halfEffect ? R.drawable.effect_half : R.drawable.effect_full;
        imageButton.setImageBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.activityHolder.getResources(), drawable), size, size, true));
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.this.halfEffect = !UIHelper.this.halfEffect;
                int drawable = UIHelper.this.halfEffect ? R.drawable.effect_half : R.drawable.effect_full;
                imageButton.setImageBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(UIHelper.this.activityHolder.getResources(), drawable), size, size, true));
                UIHelper.this.onToggleChanged(UIHelper.this.halfEffect);
            }
        });
        return imageButton;
    }

    /**
     * Places the view 500 px below its resting position and animates it back up over slideIn's 300
     * ms.
     */
    public void showPanel(View view) {
        slideIn(view, 500.0f);
    }

    /**
     * Shows a dialog with an EditText prefilled with str. OK forwards the text to onTextChanged
     * only when it is non-empty. Cancel does nothing.
     */
    protected void showTextInputDialog(String str) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activityHolder);
        builder.setTitle(this.activityHolder.getString(R.string.dialog_title_text));
        final EditText editText = new EditText(this.activityHolder);
        editText.setText(str);
        builder.setView(editText);
        builder.setPositiveButton(this.activityHolder.getString(R.string.dialog_action_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String obj = editText.getText().toString();
                if (obj != null && !"".equals(obj)) {
                    UIHelper.this.onTextChanged(obj);
                }
            }
        });
        builder.setNegativeButton(this.activityHolder.getString(R.string.dialog_action_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    protected void onTextChanged(String str) {
    }

    /**
     * Slides the current panel out over 200 ms with no listener. Returns false when no panel was
     * showing.
     */
    public boolean dismissPanel() {
        return dismissWithListener((AnimatorListenerAdapter) null);
    }

    protected int getPanelBackgroundColor() {
        throw null;
    }

    /**
     * Opens the color picker starting at color i.
     */
    protected void openColorPicker(int i) {
        showColorPicker(i, false);
    }

    /**
     * Shows menuItems as a list option panel titled with the menu string. It is centred
     * horizontally (rule 14, CENTER_HORIZONTAL) and pinned to the parent's bottom (rule 12,
     * ALIGN_PARENT_BOTTOM).
     */
    protected void showBottomMenu(int i) {
        this.mode = i;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(14);
        layoutParams.addRule(12);
        showListOptionsWithParams(Arrays.asList(this.menuItems), "", this.activityHolder.getString(R.string.title_menu), false, layoutParams);
    }

    /**
     * Inflates the grid layout, fills it from operations through the shared adapter, and adds it
     * to panelContainer at wrap-content width and a fixed 500 px height. It then records it as
     * currentView and slides it in.
     */
    protected void showOperationGrid(int i) {
        this.mode = i;
        View inflate = this.activityHolder.getLayoutInflater().inflate(R.layout.part_grid_operations, (ViewGroup) null);
        inflate.setBackgroundDrawable(this.backgroundDrawable);
        inflate.setPadding(10, 20, 10, 10);
        this.gridView = (GridView) inflate.findViewById(R.id.ops_gv);
        // Built once, so later changes to operations or selectedIndex appear only after
        // notifyDataSetChanged, which refreshSelection calls.
        if (this.gridAdapter == null) {
            this.gridAdapter = new BaseAdapter() {
                @Override
                public int getCount() {
                    // A null operations list shows an empty grid instead of throwing.
                    List list = UIHelper.this.operations;
                    if (list == null) {
                        return 0;
                    }
                    return list.size();
                }

                @Override
                public long getItemId(int i) {
                    return (long) i;
                }

                @Override
                public Object getItem(int i) {
                    return null;
                }

                @Override
                public View getView(int i, View view, ViewGroup viewGroup) {
                    if (view == null) {
                        view = ((LayoutInflater) UIHelper.this.activityHolder.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.part_operation, (ViewGroup) null);
                    }
                    // Clamps a position past the end to the last item. With 3 operations, position
                    // 5 becomes 2.
                    if (i > 0 && i >= UIHelper.this.operations.size()) {
                        i = UIHelper.this.operations.size() - 1;
                    }
                    IOperation iOperation = (IOperation) UIHelper.this.operations.get(i);
                    ImageView imageView = (ImageView) view.findViewById(R.id.operation_iv);
                    // Picks the thumbnail source. A path containing "http" goes through
                    // MyImageLoader, any other path is read from assets, and a null path falls
                    // back to the operation's own bitmap.
                    if (iOperation.getThumbPath() != null) {
                        if (iOperation.getThumbPath().contains("http")) {
                            MyImageLoader.displayImage(iOperation.getThumbPath(), imageView);
                        } else {
                            imageView.setImageBitmap(AppUtils.getInstance().loadDefaultAssetBitmap(iOperation.getThumbPath()));
                        }
                    } else {
                        imageView.setImageBitmap(iOperation.getBitmap());
                    }
                    ((TextView) view.findViewById(R.id.operation_tv)).setText(iOperation.getName());
                    // The selected cell gets the bottom bar color behind its icon and the selected
                    // text color. Other cells are reset, because recycled views keep the colors
                    // they had.
                    if (i == UIHelper.this.selectedIndex) {
                        imageView.setBackgroundColor(UIHelper.this.activityHolder.getResources().getColor(UIHelper.this.getBottomBarColor()));
                        ((TextView) view.findViewById(R.id.operation_tv)).setTextColor(UIHelper.this.activityHolder.getResources().getColor(UIHelper.this.getSelectedTextColor()));
                    } else {
                        imageView.setBackgroundColor(0);
                        ((TextView) view.findViewById(R.id.operation_tv)).setTextColor(UIHelper.this.activityHolder.getResources().getColor(R.color.white_ff));
                    }
                    return view;
                }
            };
        }
        this.gridView.setAdapter(this.gridAdapter);
        // Scrolls the grid to the current selection. Clicks then go to onOperationSelected with
        // the grid position.
        this.gridView.setSelection(this.selectedIndex);
        this.gridView.setOnItemClickListener(this.gridItemClickListener);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, 500);
        this.panelContainer.addView(inflate, layoutParams);
        this.currentView = inflate;
        showPanel(inflate);
    }


    /**
     * Shows the option strip (tag 1), wrapped with the toggle when mode allows it. It starts only
     * 200 px below its resting place.
     */
    protected void showOperationStrip(int i) {
        this.mode = i;
        View wrapView = wrapView(createOperationStrip(1));
        this.panelContainer.addView(wrapView, this.fullWidthParams);
        this.currentView = wrapView;
        slideIn(wrapView, 200.0f);
    }

    /**
     * Runs through runOnUiThread so it can be called from a background thread.
     */
    protected void hideProcessText() {
        this.activityHolder.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UIHelper.this.activityHolder.findViewById(R.id.process_tv).setVisibility(View.GONE);
            }
        });
    }

    /**
     * Runs through runOnUiThread, like hideProcessText, so a background worker can call it.
     */
    protected void showProcessText() {
        this.activityHolder.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UIHelper.this.activityHolder.findViewById(R.id.process_tv).setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Replaces everything in bottomBar with a tag 0 strip and repaints the bar with
     * getPanelBackgroundColor. It is not assigned to currentView, so dismissPanel leaves it in
     * place.
     */
    protected void showBottomPanel() {
        View createOperationStrip = createOperationStrip(0);
        this.bottomBar.setBackgroundColor(this.activityHolder.getResources().getColor(getPanelBackgroundColor()));
        this.bottomBar.removeAllViews();
        this.bottomBar.addView(createOperationStrip, this.fullWidthParams);
    }

    /**
     * Converts each fraction in fArr to a percentage in rangeValues and starts the seek bar at the
     * first one. fArr must have at least one element, or reading index 0 throws.
     */
    private View createRangePanel(int i, float[] fArr) {
        View inflate = this.activityHolder.getLayoutInflater().inflate(R.layout.part_operations_range, (ViewGroup) null);
        this.rangeValues = new int[fArr.length];
        int i2 = 0;
        while (true) {
            int[] iArr = this.rangeValues;
            if (i2 >= iArr.length) {
                break;
            }
            iArr[i2] = (int) (fArr[i2] * 100.0f);
            i2++;
        }
        SeekBar seekBar = (SeekBar) inflate.findViewById(R.id.operation_sb);
        seekBar.setProgress(this.rangeValues[0]);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            // Stores the new progress in the active slot and reports it as a fraction. Progress 37
            // is stored as 37 and reported as 0.37.
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                UIHelper.this.rangeValues[UIHelper.this.rangeIndex] = i;
                UIHelper.this.onRangeChanged(((float) i) / 100.0f);
            }

        });


        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // On ACTION_DOWN (0) or ACTION_MOVE (2) this asks panelContainer not to intercept
                // touches, so a scrolling parent does not take the drag. Returning false lets the
                // seek bar handle the event itself.
                if (motionEvent.getAction() == 0 || motionEvent.getAction() == 2) {
                    UIHelper.this.panelContainer.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
        return inflate;
    }

    /**
     * Shows str as a large centred white monospace label on the shared background. It fills the
     * parent and slides in as the current panel.
     */
    protected void showTextLabel(String str) {
        TextView textView = new TextView(this.activityHolder);
        textView.setText(str);
        textView.setTextSize((float) this.textSize);
        int i = this.textPadding;
        textView.setPadding(i, i * 2, i, i * 2);
        textView.setGravity(17);
        textView.setTypeface(Typeface.MONOSPACE);
        textView.setTextColor(-1);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        textView.setBackgroundDrawable(this.backgroundDrawable);
        textView.setPadding(10, 20, 10, 10);
        this.panelContainer.addView(textView, layoutParams);
        this.currentView = textView;
        showPanel(textView);
    }


    /**
     * Builds a horizontally scrolling row with one cell per operation. Cells have zero width and
     * weight 1, so they share the row evenly. The tag selects the style: 0 gives gray text and
     * clicks go to onStripItemClicked, 1 gives white text and clicks go to onOperationSelected.
     * Each cell's id is its index, so handlers read the position with getId.
     */
    protected View createOperationStrip(final int i) {
        this.scrollView = new HorizontalScrollView(this.activityHolder);
        this.scrollView.setFillViewport(true);
        this.operationRow = new LinearLayout(this.activityHolder);
        this.operationRow.setLayoutParams(this.fullWidthParams);
        this.operationRow.setGravity(17);
        this.scrollView.addView(this.operationRow);
        // With a null operations list the row stays empty, but the selection refresh is still
        // posted.
        if (this.operations != null) {
            for (int i2 = 0; i2 < this.operations.size(); i2++) {
                LinearLayout linearLayout = (LinearLayout) ((LayoutInflater) this.activityHolder.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.part_operation, (ViewGroup) null);
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(0, -1, 1.0f));
                this.operationRow.addView(linearLayout);
                IOperation iOperation = (IOperation) this.operations.get(i2);
                ImageView imageView = (ImageView) linearLayout.findViewById(R.id.operation_iv);
                if (iOperation.getThumbPath() != null) {
                    // Patterns and stickers load asset thumbnails through loadAssetBitmap with
                    // their own second arguments. Sticker paths containing "http" go to
                    // MyImageLoader instead. Other operations follow the same http-or-asset rule
                    // as the grid.
                    if (iOperation instanceof IPattern) {
                        imageView.setImageBitmap(AppUtils.getInstance().loadAssetBitmap(iOperation.getThumbPath(), 4));
                    } else if (iOperation instanceof ISticker) {
                        if (iOperation.getThumbPath().contains("http")) {
                            MyImageLoader.displayImage(iOperation.getThumbPath(), imageView);
                        } else {
                            imageView.setImageBitmap(AppUtils.getInstance().loadAssetBitmap(iOperation.getThumbPath(), 2));
                        }
                        MyImageLoader.displayImage(iOperation.getHeaderCode(), imageView);
                    } else if (iOperation.getThumbPath().contains("http")) {
                        MyImageLoader.displayImage(iOperation.getThumbPath(), imageView);
                    } else {
                        imageView.setImageBitmap(AppUtils.getInstance().loadDefaultAssetBitmap(iOperation.getThumbPath()));
                    }
                } else {
                    imageView.setImageBitmap(iOperation.getBitmap());
                }
                ((TextView) linearLayout.findViewById(R.id.operation_tv)).setText(iOperation.getName());
                TextView textView = (TextView) linearLayout.findViewById(R.id.operation_tv);


                textView.setTextColor(this.activityHolder.getResources().getColor(i == 0 ? getGrayColor() : R.color.white_ff));
                linearLayout.setId(i2);
            }
            LinearLayout linearLayout2 = this.operationRow;
            if (linearLayout2 != null && linearLayout2.getChildCount() > 0) {
                for (int i3 = 0; i3 < this.operationRow.getChildCount(); i3++) {
                    // A final copy of the loop index, so each listener keeps its own position.
                    final int i4 = i3;
                    this.operationRow.getChildAt(i3).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            // Recolors the whole row for the clicked index before the hook runs.
                            UIHelper.this.updateItemColors(i4, i);
                            if (i == 0) {
                                UIHelper.this.onStripItemClicked(view.getId());
                            } else if (i == 1) {
                                UIHelper.this.onOperationSelected(view.getId());
                            }
                        }
                    });
                }
            }
        }
        // Posted so that it runs after layout, when the cells have real positions and widths to
        // centre on.
        this.scrollView.post(new Runnable() {
            @Override
            public void run() {
                UIHelper.this.refreshSelection(true);
            }
        });
        return this.scrollView;
    }

    /**
     * Clears every cell's background, then highlights the cell at selectedIndex with the bottom
     * bar color. When z is true it scrolls so that cell is centred on screen: with a screen 1080
     * px wide, a cell at left 900 that is 180 wide scrolls to 900 - (1080 - 180) / 2 = 450.
     * operations must be non-null whenever operationRow is set. It finally refreshes the grid
     * adapter if a grid exists.
     */
    protected void refreshSelection(boolean z) {
        if (this.operationRow != null) {
            for (int i = 0; i < this.operations.size(); i++) {
                View childAt = this.operationRow.getChildAt(i);
                if (childAt != null) {
                    childAt.setBackgroundColor(0);
                }
            }
            View childAt2 = this.operationRow.getChildAt(this.selectedIndex);
            if (childAt2 != null) {

                if (z) {
                    int left = childAt2.getLeft();
                    int top = childAt2.getTop();
                    int width = childAt2.getWidth();
                    Display defaultDisplay = this.activityHolder.getWindowManager().getDefaultDisplay();
                    Point point = new Point();
                    defaultDisplay.getSize(point);
                    this.scrollView.scrollTo(left - ((point.x - width) / 2), top);
                }
                childAt2.setBackgroundColor(this.activityHolder.getResources().getColor(getBottomBarColor()));
            }
        }
        BaseAdapter baseAdapter = this.gridAdapter;
        if (baseAdapter != null && this.gridView != null) {
            baseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * i is the clicked index and tag is the strip style. The clicked cell gets the selected text
     * color and an accent-tinted icon. Every other cell gets gray or white text by tag and a
     * gray-tinted icon through Utils.loadImage.
     */
    private void updateItemColors(int i, int tag) {
        for (int i2 = 0; i2 < this.operationRow.getChildCount(); i2++) {
            TextView textView = (TextView) this.operationRow.getChildAt(i2).findViewById(R.id.operation_tv);
            ImageView imageView = (ImageView) this.operationRow.getChildAt(i2).findViewById(R.id.operation_iv);
            if (i2 != i) {
                textView.setTextColor(this.activityHolder.getResources().getColor(tag == 0 ? getGrayColor() : R.color.white_ff));
                Utils.loadImage(imageView, this.activityHolder.getResources().getColor(getGrayColor()), tag);
            } else {
                textView.setTextColor(this.activityHolder.getResources().getColor(getSelectedTextColor()));
                Utils.loadImage(imageView, this.activityHolder.getResources().getColor(getAccentColor()), tag);
            }
        }
    }

    protected View wrapView(View view) {
        // In mode 1 with the toggle enabled, the toggle button sits in front of the strip held in
        // scrollView in a horizontal row. That row replaces the view passed in.
        if (this.mode == 1 && this.showToggleButton) {
            LinearLayout linearLayout = new LinearLayout(this.activityHolder);
            linearLayout.setGravity(17);
            linearLayout.setOrientation(0);
            linearLayout.addView(createToggleButton());
            linearLayout.addView(this.scrollView, this.fullWidthParams);
            view = linearLayout;
        }
        // Background and padding go on whichever view is returned.
        view.setBackgroundDrawable(this.backgroundDrawable);
        view.setPadding(10, 20, 10, 10);
        return view;
    }

    /**
     * Dismisses over 200 ms and calls the listener when done.
     */
    public boolean dismissWithListener(AnimatorListenerAdapter animatorListenerAdapter) {
        return dismissAnimated(animatorListenerAdapter, 200);
    }

    /**
     * Dismisses currentView using i as the duration in milliseconds. With 0 it removes the view at
     * once; otherwise it slides the view 500 px down and removes it when the animation ends. The
     * listener is called on every path, with a null Animator when nothing was animated. Returns
     * true only if a panel was showing. A panel without a parent is just forgotten.
     */
    public boolean dismissAnimated(final AnimatorListenerAdapter animatorListenerAdapter, int i) {
        View view = this.currentView;
        if (view != null) {
            final ViewGroup viewGroup = (ViewGroup) view.getParent();
            if (viewGroup != null) {
                if (i == 0) {
                    viewGroup.removeView(this.currentView);
                    this.currentView = null;
                    if (animatorListenerAdapter != null) {
                        animatorListenerAdapter.onAnimationEnd((Animator) null);
                    }
                } else {
                    // The view tracked now is the one removed when the animation ends. currentView
                    // is cleared only if no new panel has been shown meanwhile.
                    final View dismissedView = this.currentView;
                    this.currentView.animate().setDuration((long) i).translationY(500.0f).setListener(new AnimatorListenerAdapter() {
                        public void onAnimationEnd(Animator animator) {
                            super.onAnimationEnd(animator);
                            viewGroup.removeView(dismissedView);
                            if (UIHelper.this.currentView == dismissedView) {
                                UIHelper.this.currentView = null;
                            }
                            if (animatorListenerAdapter != null) {
                                animatorListenerAdapter.onAnimationEnd(animator);
                            }
                        }
                    });
                }
            } else {
                if (animatorListenerAdapter != null) {
                    animatorListenerAdapter.onAnimationEnd((Animator) null);
                }
                this.currentView = null;
            }
            return true;
        }
        if (animatorListenerAdapter != null) {
            animatorListenerAdapter.onAnimationEnd((Animator) null);
        }
        return false;
    }

    /**
     * Sets the start offset and animates the view back to zero over 300 ms. A null view is
     * ignored.
     */
    public void slideIn(View view, float translationY) {
        if (view != null) {
            view.setTranslationY(translationY);
            view.animate().setDuration(300).translationY(0.0f);
        }
    }

    /**
     * Sends the clicked list row's position to onListItemSelected.
     */
    private AdapterView.OnItemClickListener listOptionClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
            UIHelper.this.onListItemSelected(i);
        }
    };

    /**
     * Sends the clicked grid position to onOperationSelected, as the strip does with tag 1.
     */
    private AdapterView.OnItemClickListener gridItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
            UIHelper.this.onOperationSelected(i);
        }
    };

    /**
     * Opens an AmbilWarnaDialog starting at color i. OK passes the chosen color to onColorPicked,
     * and cancel is ignored.
     */
    protected void showColorPicker(int i, boolean z) {
        new AmbilWarnaDialog(this.activityHolder, i, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            public void onCancel(AmbilWarnaDialog ambilWarnaDialog) {
            }

            public void onOk(AmbilWarnaDialog ambilWarnaDialog, int i) {
                UIHelper.this.onColorPicked(i);
            }
        }).show();
    }

    /**
     * Hook for the color chosen in the picker. It does nothing here.
     */
    protected void onColorPicked(int i) {
    }

    /**
     * Shows a list panel centred both ways, with rule 15 (CENTER_VERTICAL) added to
     * CENTER_HORIZONTAL. str is the item to pre-check and str2 is the title.
     */
    protected void showListOptions(List list, String str, String str2) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(14);
        layoutParams.addRule(15);
        showListOptionsWithParams(list, str, str2, true, layoutParams);
    }

    /**
     * Adds the inflated panel to optionsContainer, makes it currentView and slides it in. The
     * title is hidden when str2 is null or empty. Rows are single-choice (mode 1). The pre-checked
     * row is the index of str in the list, or 0 when str is null.
     */
    protected void showListOptionsWithParams(List list, String str, String str2, boolean z, RelativeLayout.LayoutParams layoutParams) {
        View inflate = this.activityHolder.getLayoutInflater().inflate(R.layout.part_list_options, (ViewGroup) null);
        this.optionsContainer.addView(inflate, layoutParams);
        this.currentView = inflate;
        showPanel(inflate);
        TextView textView = (TextView) inflate.findViewById(R.id.options_title_tv);
        if (str2 == null || "".equals(str2)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(str2);
            textView.setTextColor(-1);
        }
        this.listAdapter = new ArrayAdapter<>(this.activityHolder, R.layout.item_layout_select_choice, list);
        ListView listView = (ListView) inflate.findViewById(R.id.options_lv);
        listView.setChoiceMode(1);
        listView.setOnItemClickListener(this.listOptionClickListener);
        listView.setAdapter(this.listAdapter);
        listView.setItemChecked(str != null ? list.indexOf(str) : 0, true);
    }

    /**
     * Color resource for the selected cell's background. Subclasses may override it.
     */
    protected int getBottomBarColor() {
        return R.color.bottomColor;
    }

    /**
     * Color resource for unselected text in tag 0 strips and for unselected icon tints.
     */
    protected int getGrayColor() {
        return R.color.gray_99;
    }

    /**
     * Color resource used to tint the selected strip icon.
     */
    protected int getAccentColor() {
        return R.color.colorAccent;
    }

    /**
     * Color resource for the selected item's text in both the strip and the grid.
     */
    protected int getSelectedTextColor() {
        return R.color.colorAccent;
    }

    /**
     * Shows the seek-bar panel for fArr, filling its parent on the shared background. It points
     * the bar at slot 0 once the panel is on screen.
     */
    protected void showRangeOptions(int i, int i2, float[] fArr) {
        this.mode = i;
        View createRangePanel = createRangePanel(i2, fArr);
        createRangePanel.setBackgroundDrawable(this.backgroundDrawable);
        createRangePanel.setPadding(10, 20, 10, 10);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        this.panelContainer.addView(createRangePanel, layoutParams);
        this.currentView = createRangePanel;
        showPanel(createRangePanel);
        this.rangeIndex = 0;
    }

    /**
     * Hook for clicks on the bottom bar strip. It receives the cell index.
     */
    protected void onStripItemClicked(int i) {
    }

    /**
     * Hook for seek bar changes. It receives a fraction, where progress 100 gives 1.0.
     */
    protected void onRangeChanged(float f) {
    }

    /**
     * Hook for a list option click. It receives the row position.
     */
    protected void onListItemSelected(int i) {
    }

    /**
     * Hook for an operation picked from the option strip or the grid.
     */
    protected void onOperationSelected(int i) {
    }

    /**
     * Hook that receives the new halfEffect value after each toggle.
     */
    protected void onToggleChanged(boolean z) {
    }
}
