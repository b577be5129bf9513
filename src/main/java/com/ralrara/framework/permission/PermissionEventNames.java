/*
 * Holds string constants used as EventBus event names; the class only holds static final values,
 * and receivers match on the exact text, which mixes lower-case and upper-case styles.
 */
package com.ralrara.framework.permission;

/**
 *  EventBus 事件名常量
 */
public final class PermissionEventNames{
    /**
     * General refresh and content-change signals; the last three values are upper-case, so their
     * text equals the constant name.
     */
    public static final String REFRESH = "refresh";
    public static final String COLLECT_CHANGE = "collect_change";
    public static final String REFRESH_COMMENT_LIST = "REFRESH_COMMENT_LIST";
    public static final String CATEGORY_CHANGE = "CATEGORY_CHANGE";
    public static final String REPLAY_MESSAGE = "REPLAY_MESSAGE";

    /**
     * Separate tags for the phone-state permission in the invite and login contexts, so each
     * receiver can tell its own request apart.
     */
    public static final String INVITE_FRIEND_READ_PHONE_STATE = "invite_friend_read_phone_state";

    public static final String LOGIN_READ_PHONE_STATE = "login_read_phone_state";

    /**
     * Camera and storage permission tags, one per requesting context, with a combined
     * camera-plus-storage tag for the personal settings case.
     */
    public static final String PERSONAL_SETTINGS_CAMERA = "personal_settings_camera";
    public static final String PERSONAL_SETTINGS_CAMERA_STORAGE = "personal_settings_camera_storage";
    public static final String PERSONAL_SETTINGS_STORAGE = "personal_settings_storage";
    public static final String LOADING_STORAGE = "loading_storage";
    public static final String MAIN_STORAGE = "main_storage";
    public static final String SETTING_STORAGE = "setting_storage";
    public static final String SUBSCRIBE_JUMP_MAINACTIVITY = "subscribe_jump_mainactivity";

    public static final String LOGIN_STATE = "login_state";
    public static final String LOGOUT_STATE = "logout_state";

    public static final String SUBSCRIBE_STATE_TO_NEWSDETAIL = "subscribe_state_to_newsdetail";
    public static final String SUBSCRIBE_STATE_TO_SUBSCRIBE_LIST= "subscribe_state_to_subscribe_list";
    public static final String SUBSCRIBEFRAG_OPERATE_EFFECT_DYNAMICFRAG = "subscribeFrag_operate_effect_dynamicFrag";

    public static final String DAYNIGHT_CHANGE_EFFECT_NAVIGATE = "daynight_change_effect_navigate";
    public static final String JUMP_INTEGRAL_MAIN_FIRSTFRAGMENT = "jump_integral_main_firstFragment";
    public static final String JUMP_INTEGRAL_MAIN_VIDEOFRAGMENT = "jump_integral_main_videoFragment";

    /**
     * Receivers must compare against this exact value, whose spelling differs from the constant
     * name.
     */
    public static final String SWITCH_VIDEOFRAGMENT = "swtich_videoFragment";

    public static final String MEDIA_PLAY_ASYN_START = "media_play_asyn_start";
    public static final String AGREE_DESTROY = "agree_destory";

    /**
     * Audio play and stop requests each have a matching _SUC tag for the completion signal.
     */
    public static final String AUDIO_PLAY = "audio_play";
    public static final String AUDIO_STOP = "audio_stop";
    public static final String AUDIO_PLAY_SUC = "audio_play_suc";
    public static final String AUDIO_STOP_SUC = "audio_stop_suc";
    public static final String FINISH_EDIT = "finish_edit";
    public static final String SEX_CHANGE = "SEX_CHANGE";

}
