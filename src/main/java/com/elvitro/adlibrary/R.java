package com.elvitro.adlibrary;

public final class R {

    private R() {

    }

    public static final class xml {
        private xml() {

        }

        public static int file_paths = 0x7f140001;
    }
}
