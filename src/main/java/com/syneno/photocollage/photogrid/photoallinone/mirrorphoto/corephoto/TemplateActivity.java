package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TabHost;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.AppUtils;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.ILayout;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.curve.ICurve;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.view.TabsPagerAdapter;

/**
 * Template picker with two tabs mirrored onto a ViewPager; each side updates the other.
 */
public class TemplateActivity extends FragmentActivity 
		implements ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener 
{	

    protected TabHost tabHost;
	private ViewPager viewPager;
	private TabsPagerAdapter pagerAdapter;
	
	/***
	 * This TabFactory subclass just returns empty View objects.
	 * TabHost requires its tabs to have 'content',
	 * i.e. a View, specified, so this returns a dummy View
	 * with zero minimum width and height.
	 */
	static class MyTabFactory implements TabHost.TabContentFactory {

		private final Context context;

		public MyTabFactory(Context context) {
			this.context = context;
		}

		/**
		 * The tab content is an empty view, because the pager shows the real pages.
		 */
		public View createTabContent(String tag) 
		{
			View v = new View(context);
			v.setMinimumWidth(0);
			v.setMinimumHeight(0);
			return v;
		}

	}

	private static void addTabWithContent(Activity activity, TabHost tabHost, TabHost.TabSpec tabSpec) 
	{
		tabSpec.setContent(new MyTabFactory(activity));
		tabHost.addTab(tabSpec);
	}

	private void setupTabs() 
	{
		tabHost = (TabHost) this.findViewById(android.R.id.tabhost);
		// setup must come before addTab when the TabHost is found with findViewById.
		tabHost.setup();
		addTabWithContent(this, tabHost, tabHost.newTabSpec("tab1").setIndicator("T1"));
		addTabWithContent(this, tabHost, tabHost.newTabSpec("tab2").setIndicator("T2"));
		tabHost.setOnTabChangedListener(this);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_template);
		AppUtils.initInstance(this);
		if (getActionBar() !=null) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
		viewPager = (ViewPager) this.findViewById(R.id.viewpager);
		// Tabs are set up before the pager listener is attached, so the change listeners can touch
		// both views safely.
		setupTabs();
		pagerAdapter = new TabsPagerAdapter(this.getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		initExtras();
	}
	
	/**
	 * Hook for subclasses; it runs last in onCreate, once the tabs and pager exist.
	 */
	protected void initExtras() 
	{
	
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
		
			default:
				break;
		}
		return true;
	}
	/***
	 * This method will be invoked when the current page is scrolled
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) 
	{
		// Syncs from the pager's current item, not the scroll position, so the tab changes only
		// once the page switch settles.
		int selectedPosition = viewPager.getCurrentItem();
		tabHost.setCurrentTab(selectedPosition);
	}
	/***
	 * This method will be invoked when a new page becomes selected. 
	 */
	@Override
	public void onPageSelected(int position) 
	{
	}

	/***
	 * Called when the scroll state changes. 
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) 
	{
	}
	/***
	 * This method will be invoked when a tab is selected.
	 */
	@Override
	public void onTabChanged(String tabId) 
	{
		// The pager and tab indices match because both hold two entries in the same order.
		int selectedPage = tabHost.getCurrentTab();
		viewPager.setCurrentItem(selectedPage);
	}
	/**
	 * Curved layouts open the S collage screen; all other layouts open the plain collage screen.
	 */
	public Class getTargetActivity(ILayout layout) 
	{
		if (layout instanceof ICurve) {
			return PhotoCollageSBaseActivity.class;
		}
		return PhotoCollageBaseActivity.class;
	}	
}
