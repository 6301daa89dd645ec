package com.github.zentanex.textcounter;

public final class R {

    public static final class attr {
        public static final int autoStart = 2130772242;
        public static final int endValue = 2130772240;
        public static final int formatText = 2130772241;
        public static final int incrementValue = 2130772238;
        public static final int prefix = 2130772235;
        public static final int startValue = 2130772239;
        public static final int suffix = 2130772236;
        public static final int timeInterval = 2130772237;
        public static final int type = 2130772243;
    }

    public static final class id {
        public static final int both = 2131755074;
        public static final int decimal = 2131755075;
        public static final int integer = 2131755076;
    }

    public static final class styleable {
        public static final int CounterView_android_text = 0;
        public static final int CounterView_autoStart = 8;
        public static final int CounterView_endValue = 6;
        public static final int CounterView_formatText = 7;
        public static final int CounterView_incrementValue = 4;
        public static final int CounterView_prefix = 1;
        public static final int CounterView_startValue = 5;
        public static final int CounterView_suffix = 2;
        public static final int CounterView_timeInterval = 3;
        public static final int CounterView_type = 9;
        public static final int[] CounterView = {16843087, 2130772235, 2130772236, 2130772237, 2130772238, 2130772239, 2130772240, 2130772241, 2130772242, 2130772243};
    }
}
