/*
 * Collects exactly two photos into two slots and hands them to the photo blender screen. A slot is
 * filled either on its own through the system content chooser (request codes 101 and 102) or both
 * at once through the multi-picker (103), which is asked for exactly as many photos as there are
 * empty slots. onActivityResult writes the photo1File and photo2File fields, and refreshPreviews
 * redraws both previews from them. Tapping a filled preview records selectedSlot and shows that
 * slot's popup, whose edit and delete items act on the recorded slot. openWithPhotos only proceeds
 * when both slots are filled.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.AppUtils;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.FileUtils;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.FiltersEditorBaseActivity;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.PhotoBlenderBaseActivity;
import com.syneno.photocollage.photogrid.photoallinone.mycustom.MyBaseActivity;
import com.syneno.photocollage.photogrid.photoallinone.mycustom.MyMultiPhotoPickerActivity;
import com.syneno.photocollage.photogrid.photoallinone.util.MyImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Photo2ContainerActivity extends MyBaseActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    private ImageView photo1View;
    private ImageView photo2View;

    private ImageButton photo1AddButton;
    private ImageButton photo2AddButton;

    protected PopupMenu photo1Menu;
    protected PopupMenu photo2Menu;

    protected int selectedSlot;

    private File photo1File;
    private File photo2File;

    /**
     * A filled slot loads its file and hides its add button, and an empty slot clears the image
     * and shows the button. It is called after every slot change, so the add buttons always mirror
     * which fields are null.
     */
    private void refreshPreviews() {
        int width = photo1View.getWidth();
        int height = photo1View.getHeight();
        if (photo1File != null) {
            MyImageLoader.loadFile(photo1File, photo1View);
            photo1AddButton.setVisibility(View.GONE);
        } else {
            photo1View.setImageBitmap(null);
            photo1AddButton.setVisibility(View.VISIBLE);
        }
        if (photo2File != null) {
            MyImageLoader.loadFile(photo2File, photo2View);
            photo2AddButton.setVisibility(View.GONE);
        } else {
            photo2View.setImageBitmap(null);
            photo2AddButton.setVisibility(View.VISIBLE);
        }
    }

    protected void openWithPhotos(Class activity) {
        // If either slot is empty a toast is shown and nothing starts.
        if (photo1File == null || photo2File == null || activity == null) {
            AppUtils.showToast(this, getString(R.string.str_select_two_photos));
            return;
        }

        Intent intent = new Intent(this, activity);
        // The output is a new file in the app storage directory named from the current time plus
        // ".jpg". The inputs go in slot order, photo1 then photo2.
        intent.putExtra("INTENT_FILE", new File(AppUtils.getInstance().getAppStorageDir(), AppUtils.currentTimeString() + ".jpg"));
        intent.putExtra("INTENT_FILES", new File[] {photo1File, photo2File});
        startActivity(intent);
    }

    protected void pickMorePhotos(Class activity) {
        // The picker's minimum and maximum both equal the number of empty slots. With slot 1
        // filled and slot 2 empty both are 1, with both empty both are 2, and with both filled a
        // toast is shown and no picker opens.
        int totalChoice = 0;
        if (photo1File == null) {
            totalChoice++;
        }
        if (photo2File == null) {
            totalChoice++;
        }
        if (totalChoice == 0) {
            AppUtils.showToast(this, getString(R.string.str_exceed_max_selected_photos));
            return;
        }

        Intent intent = new Intent(this, activity);
        intent.putExtra("INTENT_MULTIPLE_PICK_MIN_NUM", totalChoice);
        intent.putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", totalChoice);
        // This action makes the picker hide its free-collage button and return its paths through
        // the plain OK button.
        intent.setAction("ACTION_MULTIPLE_PICK_WITH_OK_BTN");

        startActivityForResult(intent, 103);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result leaves both slots as they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 101 : {
                // 101 and 102 come from the ACTION_GET_CONTENT chooser in pickPhoto. The content
                // URI is turned into a File by FileUtils.getFile, and a null result leaves the slot
                // unchanged.
                Uri selectedImageUri = data.getData();
                if (selectedImageUri != null) {
                    File file = FileUtils.getFile(this, selectedImageUri);
                    if (file != null) {
                        try {
                            photo1File = file;
                            refreshPreviews();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                return;
            }
            case 102 : {
                Uri selectedImageUri = data.getData();
                if (selectedImageUri != null) {
                    File file = FileUtils.getFile(this, selectedImageUri);
                    if (file != null) {
                        try {
                            photo2File = file;
                            refreshPreviews();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                return;
            }
            case 103 : {
                try {
                    String[] allPath = data.getStringArrayExtra("INTENT_PATHS");
                    if (allPath != null && allPath.length > 0) {
                        // Two paths replace both slots in order, the first becoming photo1.
                        if (allPath.length == 2) {
                            photo1File = new File(allPath[0]);
                            photo2File = new File(allPath[1]);

                            refreshPreviews();
                        } else if (allPath.length == 1) {
                            // One picked photo fills whichever slot is still empty
                            if (photo1File == null) {
                                // With slot 1 filled, the single path goes to slot 2. With both
                                // slots empty a single path is not stored, but in that case
                                // pickMorePhotos asks for exactly two.
                                if (photo2File != null) {
                                    photo1File = new File(allPath[0]);
                                }
                            } else {
                                photo2File = new File(allPath[0]);
                            }

                            refreshPreviews();
                        } else {
                            // Any other count only redraws the previews. Any exception while
                            // reading the result is ignored.
                            refreshPreviews();
                        }
                    }
                }  catch (Exception ex) {

                }
                return;
            }
            // 201 and 202 come back from the editor started by openFiltersEditor.
            case 201 : {
                refreshPreviews();
                return;
            }
            case 202 : {
                refreshPreviews();
                return;
            }
        }
    }

    public void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.photo1_iv: {
                // Tapping an empty preview does nothing, because the add button handles that slot.
                // selectedSlot is set before the popup shows so that onMenuItemClick knows which
                // slot to act on.
                if (photo1File == null) {
                    return;
                }
                selectedSlot = 1;
                photo1Menu.show();
                return;
            }
            case R.id.photo1_add_ib: {
                pickPhoto(101);
                return;
            }
            case R.id.photo2_iv: {
                if (photo2File == null) {
                    return;
                }
                selectedSlot = 2;
                photo2Menu.show();
                return;
            }
            case R.id.photo2_add_ib: {
                pickPhoto(102);
                return;
            }
            case R.id.btn_next : {
                // Unlike action_done, this opens the blender without finishing this screen.
                openWithPhotos(PhotoBlenderBaseActivity.class);
                return;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // action_change, action_random and action_reset are registered in onCreate but have no
        // case here, so taps on them do nothing.
        switch (v.getId()) {
            case R.id.action_cancel: {
                finish();
                break;
            } case R.id.action_done: {
                // Opens the blender with both photos, and the screen then finishes regardless.
                openWithPhotos(PhotoBlenderBaseActivity.class);
                finish();
                break;
            } case R.id.action_add: {
                pickMorePhotos(MyMultiPhotoPickerActivity.class);
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo2_container);
        AppUtils.initInstance(this);
        findViewById(R.id.action_cancel).setOnClickListener(this);
        findViewById(R.id.action_done).setOnClickListener(this);
        findViewById(R.id.action_change).setOnClickListener(this);
        findViewById(R.id.action_random).setOnClickListener(this);
        findViewById(R.id.action_add).setOnClickListener(this);
        findViewById(R.id.action_reset).setOnClickListener(this);

        // The random action is hidden and the add action shown.
        findViewById(R.id.action_random).setVisibility(View.GONE);
        findViewById(R.id.action_add).setVisibility(View.VISIBLE);

        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy_MM_dd_hh_mm_ss");
        String formattedDate = df.format(c.getTime());


        photo1View = (ImageView) findViewById(R.id.photo1_iv);
        photo2View = (ImageView) findViewById(R.id.photo2_iv);

        photo1AddButton = (ImageButton) findViewById(R.id.photo1_add_ib);
        photo2AddButton = (ImageButton) findViewById(R.id.photo2_add_ib);

        // Each popup is anchored to its slot's add button rather than to the preview. Both menus
        // share this listener, which is why selectedSlot is needed.
        photo1Menu = new PopupMenu(this, findViewById(R.id.photo1_add_ib));
        photo1Menu.inflate(R.menu.activity_photo2_container_popup);
        photo1Menu.setOnMenuItemClickListener(this);

        photo2Menu = new PopupMenu(this, findViewById(R.id.photo2_add_ib));
        photo2Menu.inflate(R.menu.activity_photo2_container_popup);
        photo2Menu.setOnMenuItemClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.btn_edit: {
                // The slot's file is passed as both input and output, and the 201 or 202 result
                // makes onActivityResult reload the same path. The break inside stops slot 2 from
                // falling into the slot 1 check.
                if (selectedSlot == 2) {
                    if (photo2File != null) {
                        openFiltersEditor(202, photo2File, photo2File);
                        break;
                    }
                }
                if (selectedSlot == 1) {
                    if (photo1File != null) {
                        openFiltersEditor(201, photo1File, photo1File);
                    }
                }
                break;
            } case R.id.btn_delete: {
                // Deleting clears only the field and redraws, and the file on disk is not touched.
                if (selectedSlot == 1) {
                    if (photo1File != null) {
                        photo1File = null;
                        refreshPreviews();
                    }
                } else if (selectedSlot == 2) {
                    if (photo2File != null) {
                        photo2File = null;
                        refreshPreviews();
                    }
                }
                break;
            }
        }
        // False is returned for every item, including the ones handled above.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    protected void pickPhoto(int requestCode) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The request code decides which slot the chosen image fills: 101 for photo1 and 102 for
        // photo2.
        startActivityForResult(Intent.createChooser(intent, "Select Photo"), requestCode);
    }

    /**
     * requestCode is passed to startActivityForResult, so the editor's result comes back to
     * onActivityResult.
     */
    protected void openFiltersEditor(int requestCode, File input, File output) {
        Intent intent = new Intent(this, FiltersEditorBaseActivity.class);
        intent.putExtra("INTENT_FILE", output);
        intent.putExtra("INTENT_DONE_TO_FINISH", true);
        // The single input is wrapped in a one-element array under the same key that
        // openWithPhotos uses for its two files.
        intent.putExtra("INTENT_FILES", new File[] {input});
        startActivityForResult(intent, requestCode);
    }
}
