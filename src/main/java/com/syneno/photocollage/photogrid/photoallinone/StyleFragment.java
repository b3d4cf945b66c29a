/*
 * Provides the style controls of the collage editor: seek bars for border width, corner radius,
 * shadow size and background colour, plus rows of ratio, background and frame buttons.
 * onCreateView binds the views and sets each bar's starting position from the WorkSpace values.
 * onStart rebuilds the three button rows and opens the shape panel. Every listener writes the
 * choice into WorkSpace fields and calls WorkSpace.gridView, and the ratio listener also resizes
 * WorkSpace.contentLayout. Downloaded frames come back through onActivityResult, which loads the
 * image and sets it as the grid's border bitmap.
 */
package com.syneno.photocollage.photogrid.photoallinone;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.syneno.photocollage.photogrid.photoallinone.util.MyImageLoader;
import com.syneno.photocollage.photogrid.photoallinone.util.UrlToBitmap;
import com.syneno.photocollage.photogrid.photoallinone.util.UrlToBitmapListener;
import com.syneno.photocollage.photogrid.photoallinone.util.Utils;
import com.syneno.photocollage.photogrid.photoallinone.util.WorkSpace;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Style tab of the collage screen: four panels (shape, background, frame, ratio) switched by the
 * bottom buttons; every choice is written to the shared WorkSpace state and pushed to
 * WorkSpace.gridView.
 */
public class StyleFragment extends Fragment{

	/**
	 * The four panel layouts; only one is visible at a time, chosen by the show*Panel methods.
	 */
	LinearLayout shapeLayout;
	LinearLayout bgLayout;
	LinearLayout frameLayout;
	LinearLayout ratioLayout;
	LinearLayout shapeCornerLayout;

	ImageButton bottomShapeButton;
	ImageButton bottomBgButton;
	ImageButton bottomFrameButton;
	HorizontalScrollView framesScrollView;
	HorizontalScrollView bgScrollView;
	ImageButton bottomRatioButton;
	HorizontalScrollView ratioScrollView;
	
	// Seek bars for adjusting the image border and shadow and corners
	SeekBar borderSeekBar;
	SeekBar cornerSeekBar;	
	SeekBar shadowSeekBar;
	SeekBar colorSeekBar;
	SeekBar colorTmpSeekBar;
	/**
	 * Target size for thumbnails shown through ImageLoader. The constructor sets it to 140 x 140.
	 */
	ImageSize thumbSize = null;
	
	/**
	 * Button highlight colours. Both are read in onStart, before any frame or background listener
	 * can run, so they are set by the time a click uses them.
	 */
	private int normalColor;
	private int selectedColor;
	public StyleFragment()
	{
		thumbSize = new ImageSize(140, 140);
	}

	/**
	 * Holds the ratio buttons in creation order, so a button's tag equals its index in this list.
	 */
	private List ratioButtons = new ArrayList();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 89 is the one the download button passes to startActivityForResult. Only
		// result code 90 leads to a frame download; every other result is passed to super alone.
		if (requestCode == 89 && resultCode == 90){
			downloadFrame(data);
			super.onActivityResult(requestCode, resultCode, data);
		}
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_style, container, false);
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		shapeLayout = (LinearLayout) view.findViewById(R.id.linearLayoutStyleShape);
		bgLayout = (LinearLayout) view.findViewById(R.id.linearLayoutStyleBg);
		frameLayout = (LinearLayout) view.findViewById(R.id.linearLayoutStyleFrame);
		ratioLayout = (LinearLayout) view.findViewById(R.id.linearLayoutStyleRatio);

		bottomShapeButton = (ImageButton) view.findViewById(R.id.imageButtonStyleBottomShape);
		bottomBgButton = (ImageButton) view.findViewById(R.id.imageButtonStyleBottomBg);
		bottomFrameButton = (ImageButton) view.findViewById(R.id.imageButtonStyleBottomFrame);
		framesScrollView = (HorizontalScrollView) view.findViewById(R.id.horizontalScrollViewFrames);
		bgScrollView = (HorizontalScrollView) view.findViewById(R.id.horizontalScrollViewBG);
		bottomRatioButton = (ImageButton) view.findViewById(R.id.imageButtonStyleBottomRatio);
		ratioScrollView = (HorizontalScrollView) view.findViewById(R.id.horizontalScrollViewRatio);
		
		borderSeekBar = (SeekBar) view.findViewById(R.id.seekBarBorder);
		shadowSeekBar = (SeekBar) view.findViewById(R.id.seekBarShadow);
		cornerSeekBar = (SeekBar) view.findViewById(R.id.seekBarCorner);
		colorSeekBar = (SeekBar) view.findViewById(R.id.seekBarStyleColor);
		colorTmpSeekBar = (SeekBar) view.findViewById(R.id.seekBarStyleColorTmp);
		shapeCornerLayout = (LinearLayout) view.findViewById(R.id.linearLayoutStyleShapeCorner);
		
		// Hides the corner row when WorkSpace.memoryClass is at least 256 and shows it for smaller
		// values.
		if(WorkSpace.memoryClass >= 256)
			shapeCornerLayout.setVisibility(View.GONE);
		else
			shapeCornerLayout.setVisibility(View.VISIBLE);
		
		// Both color bars share the range 0 .. colors.length - 1, so a progress value is
		// always an index into that array.
		colorTmpSeekBar.setMax( WorkSpace.colors.length - 1);
		colorTmpSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
		    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if ( colorSeekBar.getProgress() != progress)
					colorSeekBar.setProgress(progress);
			}
		});
		// The mirror bar gets the empty_bg drawable as its thumb, so only its track shows.
		colorTmpSeekBar.setThumb(getResources().getDrawable(R.drawable.empty_bg));
		
		colorSeekBar.setMax( WorkSpace.colors.length - 1);
		colorSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
		    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Unlike the other bars, this one does not check gridView for null.
				WorkSpace.gridView.setCustomBackgroundColorId(progress);
				colorSeekBar.setThumb(WorkSpace.getColorThumb(getResources(), progress));
				// The inequality checks in both colour listeners stop the two bars from setting
				// each other again once their progress values match.
				if(colorTmpSeekBar.getProgress() != progress)
					colorTmpSeekBar.setProgress(progress);
			}
			
		});
		// The initial thumb is drawn for colour index 0, whatever value the bar starts at.
		colorSeekBar.setThumb(WorkSpace.getColorThumb(getResources(), 0));
		
		// Progress is lineThickness scaled so that 0.1 maps to 100. For example, 0.05 gives 50,
		// and the listener turns 50 back into 50 / 100 * 0.1 = 0.05.
		borderSeekBar.setProgress((int) (WorkSpace.lineThickness / 0.1F  * 100.0F));
		borderSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (WorkSpace.gridView != null){
					WorkSpace.gridView.setLineThickness((float) progress / 100.0F * 0.1F);
				}
			}
		});
		
		// The same scaling is used with 50 as the full value: a radius of 25 gives progress 50,
		// and progress 100 sends 50 to the grid.
		cornerSeekBar.setProgress((int) (WorkSpace.cornerRadius / 50.0F * 100.0F));
		cornerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
				
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					if (WorkSpace.gridView != null){
						WorkSpace.gridView.setCornerRadious((float) progress / 100.0F * 50.0F);
					}
					
				}
		});
		
		// Shadow size uses 5 as the full value: 2.5 gives progress 50, and progress 20 sends 1.0
		// to the grid.
		shadowSeekBar.setProgress((int) (WorkSpace.shadowSize / 5.0F * 100.0F));
		shadowSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (WorkSpace.gridView != null){
					WorkSpace.gridView.setShadowSize((float) progress / 100.0F * 5.0F);
				}
			}
		});
		
		bottomShapeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showShapePanel();
			}
		});
		bottomBgButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showBgPanel();
			}
		});
		
		bottomFrameButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showFramePanel();
			}
		});
		
		bottomRatioButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showRatioPanel();
			}
		});
		
		// Logs that the style screen was opened; it runs once per view creation.
		Utils.trackEvent("CollageActivity", "Style_Fragment");
		return view;
	}
	
	/**
	 * These lists hold only the numbered frame and background buttons, not the default or download
	 * buttons, so list index equals tag.
	 */
	private ArrayList<ImageButton> frameButtons = new ArrayList<ImageButton>();
	private ArrayList<ImageButton> bgButtons = new ArrayList<ImageButton>();
	@Override
	public void onStart() {
		this.normalColor = getResources().getColor(android.R.color.transparent);
		this.selectedColor = getResources().getColor(R.color.white_ff);
		final ImageButton downloadBt = new ImageButton(getActivity());
		final ImageButton defaultBt = new ImageButton(getActivity());
		super.onStart();
		// Sizes come from the screen width. With WorkSpace.screenWidth 1080, each button is 90 px
		// square with left and right margins of 18 px and top and bottom margins of 9 px. One
		// LayoutParams object is shared by every button built below.
		int length = WorkSpace.screenWidth / 120;
		int buttonSize = WorkSpace.screenWidth / 12;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(buttonSize, buttonSize);
		layoutParams.setMargins(2 * length, length, 2 * length, length);

		// onStart runs each time the fragment starts, so the lists and layouts are emptied before
		// refilling. Without this, buttons would pile up and list positions would drift from their
		// tags.
		ratioButtons.clear();

		// The rows are found through the activity rather than the fragment's own view. If a row is
		// not found, it is left unbuilt and its list stays empty.
		LinearLayout buttonsLayout = (LinearLayout) getActivity().findViewById(R.id.linearLayoutStyleRatioButtons);
		if (buttonsLayout != null) {
			buttonsLayout.removeAllViews();

			for (int i = 0; i < WorkSpace.ratioIcons.length; i++) {
				ImageButton imageButton = new ImageButton(getActivity());
				imageButton.setBackgroundResource(WorkSpace.ratioIcons[i]);
				imageButton.setLayoutParams(layoutParams);
				buttonsLayout.addView(imageButton);
				imageButton.setTag(Integer.valueOf(i));
				imageButton.setOnClickListener(ratioButtonListener);
				ratioButtons.add(imageButton);
				
				// Marks the button for the stored WorkSpace.ratioIndex, so the earlier choice
				// still shows after a restart.
				if (WorkSpace.ratioIndex == i) {
					imageButton.setSelected(true);
				}
			}
		}
		
		LinearLayout bgButtonsLayout = (LinearLayout) getActivity().findViewById(R.id.linearLayoutStyleBgButtons);
		this.bgButtons.clear();
		if (bgButtonsLayout != null){
			bgButtonsLayout.removeAllViews();
			
			// This leading button has tag -1 and is kept out of bgButtons, so picking it sends -1
			// to the grid and highlights no button.
			ImageButton imageButton = new ImageButton(getActivity());
			ImageLoader.getInstance().displayImage("assets://images/frames/s_frame_default_preview.png", imageButton, this.thumbSize);
			imageButton.setBackgroundColor(this.normalColor);
			bgButtonsLayout.addView(imageButton);
			imageButton.setTag(Integer.valueOf(-1));
			imageButton.setOnClickListener(this.bgButtonListener);
			imageButton.setLayoutParams(layoutParams);
			
			// Each entry of WorkSpace.backgroundImages gets a button whose tag is its array index,
			// so a click can pass that index straight to the grid.
			for (int i = 0; i < WorkSpace.backgroundImages.length; i++) {
				ImageButton imageButton1 = new ImageButton(getActivity());
				MyImageLoader.loadResourceWithContext(getActivity(), WorkSpace.backgroundImages[i], imageButton1);
				imageButton1.setBackgroundColor(this.normalColor);
				imageButton1.setLayoutParams(layoutParams);
				bgButtonsLayout.addView(imageButton1);
				imageButton1.setTag(Integer.valueOf(i));
				imageButton1.setOnClickListener(this.bgButtonListener);
				this.bgButtons.add(imageButton1);
			}
		}
		
		LinearLayout buttonsLayoutFrame = (LinearLayout) getActivity().findViewById(R.id.linearLayoutStyleFrameButtons);
		this.frameButtons.clear();
		if (buttonsLayoutFrame != null) {
			buttonsLayoutFrame.removeAllViews();
			// The download button has tag -2 and the default frame button has tag -1. Neither goes
			// into frameButtons.
			downloadBt.setImageResource(R.drawable.download_button);
			buttonsLayoutFrame.addView(downloadBt);
			downloadBt.setTag(Integer.valueOf(-2));
			downloadBt.setOnClickListener(this.frameButtonListener);
			downloadBt.setLayoutParams(layoutParams);
			
			ImageLoader.getInstance().displayImage("assets://images/frames/s_frame_default_preview.png", defaultBt, this.thumbSize);
			defaultBt.setBackgroundColor(this.normalColor);
			buttonsLayoutFrame.addView(defaultBt);
			defaultBt.setTag(Integer.valueOf(-1));
			defaultBt.setOnClickListener(this.frameButtonListener);
			defaultBt.setLayoutParams(layoutParams);
			
			// Builds exactly 76 frame buttons, tagged 0 to 75. Each one loads its preview from the
			// asset path thumbs/frames/<i>.png.
			for (int i = 0; i < 76; i++) {
				ImageButton imageButton = new ImageButton(getActivity());
				String framePath = "thumbs/frames/" + i + ".png";
				ImageLoader.getInstance().displayImage("assets://" + framePath, imageButton, this.thumbSize);
				imageButton.setBackgroundColor(this.normalColor);
				buttonsLayoutFrame.addView(imageButton);
				imageButton.setLayoutParams(layoutParams);
				imageButton.setTag(Integer.valueOf(i));
				imageButton.setOnClickListener(this.frameButtonListener);
				this.frameButtons.add(imageButton);
			}
		}
		
		// Every start ends on the shape panel, whatever panel was open before.
		this.showShapePanel();
	}
	
	/**
	 * Each show method follows the same pattern: it selects one bottom button, shows its layout,
	 * hides the other three, and logs the switch.
	 */
	void showBgPanel() {
		bottomShapeButton.setSelected(false);
		bottomBgButton.setSelected(true);
		bottomFrameButton.setSelected(false);
		bottomRatioButton.setSelected(false);
		
		shapeLayout.setVisibility(View.GONE);
		bgLayout.setVisibility(View.VISIBLE);
		frameLayout.setVisibility(View.GONE);
		ratioLayout.setVisibility(View.GONE);

		// Scrolls the button row back to its start each time the panel opens.
		bgScrollView.scrollTo(0, 0);
		Utils.trackEvent("CollageActivity", "Style_BG_Button");
	}

	void showFramePanel() {
		bottomShapeButton.setSelected(false);
		bottomBgButton.setSelected(false);
		bottomFrameButton.setSelected(true);
		bottomRatioButton.setSelected(false);
		
		shapeLayout.setVisibility(View.GONE);
		bgLayout.setVisibility(View.GONE);
		frameLayout.setVisibility(View.VISIBLE);
		ratioLayout.setVisibility(View.GONE);

		framesScrollView.scrollTo(0, 0);
		Utils.trackEvent("CollageActivity", "Style_Frame_Button");
	}
	
	void showRatioPanel() {
		bottomShapeButton.setSelected(false);
		bottomBgButton.setSelected(false);
		bottomFrameButton.setSelected(false);
		bottomRatioButton.setSelected(true);
		
		
		shapeLayout.setVisibility(View.GONE);
		bgLayout.setVisibility(View.GONE);
		frameLayout.setVisibility(View.GONE);
		ratioLayout.setVisibility(View.VISIBLE);

		ratioScrollView.scrollTo(0, 0);
		Utils.trackEvent("CollageActivity", "Style_Ratio_Button");
	}
	
	/**
	 * Unlike the other three panels, the shape panel has no scroll view to reset.
	 */
	void showShapePanel() {
		bottomShapeButton.setSelected(true);
		bottomBgButton.setSelected(false);
		bottomFrameButton.setSelected(false);
		bottomRatioButton.setSelected(false);
		
		
		shapeLayout.setVisibility(View.VISIBLE);
		bgLayout.setVisibility(View.GONE);
		frameLayout.setVisibility(View.GONE);
		ratioLayout.setVisibility(View.GONE);
		Utils.trackEvent("CollageActivity", "Style_Shape_Button");
		
	}

	private View.OnClickListener frameButtonListener = new View.OnClickListener() {
		   @Override
		   public void onClick(View v) {
		       try {
		    	   // The tag holds the button's role: -2 for download, -1 for the default frame,
		    	   // and 0 to 75 for a built-in frame. Any exception in this handler is caught and
		    	   // printed.
		    	   int buttonIndex =  (Integer) ((ImageButton) v).getTag(); 
		    	   // -2 is the download button, which opens the online frame list
		    	   if (buttonIndex == -2){
		    		   // Without a network connection, a click on the download button does
		    		   // nothing.
		    		   if (Utils.isNetworkAvailable(getActivity())){
		    			   Intent intent = new Intent(getActivity(), DownloadFrameActivity.class);
		                   startActivityForResult(intent, 89);
		                   Utils.trackEvent("CollageActivity", "Online_Frame_Button");
		    		   }
		    	   }
		    	   else{
		    		   // The grid is updated first. Then every highlight is cleared and the id is
		    		   // stored. Only ids of 0 or more are highlighted, and such an id is also the
		    		   // position in frameButtons.
		    		   WorkSpace.gridView.setCustomBorderId(buttonIndex);
			    	   for (ImageButton imageButton: frameButtons){
			    		   imageButton.setBackgroundColor(normalColor);
			    	   }
			    	   WorkSpace.borderId = buttonIndex;
			    	   if (WorkSpace.borderId >= 0)
							frameButtons.get(WorkSpace.borderId).setBackgroundColor(selectedColor);
		    	   }
		       }catch (Exception e) {
					e.printStackTrace();
				}
		   }
		};
		
	private View.OnClickListener bgButtonListener = new View.OnClickListener() {
			   @Override
			   public void onClick(View v) {
				   // Unlike the frame handler, this one has no try block around the tag cast or
				   // the grid call.
				   int buttonIndex =  (Integer) ((ImageButton) v).getTag(); 
				   WorkSpace.gridView.setCustomBackgroundImageId(buttonIndex);
		    	   for (ImageButton imageButton: bgButtons){
		    		   imageButton.setBackgroundColor(normalColor);
		    	   }
		    	   // The id is stored only after the grid call. A -1 leaves every background
		    	   // button unhighlighted.
		    	   WorkSpace.backgroundImageId = buttonIndex;
		    	   if (WorkSpace.backgroundImageId >= 0)
						bgButtons.get(WorkSpace.backgroundImageId).setBackgroundColor(selectedColor);
			   }
			 };
	private View.OnClickListener ratioButtonListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Clears the selection on all ratio buttons, so only the clicked one ends up selected.
			Iterator<ImageButton> bts = ratioButtons.iterator();
			while (bts.hasNext()) {
				bts.next().setSelected(false);
			}

			// Because the tag equals the list position, the clicked button is found again by
			// index.
			WorkSpace.ratioIndex = (Integer) ((ImageButton) v).getTag();
			((ImageButton) ratioButtons.get(WorkSpace.ratioIndex)).setSelected(true);

			// Ratios are built on the square workSize: 0 is 1:1, 1/2 are 3:2 and 2:3, 3/4 are 4:3
			// and 3:4, 5/6 are 2:1 and 1:2. Example: with workSize 900, case 1 gives 900 x 600.
			// Any other index leaves the size as it is.
			switch (WorkSpace.ratioIndex) {
			case 0:
				WorkSpace.gridView.setSize(WorkSpace.workSize, WorkSpace.workSize);
				break;
			case 1:
				WorkSpace.gridView.setSize(WorkSpace.workSize, (int) (WorkSpace.workSize * 2.0F / 3.0F));
				break;
			case 2:
				WorkSpace.gridView.setSize((int) (WorkSpace.workSize * 2.0F / 3.0F), WorkSpace.workSize);
				break;
			case 3:
				WorkSpace.gridView.setSize(WorkSpace.workSize, (int) (3.0F / 4.0F * WorkSpace.workSize));
				break;
			case 4:
				WorkSpace.gridView.setSize((int) (3.0F / 4.0F * WorkSpace.workSize), WorkSpace.workSize);
				break;
			case 5:
				WorkSpace.gridView.setSize(WorkSpace.workSize, (int) (1.0F / 2.0F * WorkSpace.workSize));
				break;
				
			case 6:
				WorkSpace.gridView.setSize((int) (1.0F / 2.0F * WorkSpace.workSize), WorkSpace.workSize);
				break;
			}
			
			// The container is resized from WorkSpace.width and height, which are expected
			// to reflect the setSize call above, and then centered in its parent.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(WorkSpace.width, WorkSpace.height);
			// In addRule, -1 stands for RelativeLayout.TRUE, which turns centring on.
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
			WorkSpace.contentLayout.setLayoutParams(layoutParams);
		}
	};
	
	/**
	 * A null intent does nothing. Otherwise the path under the key fullImagePath is passed to
	 * UrlToBitmap.
	 */
	private void downloadFrame(Intent intent){
		if (intent != null){
			String frameFullPath = intent.getStringExtra("fullImagePath");
			// The dialog is shown before loading starts and is dismissed in both the success and
			// failure callbacks.
			final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "Please wait", "Frame is downloading");
        	UrlToBitmap task = new UrlToBitmap();
        	task.loadBitmap(getActivity(), frameFullPath, progressDialog, "Frame is downloading...", new UrlToBitmapListener() {
				
				@Override
				public void onBitmapLoadedSuccess(Bitmap loadedBitmap) {
					if (progressDialog != null){
						progressDialog.dismiss();
					}
					// A successful load replaces the grid's border with the downloaded bitmap.
					// WorkSpace.borderId and the frame highlights are left as they were.
					WorkSpace.gridView.setCustomBorderBitmap(loadedBitmap);
				}
				
				@Override
				public void onBitmapLoadedFailed() {
					if (progressDialog != null){
						progressDialog.dismiss();
					}
				}
			});
		}
	}
	
}
