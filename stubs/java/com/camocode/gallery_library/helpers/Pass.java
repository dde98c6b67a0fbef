package com.camocode.gallery_library.helpers;

/**
 * Stand-in for the maker's string decoder. The strings it is given stay hidden: it decodes
 * nothing and returns its input unchanged.
 */
public class Pass {

    public static String decrypt(String text) {
        return text;
    }
}
