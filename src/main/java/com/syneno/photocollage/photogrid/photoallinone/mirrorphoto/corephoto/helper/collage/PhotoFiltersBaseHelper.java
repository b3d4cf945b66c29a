/*
 * Sets up a layout-with-effects editor on a FiltersEditorGLSV surface: it holds a list of layout
 * templates, restores the last chosen layout from CfManager, and applyFilters gives each path of
 * that layout one random effect. Selecting a layout, pressing the effect entry, randomizing, or a
 * square surface size all go through applyFilters, which clears and rebuilds the surface's
 * operations each time.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.collage;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.PhotoEditorBaseHelper;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.part.FiltersBorderHelper;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.part.PartHelper;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.CfManager;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.TemplateGenerator;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.FiltersEditorGLSV;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.IOperation;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.curve.ICurve;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;

public class PhotoFiltersBaseHelper extends PhotoEditorBaseHelper {

	private List filters;
	private IOperation currentFilter;
	private FiltersBorderHelper borderHelper;

	public PhotoFiltersBaseHelper(EditorBaseActivityHolder activityHolder) {
		super(activityHolder);
		filters = TemplateGenerator.createTemplates(5);

		int lastLayout = 27;
		// Falls back to layout 27 when nothing is stored; an index past the end of the list is
		// reset to 0, e.g. a stored 30 with 20 templates gives 0.
		lastLayout = CfManager.getInstance().getInt(
				"PREF_COLLAGE_CAMERA_GRID_ID", lastLayout);

		if (lastLayout >= filters.size())
			lastLayout = 0;

		currentFilter = (IOperation) filters.get(lastLayout);
		borderHelper = new FiltersBorderHelper(activityHolder,
				(FiltersEditorGLSV) this.glsv);
	}

	private IOperation randomFilter() {
		// Picks from indexes 0 to 16 only, so effectOperations must hold at least 17 entries.
		int i = (int) (Math.random() * 17);
		return (IOperation) effectOperations.get(i);
	}

	private void applyFilters() {
		((ICurve) currentFilter).setSize(0, 0);
		int pathCount = ((ICurve) currentFilter).getPathCount();
		((FiltersEditorGLSV) glsv).clearOperations();
		for (int i = 0; i < pathCount; i++)
			((FiltersEditorGLSV) glsv)
					.addOperations(new IOperation[] { randomFilter() });
		((FiltersEditorGLSV) glsv).setCollage((ICurve) currentFilter);
		((FiltersEditorGLSV) glsv).enableCollage();      
	}

	@Override
	protected void initSurface(EditorBaseGLSV glsv) {
		if (glsv == null)
			glsv = new FiltersEditorGLSV(activityHolder, this);
		// Assigns the surface directly rather than passing it to super.initSurface as the collage
		// helper does.
		this.glsv = glsv;
	}

	@Override
	protected void onStripItemClicked(int index) {
		IMenu m = (IMenu) menus.get(index);
		switch (m.getOrder()) {
		case 1:
			// Keeps the layout and rolls a new random effect for each of its paths.
			applyFilters();
			break;

		case 102:
			if (activePart != null)
				activePart.dismissAndReset();
			activePart = borderHelper;
			activePart.showOverlayMenu(null);
			break;

		case 101:
			operations = filters;
			// Opens the layout strip with the current layout preselected.
			selectedIndex = filters.indexOf(currentFilter);
			showOperationStrip(101);
			break;
			
		default:
			super.onStripItemClicked(index);
		}
	}

	@Override
	protected void onOperationSelected(int index) {
		selectedIndex = index;

		switch (mode) {
		case 101:
			// Reads the layout from filters, the same list that order 101 puts into operations.
			currentFilter = (IOperation) filters.get(index);
			applyFilters();
			break;
		}

		super.onOperationSelected(index);
	}

	@Override
	protected List createToggleButton() {
		List buttons = new ArrayList();
		buttons.add(new Menu(activityHolder.getString(R.string.editor_common_effect),
				"thumbs/menus/menu_effect.png", null, 1));
		
		buttons.add(new Menu(activityHolder.getString(R.string.editor_common_border),
				"thumbs/menus/menu_border.png", null, 102));
		buttons.add(new Menu(activityHolder
				.getString(R.string.editor_collage_layout),
				"thumbs/menus/menu_layout.png", null, 101));

		return buttons;
	}

	@Override
	public void onSurfaceChanged(int width, int height) {
		// Effects are applied only when the surface is square.
		if (width == height)
			applyFilters();
	}

	@Override
	public void randomizeOperations() {
		currentFilter = (IOperation) pickRandomOperation(new List[] { filters });
		applyFilters();
	}

	@Override
	public void onRenderStart() {
		super.onRenderStart();		
		 
		// Inserts the text entry before the last menu item; the exact-size check stops a second
		// insert on later render starts, since after one insert the list holds 5 entries.
		if (glsv.getMaxNumOfText() > 8 && this.menus.size() == 4) {
			// Text on photo
			this.menus.add(this.menus.size() - 1, new Menu("Text",
					"thumbs/menus/menu_text.png", null, 5));
		}		
		// Restores the saved background or uses the given default.
		int color = CfManager.getInstance().getInt(
				"PREF_COLLAGE_CAMERA_BG_COLOR",
				5536256);

		this.glsv.setBackground(color);
	}
}
