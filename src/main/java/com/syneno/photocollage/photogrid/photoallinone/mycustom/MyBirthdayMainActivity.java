/*
 * Birthday hub screen. Eight tiles open the birthday list, contact import, cards, frames, quotes,
 * settings, GIF and name-on-cake screens, and a list fragment shows saved birthdays. Each resume
 * empties the static birthdays list and starts a new LoadBirthdaysTaskForBdayMain for this
 * activity. The static instance and refreshBirthdays let other code reach this screen and redraw
 * the fragment's shared adapter after a change. The list and settings tiles open directly, the
 * import tile first asks for contacts permission, and the five tiles for online content need a
 * network connection.
 */
package com.syneno.photocollage.photogrid.photoallinone.mycustom;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import com.greysonparrelli.permiso.Permiso;
import com.syneno.photocollage.photogrid.photoallinone.DownloadFrameActivity;
import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.activities.BirthdayCardsActivity;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.activities.BirthdayGifListActivity;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.activities.BirthdayListActivity;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.activities.BirthdayQuotesActivity;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.activities.ImportContactsActivity;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.activities.NameOnCakeActivity;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.activities.SettingsActivity;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.adapter.BirthdayViewAdapter;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.fragments.RecyclerListFragment;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.model.Birthday;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.model.tasks.LoadBirthdaysTaskForBdayMain;
import com.syneno.photocollage.photogrid.photoallinone.util.Constants;
import com.syneno.photocollage.photogrid.photoallinone.util.Utils;

import java.util.ArrayList;

public class MyBirthdayMainActivity extends MyBaseActivity implements View.OnClickListener{

    LinearLayout birthdayListLayout;
    LinearLayout addBirthdayLayout;
    LinearLayout birthdayCardsLayout;
    LinearLayout birthdayFramesLayout;
    LinearLayout birthdayQuotesLayout;
    LinearLayout settingsLayout;
    LinearLayout birthdayGifLayout;
    LinearLayout nameOnCakeLayout;

    /**
     * Holds the launching intent's notification flag as of the last frames tile tap.
     */
    private boolean openedWithFrame;

    RecyclerListFragment listFragment = null;
    /**
     * The latest load task; onDestroy cancels it while it is running.
     */
    LoadBirthdaysTaskForBdayMain loadTask = null;

    /**
     * Static references to the activity and the list outlive the activity; onDestroy clears the
     * list and the instance.
     */
    static MyBirthdayMainActivity instance;
    /**
     * Shared across instances, and cleared on each resume and on destroy.
     */
    public static ArrayList<Birthday> birthdays = new ArrayList<>();

    /**
     * The import screen opens only when READ_CONTACTS is granted; a denial does nothing. When
     * Permiso asks for a rationale, it is shown in a dialog with the permission strings and an OK
     * button.
     */
    private void requestContactsPermission() {
        Permiso.getInstance().requestPermissions(new Permiso.IOnPermissionResult() {
            @Override
            public void onPermissionResult(Permiso.ResultSet resultSet) {
                if (resultSet.isPermissionGranted(Manifest.permission.READ_CONTACTS)) {
                    // Uses the static instance as the context, which onCreate set to this
                    // activity.
                    startActivity(new Intent(instance, ImportContactsActivity.class));
                }
            }

            @Override
            public void onRationaleRequested(Permiso.IOnRationaleProvided onRationaleProvided, String... permissions) {
                Permiso.getInstance().showRationaleInDialog(getString(R.string.permission_title), getString(R.string.permission_purposes), "OK", onRationaleProvided);
            }

        }, Manifest.permission.READ_CONTACTS);
    }
    /**
     * Static, so it works on RecyclerListFragment's static adapter rather than on this activity.
     * Re-sorting comes first so that the notified adapter and the empty view both see the updated
     * data.
     */
    public static void refreshBirthdays() {
        BirthdayViewAdapter.refreshYearsAndSortByDate();
        RecyclerListFragment.birthdayAdapter.notifyDataSetChanged();
        RecyclerListFragment.updateEmptyView();
    }
    /**
     * Returns null before any instance is created and after the current one is destroyed.
     */
    public static Context getActivityContext() {
        return instance;
    }

    private boolean isLoadTaskRunning() {
        // Only RUNNING counts; a task still PENDING or already FINISHED is not reported as
        // running.
        return loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING;
    }

    /**
     * Creates a new task on each call because an AsyncTask can be executed only once; the previous
     * reference is overwritten.
     */
    public void loadBirthdays() {
        loadTask = new LoadBirthdaysTaskForBdayMain(this);
        loadTask.execute();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.llBirthdayList:
                startActivity(new Intent(MyBirthdayMainActivity.this, BirthdayListActivity.class));
                break;
            case R.id.llAddBirthday:
                requestContactsPermission();
                break;
            case R.id.llBirthdayCards:
                // When offline the tap is ignored with no message. The same check guards the
                // frames, quotes, GIF and name-on-cake tiles.
                if(Utils.isNetworkAvailable(MyBirthdayMainActivity.this)) {
                    startActivity(new Intent(MyBirthdayMainActivity.this, BirthdayCardsActivity.class));
                }
                break;
            case R.id.llBirthdayFrames:
                if(Utils.isNetworkAvailable(MyBirthdayMainActivity.this)) {
                    Intent intent = new Intent(MyBirthdayMainActivity.this, DownloadFrameActivity.class);
                    Intent intentFromNotif = getIntent();
                    // Every branch marks the frame screen as opened from birthdays. The
                    // notification message is forwarded only when the launching intent has extras
                    // and its notification flag is true. For example, a launch with the flag true
                    // and the message "Happy day" forwards both values, while a plain launch
                    // forwards only the birthday flag.
                    if (intentFromNotif != null) {
                        if(intentFromNotif.getExtras() != null) {
                            openedWithFrame = intentFromNotif.getBooleanExtra(Constants.intentFromNotificationKey,false);
                            if (openedWithFrame) {
                                String message = intentFromNotif.getStringExtra(Constants.intentFromMessageKey);
                                intent.putExtra(Constants.intentFromBirthdayKey, true);
                                intent.putExtra(Constants.intentFromMessageKey, message);
                            } else {
                                intent.putExtra(Constants.intentFromBirthdayKey, true);
                            }
                        } else {
                            intent.putExtra(Constants.intentFromBirthdayKey, true);
                        }
                    } else {
                        intent.putExtra(Constants.intentFromBirthdayKey, true);
                    }
                    startActivity(intent);
                }
                break;
            case R.id.llBirthdayQuotes:
                if(Utils.isNetworkAvailable(MyBirthdayMainActivity.this)) {
                    startActivity(new Intent(MyBirthdayMainActivity.this, BirthdayQuotesActivity.class));
                }
                break;
            case R.id.llBirthdaySettings:
                startActivity(new Intent(MyBirthdayMainActivity.this, SettingsActivity.class));
                break;
            case R.id.llBirthdayGif:
                if(Utils.isNetworkAvailable(MyBirthdayMainActivity.this)) {
                    startActivity(new Intent(MyBirthdayMainActivity.this, BirthdayGifListActivity.class));
                }
                break;
            case R.id.llNameOnCake:
                if(Utils.isNetworkAvailable(MyBirthdayMainActivity.this)) {
                    startActivity(new Intent(MyBirthdayMainActivity.this, NameOnCakeActivity.class));
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_birthday_viewpager);
        instance = this;

        // initViews needs the layout set above and must come before setTitleText, which writes
        // into the title view that initViews finds.
        initViews();
        setupBackButton();
        setTitleText(getResources().getString(R.string.birthday_title));

        birthdayListLayout = (LinearLayout) findViewById(R.id.llBirthdayList);
        addBirthdayLayout = (LinearLayout) findViewById(R.id.llAddBirthday);
        birthdayCardsLayout = (LinearLayout) findViewById(R.id.llBirthdayCards);
        birthdayFramesLayout = (LinearLayout) findViewById(R.id.llBirthdayFrames);
        birthdayQuotesLayout = (LinearLayout) findViewById(R.id.llBirthdayQuotes);
        settingsLayout = (LinearLayout) findViewById(R.id.llBirthdaySettings);
        birthdayGifLayout = (LinearLayout) findViewById(R.id.llBirthdayGif);
        nameOnCakeLayout = (LinearLayout) findViewById(R.id.llNameOnCake);

        // All eight tiles share one listener, onClick, which dispatches on the view id.
        birthdayListLayout.setOnClickListener(this);
        addBirthdayLayout.setOnClickListener(this);
        birthdayCardsLayout.setOnClickListener(this);
        birthdayFramesLayout.setOnClickListener(this);
        birthdayQuotesLayout.setOnClickListener(this);
        settingsLayout.setOnClickListener(this);
        birthdayGifLayout.setOnClickListener(this);
        nameOnCakeLayout.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling with interruption stops a running load; the field is cleared either way.
        if (isLoadTaskRunning())
            loadTask.cancel(true);
        loadTask = null;
        // Empties the shared static list so it does not keep birthdays after the screen is gone.
        birthdays.clear();
        // Cleared only when it still points here. If a newer instance was created before this one
        // is destroyed, as on recreation, that instance's reference is kept.
        if (instance == this)
            instance = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume the list fragment is added. Every resume clears the shared list and
        // reloads it from the store, because other screens may have changed the birthdays.
        if (listFragment == null) {
            listFragment = (RecyclerListFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
        if (listFragment == null) {
            listFragment = RecyclerListFragment.newInstance();
            // The fragment is added once per activity instance. After recreation the restored
            // fragment is reused instead of adding another one to the container.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, listFragment);
            transaction.commit();
        }
        birthdays.clear();
        loadBirthdays();
    }
}
