package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.effect;

/**
 * An effect bound to a curve texture in assetDir (map.png, also its thumb): each channel of the
 * colour is looked up along the texture's width.
 */
public class GeneralBoundEffect extends AbstractEffect {
    private final String mapPath;

    public GeneralBoundEffect(String name, String assetDir) {
        super(name, " c = vec3(texture2D(inputImageTexture" + TEXTURE_UNIT + ", vec2(c.r, 0.5)).r,"
                + " texture2D(inputImageTexture" + TEXTURE_UNIT + ", vec2(c.g, 0.5)).g,"
                + " texture2D(inputImageTexture" + TEXTURE_UNIT + ", vec2(c.b, 0.5)).b);\n");
        mapPath = assetDir + "/map.png";
    }

    @Override
    public String[] getParams() {
        return new String[]{mapPath};
    }

    @Override
    public String getThumbPath() {
        return mapPath;
    }
}
