/*
 * Builds the editor's option lists and sizes its GL surface. fitGlSurface fits the surface inside
 * the center layout at a given aspect ratio. The create methods return new raw lists of patterns,
 * effects, frames, menus, resolutions and shapes. loadFrames builds frames from the frames.json
 * asset, and toFullSizeName maps a thumbnail name to its full-size name. No state is kept between
 * calls.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support;

import android.app.Activity;
import android.content.res.Resources;
import android.widget.RelativeLayout;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.CmGLSV;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.IOperation;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.effect.AmaroEffect;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.effect.BrannanEffect;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.effect.EarlybirdEffect;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.effect.GeneralBoundEffect;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.effect.HefeEffect;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.effect.HudsonEffect;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.effect.IEffect;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.effect.InkwellEffect;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.effect.LomoEffect;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.effect.LordKelvinEffect;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.effect.N1977Effect;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.effect.NashvilleEffect;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.effect.NoEffect;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.effect.RiseEffect;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.effect.SierraEffect;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.effect.SutroEffect;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.effect.ToasterEffect;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.effect.ValenciaEffect;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.effect.WaldenEffect;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.effect.XproEffect;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.frame.Frame;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.menu.Menu;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.pattern.Pattern;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.resolution.Resolution;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.shape.Shape;
import com.syneno.photocollage.photogrid.photoallinone.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HelperUtils {

    /**
     * Letterboxes the surface inside center_rl: when the container is wider than ratio, the width
     * is cut to height*ratio, otherwise the height is cut to width/ratio. E.g. a 1000x800
     * container with ratio 1.0 gives 800x800, and ratio 0 keeps the container's full size.
     */
    public static void fitGlSurface(final EditorBaseActivityHolder activity, final CmGLSV baseGLSurfaceView, final float ratio) {
        RelativeLayout centerView = (RelativeLayout) activity.findViewById(R.id.center_rl);
        float imageWidth = (float)centerView.getWidth();
        float imageHeight = (float)centerView.getHeight();
        if (ratio != 0f) {
            if (imageWidth / imageHeight > ratio) {
                imageWidth = imageHeight * ratio;
            } else {
                imageHeight = imageWidth  / ratio;
            }
        }
        // Layout params are changed and a layout requested only when the size differs, so repeated
        // calls with the same result cause no extra layout pass.
        if(! (baseGLSurfaceView.getLayoutParams().height == (int) imageHeight && baseGLSurfaceView.getLayoutParams().width == (int) imageWidth)){
            baseGLSurfaceView.getLayoutParams().height = (int) imageHeight;
            baseGLSurfaceView.getLayoutParams().width = (int) imageWidth;
            centerView.requestLayout();
        }
    }
    
    public static List createPatterns(int size) {
    	List patterns = new ArrayList();
        // Twenty patterns with ids 1 to 20, all built with the same size.
        for (int i = 1; i <= 20; i++) {
        	
        	Pattern pattern = new Pattern(i, size);
        	patterns.add(pattern);
        }
        return patterns;
    }
    
    public static List createEffects(boolean sort) {
    	List effects = new ArrayList();
    	// NoEffect stays at position 0, and both loops below skip it, so it gets no index and no
    	// option.
    	effects.add(new NoEffect());
    	
    	effects.add(new AmaroEffect());
    	effects.add(new EarlybirdEffect());
    	effects.add(new HefeEffect());
    	effects.add(new LordKelvinEffect());
    	effects.add(new N1977Effect());
    	effects.add(new SierraEffect());
    	effects.add(new SutroEffect());
    	effects.add(new ToasterEffect());
    	effects.add(new WaldenEffect());
    	
    	effects.add(new BrannanEffect());
    	effects.add(new HudsonEffect());
    	effects.add(new InkwellEffect());
    	effects.add(new LomoEffect());
    	effects.add(new NashvilleEffect());
    	effects.add(new RiseEffect());
    	effects.add(new ValenciaEffect());
    	effects.add(new XproEffect());
    	
    	// Each of the 17 named effects gets an index equal to its list position, 1 to 17. The loop
    	// runs before the asset effects are appended, so those receive no index here.
    	for (int i = 1; i < effects.size(); i++) {
    		((IEffect) effects.get(i)).setIndex(i);
    	}
    	
    	// Adds ten asset-backed effects, fx-100 to fx-109, reading from effects/100 to
    	// effects/109, for 28 entries in all.
    	for (int i = 100; i < 110; i++) {
    		effects.add(new GeneralBoundEffect("fx-" + i, "effects/" + i));
    	}
    	
    	// The sort flag reaches every entry except NoEffect, the asset effects included.
    	for (int i = 1; i < effects.size(); i++) {
    		((IEffect) effects.get(i)).setOption(sort);
    	}
    	
        return effects;
    }
    
    public static ArrayList<IOperation> loadFrames(Activity activity) {
        ArrayList<IOperation> frames = new ArrayList<IOperation>();
        try {
            // Expects a "category" array whose entries carry name, preview and a "sub_category"
            // array. Each sub-category preview becomes one Frame, in file order.
            JSONObject metaData = new JSONObject(Utils.readFromAssets(activity,"frames.json"));
            JSONArray categoryFrames = metaData.optJSONArray("category");
            for(int i = 0; i < categoryFrames.length() ; ++i){
                JSONObject category =  categoryFrames.getJSONObject(i);
                // getString throws JSONException when name or preview is missing, which ends
                // parsing.
                category.getString("name");
                category.getString("preview");
                JSONArray frameList = category.optJSONArray("sub_category");
                for(int j = 0; j < frameList.length(); ++j){
                    JSONObject f = frameList.getJSONObject(j);
                    Frame frame = new Frame(f.getString("preview"));
                    frames.add(frame);
                }
            }

        }catch (Exception e){
            // Any failure, such as a missing file or a missing array, stops parsing, but the
            // frames read so far are still returned.
            e.printStackTrace();
        }
        return frames;
    }

    public static List createFrames(int i) {
    	List frames = new ArrayList();
        // 77 frames named "0" through "76".
        for (int j = 0; j <= 76; j++) {
            frames.add(new Frame("" + j));
        }
        return frames;
    }
    
    public static List createMenus(Resources resources) {
    	List menus = new ArrayList();
    	
    	// The list order is effect, frame, text, resolution, while the last argument runs 1, 2, 5,
    	// 3, so list position and that number differ for the last two.
    	menus.add(new Menu(resources.getString(R.string.editor_common_effect), "thumbs/menus/menu_effect.png", null, 1));
    	menus.add(new Menu(resources.getString(R.string.editor_common_frame), "thumbs/menus/menu_frame.png", null, 2));
    	menus.add(new Menu(resources.getString(R.string.editor_common_text), "thumbs/menus/menu_text.png", null, 5));
    		
    	menus.add(new Menu(resources.getString(R.string.editor_common_reso), "thumbs/menus/menu_reso.png", null, 3));
        return menus;
    }
    
    public static List createResolutions() {
        List resolutions = new ArrayList();
        // Ratios are width over height: five entries from square to 2:1 wide, then four tall ones
        // from 3:4 to 1:2.
        Resolution res = new Resolution("11.png", 1.0f);
        resolutions.add(res);
        res = new Resolution("43.png", 1.3333330f); // 4:3
        resolutions.add(res);
        res = new Resolution("32.png", 1.5f); // 3:2
        resolutions.add(res);
        res = new Resolution("53.png", 1.6666670f); // 5:3
        resolutions.add(res);
        res = new Resolution("21.png", 2.0f); // 2:1
        resolutions.add(res);

        res = new Resolution("34.png", 0.75f); // 3:4
        resolutions.add(res);
        res = new Resolution("23.png", 0.66666670f); // 2:3
        resolutions.add(res);
        res = new Resolution("35.png", 0.6f); // 3:5
        resolutions.add(res);
        res = new Resolution("12.png", 0.5f); // 1:2
        resolutions.add(res);
        return resolutions;
    }

    public static List createShapes(String path, String fileName, int count, int size, boolean b) {
    	List shapes = new ArrayList();
        // Shapes are numbered 1 to count; a count of 0 or less gives an empty list.
        for (int i = 1; i <= count; i++) {
            Shape shape = new Shape(path, fileName, i, size, b);
            shapes.add(shape);
        }
        return shapes;
    }
    
    public static String toFullSizeName(String string) {
        // Removes every "_tn" and then turns every "small" into "big", e.g. "heart_tn_small.png"
        // becomes "heart_big.png".
        String string2 = string.replace("_tn", "");
        return (String)(string2.replace("small", "big"));
    }

}
