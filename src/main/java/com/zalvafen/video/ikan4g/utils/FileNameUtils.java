package com.zalvafen.video.ikan4g.utils;

public class FileNameUtils
{
    /** Not empty, at most 255 characters and none of / \ : * ? " < > | */
    public static boolean isValidName(String name)
    {
        return name != null && name.length() > 0 && name.length() <= 255 && !name.matches(".*[/\\\\:*?\"<>|].*");
    }
}
