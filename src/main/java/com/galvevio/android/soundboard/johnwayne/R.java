package com.galvevio.android.soundboard.johnwayne;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int alert_dialog_icon=0x7f020000;
        public static final int background1=0x7f020001;
        public static final int icon=0x7f020002;
        public static final int launcher=0x7f020003;
    }
    public static final class id {
        public static final int scrollview1=0x7f060000;
        public static final int sound1=0x7f060002;
        public static final int sound10=0x7f06000b;
        public static final int sound11=0x7f06000c;
        public static final int sound12=0x7f06000d;
        public static final int sound13=0x7f06000e;
        public static final int sound14=0x7f06000f;
        public static final int sound2=0x7f060003;
        public static final int sound3=0x7f060004;
        public static final int sound4=0x7f060005;
        public static final int sound5=0x7f060006;
        public static final int sound6=0x7f060007;
        public static final int sound7=0x7f060008;
        public static final int sound8=0x7f060009;
        public static final int sound9=0x7f06000a;
        public static final int tablelayout1=0x7f060001;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class raw {
        public static final int sound1=0x7f040000;
        public static final int sound10=0x7f040001;
        public static final int sound11=0x7f040002;
        public static final int sound12=0x7f040003;
        public static final int sound13=0x7f040004;
        public static final int sound14=0x7f040005;
        public static final int sound2=0x7f040006;
        public static final int sound3=0x7f040007;
        public static final int sound4=0x7f040008;
        public static final int sound5=0x7f040009;
        public static final int sound6=0x7f04000a;
        public static final int sound7=0x7f04000b;
        public static final int sound8=0x7f04000c;
        public static final int sound9=0x7f04000d;
    }
    public static final class string {
        public static final int alert_dialog_cancel=0x7f050002;
        public static final int alert_dialog_failed=0x7f050004;
        public static final int alert_dialog_ok=0x7f050001;
        public static final int alert_dialog_title=0x7f050003;
        public static final int app_name=0x7f050000;
        public static final int artist_name=0x7f050005;
        public static final int cancel=0x7f050027;
        public static final int menu_header_title=0x7f050026;
        public static final int notification_save_as=0x7f050025;
        public static final int progress_message=0x7f050028;
        public static final int ringtone_saved_as=0x7f050024;
        public static final int save_as_notification=0x7f050023;
        public static final int save_as_ringtone=0x7f050022;
        public static final int sound1=0x7f050014;
        public static final int sound10=0x7f05001d;
        public static final int sound11=0x7f05001e;
        public static final int sound12=0x7f05001f;
        public static final int sound13=0x7f050020;
        public static final int sound14=0x7f050021;
        public static final int sound2=0x7f050015;
        public static final int sound3=0x7f050016;
        public static final int sound4=0x7f050017;
        public static final int sound5=0x7f050018;
        public static final int sound6=0x7f050019;
        public static final int sound7=0x7f05001a;
        public static final int sound8=0x7f05001b;
        public static final int sound9=0x7f05001c;
        public static final int sound_button10_text=0x7f05000f;
        public static final int sound_button11_text=0x7f050010;
        public static final int sound_button12_text=0x7f050011;
        public static final int sound_button13_text=0x7f050012;
        public static final int sound_button14_text=0x7f050013;
        public static final int sound_button1_text=0x7f050006;
        public static final int sound_button2_text=0x7f050007;
        public static final int sound_button3_text=0x7f050008;
        public static final int sound_button4_text=0x7f050009;
        public static final int sound_button5_text=0x7f05000a;
        public static final int sound_button6_text=0x7f05000b;
        public static final int sound_button7_text=0x7f05000c;
        public static final int sound_button8_text=0x7f05000d;
        public static final int sound_button9_text=0x7f05000e;
    }
}
