/*
 * Static lookup tables that turn string keys from palette data into drawable resource ids and
 * asset paths. Every table except TAB_ONLINE_MAP is filled in static blocks when the class loads;
 * TAB_ONLINE_MAP is filled at run time by addOnlineMaterialGroupPicUrl and read back by
 * getOnlineMaterialGroupPicUrl. For a missing key, the id getters return 0, the URL getter returns
 * an empty string and getCompatMaterial returns its input, so none of them gives null.
 * getPaletteClassifyWidth picks a width from the screen shape.
 */
package com.ralbetec.jalnoren.color.ui.view.palette;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.jalnoren.color.utils.KidsUIUtil;
import com.jalnoren.plugin.color.R;
import com.taldavex.magina.autolayout.AutoLayout;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.ErrorReporter;

public class PaletteResourceConst {
    public static final String EFFECT = "effect";
    public static final String GRADIENT = "gradient";
    public static final HashMap<String, Integer> TAB_RESOURCE_MAP = new HashMap<>();
    /**
     * Keyed by effect names such as none and paint_1 to paint_7; a HashMap keeps no order, so
     * entries can only be looked up by key.
     */
    public static final HashMap<String, Integer> SUB_TAB_RESOURCE_MAP = new HashMap<>();

    /**
     * LinkedHashMap keeps insertion order, so iteration yields effect_0, effect_7 and then
     * effect_1 to effect_6; effect_0 has an empty path.
     */
    public static final Map<String, String> TAB_PATH_MAP = new LinkedHashMap<>();
    /**
     * Maps an old material asset path to its current file; the numbers do not match by index, for
     * example material/6.png maps to material_15.png.
     */
    public static final Map<String, String> MATERIAL_RES_COMPAT = new HashMap<>();
    /**
     * Filled only at run time; a repeated key replaces its URL but keeps its original place in the
     * iteration order.
     */
    public static final Map<String, String> TAB_ONLINE_MAP = new LinkedHashMap<>();

    static {
        //分类光谱图
        TAB_RESOURCE_MAP.put("color_skin", R.drawable.color_tab_skin);
        TAB_RESOURCE_MAP.put("color_base", R.drawable.color_tab_basic);
        TAB_RESOURCE_MAP.put("color_yellow", R.drawable.color_tab_yellow);
        TAB_RESOURCE_MAP.put("color_red", R.drawable.color_tab_red);
        TAB_RESOURCE_MAP.put("color_green", R.drawable.color_tab_green);
        TAB_RESOURCE_MAP.put("color_blue", R.drawable.color_tab_blue);
        TAB_RESOURCE_MAP.put("material", R.drawable.color_tab_material);
        //Tab - 渐变
        TAB_RESOURCE_MAP.put("gradient", R.drawable.color_tab_gradient);
        TAB_RESOURCE_MAP.put("gradient_base", R.drawable.color_tab_gradient_basic);
        TAB_RESOURCE_MAP.put("gradient_red", R.drawable.color_tab_gradient_red);
        TAB_RESOURCE_MAP.put("gradient_green", R.drawable.color_tab_gradient_green);
        TAB_RESOURCE_MAP.put("gradient_blue", R.drawable.color_tab_gradient_blue);

        //特殊效果
        SUB_TAB_RESOURCE_MAP.put("none", R.drawable.color_sub_tab_effect_none);
        SUB_TAB_RESOURCE_MAP.put("paint_1", R.drawable.color_sub_tab_effect_star);
        SUB_TAB_RESOURCE_MAP.put("paint_2", R.drawable.color_sub_tab_effect_butterfly);
        SUB_TAB_RESOURCE_MAP.put("paint_3", R.drawable.color_sub_tab_effect_snow);
        SUB_TAB_RESOURCE_MAP.put("paint_7", R.drawable.color_sub_tab_effect_star2);
        SUB_TAB_RESOURCE_MAP.put("paint_5", R.drawable.color_sub_tab_effect_lace);
        SUB_TAB_RESOURCE_MAP.put("paint_6", R.drawable.color_sub_tab_effect_bubble);
        SUB_TAB_RESOURCE_MAP.put("paint_4", R.drawable.color_sub_tab_effect_star3);

        //特殊效果路径
        TAB_PATH_MAP.put("effect_0", "");
        TAB_PATH_MAP.put("effect_7", "effect/7.png");
        TAB_PATH_MAP.put("effect_1", "effect/1.png");
        TAB_PATH_MAP.put("effect_2", "effect/2.png");
        TAB_PATH_MAP.put("effect_3", "effect/3.png");
        TAB_PATH_MAP.put("effect_4", "effect/4.png");
        TAB_PATH_MAP.put("effect_5", "effect/5.png");
        TAB_PATH_MAP.put("effect_6", "effect/6.png");

        //兼容老版本的贴图资源
        MATERIAL_RES_COMPAT.put("material/1.png", "material/material_1.png");
        MATERIAL_RES_COMPAT.put("material/2.png", "material/material_2.png");
        MATERIAL_RES_COMPAT.put("material/3.png", "material/material_3.png");
        MATERIAL_RES_COMPAT.put("material/4.png", "material/material_4.png");
        MATERIAL_RES_COMPAT.put("material/5.png", "material/material_5.png");
        MATERIAL_RES_COMPAT.put("material/6.png", "material/material_15.png");
        MATERIAL_RES_COMPAT.put("material/7.png", "material/material_16.png");
        MATERIAL_RES_COMPAT.put("material/8.png", "material/material_19.png");
        MATERIAL_RES_COMPAT.put("material/9.png", "material/material_20.png");
        MATERIAL_RES_COMPAT.put("material/10.png", "material/material_17.png");
        MATERIAL_RES_COMPAT.put("material/11.png", "material/material_18.png");
        MATERIAL_RES_COMPAT.put("material/12.png", "material/material_23.png");
        MATERIAL_RES_COMPAT.put("material/13.png", "material/material_22.png");
        MATERIAL_RES_COMPAT.put("material/14.png", "material/material_26.png");
    }

    public static void addOnlineMaterialGroupPicUrl(String group, String url, boolean checked) {
        // The key is the group name, with _selected appended for the checked picture; for example,
        // group sky with checked true gives sky_selected.
        String key = new StringBuilder(group).append(checked ? "_selected" : "").toString();
        TAB_ONLINE_MAP.put(key, url);
    }

    public static String getOnlineMaterialGroupPicUrl(String group, boolean checked) {
        String key = new StringBuilder(group).append(checked ? "_selected" : "").toString();
        // The key can only be empty when group is empty and checked is false.
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        String url = TAB_ONLINE_MAP.get(key);
        // This covers both an unknown key and an empty stored URL, so the caller gets an empty
        // string in place of null.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return url;
    }

    public static int getPaletteClassifyWidth() {
        // Long screens get 200 units instead of 158, and the result is truncated to whole pixels.
        if (KidsUIUtil.isLongScreen()) {
            return (int) (AutoLayout.getUnitSize(null) * 200.0F);
        }
        return (int) (AutoLayout.getUnitSize(null) * 158.0F);
    }

    public static int getResource(String resourceId) {
        int resource = 0;
        // An empty or null id and an unknown key both return 0.
        if (!TextUtils.isEmpty(resourceId)) {
            Integer obj = TAB_RESOURCE_MAP.get(resourceId);
            if (obj != null) {
                resource = obj;
            }
        }
        return resource;
    }

    public static Integer getBucketModuleResId(String key) {
        // An absent key returns 0 boxed as an Integer, not null.
        if (MODULE_RES_MAP.containsKey(key)) {
            return MODULE_RES_MAP.get(key);
        }
        return 0;
    }

    public static int getSubTabResource(String resourceId) {
        int resource = 0;
        // The same 0 fallback as getResource, applied to the effect sub-tab table.
        if (!TextUtils.isEmpty(resourceId)) {
            Integer obj = SUB_TAB_RESOURCE_MAP.get(resourceId);
            if (obj != null) {
                resource = obj;
            }
        }
        return resource;
    }

    /**
     * Static initialisers run in source order, so this declaration has to stay above the static
     * block that fills the map.
     */
    public static final Map<String, Integer> MODULE_RES_MAP = new ArrayMap<>();

    public static String getCompatMaterial(String path) {
        String value = MATERIAL_RES_COMPAT.get(path);
        // TextUtils.isEmpty treats a failed lookup as empty, so an unknown path, including null,
        // comes back unchanged, while material/6.png becomes material/material_15.png.
        if (TextUtils.isEmpty(value)) {
            return path;
        }
        return value;
    }

    static {
        // BUCKET_EFFECT
        MODULE_RES_MAP.put("none", R.drawable.color_ic_brush_bucket_1);
        MODULE_RES_MAP.put("paint_3", R.drawable.color_ic_brush_bucket_2);
        MODULE_RES_MAP.put("paint_4", R.drawable.color_ic_brush_bucket_3);
        MODULE_RES_MAP.put("paint_7", R.drawable.color_ic_brush_bucket_4);
        MODULE_RES_MAP.put("paint_1", R.drawable.color_ic_brush_bucket_5);
        MODULE_RES_MAP.put("paint_5", R.drawable.color_ic_brush_bucket_6);
        MODULE_RES_MAP.put("paint_2", R.drawable.color_ic_brush_bucket_7);
        MODULE_RES_MAP.put("paint_6", R.drawable.color_ic_brush_bucket_8);

        // PEN
        MODULE_RES_MAP.put("brush_1", R.drawable.color_ic_brush_pen_1);
        MODULE_RES_MAP.put("brush_2", R.drawable.color_ic_brush_pen_2);
        MODULE_RES_MAP.put("brush_3", R.drawable.color_ic_brush_pen_3);
        MODULE_RES_MAP.put("brush_4", R.drawable.color_ic_brush_pen_4);
        MODULE_RES_MAP.put("brush_5", R.drawable.color_ic_brush_pen_5);

        // SPRAY
        MODULE_RES_MAP.put("spray_1", R.drawable.color_ic_brush_spray_1);
        MODULE_RES_MAP.put("spray_2", R.drawable.color_ic_brush_spray_2);
        MODULE_RES_MAP.put("spray_3", R.drawable.color_ic_brush_spray_3);
        MODULE_RES_MAP.put("spray_4", R.drawable.color_ic_brush_spray_4);
        MODULE_RES_MAP.put("spray_5", R.drawable.color_ic_brush_spray_5);

        // ERASER
        MODULE_RES_MAP.put("eraser_1", R.drawable.color_ic_brush_eraser_1);
        MODULE_RES_MAP.put("eraser_2", R.drawable.color_ic_brush_eraser_2);
        MODULE_RES_MAP.put("eraser_3", R.drawable.color_ic_brush_eraser_3);
        MODULE_RES_MAP.put("eraser_4", R.drawable.color_ic_brush_eraser_4);
        MODULE_RES_MAP.put("eraser_5", R.drawable.color_ic_brush_eraser_5);

        // ROLLER
        MODULE_RES_MAP.put("roller_1", R.drawable.color_ic_brush_roller_1);
        // Roller and seal keys do not follow the numbering of their icons; for example, roller_3
        // uses roller_2, so each key has to stay paired with its listed drawable when edited.
        MODULE_RES_MAP.put("roller_3", R.drawable.color_ic_brush_roller_2);
        MODULE_RES_MAP.put("roller_4", R.drawable.color_ic_brush_roller_3);
        MODULE_RES_MAP.put("roller_2", R.drawable.color_ic_brush_roller_4);
        MODULE_RES_MAP.put("roller_6", R.drawable.color_ic_brush_roller_5);
        MODULE_RES_MAP.put("roller_5", R.drawable.color_ic_brush_roller_6);

        // SEAL
        MODULE_RES_MAP.put("stamp_6", R.drawable.color_ic_brush_seal_1);
        MODULE_RES_MAP.put("stamp_5", R.drawable.color_ic_brush_seal_2);
        MODULE_RES_MAP.put("stamp_3", R.drawable.color_ic_brush_seal_3);
        MODULE_RES_MAP.put("stamp_2", R.drawable.color_ic_brush_seal_4);
        MODULE_RES_MAP.put("stamp_4", R.drawable.color_ic_brush_seal_5);
        MODULE_RES_MAP.put("stamp_1", R.drawable.color_ic_brush_seal_6);
    }
}
