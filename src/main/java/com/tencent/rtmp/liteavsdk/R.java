package com.tencent.rtmp.liteavsdk;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int ad_marker_color = 2130968611;
        public static final int ad_marker_width = 2130968612;
        public static final int bar_height = 2130968686;
        public static final int buffered_color = 2130968785;
        public static final int controller_layout_id = 2130968918;
        public static final int default_artwork = 2130968965;
        public static final int fastforward_increment = 2130969109;
        public static final int hide_on_touch = 2130969196;
        public static final int player_layout_id = 2130969534;
        public static final int played_color = 2130969533;
        public static final int resize_mode = 2130969654;
        public static final int rewind_increment = 2130969656;
        public static final int scrubber_color = 2130969704;
        public static final int scrubber_disabled_size = 2130969705;
        public static final int scrubber_dragged_size = 2130969706;
        public static final int scrubber_enabled_size = 2130969708;
        public static final int show_timeout = 2130969734;
        public static final int surface_type = 2130969875;
        public static final int touch_target_height = 2130969997;
        public static final int unplayed_color = 2130970046;
        public static final int use_artwork = 2130970049;
        public static final int use_controller = 2130970050;
    }

    public static final class color {
        private color() {
        }

        public static final int exo_edit_mode_background_color = 2131099935;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int exo_media_button_height = 2131165475;
        public static final int exo_media_button_width = 2131165476;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int exo_controls_fastforward = 2131231224;
        public static final int exo_controls_next = 2131231227;
        public static final int exo_controls_pause = 2131231228;
        public static final int exo_controls_play = 2131231229;
        public static final int exo_controls_previous = 2131231230;
        public static final int exo_controls_rewind = 2131231234;
        public static final int exo_edit_mode_logo = 2131231236;
    }

    public static final class id {
        private id() {
        }

        public static final int exo_artwork = 2131296861;
        public static final int exo_content_frame = 2131296863;
        public static final int exo_controller_placeholder = 2131296865;
        public static final int exo_duration = 2131296866;
        public static final int exo_ffwd = 2131296868;
        public static final int exo_next = 2131296869;
        public static final int exo_overlay = 2131296870;
        public static final int exo_pause = 2131296871;
        public static final int exo_play = 2131296872;
        public static final int exo_position = 2131296873;
        public static final int exo_prev = 2131296874;
        public static final int exo_progress = 2131296875;
        public static final int exo_rew = 2131296877;
        public static final int exo_shutter = 2131296879;
        public static final int exo_subtitles = 2131296880;
        public static final int fill = 2131296902;
        public static final int fit = 2131296912;
        public static final int fixed_height = 2131296914;
        public static final int fixed_width = 2131296915;
        public static final int none = 2131297983;
        public static final int surface_view = 2131298814;
        public static final int texture_view = 2131298937;
    }

    public static final class layout {
        private layout() {
        }

        public static final int exo_playback_control_view = 2131493179;
        public static final int exo_simple_player_view = 2131493182;
    }

    public static final class string {
        private string() {
        }

        public static final int N_A = 2131755008;
        public static final int TrackType_audio = 2131755011;
        public static final int TrackType_metadata = 2131755012;
        public static final int TrackType_subtitle = 2131755013;
        public static final int TrackType_timedtext = 2131755014;
        public static final int TrackType_unknown = 2131755015;
        public static final int TrackType_video = 2131755016;
        public static final int VideoView_ar_16_9_fit_parent = 2131755017;
        public static final int VideoView_ar_4_3_fit_parent = 2131755018;
        public static final int VideoView_ar_aspect_fill_parent = 2131755019;
        public static final int VideoView_ar_aspect_fit_parent = 2131755020;
        public static final int VideoView_ar_aspect_wrap_content = 2131755021;
        public static final int VideoView_ar_match_parent = 2131755022;
        public static final int VideoView_error_button = 2131755023;
        public static final int VideoView_error_text_invalid_progressive_playback = 2131755024;
        public static final int VideoView_error_text_unknown = 2131755025;
        public static final int VideoView_player_AndroidMediaPlayer = 2131755026;
        public static final int VideoView_player_IjkExoMediaPlayer = 2131755027;
        public static final int VideoView_player_IjkMediaPlayer = 2131755028;
        public static final int VideoView_player_none = 2131755029;
        public static final int VideoView_render_none = 2131755030;
        public static final int VideoView_render_surface_view = 2131755031;
        public static final int VideoView_render_texture_view = 2131755032;
        public static final int a_cache = 2131755033;
        public static final int app_name = 2131755096;
        public static final int bit_rate = 2131755216;
        public static final int close = 2131755264;
        public static final int exit = 2131755377;
        public static final int exo_controls_fastforward_description = 2131755378;
        public static final int exo_controls_next_description = 2131755380;
        public static final int exo_controls_pause_description = 2131755381;
        public static final int exo_controls_play_description = 2131755382;
        public static final int exo_controls_previous_description = 2131755383;
        public static final int exo_controls_rewind_description = 2131755387;
        public static final int exo_controls_stop_description = 2131755389;
        public static final int fps = 2131755432;
        public static final int ijkplayer_dummy = 2131755482;
        public static final int load_cost = 2131755545;
        public static final int media_information = 2131755564;
        public static final int mi__selected_audio_track = 2131755569;
        public static final int mi__selected_subtitle_track = 2131755570;
        public static final int mi__selected_video_track = 2131755571;
        public static final int mi_bit_rate = 2131755572;
        public static final int mi_channels = 2131755573;
        public static final int mi_codec = 2131755574;
        public static final int mi_frame_rate = 2131755575;
        public static final int mi_language = 2131755576;
        public static final int mi_length = 2131755577;
        public static final int mi_media = 2131755578;
        public static final int mi_pixel_format = 2131755579;
        public static final int mi_player = 2131755580;
        public static final int mi_profile_level = 2131755581;
        public static final int mi_resolution = 2131755582;
        public static final int mi_sample_rate = 2131755583;
        public static final int mi_stream_fmt1 = 2131755584;
        public static final int mi_type = 2131755585;
        public static final int recent = 2131756029;
        public static final int sample = 2131756049;
        public static final int seek_cost = 2131756058;
        public static final int seek_load_cost = 2131756059;
        public static final int settings = 2131756072;
        public static final int show_info = 2131756076;
        public static final int tcp_speed = 2131756228;
        public static final int toggle_player = 2131756271;
        public static final int toggle_ratio = 2131756272;
        public static final int toggle_render = 2131756273;
        public static final int tracks = 2131756276;
        public static final int v_cache = 2131756325;
        public static final int vdec = 2131756326;
    }

    public static final class style {
        private style() {
        }

        public static final int ExoMediaButton = 2131820800;
        public static final int ExoMediaButton_FastForward = 2131820801;
        public static final int ExoMediaButton_Next = 2131820802;
        public static final int ExoMediaButton_Pause = 2131820803;
        public static final int ExoMediaButton_Play = 2131820804;
        public static final int ExoMediaButton_Previous = 2131820805;
        public static final int ExoMediaButton_Rewind = 2131820806;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] AspectRatioFrameLayout = new int[]{
                2130969654
        };
        public static final int AspectRatioFrameLayout_resize_mode = 0;
        public static final int DefaultTimeBar_ad_marker_color = 0;
        public static final int DefaultTimeBar_ad_marker_width = 1;
        public static final int DefaultTimeBar_bar_height = 2;
        public static final int DefaultTimeBar_buffered_color = 3;
        public static final int DefaultTimeBar_played_ad_marker_color = 4;
        public static final int DefaultTimeBar_played_color = 5;
        public static final int DefaultTimeBar_scrubber_color = 6;
        public static final int DefaultTimeBar_scrubber_disabled_size = 7;
        public static final int DefaultTimeBar_scrubber_dragged_size = 8;
        public static final int DefaultTimeBar_scrubber_drawable = 9;
        public static final int DefaultTimeBar_scrubber_enabled_size = 10;
        public static final int DefaultTimeBar_touch_target_height = 11;
        public static final int DefaultTimeBar_unplayed_color = 12;
        public static final int[] DefaultTimeBar = new int[]{
                2130968611,
                2130968612,
                2130968686,
                2130968785,
                2130969532,
                2130969533,
                2130969704,
                2130969705,
                2130969706,
                2130969707,
                2130969708,
                2130969997,
                2130970046
        };
    }
}
