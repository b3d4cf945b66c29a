/*
 * A swipeable viewer of the files in the app storage directory, with share, delete and Instagram
 * actions on the photo currently shown. onCreate lists the files through AppUtils, gives them to a
 * PhotoAdapter that creates one PhotoFragment per file, and opens at the position passed in the
 * intent. Every action handler first re-reads the pager's current index into currentFile, and the
 * dialog and share methods then act on that shared field. The empty protected hooks onAdjust,
 * onEdit, onShapeEdit and onInitExtra are reached from onBtnClick and onCreate so that subclasses
 * can fill them in.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.corebase.lg;
import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.imagesavelib.Utility;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.AppUtils;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.view.AppAlertDialog;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.view.PhotoFragment;
import com.syneno.photocollage.photogrid.photoallinone.mycustom.MyApplication;
import com.syneno.photocollage.photogrid.photoallinone.mycustom.MyBaseActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

public class MyPhotoActivity extends MyBaseActivity implements View.OnClickListener {
	protected ViewPager photoPager;
	protected PhotoAdapter photoAdapter;
	protected List photoFiles;
	protected File currentFile;

	private Activity self;

	/**
	 * On confirmation the path is captured before deleting, because the MediaStore entry is
	 * removed by path. The entry is removed and the screen finished only when File.delete
	 * succeeds; otherwise the screen stays open with no message.
	 */
	private void showDeleteDialog() {
		AppAlertDialog.AlertListenner alertListener = new AppAlertDialog.AlertListenner() {
			@Override
			public void onPositiveClick() {
				String path = currentFile.getAbsolutePath();
				if (currentFile.delete()) {
					AppUtils.deleteImageByPath(MyPhotoActivity.this, path);
					finish();
				}
			}
			@Override
			public void onNegativeClick() {

			}
		};
		new AppAlertDialog(this, R.string.title_warning, R.string.str_message_delete, android.R.string.cancel, android.R.string.ok, alertListener).show();
	}

	private void shareImage() {
		Uri uri = null;

		// From API 24 a content URI is built through FileProvider with the authority
		// "<package>.provider". That authority must match a provider declared in the manifest, or
		// getUriForFile throws.
		if (Build.VERSION.SDK_INT >= 24) {
			uri = FileProvider.getUriForFile(self, self.getPackageName() + ".provider", currentFile);
		} else {
			uri = Uri.fromFile(currentFile);
		}

		Utility.openDetailImage(self, "", uri.toString());
	}

	protected void shareToInstagram() {
		// Sends ACTION_SEND restricted to the Instagram package, with the file as the stream and a
		// caption string as text. The menu item that leads here exists only when that package is
		// installed, as checked in onCreateOptionsMenu.
		Uri uri = Uri.fromFile(currentFile);

		Intent shareIntent = new Intent(Intent.ACTION_SEND);

		shareIntent.setType("image/*");
		shareIntent.putExtra("android.intent.extra.STREAM", uri);

		shareIntent.putExtra("android.intent.extra.TEXT", getString(R.string.instagram_tag));
		shareIntent.setPackage("com.instagram.android");

		startActivity(shareIntent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
			// Request code 1 refreshes the pager, and notifyDataSetChanged makes
			// PhotoAdapter.getItemPosition run showImage on each live fragment.
			case 1:
				photoAdapter.notifyDataSetChanged();
				return;
			default:
				return;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	public void onBtnClick(View view) {
		// An empty or missing list returns early, so the photoFiles.get call below never sees an
		// empty list.
		if (photoFiles == null || photoFiles.size() == 0) {
			return;
		}
		int index = photoPager.getCurrentItem();
		currentFile = (File) photoFiles.get(index);
		if (currentFile == null) {
			return;
		}
		switch (view.getId()) {
			case R.id.btn_adjust:
				onAdjust();
				return;
			case R.id.btn_shape_edit:
				onShapeEdit();
				return;
			case R.id.btn_edit:
				onEdit();
				return;
			default:
				return;
		}
	}

	@Override
	public void onClick(View v) {
		// Resolves the current file the same way onBtnClick does, then only share and delete are
		// handled.
		if (photoFiles == null || photoFiles.size() == 0) {
			return;
		}
		int index = photoPager.getCurrentItem();
		currentFile = (File) photoFiles.get(index);
		if (currentFile == null) {
			return;
		}
		if (v.getId() == R.id.btn_share) {
			shareImage();
		} else if (v.getId() == R.id.btn_delete) {
			showDeleteDialog();
		}
	}

	protected void onAdjust() {
	}

	protected void onEdit() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_photo);
		initViews();
		setTitleText("Photo Editor");
		setupBackButton();

		self = this;

		findViewById(R.id.btn_share).setOnClickListener(this);
		findViewById(R.id.btn_delete).setOnClickListener(this);

		AppUtils.initInstance(this);

		// The intent must carry extras, since getExtras() is dereferenced directly. A missing
		// INTENT_POSITION reads as 0.
		int position = getIntent().getExtras().getInt("INTENT_POSITION");
		getIntent().getExtras().getBoolean("INTENT_IS_AFTER_EDIT", false);

		// This list is the pager's backing data, and getCount and getItem read it directly.
		photoFiles = AppUtils.listFilesWithSuffix(AppUtils.getInstance().getAppStorageDir(), "");

		photoPager = (ViewPager) findViewById(R.id.photos_pager);
		photoAdapter = new PhotoAdapter(getSupportFragmentManager());
		photoPager.setAdapter(photoAdapter);
		// The position is set after setAdapter, so it refers to an index of the loaded list.
		photoPager.setCurrentItem(position);
		ViewConfiguration configuration = ViewConfiguration.get(this);

		onInitExtra();
		// Forces the overflow menu to show even on devices with a hardware menu key
		try {
			// The private field is found by name through reflection, and any failure is swallowed,
			// so the screen still opens with the default menu behaviour.
			Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(configuration, false);
			}
		} catch (Exception e) {
		}
	}

	protected void onInitExtra() {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.activity_photo, menu);
		// The Instagram item is removed when the app is not installed, so shareToInstagram can
		// only be reached when it is present.
		if (!AppUtils.getInstance().isPackageInstalled("com.instagram.android")) {
			menu.removeItem(R.id.instagram_btn);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			finish();
		} else {
			int index = photoPager.getCurrentItem();
			// An out-of-range index leaves currentFile at whatever an earlier action set.
			if (index < photoFiles.size()) {
				currentFile = (File) photoFiles.get(index);
			}
			if (currentFile != null) {
				if (id == R.id.instagram_btn) {
					shareToInstagram();
				}
			}
		}
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Publishes a global foreground/background flag on MyApplication, cleared again in
		// onResume.
		MyApplication.isInBackground = true;
		lg.logs("Main onPause");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MyApplication.isInBackground = false;
		lg.logs("Main onResume");
	}

	protected void onShapeEdit() {

	}

	/**
	 * One PhotoFragment per file. The state adapter can destroy off-screen fragments and recreate
	 * them through getItem.
	 */
	class PhotoAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {
		public PhotoAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return PhotoFragment.newInstance((File) photoFiles.get(position));
		}

		@Override
		public int getCount() {
			return photoFiles.size();
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
		}

		@Override
		public int getItemPosition(Object item) {
			((PhotoFragment) item).showImage();
			return super.getItemPosition(item);
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	}
}
