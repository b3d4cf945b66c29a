/*
 * Runs a text-sticker editor: a preview StickerImageView sits inside this fragment's layout, and
 * every control (text field, font pager, color and opacity seek bars, shadow bars, background
 * buttons) pushes one property onto that preview. Tab buttons pick which control panel is shown,
 * and only the text tab keeps the soft keyboard up. When WorkSpace.editingSticker is set, its
 * properties are copied onto the preview during onCreateView. onDoneClicked removes the old
 * sticker, moves the preview into WorkSpace.contentLayout when text is present, and notifies the
 * first non-null host activity held in WorkSpace. Colors, fonts, screen width and layout targets
 * all come from static WorkSpace fields shared with the rest of the app.
 */
package com.syneno.photocollage.photogrid.photoallinone;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.syneno.photocollage.photogrid.photoallinone.classes.StickerImageView;
import com.syneno.photocollage.photogrid.photoallinone.util.WorkSpace;
import com.viewpagerindicator.CirclePageIndicator;

public class TextFragment extends Fragment implements OnPageChangeListener {
	ImageButton textTypeButton;
	ImageButton textFontButton;
	ImageButton textColorButton;
	ImageButton textShadowButton;
	ImageButton textBgButton;

	LinearLayout textFontLayout;
	LinearLayout textColorLayout;
	LinearLayout textShadowLayout;

	LinearLayout textBgLayout;
	LinearLayout textBgButtonsLayout;

	ViewPager fontPager;
	CirclePageIndicator pageIndicator;
	SeekBar colorSeekBar;
	SeekBar colorOpacitySeekBar;
	SeekBar shadowColorSeekBar;
	SeekBar shadowOffsetSeekBar;
	SeekBar bgOpacitySeekBar;
	SeekBar colorTmpSeekBar;
	SeekBar shadowColorTmpSeekBar;

	RelativeLayout mainLayout;

	EditText editText;
	StickerImageView stickerView;

	/**
	 * Reads the background index stored as the button's tag by addBackgroundButtons (0 to 37); the
	 * Integer cast needs that tag set before any click.
	 */
	OnClickListener bgClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			int bgNum = (Integer) ((ImageButton) v).getTag();
			stickerView.setTextBackground(bgNum);
		}
	};

	/**
	 * Tags 0 to 4 are set on the tab buttons in onCreateView and match the cases handled by
	 * showTab.
	 */
	OnClickListener tabClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			int tabNum = (Integer) ((ImageButton) v).getTag();
			showTab(tabNum);
		}
	};

	/**
	 * The tag is the global font index (page * 6 + slot) set in FontsPagerAdapter.instantiateItem,
	 * so it indexes WorkSpace.fontFiles directly.
	 */
	OnClickListener fontClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			int fontNum = (Integer) ((Button) v).getTag();
			stickerView.setFont(fontNum);
		}
	};

	/**
	 * Sizes are derived from screen width to keep a 190:94 aspect ratio; for a width of 1080 this
	 * gives margin 9, height 90 and width 190 * 90 / 94 = 181 in integer math. Every button shares
	 * one LayoutParams instance.
	 */
	void addBackgroundButtons() {

		int margin = WorkSpace.screenWidth / 120;
		int height = WorkSpace.screenWidth / 12;
		int width = 190 * height / 94;

		LayoutParams params = new LayoutParams(width, height);
		params.setMargins(2 * margin, margin, 2 * margin, margin);

		// Each of the 38 backgrounds gets a preview button, and its loop index becomes both the
		// asset name and the tag later passed to setTextBackground.
		for (int i = 0; i < 38; i++) {
			ImageButton imgButton = new ImageButton(getActivity());
			String fileName = "images/ground/" + ("ground_" + i+ "_preview.png");
			String imageUri = "assets://" + fileName;

			// load a scaled preview of the background image
			Bitmap b = ImageLoader.getInstance().loadImageSync(imageUri,new ImageSize(80,80));
			// loadImageSync decodes on the calling thread, so all previews are loaded before
			// onCreateView returns; ImageSize(80,80) is the requested decode size.
			imgButton.setBackground(new BitmapDrawable(getActivity().getResources(),b));
			textBgButtonsLayout.addView(imgButton);

			imgButton.setLayoutParams(params);
			imgButton.setTag(i);

			imgButton.setOnClickListener(bgClickListener);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Every view reference and listener is set here, and showTab and the listeners rely on
		// these fields being bound before they run.
		View view = inflater.inflate(R.layout.fragment_text, container, false);

		textTypeButton = (ImageButton) view.findViewById(R.id.imageButtonTextType);
		textFontButton = (ImageButton) view.findViewById(R.id.imageButtonTextFont);
		textColorButton = (ImageButton) view.findViewById(R.id.imageButtonTextColor);
		textShadowButton = (ImageButton) view.findViewById(R.id.imageButtonTextShadow);
		textBgButton = (ImageButton) view.findViewById(R.id.imageButtonTextBg);

		textFontLayout = (LinearLayout) view.findViewById(R.id.linearLayoutTextFont);
		textColorLayout = (LinearLayout) view.findViewById(R.id.linearLayoutTextColor);
		textShadowLayout = (LinearLayout) view.findViewById(R.id.linearLayoutTextShadow);
		textBgLayout = (LinearLayout) view.findViewById(R.id.linearLayoutTextBg);

		textBgButtonsLayout = (LinearLayout) view.findViewById(R.id.linearLayoutTextBgButtons);

		fontPager = (ViewPager) view.findViewById(R.id.viewPagerTextFont);
		pageIndicator = (CirclePageIndicator) view.findViewById(R.id.pagerIndicatorTextFont);
		colorSeekBar = (SeekBar) view.findViewById(R.id.seekBarTextColor);
		colorOpacitySeekBar = (SeekBar) view.findViewById(R.id.seekBarTextColorOpacity);
		shadowColorSeekBar = (SeekBar) view.findViewById(R.id.seekBarTextShadowColor);
		shadowOffsetSeekBar = (SeekBar) view.findViewById(R.id.seekBarTextShadowOffset);
		bgOpacitySeekBar = (SeekBar) view.findViewById(R.id.seekBarTextBgOpacity);
		colorTmpSeekBar = (SeekBar) view.findViewById(R.id.seekBarTextColorTmp);
		shadowColorTmpSeekBar = (SeekBar) view.findViewById(R.id.seekBarTextShadowColorTmp);

		// The hidden tmp bars share the color bars' range of WorkSpace.colors indices, so a
		// progress value can be forwarded unchanged.
		colorTmpSeekBar.setMax(WorkSpace.colors.length - 1);
		shadowColorTmpSeekBar.setMax(WorkSpace.colors.length - 1);

		colorTmpSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar arg0) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar arg0) {

			}

			@Override
			public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
				// The equality check avoids redundant setProgress calls; forwarding triggers
				// colorSeekBar's own listener, which applies the color.
				if (colorSeekBar.getProgress() != progress) {
					colorSeekBar.setProgress(progress);
				}
			}
		});

		shadowColorTmpSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar arg0) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar arg0) {

			}

			@Override
			public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
				if (shadowColorSeekBar.getProgress() != progress) {
					shadowColorSeekBar.setProgress(progress);
				}
			}
		});

		// An empty drawable as thumb leaves no visible handle on the tmp bars.
		colorTmpSeekBar.setThumb(getResources().getDrawable(R.drawable.empty_bg));
		shadowColorTmpSeekBar.setThumb(getResources().getDrawable(R.drawable.empty_bg));

		// color Seek bar initialize //
		colorSeekBar.setMax(WorkSpace.colors.length - 1);
		shadowColorSeekBar.setMax(WorkSpace.colors.length - 1);

		colorSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar arg0) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar arg0) {

			}

			@Override
			public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
				// Progress is an index into WorkSpace.colors; with max set to length - 1 it stays
				// within the array.
				stickerView.setTextColor(WorkSpace.colors[progress]);

				// The thumb is redrawn for each change so it shows the currently selected color.
				colorSeekBar.setThumb(WorkSpace.getColorThumb(getResources(), progress));
			}
		});

		colorSeekBar.setThumb(WorkSpace.getColorThumb(getResources(), 0));

		// opacity seek bar
		colorOpacitySeekBar.setProgress(colorOpacitySeekBar.getMax());

		// This listener is attached after the initial setProgress, so the starting value is not
		// forwarded; stickerView is still null until later in this method. Fully opaque is the
		// default.
		colorOpacitySeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar arg0) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar arg0) {

			}

			@Override
			public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
				// Alpha is progress over max, e.g. progress 50 of max 100 gives 0.5.
				stickerView.setTextAlpha(((float) progress) / colorOpacitySeekBar.getMax());
			}
		});

		// shadow color seek bar //
		shadowColorSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar arg0) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar arg0) {

			}

			@Override
			public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
				stickerView.setShadowColor(WorkSpace.colors[progress]);

				shadowColorSeekBar.setThumb(WorkSpace.getColorThumb(getResources(),progress));
			}
		});

		shadowColorSeekBar.setThumb(WorkSpace.getColorThumb(getResources(), 0));

		// shadow offset //

		shadowOffsetSeekBar.setProgress(shadowOffsetSeekBar.getMax() / 2);

		// Progress is mapped to the range 1 to -1: progress 0 gives -1 * (0 - 1) = 1, half of max
		// gives 0, and max gives -1. The bar starts at the midpoint, i.e. no offset.
		shadowOffsetSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar arg0) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar arg0) {

			}

			@Override
			public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
				stickerView.setShadowSize(-1f * (((float) progress) / shadowOffsetSeekBar.getMax() * 2 - 1));
			}
		});

		// background seekBar
		bgOpacitySeekBar.setProgress(colorOpacitySeekBar.getMax());

		// Starts at the opacity bar's maximum; the listener is attached afterwards, so that start
		// value does not reach stickerView.
		bgOpacitySeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar arg0) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar arg0) {

			}

			@Override
			public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
				// This sets the sticker view's own alpha, the value restored from getMyAlpha when
				// editing, separate from the text alpha.
				stickerView.setAlpha(((float) progress) / bgOpacitySeekBar.getMax());
			}
		});

		// text bar
		editText = (EditText) view.findViewById(R.id.edittextText);
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable arg0) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each change replaces the whole sticker text with the field's current content.
				stickerView.setText(String.valueOf(s.toString()));
			}
		});
		// The field stays focusable and receives keyboard input while invisible; the typed text is
		// seen only through the sticker preview.
		editText.setAlpha(0);

		// add on click listener for tab button
		textTypeButton.setSelected(true);

		// Tab numbers stored as tags follow the order type, font, color, shadow, background.
		textTypeButton.setOnClickListener(tabClickListener);
		textTypeButton.setTag(0);

		textFontButton.setOnClickListener(tabClickListener);
		textFontButton.setTag(1);

		textColorButton.setOnClickListener(tabClickListener);
		textColorButton.setTag(2);

		textShadowButton.setOnClickListener(tabClickListener);
		textShadowButton.setTag(3);

		textBgButton.setOnClickListener(tabClickListener);
		textBgButton.setTag(4);

		// Setup font viewpager;
		FontsPagerAdapter fontPagerAdapter = new FontsPagerAdapter(getActivity());
		// The indicator is bound after the adapter is set so it can read the page count.
		fontPager.setAdapter(fontPagerAdapter);
		pageIndicator.setViewPager(fontPager);

		pageIndicator.setFillColor(getResources().getColor(R.color.color_title));
		pageIndicator.setStrokeWidth(0);
		pageIndicator.setPageColor(Color.BLACK);

		// setup background//
		addBackgroundButtons();

		mainLayout = (RelativeLayout) view.findViewById(R.id.relativeLayoutMainText);

		// The preview starts with empty text and lives in this fragment's layout until
		// onDoneClicked moves it.
		stickerView = new StickerImageView(getActivity(), "", 0);

		mainLayout.addView(stickerView);
		
		// Set to false while previewing and switched to true only when the sticker is handed to
		// the content layout.
		stickerView.setIsResponse(false);

		// editText.setText also fires the TextWatcher, which sets the same text on the preview a
		// second time; the remaining calls copy each stored property onto the new preview.
		if (WorkSpace.editingSticker != null) {
			editText.setText(WorkSpace.editingSticker.getText());
			stickerView.setText(WorkSpace.editingSticker.getText());
			stickerView.setFont(WorkSpace.editingSticker.getFontNum());
			stickerView.setTextAlpha(WorkSpace.editingSticker.getTextAlpha());
			stickerView.setAlpha(WorkSpace.editingSticker.getMyAlpha());
			stickerView.setTextColor(WorkSpace.editingSticker.getTextColor());
			stickerView.setShadowAlpha(WorkSpace.editingSticker.getShadowAlpha());
			stickerView.setShadowSize(WorkSpace.editingSticker.getShadowSize());
			stickerView.setShadowColor(WorkSpace.editingSticker.getShadowColor());
			stickerView.setTextBackground(WorkSpace.editingSticker.getTextBackground());
		}

		// Opening on tab 0 focuses the text field and requests the keyboard.
		showTab(0);

		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// The keyboard is shown on start unless WorkSpace.keyboardVisible is set.
		if (!WorkSpace.keyboardVisible) {
			InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			mgr.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
			mgr.toggleSoftInputFromWindow(editText.getApplicationWindowToken(),
					InputMethodManager.SHOW_IMPLICIT, 2);
		}
	}

	/**
	 * The edited sticker is removed first, even when the new text is empty, so clearing the text
	 * deletes it. A View can have only one parent, so the preview must leave mainLayout before it
	 * is added to contentLayout.
	 */
	public void onDoneClicked(View v) {
		if (WorkSpace.editingSticker != null) WorkSpace.contentLayout.removeView(WorkSpace.editingSticker);

		// With empty text the preview stays in mainLayout and nothing is added to the content.
		if (editText.getText().toString().length() > 0) {
			mainLayout.removeView(stickerView);
			if (WorkSpace.contentLayout != null) WorkSpace.contentLayout.addView(stickerView);

			stickerView.setIsResponse(true);
			stickerView.setActive(true);
		}
		
		// Hides the keyboard before control returns to the host.
		WorkSpace.setKeyboardVisible(getActivity(), editText,false);
		
		// Only the first non-null activity in this fixed order is notified.
		if (WorkSpace.mainCollageActivity!= null){
			WorkSpace.mainCollageActivity.onTextDone();
		} else
		if (WorkSpace.blenderBgActivity != null)	{
			WorkSpace.blenderBgActivity.onTextDone();
		}else
		if (WorkSpace.overlayActivity != null) {
			WorkSpace.overlayActivity.onTextDone();
		}else
		if (WorkSpace.nameOnCakeActivity != null) {
			WorkSpace.nameOnCakeActivity.onTextDone();
		}
	}

	/**
	 * Shows fonts in pages of six buttons; each button carries its global font index as its tag.
	 */
	private class FontsPagerAdapter extends PagerAdapter {
		Context context;

		public FontsPagerAdapter(Context ctx) {
			context = ctx;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public int getCount() {
			// Ceiling division by six: 13 fonts give 2 + 1 = 3 pages, and 12 fonts give exactly 2.
			return (WorkSpace.fontFiles.length / 6) + (WorkSpace.fontFiles.length % 6 == 0 ? 0 : 1);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated without a parent and added to the container at the end of this method.
			View view = inflater.inflate(R.layout.font_one_page, null, false);

			int index = 0;
			// First font index on this page, e.g. page 2 covers indices 12 to 17.
			int i = position * 6;

			Button button;

			button = (Button) view.findViewById(R.id.buttonFont0);
			index = i;
			// Slots past the end of the font list on the last page keep their layout defaults,
			// with no tag or listener; with 13 fonts, page 2 fills only buttonFont0.
			if (index < WorkSpace.fontFiles.length) {
				button.setTag((int) index);
				// Index 0 has no asset font and uses the default typeface in bold.
				if (index == 0)
					button.setTypeface(null, Typeface.BOLD);
				else
					button.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/"
							+ WorkSpace.fontFiles[index]));
				button.setText(WorkSpace.fontNames[index]);
				button.setOnClickListener(fontClickListener);
			}

			button = (Button) view.findViewById(R.id.buttonFont1);
			index = i + 1;
			if (index < WorkSpace.fontFiles.length) {
				button.setTag((int) index);
				button.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/"
						+ WorkSpace.fontFiles[index]));
				button.setText(WorkSpace.fontNames[index]);
				button.setOnClickListener(fontClickListener);
			}

			button = (Button) view.findViewById(R.id.buttonFont2);
			index = i + 2;
			if (index < WorkSpace.fontFiles.length) {
				button.setTag((int) index);
				button.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/"
						+ WorkSpace.fontFiles[index]));
				button.setText(WorkSpace.fontNames[index]);
				button.setOnClickListener(fontClickListener);
			}

			button = (Button) view.findViewById(R.id.buttonFont3);
			index = i + 3;
			if (index < WorkSpace.fontFiles.length) {
				button.setTag((int) index);
				button.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/"
						+ WorkSpace.fontFiles[index]));
				button.setText(WorkSpace.fontNames[index]);
				button.setOnClickListener(fontClickListener);
			}

			button = (Button) view.findViewById(R.id.buttonFont4);
			index = i + 4;
			if (index < WorkSpace.fontFiles.length) {
				button.setTag((int) index);
				button.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/"
						+ WorkSpace.fontFiles[index]));
				button.setText(WorkSpace.fontNames[index]);
				button.setOnClickListener(fontClickListener);
			}

			button = (Button) view.findViewById(R.id.buttonFont5);
			index = i + 5;
			if (index < WorkSpace.fontFiles.length) {
				button.setTag((int) index);
				button.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/"
						+ WorkSpace.fontFiles[index]));
				button.setText(WorkSpace.fontNames[index]);
				button.setOnClickListener(fontClickListener);
			}

			// The returned object is the view itself, which is what the identity check in
			// isViewFromObject and the cast in destroyItem expect.
			container.addView(view);
			return view;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return (arg0 == arg1);
		}
	}

	/**
	 * Every tab button is deselected and every panel hidden before one is re-enabled. Tab 0 has no
	 * panel and only shows the keyboard; any other number leaves all tabs deselected and all
	 * panels hidden.
	 */
	void showTab(int tabNum) {
		textTypeButton.setSelected(false);
		textFontButton.setSelected(false);
		textColorButton.setSelected(false);
		textShadowButton.setSelected(false);
		textBgButton.setSelected(false);

		textFontLayout.setVisibility(View.GONE);
		textColorLayout.setVisibility(View.GONE);
		textShadowLayout.setVisibility(View.GONE);
		textBgLayout.setVisibility(View.GONE);

		// The keyboard is shown only for the text tab and hidden for every other tab.
		WorkSpace.setKeyboardVisible(getActivity(), editText,(tabNum == 0));
		
		switch (tabNum) {
		case 0:
			textTypeButton.setSelected(true);
			editText.requestFocus();
			break;
		case 1:
			textFontButton.setSelected(true);
			textFontLayout.setVisibility(View.VISIBLE);
			break;
		case 2:
			textColorButton.setSelected(true);
			textColorLayout.setVisibility(View.VISIBLE);
			break;
		case 3:
			textShadowButton.setSelected(true);
			textShadowLayout.setVisibility(View.VISIBLE);
			break;
		case 4:
			textBgButton.setSelected(true);
			textBgLayout.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {

	}

}
