/*
 * Holds fixed tables of integer attribute identifiers as one int array per group, each followed by
 * int constants that give the position of one entry within that array. The constant prefix before
 * the first underscore names the array it indexes. Each constant's value runs from zero up to that
 * array's length minus one, so the constants are positions, not identifiers. The class is abstract
 * and every member is static and final, so it cannot be instantiated and is read only through its
 * name. Within each group the suffixes are in alphabetical order and the array values ascend, so
 * the nth named constant pairs with the nth value.
 */
package app.core;

public abstract class StyleableAttributes {

    /**
     * Five values, matched by position to the five AnimatedCircleLoadingView_ constants that
     * follow; their values 0 to 4 index into this array and are not identifiers themselves.
     */
    public static final int[] AnimatedCircleLoadingView = {2130968627, 2130968628, 2130968629, 2130968630, 2130968631};
    public static final int AnimatedCircleLoadingView_animCircleLoadingView_checkMarkTintColor = 0x00000000;
    public static final int AnimatedCircleLoadingView_animCircleLoadingView_failureMarkTintColor = 0x00000001;
    public static final int AnimatedCircleLoadingView_animCircleLoadingView_mainColor = 0x00000002;
    public static final int AnimatedCircleLoadingView_animCircleLoadingView_secondaryColor = 0x00000003;
    public static final int AnimatedCircleLoadingView_animCircleLoadingView_textColor = 0x00000004;
    /**
     * Two values: CircleButton_cb_color reads slot 0 and CircleButton_cb_pressedRingWidth reads
     * slot 1, the same zero-based scheme used by every group here.
     */
    public static final int[] CircleButton = {2130968768, 2130968769};
    public static final int CircleButton_cb_color = 0x00000000;
    public static final int CircleButton_cb_pressedRingWidth = 0x00000001;
    /**
     * Thirty-two consecutive values, so the CropImageView_ indexes cover 0x00 through 0x1f with no
     * gaps.
     */
    public static final int[] CropImageView = {2130968955, 2130968956, 2130968957, 2130968958, 2130968959, 2130968960, 2130968961, 2130968962, 2130968963, 2130968964, 2130968965, 2130968966, 2130968967, 2130968968, 2130968969, 2130968970, 2130968971, 2130968972, 2130968973, 2130968974, 2130968975, 2130968976, 2130968977, 2130968978, 2130968979, 2130968980, 2130968981, 2130968982, 2130968983, 2130968984, 2130968985, 2130968986};
    public static final int CropImageView_cropAspectRatioX = 0x00000000;
    public static final int CropImageView_cropAspectRatioY = 0x00000001;
    public static final int CropImageView_cropAutoZoomEnabled = 0x00000002;
    public static final int CropImageView_cropBackgroundColor = 0x00000003;
    public static final int CropImageView_cropBorderCornerColor = 0x00000004;
    public static final int CropImageView_cropBorderCornerLength = 0x00000005;
    public static final int CropImageView_cropBorderCornerOffset = 0x00000006;
    public static final int CropImageView_cropBorderCornerThickness = 0x00000007;
    public static final int CropImageView_cropBorderLineColor = 0x00000008;
    public static final int CropImageView_cropBorderLineThickness = 0x00000009;
    /**
     * 0x0a is 10, so cropFixAspectRatio selects the eleventh CropImageView entry, 2130968965, ten
     * places after the first value.
     */
    public static final int CropImageView_cropFixAspectRatio = 0x0000000a;
    public static final int CropImageView_cropFlipHorizontally = 0x0000000b;
    public static final int CropImageView_cropFlipVertically = 0x0000000c;
    public static final int CropImageView_cropGuidelines = 0x0000000d;
    public static final int CropImageView_cropGuidelinesColor = 0x0000000e;
    public static final int CropImageView_cropGuidelinesThickness = 0x0000000f;
    /**
     * The hex indexes continue past 0x0f, so 0x10 here is 16, the seventeenth CropImageView entry.
     */
    public static final int CropImageView_cropInitialCropWindowPaddingRatio = 0x00000010;
    public static final int CropImageView_cropMaxCropResultHeightPX = 0x00000011;
    public static final int CropImageView_cropMaxCropResultWidthPX = 0x00000012;
    public static final int CropImageView_cropMaxZoom = 0x00000013;
    public static final int CropImageView_cropMinCropResultHeightPX = 0x00000014;
    public static final int CropImageView_cropMinCropResultWidthPX = 0x00000015;
    public static final int CropImageView_cropMinCropWindowHeight = 0x00000016;
    public static final int CropImageView_cropMinCropWindowWidth = 0x00000017;
    public static final int CropImageView_cropMultiTouchEnabled = 0x00000018;
    public static final int CropImageView_cropSaveBitmapToInstanceState = 0x00000019;
    public static final int CropImageView_cropScaleType = 0x0000001a;
    public static final int CropImageView_cropShape = 0x0000001b;
    public static final int CropImageView_cropShowCropOverlay = 0x0000001c;
    public static final int CropImageView_cropShowProgressBar = 0x0000001d;
    public static final int CropImageView_cropSnapRadius = 0x0000001e;
    /**
     * Highest CropImageView index: 0x1f is 31, one less than the array length of 32.
     */
    public static final int CropImageView_cropTouchRadius = 0x0000001f;
    /**
     * Twelve consecutive values indexed 0x00 to 0x0b; mrl_rippleRoundedCorners at 0x0b, which is
     * 11, reads the last one.
     */
    public static final int[] MaterialRippleLayout = {2130969513, 2130969514, 2130969515, 2130969516, 2130969517, 2130969518, 2130969519, 2130969520, 2130969521, 2130969522, 2130969523, 2130969524};
    public static final int MaterialRippleLayout_mrl_rippleAlpha = 0x00000000;
    public static final int MaterialRippleLayout_mrl_rippleBackground = 0x00000001;
    public static final int MaterialRippleLayout_mrl_rippleColor = 0x00000002;
    public static final int MaterialRippleLayout_mrl_rippleDelayClick = 0x00000003;
    public static final int MaterialRippleLayout_mrl_rippleDimension = 0x00000004;
    public static final int MaterialRippleLayout_mrl_rippleDuration = 0x00000005;
    public static final int MaterialRippleLayout_mrl_rippleFadeDuration = 0x00000006;
    public static final int MaterialRippleLayout_mrl_rippleHover = 0x00000007;
    public static final int MaterialRippleLayout_mrl_rippleInAdapter = 0x00000008;
    public static final int MaterialRippleLayout_mrl_rippleOverlay = 0x00000009;
    public static final int MaterialRippleLayout_mrl_ripplePersistent = 0x0000000a;
    public static final int MaterialRippleLayout_mrl_rippleRoundedCorners = 0x0000000b;
    /**
     * Nine values that are not consecutive, yet the ProgressWheel_ indexes still run 0 to 8
     * without gaps because they count positions, not values; ProgressWheel_circleRadius at 3
     * selects 2130968808.
     */
    public static final int[] ProgressWheel = {2130968682, 2130968684, 2130968685, 2130968808, 2130969118, 2130969599, 2130969634, 2130969635, 2130969702};
    public static final int ProgressWheel_barColor = 0x00000000;
    public static final int ProgressWheel_barSpinCycleTime = 0x00000001;
    public static final int ProgressWheel_barWidth = 0x00000002;
    public static final int ProgressWheel_circleRadius = 0x00000003;
    public static final int ProgressWheel_fillRadius = 0x00000004;
    public static final int ProgressWheel_progressIndeterminate = 0x00000005;
    public static final int ProgressWheel_rimColor = 0x00000006;
    public static final int ProgressWheel_rimWidth = 0x00000007;
    public static final int ProgressWheel_spinSpeed = 0x00000008;
    /**
     * Nine consecutive values for the RapidFloatingActionButton_ indexes 0 to 8; rfab_size at 8
     * selects the final entry.
     */
    public static final int[] RapidFloatingActionButton = {2130969622, 2130969623, 2130969624, 2130969625, 2130969626, 2130969627, 2130969628, 2130969629, 2130969630};
    public static final int RapidFloatingActionButton_rfab_color_normal = 0x00000000;
    public static final int RapidFloatingActionButton_rfab_color_pressed = 0x00000001;
    public static final int RapidFloatingActionButton_rfab_drawable = 0x00000002;
    public static final int RapidFloatingActionButton_rfab_identification_code = 0x00000003;
    public static final int RapidFloatingActionButton_rfab_shadow_color = 0x00000004;
    public static final int RapidFloatingActionButton_rfab_shadow_dx = 0x00000005;
    public static final int RapidFloatingActionButton_rfab_shadow_dy = 0x00000006;
    public static final int RapidFloatingActionButton_rfab_shadow_radius = 0x00000007;
    public static final int RapidFloatingActionButton_rfab_size = 0x00000008;
    /**
     * Two values, read by RapidFloatingActionLayout_rfal_frame_alpha at 0 and
     * RapidFloatingActionLayout_rfal_frame_color at 1.
     */
    public static final int[] RapidFloatingActionLayout = {2130969631, 2130969632};
    public static final int RapidFloatingActionLayout_rfal_frame_alpha = 0x00000000;
    public static final int RapidFloatingActionLayout_rfal_frame_color = 0x00000001;
    /**
     * Five values with gaps between them; Rotate3dAnimation_fromDeg at 0 and
     * Rotate3dAnimation_toDeg at 4 pick the first and last.
     */
    public static final int[] Rotate3dAnimation = {2130969171, 2130969581, 2130969582, 2130969637, 2130969901};
    public static final int Rotate3dAnimation_fromDeg = 0x00000000;
    public static final int Rotate3dAnimation_pivotX = 0x00000001;
    public static final int Rotate3dAnimation_pivotY = 0x00000002;
    public static final int Rotate3dAnimation_rollType = 0x00000003;
    public static final int Rotate3dAnimation_toDeg = 0x00000004;
    /**
     * Five values; SilkySignaturePad_penMaxWidth at 2 and SilkySignaturePad_penMinWidth at 3
     * select the two adjacent middle entries.
     */
    public static final int[] SilkySignaturePad = {2130968819, 2130969572, 2130969573, 2130969574, 2130969956};
    public static final int SilkySignaturePad_clearOnDoubleClick = 0x00000000;
    public static final int SilkySignaturePad_penColor = 0x00000001;
    public static final int SilkySignaturePad_penMaxWidth = 0x00000002;
    public static final int SilkySignaturePad_penMinWidth = 0x00000003;
    public static final int SilkySignaturePad_velocityFilterWeight = 0x00000004;
    /**
     * Thirty-nine values, the largest group, so its indexes use the range 0x00 to 0x26. Adding or
     * removing a value here without renumbering every later WeekView_ constant would make each of
     * those names read its neighbour's slot.
     */
    public static final int[] WeekView = {2130968621, 2130968908, 2130969002, 2130969004, 2130969080, 2130969081, 2130969082, 2130969083, 2130969084, 2130969120, 2130969172, 2130969173, 2130969180, 2130969181, 2130969182, 2130969184, 2130969185, 2130969202, 2130969205, 2130969206, 2130969207, 2130969444, 2130969457, 2130969535, 2130969536, 2130969537, 2130969549, 2130969568, 2130969569, 2130969647, 2130969674, 2130969675, 2130969677, 2130969680, 2130969851, 2130969902, 2130969903, 2130969957, 2130969984};
    public static final int WeekView_allDayEventHeight = 0x00000000;
    public static final int WeekView_columnGap = 0x00000001;
    public static final int WeekView_dayBackgroundColor = 0x00000002;
    public static final int WeekView_dayNameLength = 0x00000003;
    public static final int WeekView_eventCornerRadius = 0x00000004;
    public static final int WeekView_eventMarginVertical = 0x00000005;
    public static final int WeekView_eventPadding = 0x00000006;
    public static final int WeekView_eventTextColor = 0x00000007;
    public static final int WeekView_eventTextSize = 0x00000008;
    public static final int WeekView_firstDayOfWeek = 0x00000009;
    public static final int WeekView_futureBackgroundColor = 0x0000000a;
    public static final int WeekView_futureWeekendBackgroundColor = 0x0000000b;
    public static final int WeekView_headerColumnBackground = 0x0000000c;
    public static final int WeekView_headerColumnPadding = 0x0000000d;
    public static final int WeekView_headerColumnTextColor = 0x0000000e;
    public static final int WeekView_headerRowBackgroundColor = 0x0000000f;
    public static final int WeekView_headerRowPadding = 0x00000010;
    /**
     * 0x11 is 17, so horizontalFlingEnabled selects the eighteenth WeekView value.
     */
    public static final int WeekView_horizontalFlingEnabled = 0x00000011;
    public static final int WeekView_hourHeight = 0x00000012;
    public static final int WeekView_hourSeparatorColor = 0x00000013;
    public static final int WeekView_hourSeparatorHeight = 0x00000014;
    public static final int WeekView_maxHourHeight = 0x00000015;
    public static final int WeekView_minHourHeight = 0x00000016;
    public static final int WeekView_noOfVisibleDays = 0x00000017;
    public static final int WeekView_nowLineColor = 0x00000018;
    public static final int WeekView_nowLineThickness = 0x00000019;
    public static final int WeekView_overlappingEventGap = 0x0000001a;
    public static final int WeekView_pastBackgroundColor = 0x0000001b;
    public static final int WeekView_pastWeekendBackgroundColor = 0x0000001c;
    /**
     * 0x1d is 29, the thirtieth WeekView slot.
     */
    public static final int WeekView_scrollDuration = 0x0000001d;
    public static final int WeekView_showDistinctPastFutureColor = 0x0000001e;
    public static final int WeekView_showDistinctWeekendColor = 0x0000001f;
    public static final int WeekView_showFirstDayOfWeekFirst = 0x00000020;
    public static final int WeekView_showNowLine = 0x00000021;
    public static final int WeekView_textSize = 0x00000022;
    public static final int WeekView_todayBackgroundColor = 0x00000023;
    public static final int WeekView_todayHeaderTextColor = 0x00000024;
    public static final int WeekView_verticalFlingEnabled = 0x00000025;
    /**
     * Last WeekView index: 0x26 is 38, the array length of 39 minus one; a new entry sorted before
     * this name would push it to 0x27.
     */
    public static final int WeekView_xScrollingSpeed = 0x00000026;
}
