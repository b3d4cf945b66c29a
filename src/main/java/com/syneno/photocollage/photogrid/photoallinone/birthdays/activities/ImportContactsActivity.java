/*
 * Hosts the contact import fragment under a titled screen with a back button. On a fresh start it
 * adds a new fragment to the container. After the activity is recreated, it looks up the fragment
 * the FragmentManager brought back instead of adding another one.
 */
package com.syneno.photocollage.photogrid.photoallinone.birthdays.activities;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.InterstitialAd;
import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.fragments.ImportContactFragment;
import com.syneno.photocollage.photogrid.photoallinone.mycustom.MyBaseActivity;
import com.syneno.photocollage.photogrid.photoallinone.util.Utils;

public class ImportContactsActivity extends MyBaseActivity {
    private ImportContactFragment contactFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_contacts);
        initViews();
        setupBackButton();
        setTitleText(getResources().getString(R.string.birthday_contact));
        // A new fragment instance is created on first launch and placed into R.id.container.
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Adding the fragment on every creation would stack a second copy in the container after a
        // rotation.
        if (savedInstanceState == null) {
            contactFragment = ImportContactFragment.newInstance();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.add(R.id.container, contactFragment);
            transaction.commit();
            // This runs after commit, which is asynchronous, so the fragment is not attached yet.
            // Retaining it keeps the same instance across configuration changes.
            contactFragment.setRetainInstance(true);
        } else {
            // This returns whatever fragment sits in the container, and the cast assumes it is an
            // ImportContactFragment.
            contactFragment = (ImportContactFragment) supportFragmentManager.findFragmentById(R.id.container);
        }

        Utils.showInterstitialAd(this, (InterstitialAd) null);
        Utils.trackEvent("BirthdayActivity", "IMPORT_CONTACT");
    }
}
