package com.fenravan.streamnexus;

/**
 * R class holds references to all resources in the app.
 */
public final class R {
    
    private R() {}
    
    public static final class drawable {
        public static int banner = 0x7f08004f;
        public static int banner1 = 0x7f080050;
        public static int placeholder = 0x7f0800bb;
        private drawable() {}
    }
    
    public static final class mipmap {
        public static int ic_launcher = 0x7f0e0000;
        public static int ic_launcher_round = 0x7f0e0002;
        public static int ic_launcher_foreground = 0x7f0e0001;
        private mipmap() {}
    }
    
    public static final class color {
        public static int ic_launcher_background = 0x7f06003d;
        private color() {}
    }
    
    public static final class string {
        public static int app_name = 0x7f10001c;
        public static int app_version = 0x7f10001d;
        private string() {}
    }
    
    public static final class style {
        public static int Theme_StreamNexus = 0x7f110134;
        private style() {}
    }
    
    public static final class xml {
        public static int provider_paths = 0x7f130000;
        private xml() {}
    }
}
