/*
 * Declares integer resource ids for one package, grouped into three nested holders. Attributes and
 * Ids hold single ids. Styleable holds int arrays of attribute ids, each paired with index
 * constants that give the position of an entry in that array. For example,
 * FontFamily_fontProviderQuery is 5, and FontFamily[5] is 0x7f03007d, the same value as
 * Attributes.fontProviderQuery. The code only declares constants, with no methods or shared state,
 * so its one rule is that each index constant must match its array position.
 */
package android.support.resources;

public final class Resources {

    /**
     * Single attribute ids. Several of them reappear inside the Styleable arrays; alpha is
     * ColorStateListItem[2] and fontProviderAuthority is FontFamily[0].
     */
    public static final class Attributes {

        public static final int font = 0x7f030076;
        public static final int fontProviderAuthority = 0x7f030078;
        public static final int fontProviderCerts = 0x7f030079;
        public static final int fontProviderFetchStrategy = 0x7f03007a;
        public static final int fontProviderFetchTimeout = 0x7f03007b;
        public static final int fontProviderPackage = 0x7f03007c;
        public static final int fontProviderQuery = 0x7f03007d;
        public static final int fontStyle = 0x7f03007e;
        public static final int fontVariationSettings = 0x7f03007f;
        public static final int fontWeight = 0x7f030080;
        public static final int alpha = 0x7f03002a;
        public static final int ttcIndex = 0x7f03010b;
    }

    /**
     * View id constants. Every value here shares the 0x7f08 prefix, while every Attributes value
     * uses 0x7f03.
     */
    public static final class Ids {

        public static final int action_container = 0x7f08000e;
        public static final int action_divider = 0x7f080010;
        public static final int action_image = 0x7f080011;
        public static final int action_text = 0x7f080018;
        public static final int actions = 0x7f080019;
        public static final int async = 0x7f08001f;
        public static final int blocking = 0x7f080022;
        public static final int chronometer = 0x7f08002b;
        public static final int forever = 0x7f080040;
        public static final int icon = 0x7f080044;
        public static final int icon_group = 0x7f080045;
        public static final int info = 0x7f080049;
        public static final int italic = 0x7f08004a;
        public static final int line1 = 0x7f08004c;
        public static final int line3 = 0x7f08004d;
        public static final int normal = 0x7f080056;
        public static final int notification_background = 0x7f080057;
        public static final int notification_main_column = 0x7f080058;
        public static final int notification_main_column_container = 0x7f080059;
        public static final int right_icon = 0x7f08005f;
        public static final int right_side = 0x7f080060;
        public static final int text = 0x7f080088;
        public static final int text2 = 0x7f080089;
        public static final int time = 0x7f08008e;
        public static final int title = 0x7f08008f;
        public static final int tag_transition_group = 0x7f08007e;
        public static final int tag_unhandled_key_event_manager = 0x7f08007f;
        public static final int tag_unhandled_key_listeners = 0x7f080080;
    }

    /**
     * In each array the entries are in ascending numeric order. The <Array>_<name> constants count
     * from 0 in that same order, so inserting an id shifts the index of every later entry.
     */
    public static final class Styleable {

        /**
         * Index 2 (ColorStateListItem_alpha) holds 0x7f03002a, which equals Attributes.alpha;
         * indices 0 and 1 carry the android_ prefix in their names.
         */
        public static final int[] ColorStateListItem = {
            0x010101a5, 0x0101031f, 0x7f03002a,
        };
        public static final int ColorStateListItem_android_color = 0;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_alpha = 2;

        /**
         * Holds exactly the six fontProvider ids from Attributes, in the same order as its index
         * constants 0 through 5.
         */
        public static final int[] FontFamily = {
            0x7f030078, 0x7f030079, 0x7f03007a, 0x7f03007b,
            0x7f03007c, 0x7f03007d,
        };
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;

        /**
         * Positions 0–4 are named with the android_ prefix, and positions 5–9 hold the Attributes
         * ids font, fontStyle, fontVariationSettings, fontWeight and ttcIndex. The same property
         * names appear in both halves, at different indices.
         */
        public static final int[] FontFamilyFont = {
            0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f030076,
            0x7f03007e, 0x7f03007f, 0x7f030080, 0x7f03010b,
        };
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;

        /**
         * Twelve entries, indexed 0–11 by the GradientColor_android_* constants below; none of
         * them comes from Attributes.
         */
        public static final int[] GradientColor = {
            0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2,
            0x010101a3, 0x010101a4, 0x01010201, 0x0101020b,
            0x01010510, 0x01010511, 0x01010512, 0x01010513,
        };
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_type = 2;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;

        /**
         * Two entries, with the color at index 0 and the offset at index 1. The first value is the
         * same id as ColorStateListItem[0].
         */
        public static final int[] GradientColorItem = {
            0x010101a5, 0x01010514,
        };
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
    }
}
