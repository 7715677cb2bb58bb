/*
 * Maps named attribute slots to positions in int arrays, with one array per custom view or layout.
 * Each index constant gives the position of one entry inside the array whose name is its prefix,
 * so CircleBarView_sweep_angle = 4 picks the fifth value of CircleBarView. The class holds no
 * logic: every member is a compile-time constant. Any change to an array's order or length must be
 * matched in the index constants of that prefix, or reads by index land on the wrong slot or past
 * the end.
 */
package com.melnofen.android;

public final class R$styleable {
    /**
     * Index constants are grouped by prefix. Within each group they run from 0 up to the matching
     * array's length minus one, with no gaps, so BottomButton's two entries take indices 0 and 1.
     */
    public static final int BottomButton_buttonIcon = 0;
    public static final int BottomButton_buttonText = 1;
    /**
     * The five CircleBarView indices, 0 to 4, line up with its five array entries in the order the
     * constants are listed here.
     */
    public static final int CircleBarView_bar_width = 0;
    public static final int CircleBarView_bg_color = 1;
    public static final int CircleBarView_progress_color = 2;
    public static final int CircleBarView_start_angle = 3;
    public static final int CircleBarView_sweep_angle = 4;
    public static final int CodeEditText_cursorColor = 0;
    public static final int CodeEditText_cursorHeight = 1;
    public static final int CodeEditText_strokeBackground = 2;
    public static final int CodeEditText_strokeHeight = 3;
    public static final int CodeEditText_strokeLength = 4;
    public static final int CodeEditText_strokePadding = 5;
    public static final int CodeEditText_strokeWidth = 6;
    public static final int CustomTitleBar_Image = 0;
    public static final int CustomTitleBar_text = 1;
    public static final int FXScrollMenu_menuItemGAP = 0;
    public static final int FXScrollMenu_menuItemHeight = 1;
    public static final int FXScrollMenu_menuItemIconSize = 2;
    public static final int FXScrollMenu_menuItemTextColor = 3;
    public static final int FXScrollMenu_menuItemTextSize = 4;
    public static final int FXScrollMenu_menuItemWidth = 5;
    public static final int FXScrollMenu_showPopDownButton = 6;
    /**
     * Here the constants are not listed in index order: android_fadingEdgeLength is 0 and
     * android_divider is 1. Positions match the array entries, which run in ascending numeric
     * order in every array here, and 16842976 comes before 16843049. Reading the divider therefore
     * means index 1, not 0.
     */
    public static final int HorizontalListView_android_divider = 1;
    public static final int HorizontalListView_android_fadingEdgeLength = 0;
    public static final int HorizontalListView_android_requiresFadingEdge = 2;
    public static final int HorizontalListView_dividerWidth = 3;
    /**
     * MaterialEditText is the largest group, with 31 indices from 0 to 30 matching its 31 entries;
     * met_validateOnFocusLost is the last slot.
     */
    public static final int MaterialEditText_met_accentTypeface = 0;
    public static final int MaterialEditText_met_autoValidate = 1;
    public static final int MaterialEditText_met_baseColor = 2;
    public static final int MaterialEditText_met_bottomTextSize = 3;
    public static final int MaterialEditText_met_checkCharactersCountAtBeginning = 4;
    public static final int MaterialEditText_met_clearButton = 5;
    public static final int MaterialEditText_met_errorColor = 6;
    public static final int MaterialEditText_met_floatingLabel = 7;
    public static final int MaterialEditText_met_floatingLabelAlwaysShown = 8;
    public static final int MaterialEditText_met_floatingLabelAnimating = 9;
    public static final int MaterialEditText_met_floatingLabelPadding = 10;
    public static final int MaterialEditText_met_floatingLabelText = 11;
    public static final int MaterialEditText_met_floatingLabelTextColor = 12;
    public static final int MaterialEditText_met_floatingLabelTextSize = 13;
    public static final int MaterialEditText_met_helperText = 14;
    public static final int MaterialEditText_met_helperTextAlwaysShown = 15;
    public static final int MaterialEditText_met_helperTextColor = 16;
    public static final int MaterialEditText_met_hideUnderline = 17;
    public static final int MaterialEditText_met_iconLeft = 18;
    public static final int MaterialEditText_met_iconPadding = 19;
    public static final int MaterialEditText_met_iconRight = 20;
    public static final int MaterialEditText_met_maxCharacters = 21;
    public static final int MaterialEditText_met_minBottomTextLines = 22;
    public static final int MaterialEditText_met_minCharacters = 23;
    public static final int MaterialEditText_met_primaryColor = 24;
    public static final int MaterialEditText_met_singleLineEllipsis = 25;
    public static final int MaterialEditText_met_textColor = 26;
    public static final int MaterialEditText_met_textColorHint = 27;
    public static final int MaterialEditText_met_typeface = 28;
    public static final int MaterialEditText_met_underlineColor = 29;
    public static final int MaterialEditText_met_validateOnFocusLost = 30;
    /**
     * A prefix with a single attribute still gets an index and a one-entry array, and 0 is the
     * only valid position in RestrictScrollView.
     */
    public static final int RestrictScrollView_maxHeight = 0;
    public static final int RingLoadingView_ringColor = 0;
    public static final int RingLoadingView_rlv_auto_start = 1;
    public static final int RingLoadingView_rlv_ring_width = 2;
    public static final int RollNumberView_rnv_auto_animator = 0;
    public static final int RollNumberView_rnv_decimal_color = 1;
    public static final int RollNumberView_rnv_decimal_size = 2;
    public static final int RollNumberView_rnv_numbers = 3;
    public static final int RollNumberView_rnv_numbers_color = 4;
    public static final int RollNumberView_rnv_numbers_padding_left = 5;
    public static final int RollNumberView_rnv_numbers_padding_right = 6;
    public static final int RollNumberView_rnv_numbers_size = 7;
    public static final int RollNumberView_rnv_roll_direction = 8;
    public static final int RollNumberView_rnv_roll_duration = 9;
    public static final int RollNumberView_rnv_roll_mode = 10;
    public static final int RollNumberView_rnv_roll_random_max_count = 11;
    public static final int RollNumberView_rnv_start_text = 12;
    public static final int RollNumberView_rnv_start_text_color = 13;
    public static final int RollNumberView_rnv_start_text_size = 14;
    public static final int RollNumberView_rnv_text_stroke_width = 15;
    public static final int RollNumberView_rnv_text_style = 16;
    public static final int ShadowLinearLayout_shadow_blur = 0;
    public static final int ShadowLinearLayout_shadow_color = 1;
    public static final int ShadowLinearLayout_shadow_dx = 2;
    public static final int ShadowLinearLayout_shadow_dy = 3;
    public static final int ShadowLinearLayout_shadow_radius = 4;
    public static final int ShadowLinearLayout_top_add = 5;
    /**
     * SwitchButton runs to index 19, covering its 20 entries; sb_checked at 3 and sb_checked_color
     * at 4 are separate slots despite their shared stem.
     */
    public static final int SwitchButton_sb_background = 0;
    public static final int SwitchButton_sb_border_width = 1;
    public static final int SwitchButton_sb_button_color = 2;
    public static final int SwitchButton_sb_checked = 3;
    public static final int SwitchButton_sb_checked_color = 4;
    public static final int SwitchButton_sb_checkedbutton_color = 5;
    public static final int SwitchButton_sb_checkline_color = 6;
    public static final int SwitchButton_sb_checkline_width = 7;
    public static final int SwitchButton_sb_effect_duration = 8;
    public static final int SwitchButton_sb_enable_effect = 9;
    public static final int SwitchButton_sb_shadow_color = 10;
    public static final int SwitchButton_sb_shadow_effect = 11;
    public static final int SwitchButton_sb_shadow_offset = 12;
    public static final int SwitchButton_sb_shadow_radius = 13;
    public static final int SwitchButton_sb_show_indicator = 14;
    public static final int SwitchButton_sb_uncheck_color = 15;
    public static final int SwitchButton_sb_uncheckbutton_color = 16;
    public static final int SwitchButton_sb_uncheckcircle_color = 17;
    public static final int SwitchButton_sb_uncheckcircle_radius = 18;
    public static final int SwitchButton_sb_uncheckcircle_width = 19;
    public static final int UpDownViewSwitcher_animator_duration = 0;
    public static final int UpDownViewSwitcher_animator_translate_distance = 1;
    public static final int UpDownViewSwitcher_switch_duration = 2;
    public static final int UpDownViewSwitcher_up_to_down = 3;
    /**
     * The lower-case refresh_ prefix is part of the name, so refresh_PullRefreshLayout_refreshType
     * = 2 addresses the third entry of the array named refresh_PullRefreshLayout.
     */
    public static final int refresh_PullRefreshLayout_refreshColor = 0;
    public static final int refresh_PullRefreshLayout_refreshColors = 1;
    public static final int refresh_PullRefreshLayout_refreshType = 2;
    /**
     * Each array lists the ids for one prefix, and its length equals the number of index constants
     * for that prefix, which keeps every index in range. The arrays are final references, but
     * their elements can still be written at run time, and writing one would change what every
     * lookup at that position reads.
     */
    public static final int[] BottomButton = {2130968760, 2130968766};
    public static final int[] CircleBarView = {2130968729, 2130968733, 2130969262, 2130969375, 2130969391};
    public static final int[] CodeEditText = {2130968863, 2130968864, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382};
    public static final int[] CustomTitleBar = {2130968576, 2130969402};
    public static final int[] FXScrollMenu = {2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969356};
    /**
     * This array mixes two number ranges, three small values and then one large one; the index
     * constants above point at them by position only.
     */
    public static final int[] HorizontalListView = {16842976, 16843049, 16843685, 2130968890};
    public static final int[] MaterialEditText = {2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164};
    public static final int[] RestrictScrollView = {2130969122};
    public static final int[] RingLoadingView = {2130969287, 2130969292, 2130969293};
    /**
     * RollNumberView holds 17 consecutive values, matching indices 0 through 16.
     */
    public static final int[] RollNumberView = {2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310};
    public static final int[] ShadowLinearLayout = {2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969461};
    /**
     * SwitchButton's 20 entries are consecutive numbers, one for each index from 0 to 19.
     */
    public static final int[] SwitchButton = {2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336};
    public static final int[] UpDownViewSwitcher = {2130968684, 2130968685, 2130969396, 2130969494};
    public static final int[] refresh_PullRefreshLayout = {2130969279, 2130969280, 2130969281};

    /**
     * The private constructor stops instances, so the class serves only as a holder for its static
     * constants.
     */
    private R$styleable() {
    }
}
